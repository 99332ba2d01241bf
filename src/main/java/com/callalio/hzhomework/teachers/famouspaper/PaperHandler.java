package com.callalio.hzhomework.teachers.famouspaper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * The paper page's messages: any message ends the loading dialog; the countdown's (0, the time
 * left) shows in the title's centre, and its end (1) says that the time is up.
 */
class PaperHandler extends Handler {

    final PaperExaminationAty owner;

    PaperHandler(PaperExaminationAty owner) {
        // Main looper, so the dialog and title updates run on the UI thread.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message, whatever its what code, first closes a loading dialog that is still
        // showing.
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        // A countdown tick without text, or one that comes before the title view exists, is
        // dropped.
        if (msg.what == 0 && msg.obj != null && owner.centerTitleText != null) {
            owner.centerTitleText.setText(msg.obj.toString());
        } else if (msg.what == 1) {
            ToastUtils.showToast(owner, "考试时间到", Toast.LENGTH_SHORT);
        }
    }
}
