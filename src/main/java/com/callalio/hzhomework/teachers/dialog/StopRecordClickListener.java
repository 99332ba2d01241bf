/*
 * Click handler for RecordStopDialog's accept button: stops and clears the shared countdown thread
 * held in RecordDetailsActivity, posts a RecordStopEvent on the default EventBus, then dismisses
 * the dialog.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;

import com.callalio.hzhomework.teachers.event.RecordStopEvent;
import com.callalio.hzhomework.teachers.view.RecordDetailsActivity;

import de.greenrobot.event.EventBus;

class StopRecordClickListener implements View.OnClickListener {
    final RecordStopDialog dialog;

    StopRecordClickListener(RecordStopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The null check lets a repeated click skip the thread step.
        if (RecordDetailsActivity.countdownThread != null) {
            RecordDetailsActivity.countdownThread.setRunning(false);
            RecordDetailsActivity.countdownThread = null;
        }
        EventBus.getDefault().post(new RecordStopEvent());
        this.dialog.dismiss();
    }
}
