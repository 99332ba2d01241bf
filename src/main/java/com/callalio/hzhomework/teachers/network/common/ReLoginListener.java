/*
 * Confirm-button handler for the illegal-user dialog: it keeps the activity the dialog was shown
 * on and calls reLogin with it.
 */
package com.callalio.hzhomework.teachers.network.common;

import android.content.Context;

import com.callalio.hzhomework.teachers.dialog.TextMessageDialog;

final class ReLoginListener implements TextMessageDialog.TextMessageListener {

    final Context context;

    ReLoginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSureButtonClick() {
        BaseRetrofitCallback.reLogin(context);
    }
}
