/*
 * Calls the owner's openDetail(1) when a finger lifts, and returns false so the view still gets
 * its normal touch handling.
 */
package app.photosearch.print;

import android.view.MotionEvent;
import android.view.View;

class ShowOnTouchListener implements View.OnTouchListener {
  final SmartPrintFragment owner;
  ShowOnTouchListener(SmartPrintFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      owner.openDetail(1);
    }
    return false;
  }
}
