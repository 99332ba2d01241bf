/*
 * Handler bound to the looper given at construction; every message must carry a String in obj,
 * which is passed to the owner's searchQuery.
 */
package app.photosearch.print;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

class MessageHandler extends Handler {
  final SmartPrintFragment owner;
  MessageHandler(SmartPrintFragment owner, Looper looper) {
    super(looper);
    this.owner = owner;
  }

  @Override
  public void handleMessage(@NonNull Message msg) {
    super.handleMessage(msg);
    String messageStr = (String) msg.obj;
    owner.searchQuery(messageStr);
  }
}
