/*
 * Runs once, after the first layout pass of the given layout. If the layout is shorter than the
 * fragment's scroll view, it is stretched to exactly the scroll view's height, so short content
 * still fills the visible area.
 */
package app.photosearch.print;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.photosearch.upload.DensityUtil;

class ContentWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QuesDetailFragment owner;
    final LinearLayout layout;

    ContentWidthListener(QuesDetailFragment owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if (layout.getHeight() < owner.scrollView.getHeight()) {
            // The whole LayoutParams object is replaced, so earlier margins or weights are lost.
            // Example: with a 1200 px scroll view and a 900 px layout, the layout becomes 1200 px
            // tall.
            LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linear.height = owner.scrollView.getHeight();
            // The margins are left 14 dp, top 10 dp, right 14 dp and bottom 0, converted to pixels
            // for this display.
            linear.setMargins(
                    DensityUtil.dp(owner.context, 14),
                    DensityUtil.dp(owner.context, 10),
                    DensityUtil.dp(owner.context, 14), 0);
            layout.setLayoutParams(linear);
        }
        // Unregistering makes this a one-shot check. API 16 renamed the method, so devices below
        // it use the older name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
