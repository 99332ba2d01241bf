/*
 * Bottom-sheet picker that returns a date and time through the activity result. The start time
 * comes from DATE_TIME when IS_UPDATE_TIME is set, otherwise from the current time. setDate turns
 * it into an hour and a five-minute slot and zeroes the date index; only then does getMonthAndDay
 * build the date list and move that index. Three wheels write their selected indices into
 * mMonthAndDay, mHour and mMinute. Confirm maps the indices back to calendar values and returns
 * TRUE_TIME, a timestamp parsed from an underscore-separated string, and SHOW_TIME, a zero-padded
 * display string, with RESULT_OK.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.DateWheelAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.DateBean;
import com.callalio.hzhomework.teachers.bean.DateTime;
import com.callalio.hzhomework.teachers.bean.HourBean;
import com.callalio.hzhomework.teachers.bean.MinuteBean;
import com.callalio.hzhomework.teachers.tools.TextFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 滚轮选择日期时间
 */
public class SetDateTimeActivity extends BaseFragActivity implements View.OnClickListener{

	/**
	 * When true the caller must also pass DATE_TIME; the date wheel then covers days both before
	 * and after it.
	 */
	public static final String IS_UPDATE_TIME = "IS_UPDATE_TIME";

	/**
	 * Result key for the padded display text, such as "… - 03 - 07  09:05".
	 */
	public static final String SHOW_TIME = "SHOW_TIME";

	/**
	 * Result key for the long that TextFormatUtils.parseTimestamp returns.
	 */
	public static final String TRUE_TIME = "TRUE_TIME";

	public static final String DATE_TIME = "DATE_TIME";

	/**
	 * 用来存储按选定时间生成的日期数据
	 */
	private List<DateTime> mDateList = new ArrayList<>();

	private long mDateTime;

	/**
	 * Index into mDateList, not a day of the month.
	 */
	private int mMonthAndDay;

	/**
	 * Hour wheel index, which equals the hour 0–23 because getHourData lists the hours in order.
	 */
	private int mHour;

	/**
	 * Index of a five-minute slot, 0–11; the real minute is this value times 5.
	 */
	private int mMinute;

	/**
	 * 判断时间滚轮年份是两年还是一年<br/>
	 * true 两年<br/>
	 * false 一年
	 */
	private boolean isTwoYears = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_date_time);
		initWindow();
		getBasicData();
		setDate();
		findViewsAndSetListener();
	}

	/**
	 * 初始化Window属性
	 */
	private void initWindow(){
		Display display =getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		lp.gravity = Gravity.BOTTOM;
		// Full display width at bottom gravity makes the window span the bottom of the screen.
		lp.width = display.getWidth();
		getWindow().setAttributes(lp);
	}

	/**
	 * 获取各种标识
	 */
	private void getBasicData(){
		Intent intent = getIntent();
		boolean isUpdateTime = intent.getBooleanExtra(IS_UPDATE_TIME, false);
		if (isUpdateTime){
			// 更改时间
			mDateTime = intent.getLongExtra(DATE_TIME, 0L);
			// 出现两年滚轮
			isTwoYears = true;
		}else{
			// 设置新时间
			mDateTime = new Date().getTime();
			// 只出现一年滚轮
			isTwoYears = false;
		}
	}

	/**
	 * 初始化view
	 */
	private void findViewsAndSetListener(){
		// 日期时间滚轮
		WheelView wvMonthAndDay = (WheelView)findViewById(R.id.wv_month_day);
		wvMonthAndDay.setCyclic(false);
		DateWheelAdapter monthAndDayAdapter
				= new DateWheelAdapter<>(getMonthAndDay());
		wvMonthAndDay.setAdapter(monthAndDayAdapter);
		wvMonthAndDay.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				mMonthAndDay = index;
			}

		});
		// In the two-year case getMonthAndDay has already moved this index to 365, so the wheel
		// opens after the 365 earlier days.
		wvMonthAndDay.setCurrentItem(mMonthAndDay);
		// 小时滚轮
		WheelView wvHour = (WheelView)findViewById(R.id.wv_hour);
		wvHour.setCyclic(false);
		DateWheelAdapter hourAdapter = new DateWheelAdapter<>(getHourData());
		wvHour.setAdapter(hourAdapter);
		wvHour.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				mHour = index;
			}
		});
		wvHour.setCurrentItem(mHour);
		// 分钟滚轮
		WheelView wvMinute = (WheelView)findViewById(R.id.wv_minute);
		wvMinute.setCyclic(false);
		DateWheelAdapter minuteAdapter = new DateWheelAdapter<>(getMinuteData());
		wvMinute.setAdapter(minuteAdapter);
		wvMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				mMinute = index;
			}

		});
		wvMinute.setCurrentItem(mMinute);
		// 取消按钮
		Button btnCancel = (Button)findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		// 确定按钮
		Button btnSure = (Button)findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_cancel:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.btn_sure:
				getDateTime();
				break;
		}
	}

	/**
	 * 取出确定的时间
	 */
	private void getDateTime(){
		// 取出选的时间
		DateBean dateBean = (DateBean) mDateList.get(mMonthAndDay);
		int year = dateBean.getYear();
		// Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
		int month = dateBean.getMonth() + 1;
		int day = dateBean.getDayOfMonth();
		// Slot index back to minutes; slot 7 gives minute 35.
		int minute = mMinute * 5;
		// 格式：年_月_日_时_分_00
		String restoreDate = year + "_" + month + "_" + day + "_" + mHour + "_" + minute + "_00";
		String showDate = "";
		showDate += year + " - ";
		if (month < 10){
			showDate += "0" + month + " - ";
		}else {
			showDate += month + " - ";
		}
		if (day < 10){
			showDate += "0" + day + "  ";
		}else{
			showDate += day + "  ";
		}
		if (mHour < 10){
			showDate += "0" + mHour + ":";
		}else{
			showDate += mHour + ":";
		}
		if (minute < 10){
			showDate += "0" + minute;
		}else{
			showDate += minute;
		}
		long trueTime = TextFormatUtils.parseTimestamp(restoreDate);
		Intent resultIntent = new Intent();
		resultIntent.putExtra(TRUE_TIME, trueTime);
		resultIntent.putExtra(SHOW_TIME, showDate);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	/**
	 * 得到小时的列表
	 */
	private List<DateTime> getHourData(){
		List<DateTime> hourList = new ArrayList<>();
		for (int i = 0; i <= 23; i ++){
			HourBean hourBean = new HourBean(i);
			hourList.add(hourBean);
		}
		return hourList;
	}

	/**
	 * 得到分钟的列表
	 */
	private List<DateTime> getMinuteData(){
		List<DateTime> minuteList = new ArrayList<>();
		for (int i = 0; i < 12; i ++){
			// Entries 0, 5, …, 55, so the list index times 5 gives the minute, which getDateTime
			// relies on.
			MinuteBean minuteBean = new MinuteBean(i * 5);
			minuteList.add(minuteBean);
		}
		return minuteList;
	}

	//更改时间时，返回选定时间前后各一年的日期；
	//否则返回从选定时间起的365天日期；
	private List<DateTime> getMonthAndDay(){
		// Entries are appended to the mDateList field, so this builds the list correctly only on
		// its single call from findViewsAndSetListener.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mDateTime);
		if (isTwoYears){
			// Going back 366 days and then forward 365 times adds the 365 days before the start
			// date and leaves mMonthAndDay at 365, the first day after the start date.
			calendar.add(Calendar.DATE, -366);
			for(int i = 365; i > 0; i--){
				calendar.add(Calendar.DATE, 1);
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int week = calendar.get(Calendar.DAY_OF_WEEK);
				DateBean dateBean = new DateBean(year, month, day, week);
				mDateList.add(dateBean);
				mMonthAndDay++;
			}
		}else{
			// One-year case: the start date itself is entry 0, followed by the 365 days after it,
			// 366 entries in all.
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int week = calendar.get(Calendar.DAY_OF_WEEK);
			DateBean dateBean = new DateBean(year, month, day, week);
			mDateList.add(dateBean);
		}
		// Both cases end with the 365 days after the start date, so the two-year list holds 730
		// entries.
		for(int i = 0; i < 365; i++){
			calendar.add(Calendar.DATE, 1);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int week = calendar.get(Calendar.DAY_OF_WEEK);
			DateBean dateBean = new DateBean(year, month, day, week);
			mDateList.add(dateBean);
		}
		return mDateList;
	}

	/**
	 * 获取当前时间，设置默认滚轮时间
	 */
	public void setDate() {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(mDateTime);
		// 日期滚轮的默认选中项
		mMonthAndDay = 0;
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
		mMinute = calendar.get(Calendar.MINUTE);
		// Integer division rounds down to a five-minute slot; minute 37 gives slot 7, shown as
		// minute 35.
		mMinute = mMinute / 5;
	}

}
