package com.callalio.hzhomework.teachers.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callalio.hzhomework.teachers.dialog.RecordStopDialog;

/**
 * The marking countdown's messages on ChooseStudentHomeworkActivity: 0 shows the time left, 1
 * (the time is up) opens the stop dialog, as the student's record does.
 */
class StudentActivityHandler extends Handler {

    final ChooseStudentHomeworkActivity owner;

    StudentActivityHandler(ChooseStudentHomeworkActivity owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A message 0 without obj leaves the countdown text as it is.
                if (msg.obj != null) {
                    owner.countdownView.setText(msg.obj.toString());
                }
                break;
            case 1:
                // Any exception from showing the dialog is only printed, so a late time-up message
                // cannot crash the page.
                try {
                    RecordStopDialog.newInstance().show(owner.getSupportFragmentManager().beginTransaction(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
