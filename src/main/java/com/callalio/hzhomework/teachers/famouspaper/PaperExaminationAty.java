/*
 * Shows a paper's questions in a ViewPager behind a loading dialog, and starts a countdown thread
 * only for one question source. onCreate publishes the activity through the static instance and
 * registers a RestartReceiver for the restart action. It then reads the paper and bank IDs, the
 * source and the start index from the intent, and sets up the pager with a slower scroller and a
 * PageChangeListener. The static instance, paperViewPager and source fields let other classes
 * reach this screen. onDestroy clears the static UserPlatformSuccessListener list and unregisters
 * the receiver added in onCreate.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.FragmentAty;
import com.callalio.hzhomework.teachers.customize.FixedSpeedScroller;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.lang.reflect.Field;

@SuppressLint("CommitPrefEdits")
public class PaperExaminationAty extends FragmentAty implements
		View.OnClickListener {
	public static PaperExaminationAty instance;
	public static ViewPager paperViewPager;
	private Button lookButton;
	ProgressDialog loadingDialog;
	String paperId, bankId;
	public String paperTitle;
	private RestartReceiver restartReceiver;
	public static int source;// 试题来源
	int pageIndex = 1;
	int counter = 0;
	int selectedIndex = -1;
	int lastIndex = -1;

	Handler handler = new PaperHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before registerRestartReceiver, which registers through instance rather than this.
		instance = this;
		setContentView(R.layout.activity_paper_detail_every_year_to_exam);
		initLoadingDialog();
		registerRestartReceiver();
		readIntentExtras();
		initViews();
		startCountdown();
	}

	private void initLoadingDialog() {
		try {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("数据加载中,请等待...");
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerRestartReceiver() {
		restartReceiver = new RestartReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.RestartAction");
		instance.registerReceiver(restartReceiver, filter);
	}

	private void readIntentExtras() {
		try {
			// If the intent has no extras bundle, getExtras() returns null and this line throws,
			// so the IDs stay null, pageIndex keeps 1 and the static source keeps its earlier
			// value.
			paperId = this.getIntent().getExtras().getString("id");
			bankId = this.getIntent().getExtras().getString("bankID");
			// Missing extras fall back to -1 for source and 0 for pageIndex.
			source = this.getIntent().getIntExtra("isXYOrDB", -1);
			pageIndex = this.getIntent().getIntExtra("index", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		initTitleViews();
		titleText.setText(getString(R.string.my_famous_paper));
		leftTitleLayout.setOnClickListener(this);
		lookButton = (Button) findViewById(R.id.look_btn_over);
		((LinearLayout) findViewById(R.id.btn_bottom_linearlayout)).setVisibility(View.GONE);
		paperViewPager = (ViewPager) findViewById(R.id.paper_detail_viewpager);
		setScrollerSpeed(paperViewPager, 200);
		paperViewPager
				.addOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * 通过反射修改ViewPager滑动速度
	 */
	private void setScrollerSpeed(ViewPager viewPager, int speed) {
		try {
			// Replaces ViewPager's private mScroller so page changes use FixedSpeedScroller with
			// an accelerating interpolator; the speed argument is passed on as its duration, 200
			// from initViews.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewPager.getContext(), new AccelerateInterpolator());
			field.set(viewPager, scroller);
			scroller.setDuration(speed);
		} catch (SecurityException e) {
			ToastUtils.showToast(PaperExaminationAty.this, "页面初始化出错(1005)",
					Toast.LENGTH_SHORT);
		} catch (NoSuchFieldException e) {
			ToastUtils.showToast(PaperExaminationAty.this, "文件没有找到(1006)",
					Toast.LENGTH_SHORT);
		} catch (IllegalArgumentException e) {
			ToastUtils.showToast(PaperExaminationAty.this, "设置数据异常(1007)",
					Toast.LENGTH_SHORT);
		} catch (IllegalAccessException e) {
			ToastUtils.showToast(PaperExaminationAty.this, "页面初始化出错(1008)",
					Toast.LENGTH_SHORT);
		}
	}

	private void startCountdown() {
		showDialog(0);
		lookButton.setVisibility(View.GONE);
		if (source == 1) {
			// Only source 1 starts the countdown, which gets the hidden button's text size.
			new CountdownThread(this, lookButton.getTextSize()).start();
		}
	}

	final void sendMessageWithData(Handler handler, String what, String cmd,
			int resIndex) {
		Message msg = new Message();
		// The string is stored under key what only when both key and value are given; resIndex
		// always becomes msg.what.
		if (what != null && cmd != null)
			msg.getData().putString(what, cmd);
		msg.what = resIndex;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basic_btn_title_left_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the screen and still passes the key on to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onPageStart(this.getClass().getName());
		StatisticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsHelper.onPageEnd(this.getClass().getName());
		StatisticsHelper.onPause(this);
	}

	@Override
	protected void onDestroy() {
		try {// 解除监听
			if (UserPlatformSuccessListener.listeners.size() > 0) {
				UserPlatformSuccessListener.listeners.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregisterReceiver(restartReceiver);
		super.onDestroy();
	}
}
