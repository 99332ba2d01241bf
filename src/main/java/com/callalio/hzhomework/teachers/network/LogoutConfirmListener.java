/*
 * Dialog listener whose confirm button runs RequestHelper.logout with the context given at
 * construction; showRetryDialog attaches it.
 */
package com.callalio.hzhomework.teachers.network;

import android.content.Context;

import com.callalio.hzhomework.teachers.dialog.TextMessageDialog;

final class LogoutConfirmListener implements TextMessageDialog.TextMessageListener {
    final Context context;

    LogoutConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSureButtonClick() {
        RequestHelper.logout(context);
    }
}
