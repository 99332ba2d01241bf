/*
 * Callback that ignores its boolean result and refreshes the owner's checked count every time.
 */
package app.photosearch.print;

import app.network.listener.BooleanCallback;

class ReloadHandler implements BooleanCallback {

    ReloadHandler(SearchRecordFragment owner) {
        this.owner = owner;
    }

    final SearchRecordFragment owner;

    @Override
    public void onResult(boolean result) {
        owner.updateCheckedCount();
    }
}
