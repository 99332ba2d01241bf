package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The famous-video player view: the standard JZVD player.
 */
public class JzvdStdShowShareButtonAfterFullscreen extends JzvdStd {
    /**
     * Both constructors only pass through, so the view behaves as JzvdStd.
     */
    public JzvdStdShowShareButtonAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdShowShareButtonAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
