package com.callalio.hzhomework.teachers.famouspaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the paper page over when the restart broadcast arrives.
 */
class RestartReceiver extends BroadcastReceiver {

    final PaperExaminationAty owner;

    RestartReceiver(PaperExaminationAty owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // recreate builds the activity again from scratch, so the paper page's views and fields
        // start over.
        owner.recreate();
    }
}
