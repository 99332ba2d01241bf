/*
 * Debounces clicks with one static timestamp that all callers in the app share.
 */
package com.callalio.hzhomework.teachers.tools;

/**
 * 屏蔽快速点击工具类
 *
 */

public class ClickUtils {
    /**
     * 记录点击时间
     */
    private static long lastClickTime;

    /**
     * 判断按钮是否快速点击
     *
     * @return 距上次调用不足500毫秒时为true
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastClickTime) < 500;
        // Updated even on a fast click, so taps every 300 ms keep returning true.
        lastClickTime = currentTime;
        return isFastClick;
    }

}
