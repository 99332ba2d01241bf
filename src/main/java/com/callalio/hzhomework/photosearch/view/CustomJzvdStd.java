/*
 * Builds a video player on JzvdStd that uses its own layout, hides the title and sizes the video
 * area as a 16:9 box as wide as the screen, except in fullscreen, where it fills its parent. init
 * sets the first size and stores the context that setUp reads later when it resizes for the chosen
 * screen mode.
 */
package com.callalio.hzhomework.photosearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import app.photosearch.upload.DensityUtil;
import cn.jzvd.JzvdStd;

public class CustomJzvdStd extends JzvdStd {
    private Context context;
    private TextView titleView;
    private RelativeLayout videoLayout;

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.photosearch_layout_jzvd_std;
    }


    @Override
    public void init(final Context context) {
        super.init(context);
        this.context = context;

        videoLayout = findViewById(ResourceIds.videoLayout);
        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        // Multiplies before dividing, so integer truncation happens only once; a 1080-pixel-wide
        // screen gives 1080*9/16 = 607.
        params.height = DensityUtil.getScreenWidth(context)*9/16;
        videoLayout.setLayoutParams(params);


        titleView = findViewById(ResourceIds.title);
        // INVISIBLE rather than GONE keeps the title's space in the layout.
        titleView.setVisibility(INVISIBLE);

    }



    @Override
    public void setUp(cn.jzvd.JZDataSource screen, int type) {
        super.setUp(screen, type);
        // Checked after super.setUp, which receives the requested mode as its second argument.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the video area fills the fullscreen
            // container.
            params.height = -1;
            videoLayout.setLayoutParams(params);

        } else {
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            params.height = DensityUtil.getScreenWidth(context)*9/16;
            videoLayout.setLayoutParams(params);

        }
    }

}
