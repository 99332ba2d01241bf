/*
 * Calls the owner's openDetail(0) when a finger lifts, and returns false so the view still gets
 * its normal touch handling.
 */
package app.photosearch.print;

import android.view.MotionEvent;
import android.view.View;

class ReleaseTouchListener implements View.OnTouchListener {
  final SmartPrintFragment owner;
  ReleaseTouchListener(SmartPrintFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      owner.openDetail(0);
    }
    return false;
  }
}
