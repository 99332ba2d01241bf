/*
 * Sets QuesDetailFragment.ignoreScroll to true on any finger-down or move, which turns on
 * AnsScrollTabListener's scroll-to-tab syncing.
 */
package app.photosearch.print;

import android.view.MotionEvent;
import android.view.View;

class TouchStateListener implements View.OnTouchListener {
    final QuesDetailFragment fragment;

    TouchStateListener(QuesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            fragment.ignoreScroll = true;
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch and
        // scrolls.
        return false;
    }
}
