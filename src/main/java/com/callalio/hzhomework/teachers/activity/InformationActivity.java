/*
 * Lists news subjects in a grid and opens a reading list for the tapped one. loadSubjects pairs
 * eleven drawable selectors with the subject-name and tag string arrays by index. initViews wires
 * the title bar and the grid. A grid tap sends that subject's name and tag to SubjectReadingList.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.InfoSubjectAdapter;
import com.callalio.hzhomework.teachers.bean.InfoSubjectBean;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.PageTracker;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends FragmentActivity implements View.OnClickListener {
	private Context context;
	/**
	 * 资讯类别
	 */
	private List<InfoSubjectBean> subjects = new ArrayList<InfoSubjectBean>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XyApplication.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.activity_information);
		loadSubjects();
		initViews();
	}

	private void loadSubjects() {
		// The three arrays are matched by index, so each string array needs at least eleven
		// entries. A shorter one throws ArrayIndexOutOfBoundsException, and extra entries are
		// ignored.
		int[] subjectImgs = { R.drawable.main_yuwen_newselector,
				R.drawable.main_shuxue_newselector,
				R.drawable.main_yingyu_newselector,
				R.drawable.main_wuli_newselector,
				R.drawable.main_huaxue_newselector,
				R.drawable.main_shengwu_newselector,
				R.drawable.main_zhengzhi_newselector,
				R.drawable.main_lishi_newselector,
				R.drawable.main_dili_newselector,
				R.drawable.main_gaokao_newselector,
				R.drawable.main_zhongkao_newselector };
		String[] subjectNames = getResources().getStringArray(
				R.array.array_info_subject);
		String[] subjectTags = getResources().getStringArray(
				R.array.array_info_tag);
		for (int i = 0; i < subjectImgs.length; i++) {
			InfoSubjectBean bean = new InfoSubjectBean(subjectImgs[i],
					subjectNames[i], subjectTags[i]);
			subjects.add(bean);
		}
	}

	/**
	 * The back area closes the screen through onClick, and the next button is hidden.
	 */
	private void initViews() {
		((LinearLayout) findViewById(R.id.back_LL)).setOnClickListener(this);
		((Button) findViewById(R.id.next_BTN)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_TV))
				.setText(getString(R.string.information));
		GridView subjectGV = (GridView) findViewById(R.id.info_subject_GV);
		subjectGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid position indexes subjects directly, which holds because the adapter is
				// built from the same list.
				openSubject(position);
			}
		});
		subjectGV.setAdapter(new InfoSubjectAdapter(context,
				subjects));
	}

	/**
	 * Starts the list screen with channel set to the subject name and subject set to its tag. For
	 * example, the first grid cell sends the first entry of each string array.
	 */
	final void openSubject(int position) {
		InfoSubjectBean subject = subjects.get(position);
		Intent intent = new Intent();
		intent.setClass(context, SubjectReadingList.class);
		intent.putExtra("channel", subject.getSubjectName());
		intent.putExtra("subject", subject.getTag());
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_LL:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Page tracking uses the class name as key and is paired with the end call in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageStart(this.getClass().getName());
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		PageTracker.onPageEnd(this.getClass().getName());
		PageTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Removes this activity from the application's activity list, where onCreate added it, before
	 * the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		XyApplication.getInstance();
		XyApplication.removeActivity(this);
		super.onDestroy();
	}
}
