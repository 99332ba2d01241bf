/*
 * Keeps XyApplication.currentFragActivity pointing at the latest BaseFragActivity that was
 * created, started or resumed, and ignores activities of other types. The pause, stop, save and
 * destroy callbacks do nothing, so the field keeps its last value until another BaseFragActivity
 * replaces it.
 */
package com.callalio.hzhomework.teachers.constant;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.callalio.hzhomework.teachers.base.BaseFragActivity;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private final XyApplication app;

    ActivityLifecycleTracker(XyApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BaseFragActivity) {
            app.currentFragActivity = (BaseFragActivity) activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof BaseFragActivity) {
            app.currentFragActivity = ((BaseFragActivity) activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof BaseFragActivity) {
            // Runs when a BaseFragActivity comes back to the front, e.g. after the user returns
            // from another one, so the field points at the visible screen again.
            if (app.currentFragActivity == null || app.currentFragActivity != activity) {
                app.currentFragActivity = ((BaseFragActivity) activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
