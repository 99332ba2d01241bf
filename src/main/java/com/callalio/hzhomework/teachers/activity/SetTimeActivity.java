/*
 * Shows a WLQQTimePicker set to the current time, with its mode taken from the TIME_TYPE extra,
 * and reports page start, end, resume and pause to StatUtil.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.Activity;
import android.os.Bundle;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.StatUtil;
import com.callalio.hzhomework.teachers.view.WLQQTimePicker;

import java.util.Date;

public class SetTimeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_time);
		XyApplication.getInstance().addActivity(this);
		initTimePicker();
	}

	/**
	 * 初始化时间选择器
	 */
	private void initTimePicker() {
		// If the extra is absent, getStringExtra returns null and that null is passed on to
		// setTimeType.
		String timeType = getIntent().getStringExtra("TIME_TYPE");
		WLQQTimePicker timePicker = (WLQQTimePicker) findViewById(R.id.timepicker);
		// Current time in milliseconds since the epoch.
		timePicker.setDate(new Date().getTime());
		timePicker.setTimeType(timeType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatUtil.onPageStart(getClass().getName());
		StatUtil.onResume(this);
	}

	@Override
	protected void onPause() {
		StatUtil.onPageEnd(getClass().getName());
		StatUtil.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
