/*
 * Base Activity that reports each screen to StatisticsHelper, keyed by the concrete subclass's
 * fully qualified class name. On resume it marks the page start and then the resume; on pause it
 * marks the page end and then the pause.
 */
package com.callalio.hzhomework.teachers.base;

import android.app.Activity;
import android.os.Bundle;

import com.callalio.hzhomework.teachers.tools.StatisticsHelper;

/**
 * 描述：Activity基类
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onPageStart(this.getClass().getName());
        StatisticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        // The statistics calls run before super.onPause(), while in onResume they run after
        // super.onResume().
        StatisticsHelper.onPageEnd(this.getClass().getName());
        StatisticsHelper.onPause(this);
        super.onPause();
    }
}
