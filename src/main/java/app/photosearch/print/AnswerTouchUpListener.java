/*
 * Touch listener that, when a finger lifts from the view, asks the fragment to open
 * SearchMoreActivity for section type 1; returning false leaves the event to the view.
 */
package app.photosearch.print;

import android.view.MotionEvent;
import android.view.View;

class AnswerTouchUpListener implements View.OnTouchListener {

    final MorePrintFragment fragment;

    AnswerTouchUpListener(MorePrintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                fragment.openSearchMore(1);
                break;
        }
        return false;
    }
}
