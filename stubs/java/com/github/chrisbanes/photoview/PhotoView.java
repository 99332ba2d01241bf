/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which the registry does not serve:
 * written from the app's calls, which use it only as an ImageView that shows a picture; the
 * pinch-zoom gestures of the real view are not rebuilt.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
