/*
 * Plays the video whose address arrives in the VIDEO_PATH extra in a Vitamio VideoView with a
 * media controller, shows loadingBar while the player reports buffering, and closes itself when
 * playback completes. onCreate sets the content view and runs initViews before playVideo, because
 * playVideo uses the views found there.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.PageTracker;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

@SuppressWarnings("SpellCheckingInspection")
public class VideoPlayerActivity extends FragmentActivity implements
        OnCompletionListener, OnInfoListener {
    private VideoView videoView;
    private ProgressBar loadingBar;
    private Context activityContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XyApplication.b().b(this);

        // 检查Vitamio框架是否已初始化
        Vitamio.isInitialized(getApplicationContext());

        activityContext = VideoPlayerActivity.this;

        setContentView(R.layout.activity_video_player);
        initViews();
        playVideo();
    }

    private void initViews() {
        videoView = (VideoView) findViewById(R.id.video_view);
        loadingBar = (ProgressBar) findViewById(R.id.loading_PB);
    }

    public void playVideo() {
        // A null or empty path only shows a long toast, and the screen stays open with nothing
        // playing; otherwise both listeners are set before start so buffering and completion
        // events reach this activity.
        Intent intent = getIntent();
        String path = intent.getStringExtra("VIDEO_PATH");

        if (path != null && !path.equals("")) {
            Uri uri = Uri.parse(path);
            videoView.setVideoURI(uri);
            videoView.setMediaController(new MediaController(VideoPlayerActivity.this));
            videoView.setOnInfoListener(this);
            videoView.setOnCompletionListener(this);
            videoView.requestFocus();
            videoView.start();
        } else {
            Toast.makeText(activityContext, getString(R.string.video_uri_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback finishing closes the screen and returns to the previous one.
        finish();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start pauses and shows the bar only when playback is running; buffering end,
        // and info code 3, restart playback and hide the bar whatever the state. Every code
        // returns true.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // 开始缓冲
                if (videoView.isPlaying()) {
                    videoView.pause();
                    loadingBar.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // 缓冲结束
                videoView.start();
                loadingBar.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.a(getClass().getName());
        PageTracker.a(this);
    }

    @Override
    protected void onPause() {
        PageTracker.b(getClass().getName());
        PageTracker.b(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        XyApplication.b().a(this);
        super.onDestroy();
    }
}
