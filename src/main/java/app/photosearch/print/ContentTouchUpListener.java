/*
 * Touch listener that, when a finger lifts, asks the fragment to open SearchMoreActivity for
 * section type 0; it returns false, so the view still receives every touch event.
 */
package app.photosearch.print;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchUpListener implements View.OnTouchListener {

    final MorePrintFragment morePrintFragment;

    ContentTouchUpListener(MorePrintFragment print) {
        morePrintFragment = print;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                morePrintFragment.openSearchMore(0);
                break;
        }
        return false;
    }
}
