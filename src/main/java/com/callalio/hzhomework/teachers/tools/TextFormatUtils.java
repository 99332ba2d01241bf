/*
 * Stateless string helpers for random digits, dotted version comparison, HTML stripping, date and
 * time reformatting, count, duration and percent display, and phone masking. Most parsers swallow
 * exceptions and return an empty string, zero or false instead of throwing.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;
import android.text.TextUtils;

import com.callalio.hzhomework.teachers.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class TextFormatUtils {
    
    /** 生成指定位数的随机数字串 */
    public static String randomDigits(int digitCount) {
        // Each digit is drawn independently from 0 to 9, so leading zeros can occur, and a
        // digitCount of 0 or less yields an empty string.
        Random rd = new Random();
        String digits = "0123456789";
        StringBuffer sb = new StringBuffer();
        int len = digits.length();
        for (int i = 0; i < digitCount; i++) {
            int n = rd.nextInt(len);
            sb.append(digits.charAt(n));
        }
        return sb.toString();
    }
    
    /**
	 * 本地版本是否比较新的版本旧（本地的版本大，则返回false）
	 */
    public static boolean isOlderVersion(String localVersion, String laterVersion) {
    	try {
    		// Compares numerically part by part over the shorter length, and the first differing
    		// part decides, e.g. 2.9 against 2.10 gives 9 - 10 < 0, so true; equal prefixes fall
    		// through to false, and a null input or a non-numeric part reached in the loop throws
    		// inside the try and also yields false.
    		String[] array1 = localVersion.split("\\.");
    		String[] array2 = laterVersion.split("\\.");
    		for (int i = 0, len = Math.min(array1.length, array2.length); i < len; i++) {
    			int order = Integer.valueOf(array1[i]) - Integer.valueOf(array2[i]);
    			if (order < 0) {
    				return true;
    			}
    			if (order > 0) {
    				return false;
    			}
    		}
		} catch (Exception e) {
		}
    	// 版本号长度不一致且前面都一致，例如2.1和2.1.1
    	return false;
    }
    
	/**
	 * 去除html标签
	 */
	public static String stripHtml(String html) {
		// The tag pattern is non-greedy, so only the tags are removed from text like <b>x</b>;
		// &amp; is replaced after &gt; and &lt;, so "&amp;lt;" ends as "&lt;", not "<"; line
		// breaks and tabs are removed, not turned into spaces.
		html = html.replaceAll("\\<.*?>", "").replace("&nbsp;", "").replace("\n", "")
				.replace("\t", "").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&")
				.replace("&quot;", "\"").replace("&apos;", "'").replace("&cent;", "\uffe0")
				.replace("&euro;", "\u20ac").replace("&pound;", "\u00a3").replace("&yen;", "\uffe5");
		return html;
	}
	
	/** 替换 &nbsp; 为特殊字符 */
	public static String replaceNbsp(String content) {
		// Pairs are replaced first, so three &nbsp; in a row become one ideographic space followed
		// by one plain space.
		return content.replace("&nbsp;&nbsp;", "\u3000").replace("&nbsp;", " ");
	}

    /** 取出 2016-06-22T18:07:43 中的月和日并格式化 */
    public static String formatMonthDay(Context context, String dateTime) {
        String output = "";
        try {
            // The date part is split on hyphens, and its second and third fields fill
            // simple_month_day; input lacking them leaves the empty result.
            String date = dateTime.split("T")[0];
            output = context.getString(R.string.simple_month_day, date.split("-")[1], date.split("-")[2]);
        } catch (Exception e) {
        }
        return output;
    }

	/** 2016-06-22 18:07:43 --> 2016 - 06 - 22  18:07 */
	public static String formatDateTime(String dateTime) {
		StringBuilder out = new StringBuilder();
		try {
			// Expects exactly one space between date and time; seconds are dropped, and any
			// missing field makes the method return an empty string.
			String[] dateTimeArray = dateTime.split(" ");
			String[] dateArray = dateTimeArray[0].split("-");
			String year=dateArray[0];
			String month = dateArray[1];
			String day = dateArray[2];
			
			String[] timeArray = dateTimeArray[1].split(":");
			String hour = timeArray[0];
			String minute = timeArray[1];
			out.append(year).append(" - ").append(month).append(" - ").append(day).append("  ").append(hour).append(":").append(minute);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return out.toString();
	}
	
	/** 2016_06_22_18_07_43 --> 毫秒时间戳 */
    public static long parseTimestamp(String dateTime) {
        long timestamp = 0;
        // Parsed in the device's default time zone; an unparseable string leaves the result at 0.
        SimpleDateFormat inBundle = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date_test;
        try {
            date_test = inBundle.parse(dateTime);
            String timeString = String.valueOf(date_test.getTime());
            try {
                timestamp = Long.parseLong(timeString);
            } catch (NumberFormatException ex) {
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

	/**
	 * 获取当前日期和星期
	 */
	public static String currentDateWithWeekday() {
		Calendar now = Calendar.getInstance();
		// Fields are read in GMT+8 whatever the device zone is; DAY_OF_WEEK runs from 1 for Sunday
		// to 7 for Saturday and maps to the weekday characters, and the result is yyyyMMdd
		// followed directly by 星期 and the weekday.
		now.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		
		String year = String.valueOf(now.get(Calendar.YEAR));
		int mi = now.get(Calendar.MONTH) + 1;
		String month = mi < 10 ? ("0" + mi) : String.valueOf(mi);
		int di = now.get(Calendar.DATE);
		String date = di < 10 ? ("0" + di) : String.valueOf(di);
		String weekday = String.valueOf(now.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(weekday)) {
			weekday = "天";
		} else if ("2".equals(weekday)) {
			weekday = "一";
		} else if ("3".equals(weekday)) {
			weekday = "二";
		} else if ("4".equals(weekday)) {
			weekday = "三";
		} else if ("5".equals(weekday)) {
			weekday = "四";
		} else if ("6".equals(weekday)) {
			weekday = "五";
		} else if ("7".equals(weekday)) {
			weekday = "六";
		}
		return year + month + date + "星期" + weekday;
	}
	
	/** 格式化次数，大于999显示为1K+ */
	public static String formatCount(int count) {
		// The threshold is strict: 999 stays "999", and 1000 becomes "1K+".
		return count > 999 ? "1K+" : String.valueOf(count);
	}

	/** 格式化次数，大于10000显示为1w+次 */
	public static String formatTimes(int count) {
		// 10000 still prints as a number; only 10001 and above become "1w+次".
		return count > 10000 ? "1w+次" : count + "次";
	}
	
	/** 格式化毫秒时间到秒分时 */
	public static String formatDuration(long ms) {
		// Milliseconds are truncated to whole seconds, e.g. 3725000 ms is 3725 s, which gives 1 h,
		// 2 min, 5 s; %2d pads with spaces, not zeros, and hours are omitted when zero.
		int second = (int) (ms / 1000L);
		int s = second % 60;
		int m = second / 60 % 60;
		int h = second / 3600;
		return h > 0 ? String.format("%2d时%2d分%2d秒", h, m, s) : String.format("%2d分%2d秒", m, s);
	}
	
	/**
	 * 格式化百分比，如 95.66666666% --> 95.6667%
	 */
	public static String formatPercent(double source, int scale) {
        // Rounds to at most scale decimals in the default locale, e.g. 95.66666666 with scale 4
        // gives 95.6667.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(scale);
        nf.setGroupingUsed(false);
        
        String result = nf.format(source);
        // Trailing zeros in the decimal part are trimmed, and an all-zero decimal part leaves only
        // the integer; in a locale whose decimal separator is not ".", the else branch applies
        // instead.
        if (result.contains(".")) {
        	String int_part = result.split("\\.")[0];
        	String dec_part = result.split("\\.")[1];
        	for (int i = dec_part.length(); i > 0; i--) {
        		String suffix = dec_part.substring(i - 1, i);
        		if (!suffix.equals("0")) {
        			int_part += "." + dec_part.substring(0, i);
        			break;
        		}
        	}
        	result = int_part + "%";
        } else {
			result += "%";
		}
        return result;
    }
	
	/**
	 * 手机号脱敏
	 */
	public static String maskPhone(String mobilephone){
    	// Keeps the first three and last four digits of the first run of at least seven digits,
    	// e.g. 12345678901 becomes 123****8901; null or empty input returns an empty string.
    	if(!TextUtils.isEmpty(mobilephone)){
    		mobilephone = mobilephone.replaceAll("(\\d{3})\\d*(\\d{4})", "$1****$2");
    	}else{
    		mobilephone = "";
    	}
    	return mobilephone;
    }
}
