package com.callalio.hzhomework.teachers.tools;

import android.media.AudioManager;
import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class IjkVideoPlayer extends cn.jzvd.n implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnTimedTextListener {
    IjkMediaPlayer mediaPlayer;

    /**
     * a(), a(long), b(), c(), f() and a(Surface) use mediaPlayer without a null check, so d() must
     * run first. Only e() tolerates a null player.
     */
    @Override
    public long a() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void a(long time) {
        mediaPlayer.seekTo(time);
    }

    @Override
    public long b() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void c() {
        mediaPlayer.pause();
    }

    @Override
    public void d() {
        // Every call creates a new player. All listeners are set before prepareAsync, so no early
        // event is missed.
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnTimedTextListener(this);
        try {
            mediaPlayer.setDataSource(a.b().toString());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void e() {
        if (mediaPlayer == null) return;
        mediaPlayer.release();
    }

    @Override
    public void f() {
        mediaPlayer.start();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // The null check runs inside the posted task, so it reflects the state when the task runs,
        // not when the callback fired.
        cn.jzvd.o.e().k.post(() -> {
            if (cn.jzvd.v.b() != null) {
                cn.jzvd.v.b().setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        cn.jzvd.o.e().k.post(() -> {
            if (cn.jzvd.v.b() != null) {
                cn.jzvd.v.b().l();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        cn.jzvd.o.e().k.post(() -> {
            if (cn.jzvd.v.b() != null) {
                cn.jzvd.v.b().a(what, extra);
            }
        });
        // Returning true reports the error as handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        cn.jzvd.o.e().k.post(() -> {
            if (cn.jzvd.v.b() != null) {
                // Rendering start goes to n(). Every other info code is forwarded with what and
                // extra.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    cn.jzvd.v.b().n();
                } else {
                    cn.jzvd.v.b().b(what, extra);
                }
            }
        });
        return false;
    }


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Playback starts as soon as preparation ends, without waiting for f().
        mediaPlayer.start();
        // An audio-only source renders no video frame, so onInfo's rendering-start branch would
        // not fire, and n() is called here instead. This is a substring test, so any URL
        // containing "mp3" takes this path.
        if(a.b().toString().toLowerCase().contains("mp3")){
            cn.jzvd.o.e().k.post(() -> {
                if (cn.jzvd.v.b() != null) {
                    cn.jzvd.v.b().n();
                }
            });
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        cn.jzvd.o.e().k.post(() -> {
            if (cn.jzvd.v.b() != null) {
                cn.jzvd.v.b().o();
            }
        });
    }

    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        // Size is read from the player rather than from the width and height arguments. It is
        // stored before the task is posted, so w() sees the new values.
        cn.jzvd.o.e().g = iMediaPlayer.getVideoWidth();
        cn.jzvd.o.e().h = iMediaPlayer.getVideoHeight();
        cn.jzvd.o.e().k.post(() -> {
            if (cn.jzvd.v.b() != null) {
                cn.jzvd.v.b().w();
            }
        });
    }

    @Override
    public void a(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

}
