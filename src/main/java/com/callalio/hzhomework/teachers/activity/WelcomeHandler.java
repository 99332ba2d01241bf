package com.callalio.hzhomework.teachers.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callalio.hzhomework.teachers.view.main.LoginActivity;
import com.callalio.hzhomework.teachers.view.main.NewMainActivity;

import java.lang.ref.WeakReference;

/**
 * Opens the screen that the welcome page's route message names, then closes the welcome page.
 * A signed-in teacher chooses classes on the main screen, so the class-setup route leads there
 * too.
 */
class WelcomeHandler extends Handler {
    /**
     * The reference is weak so that a pending message does not keep a closed welcome page alive.
     */
    private final WeakReference<WelcomeActivity> owner;

    WelcomeHandler(WelcomeActivity owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        WelcomeActivity activity = owner.get();
        // A page that is already gone or closing is not routed again.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Class<?> target;
        switch (msg.what) {
            case 2: // MSG_CLASS_SETUP
            case 3: // MSG_HOME
                target = NewMainActivity.class;
                break;
            // Any other what, including unknown values, leads to login.
            default: // MSG_LOGIN, MSG_FALLBACK
                target = LoginActivity.class;
                break;
        }
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }
}
