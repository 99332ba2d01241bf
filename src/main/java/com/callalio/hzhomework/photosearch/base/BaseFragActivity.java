/*
 * Base activity that keeps each instance registered with the default EventBus for its lifetime and
 * wraps the dialog library's wait and tip dialogs. It registers in onCreate and unregisters in
 * onDestroy. Posting an EmptyBean finishes every registered instance at once, and close is a View
 * click handler that also finishes.
 */
package com.callalio.hzhomework.photosearch.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.res.string.StringIds;
import app.model.EmptyBean;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import de.greenrobot.event.EventBus;

public class BaseFragActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void close(View view) {
        finish();
    }

    public void onEvent(EmptyBean event) {
        finish();
    }


    protected TipDialog showWaitDialog() {
        return showWaitDialog(getString(StringIds.common_waiting));
    }

    protected TipDialog showWaitDialog(String message) {
        return WaitDialog.show(this, message).setCancelable(true);
    }

    protected TipDialog showErrorMessage(String message) {
        return TipDialog.show(this, message, TipDialog.TYPE.ERROR);
    }

    protected TipDialog showSuccessMessage(String message) {
        return TipDialog.show(this, message, TipDialog.TYPE.SUCCESS);
    }

    protected TipDialog showWarnMessage(String message) {
        return TipDialog.show(this, message, TipDialog.TYPE.WARNING);
    }

    public void dismissWaitDialog(){
        // Dismisses through the library's static call rather than through a held dialog reference,
        // so it needs no handle from showWaitDialog.
        TipDialog.dismiss();
    }
}
