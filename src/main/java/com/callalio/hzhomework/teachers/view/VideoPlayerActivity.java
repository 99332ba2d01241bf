/*
 * Plays one video whose path arrives in the VIDEO_PATH extra, using a JzvdStd view with
 * IjkVideoPlayer as its media interface. onCreate sets the static Jzvd options before inflating
 * the layout and loading the source. onPause and onResume reset static orientation fields, which
 * are shared by every Jzvd view.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.IjkVideoPlayer;

public class VideoPlayerActivity extends BaseFragActivity implements View.OnClickListener {
    private Context mContext;
    private JzvdStd mVideoPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // The media interface and SAVE_PROGRESS are static Jzvd settings. They are set before the
        // layout inflates the player and before setUp, and setting SAVE_PROGRESS to false turns
        // off Jzvd's progress saving.
        initJzvd();
        setContentView(R.layout.activity_video_player);
        findViewsAndSetListener();
        setVideoView();
    }

    private void findViewsAndSetListener() {
        LinearLayout llTopBack = (LinearLayout) findViewById(R.id.ll_top_back);
        llTopBack.setOnClickListener(this);
        mVideoPlayer = (JzvdStd) findViewById(R.id.video_player);
    }

    private void initJzvd() {
        Jzvd.setMediaInterface(new IjkVideoPlayer());
        Jzvd.SAVE_PROGRESS = false;
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void setVideoView() {
        String videoPath = getIntent().getStringExtra("VIDEO_PATH");
        // A null or empty path only shows a long toast, and the player is left without a source.
        if (videoPath == null || videoPath.equals("")) {
            ToastUtils.showToast(mContext, getString(R.string.video_path_null), Toast.LENGTH_LONG);
            return;
        }
        mVideoPlayer.setUp(videoPath, null, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume each reset the shared static orientations of Jzvd to fixed values;
        // pause also releases all videos first.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = 6;
        Jzvd.NORMAL_ORIENTATION = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.FULLSCREEN_ORIENTATION = 4;
        Jzvd.NORMAL_ORIENTATION = 1;
    }

}
