/*
 * Hosts a VideoListFragment in the R.id.fragment container, under a title bar whose left area and
 * action button both close the screen. A result with request code 0 makes the fragment refresh,
 * whatever the result code.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.FragmentAty;
import com.callalio.hzhomework.teachers.fragment.VideoListFragment;

/**
 * 视频列表
 */
public class ShiPinListFoldAty extends FragmentAty implements View.OnClickListener {

	private final int initialType = 0;
	private VideoListFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_video);
		initViews();
		fragment = new VideoListFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
		// Because the transaction is on the back stack, a default back press would pop it and
		// leave the container empty; onBackPressed instead finishes the activity directly.
		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.replace(R.id.fragment, fragment).commit();
	}

	private void initViews() {
		initTitleViews();
		titleText.setText(getString(R.string.video_display));
		leftTitleLayout.setOnClickListener(this);
		TextView actionBtn = (TextView) findViewById(R.id.btn_add_teach_material);
		actionBtn.setVisibility(View.VISIBLE);
		actionBtn.setText(getString(R.string.choose_video_level));
		actionBtn.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 完成控制点击事件的代码
			case R.id.basic_btn_title_left_layout:// 普通按钮单击事件
				finish();
				break;
			case R.id.btn_add_teach_material:// 选择视频筛选单击
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				// fragment is assigned in onCreate, so it is set by the time a result arrives.
				fragment.refresh();
				break;
		}
	}
}
