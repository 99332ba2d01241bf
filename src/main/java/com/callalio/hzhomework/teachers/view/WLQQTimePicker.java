/*
 * A picker panel inflates three wheels (a date within the next year, the hour, and the minute in
 * five-minute steps) plus cancel and confirm buttons, and finishes its host Activity with the
 * choice. setDate fills the wheels and the current-date fields. The wheel listeners store the
 * chosen positions in mMonthAndDay, mHour and mMinute. On confirm, the date entry is parsed and
 * its year is recovered with getYear; epoch milliseconds are stored under a key chosen by
 * setTimeType, and a formatted string is returned in the result Intent. setDate and setTimeType
 * must both run before confirm is pressed.
 */
package com.callalio.hzhomework.teachers.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.DateBean;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A Group of {@link WheelView} contain date of years and time
 */
public class WLQQTimePicker extends LinearLayout {

    /**
     * Message codes for mHandler: one reparses the selected date entry, the other moves the wheels
     * to the stored positions.
     */
    private static final int UPDATE_TITLE_MSG = 0x111;
    private static final int UPDATE_WHEEL = 0x112;
    /**
     * Today's year, zero-based month and day, filled by getMonthAndDay and read by getYear to
     * decide which year a month-and-day entry belongs to.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    public static final String PICKED_TIME_EXT = "picked_time";
    Activity mContext;
    /**
     * Labels on the date wheel in the order getMonthAndDay builds them; mMonthAndDay indexes into
     * this list.
     */
    ArrayList<String> mDateList = new ArrayList<String>();
    String mTimeType;
    private WheelView mWheelMonthAndDay;
    private WheelView mWheelHour;
    private WheelView mWheelMinute;

    private TextView mCancelBtn;
    private TextView mConfirmBtn;

    /**
     * Selected wheel positions: mHour equals the hour itself (0 to 23), while mMinute is a
     * five-minute step, so position 7 means 35 minutes.
     */
    int mMonthAndDay;
    int mHour;
    int mMinute;
    private Calendar mCalendar;
    private String[] weekDayArrays;

    public WLQQTimePicker(Context context) {
        this(context, null);
    }

    public WLQQTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to slot 0.
        weekDayArrays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The host context must be an Activity, because the buttons set its result and finish it.
        mContext = (Activity) getContext();
        LayoutInflater.from(mContext).inflate(R.layout.time_picker, this);

        mWheelMonthAndDay = (WheelView) findViewById(R.id.month_day);
        mWheelHour = (WheelView) findViewById(R.id.hour);
        mWheelMinute = (WheelView) findViewById(R.id.minute);

        mCancelBtn = (TextView) findViewById(R.id.cancel);
        mConfirmBtn = (TextView) findViewById(R.id.confirm);

        mWheelMonthAndDay.setOnSelectListener(mMonthAndDayListener);
        mWheelHour.setOnSelectListener(mHourListener);
        mWheelMinute.setOnSelectListener(mMinuteListener);

        mConfirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entries are month, 月, day, 日, two spaces, weekday; the text before 月 is the
                // one-based month and the text between 月 and 日 is the day.
                String month_Day = mDateList.get(mMonthAndDay);

                int selectedYearMonthIndex = month_Day.indexOf("月");
                int selectedYearDayIndex = month_Day.indexOf("日");

                String selectedYearMonth = month_Day.substring(0, selectedYearMonthIndex);
                String selectedDay = month_Day.substring(selectedYearMonthIndex + 1, selectedYearDayIndex);

                // The entry carries no year, so getYear recovers it from today's date.
                int year = getYear(Integer.valueOf(selectedYearMonth), Integer.valueOf(selectedDay));
                Log.d(WLQQTimePicker.class.getSimpleName(), mContext.getString(R.string.picker_title, year,
                        mDateList.get(mMonthAndDay), mHour, mMinute * 5));

                // Despite its name this holds minutes: the step position times five.
                int mSecond = mMinute * 5;

                // The result is the year, then zero-padded month and day joined by " - ", two
                // spaces, then zero-padded hour and minute; month 3, day 5, hour 9 and step 7 give
                // " - 03 - 05  09:35" after the year.
                String datetimeShow = year + " - ";

                if (Integer.valueOf(selectedYearMonth) < 10) {
                    datetimeShow = datetimeShow + "0" + selectedYearMonth + " - ";
                } else {
                    datetimeShow = datetimeShow + selectedYearMonth + " - ";

                }
                if (Integer.valueOf(selectedDay) < 10) {
                    datetimeShow = datetimeShow + "0" + selectedDay + "  ";
                } else {
                    datetimeShow = datetimeShow + selectedDay + "  ";
                }
                if (mHour < 10) {
                    datetimeShow = datetimeShow + "0" + mHour + ":";
                } else {
                    datetimeShow = datetimeShow + mHour + ":";

                }

                if (mSecond < 10) {
                    datetimeShow = datetimeShow + "0" + mSecond;
                } else {
                    datetimeShow = datetimeShow + mSecond;

                }

                // This value is the epoch time in milliseconds of the picked date and time, in the
                // default time zone.
                Calendar pickedCalendar = Calendar.getInstance();
                // clear zeroes the seconds and milliseconds so the stored time falls exactly on
                // the minute; the month is turned back into Calendar's zero-based form.
                pickedCalendar.clear();
                pickedCalendar.set(year, Integer.valueOf(selectedYearMonth) - 1, Integer.valueOf(selectedDay), mHour, mSecond, 0);
                long milliseconds = pickedCalendar.getTimeInMillis();
                Intent intent = new Intent();
                // mTimeType must be non-null here; any value other than the three handled ones
                // stores nothing but still returns the display string.
                if (mTimeType.equals("START_TIME")) {
                    PrefsUtil.putLong("xueyiteacher_startTime", milliseconds);
                } else if (mTimeType.equals("END_TIME")) {
                    PrefsUtil.putLong("xueyiteacher_endTime", milliseconds);
                } else if (mTimeType.equals("OPEN_ANSWER_TIME")) {
                    PrefsUtil.putLong("xueyiteacher_openAnswerTime", milliseconds);
                }

                intent.putExtra("TIME", datetimeShow);

                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });
        mCancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel finishes the Activity without any result data.
                mContext.setResult(Activity.RESULT_CANCELED);
                mContext.finish();
            }
        });

    }

    public void setTimeType(String timeType) {
        this.mTimeType = timeType;
    }

    /**
     * The date wheel always starts at position 0, today's entry, whatever day time falls on; only
     * the hour and the minute are taken from time, with the minute rounded down to a five-minute
     * step (37 becomes 7).
     */
    public void setDate(long time) {
        mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTimeInMillis(time);
        mMonthAndDay = 0;
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);
        mMinute = mMinute / 5;
        mWheelMonthAndDay.setData(getMonthAndDay());
        mWheelHour.setData(getHourData());
        mWheelMinute.setData(getMinuteData());
        // The default positions go through the handler, so they are applied on a later turn of the
        // looper, after setData has returned.
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        mHandler.sendEmptyMessage(UPDATE_WHEEL);
    }

    /**
     * Parses the selected date entry the same way as the confirm handler and passes month and day
     * to getYear.
     */
    final void updateTitle() {
        String month_Day = mDateList.get(mMonthAndDay);

        int selectedYearMonthIndex = month_Day.indexOf("月");
        int selectedYearDayIndex = month_Day.indexOf("日");

        String selectedYearMonth = month_Day.substring(0, selectedYearMonthIndex);
        String selectedDay = month_Day.substring(selectedYearMonthIndex + 1, selectedYearDayIndex);
        getYear(Integer.valueOf(selectedYearMonth), Integer.valueOf(selectedDay));
    }

    final void updateWheel() {
        mWheelMonthAndDay.setDefault(mMonthAndDay);
        mWheelHour.setDefault(mHour);
        mWheelMinute.setDefault(mMinute);
    }

    /**
     * Built without a Looper argument, this Handler is bound to the looper of the thread that
     * creates the view, so both updates run on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_TITLE_MSG:
                    updateTitle();
                    break;
                case UPDATE_WHEEL:
                    updateWheel();
                    break;
                default:
                    break;
            }
        }
    };
    private WheelView.OnSelectListener mMonthAndDayListener = new WheelView.OnSelectListener() {

        @Override
        public void selecting(int id, String text) {
        }

        @Override
        public void endSelect(int id, String text) {
            // Wheel ids are list positions, so they are stored directly as the selection.
            mMonthAndDay = id;
            mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        }
    };
    private WheelView.OnSelectListener mHourListener = new WheelView.OnSelectListener() {

        @Override
        public void selecting(int id, String text) {
        }

        @Override
        public void endSelect(int id, String text) {
            // For the hour wheel the position equals the hour, because getHourData lists 0 to 23
            // in order.
            mHour = id;
            mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        }
    };
    private WheelView.OnSelectListener mMinuteListener = new WheelView.OnSelectListener() {

        @Override
        public void selecting(int id, String text) {
        }

        @Override
        public void endSelect(int id, String text) {
            // Stores the five-minute step, not the minute value.
            mMinute = id;
            mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        }
    };

    /**
     * 取得从当前日期开始到一年后的日期
     */
    private ArrayList<String> getMonthAndDay() {
        // Builds the list from today through the end of this year, then next year from January up
        // to the day before today's day; with currentMonth 2 and currentDay 10 it runs 3月10日 to
        // 12月31日, then 1月1日 to 3月9日.
        Calendar m_Calendar = Calendar.getInstance();
        // get现在的年份
        currentYear = m_Calendar.get(Calendar.YEAR);
        // get现在的月份
        currentMonth = m_Calendar.get(Calendar.MONTH);
        // get现在的日期
        currentDay = m_Calendar.get(Calendar.DAY_OF_MONTH);

        int maxDate;
        // Walks the months of the current year; only the current month starts at today instead of
        // the 1st.
        for (int i = currentMonth; i < 12; i++) {

            Calendar calendar = Calendar.getInstance();

            // 先设为1号，避免切换月份时日期溢出到下个月
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, currentYear);
            calendar.set(Calendar.MONTH, i);
            // getActualMaximum accounts for month lengths and leap years for the year and month
            // just set.
            maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            if (i == currentMonth) {
                for (int j = currentDay; j <= maxDate; j++) {
                    calendar.set(Calendar.DAY_OF_MONTH, j);

                    // 得到是周几
                    int dayId = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    mDateList.add((i + 1) + "月" + j + "日  " + weekDayArrays[dayId]);
                }
            } else {
                for (int j = 1; j <= maxDate; j++) {
                    calendar.set(Calendar.DAY_OF_MONTH, j);

                    // 得到是周几
                    int dayId = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    mDateList.add((i + 1) + "月" + j + "日  " + weekDayArrays[dayId]);
                }
            }
        }

        // In the next year the current month stops before today's day, so no month-and-day pair
        // appears twice, which getYear relies on.
        for (int i = 0; i <= currentMonth; i++) {

            Calendar calendar = Calendar.getInstance();

            // 先设为1号，避免切换月份时日期溢出到下个月
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, currentYear + 1);
            calendar.set(Calendar.MONTH, i);
            maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            if (i == currentMonth) {
                for (int j = 1; j < currentDay; j++) {
                    calendar.set(Calendar.DAY_OF_MONTH, j);
                    int dayId = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    mDateList.add((i + 1) + "月" + j + "日  " + weekDayArrays[dayId]);
                }
            } else {
                for (int j = 1; j <= maxDate; j++) {
                    calendar.set(Calendar.DAY_OF_MONTH, j);
                    int dayId = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    mDateList.add((i + 1) + "月" + j + "日  " + weekDayArrays[dayId]);
                }
            }
        }
        return mDateList;
    }

    /**
     * month is zero-based like Calendar.MONTH and is stored one-based; dayId indexes
     * weekDayArrays.
     */
    private DateBean newDateBeanObject(int year, int month, int day, int dayId) {
        new DateBean();
        DateBean dateBean = new DateBean();
        dateBean.setYear(year + "");
        dateBean.setMonth((month + 1) + "");
        dateBean.setDayOfMonth(day + "");
        dateBean.setDayOfWeek(weekDayArrays[dayId]);
        dateBean.setDateShow((month + 1) + "月" + day + "日  " + weekDayArrays[dayId]);
        return dateBean;
    }

    /**
     * month is one-based and currentMonth zero-based, hence the +1; with currentMonth 2 and
     * currentDay 10, month 5 gives currentYear, month 1 gives the next year, month 3 day 5 gives
     * the next year, and month 3 day 10 gives currentYear.
     */
    final int getYear(int month, int date) {
        int year;
        if (month > currentMonth + 1) {
            year = currentYear;
        } else if (month < currentMonth + 1) {
            year = currentYear + 1;
        } else {
            if (date >= currentDay) {
                year = currentYear;
            } else {
                year = currentYear + 1;
            }
        }
        return year;
    }

    /**
     * Position i holds hour i, matching how mHourListener stores the id.
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i <= 23; i++) {
            list.add(i + "");
        }
        return list;
    }

    /**
     * Twelve labels 0, 5 … 55; position i stands for i times five minutes.
     */
    private ArrayList<String> getMinuteData() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            list.add(i * 5 + "");
        }
        return list;
    }
}
