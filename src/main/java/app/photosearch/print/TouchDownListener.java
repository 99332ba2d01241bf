/*
 * Touch listener that sets the given fragment's syncEnabled flag when a touch goes down or moves
 * on the view, returning false so the view still handles the event.
 */
package app.photosearch.print;

import android.view.MotionEvent;
import android.view.View;

class TouchDownListener implements View.OnTouchListener {

    final QuesDetailFragment2 fragment;

    TouchDownListener(QuesDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fragment.syncEnabled = true;
                break;
        }
        return false;
    }
}
