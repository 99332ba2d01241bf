/*
 * Same as ShowOnTouchListener: calls openDetail(1) on the owner when a finger lifts, and returns
 * false so normal touch handling continues.
 */
package app.photosearch.print;

import android.view.MotionEvent;
import android.view.View;

class ShowOnTouchListener2 implements View.OnTouchListener {
  final SmartPrintFragment owner;
  ShowOnTouchListener2(SmartPrintFragment owner) {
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
