/*
 * Forwards activity lifecycle and named page events to MobclickAgent, skipping every call when the
 * static enabled flag is false. onResume and onPause take a Context, while onPageStart and
 * onPageEnd take a page name.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatisticsHelper {

	private static boolean enabled = true; // 是否启用统计

	/** 页面结束 */
	public static void onPause(Context context) {
		if (!enabled) return;
		MobclickAgent.onPause(context);
	}

	/** 页面启动 */
	public static void onResume(Context context) {
		if (!enabled) return;
		MobclickAgent.onResume(context);
	}

	/** 页面结束 */
	public static void onPageEnd(String name) {
		if (!enabled) return;
		MobclickAgent.onPageEnd(name);
	}

	/** 页面启动 */
	public static void onPageStart(String name) {
		if (!enabled) return;
		MobclickAgent.onPageStart(name);
	}
}
