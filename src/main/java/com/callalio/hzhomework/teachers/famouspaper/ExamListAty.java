/*
 * Base screen for exam lists: onCreate stores the live activity in the static instance field and
 * creates the PaperHelper that subclasses lock on and query. initViews binds the static list view
 * and a spinner, so a subclass must call it after setContentView.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Spinner;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.PaperHelper;

public class ExamListAty extends Activity
{
	public static ExamListAty instance = null;
	public static ListView examListView;
	protected Spinner examSpinner;
	/**
	 * Guards against a second concurrent load: subclasses set it before starting a worker and
	 * clear it when a load ends.
	 */
	protected boolean running = false;
	public PaperHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		helper = new PaperHelper();
	}

	protected void initViews()
	{
		examListView = (ListView) findViewById(R.id.listExamListResult);
		examSpinner = (Spinner) findViewById(R.id.Exam_spinner_hide);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
