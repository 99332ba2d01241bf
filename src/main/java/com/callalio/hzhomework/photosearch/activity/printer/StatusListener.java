package com.callalio.hzhomework.photosearch.activity.printer;

/**
 * 状态监听接口
 */

public interface StatusListener {

    /**
     * 正常
     */
    void onNormal();

    /**
     * 获取失败错误信息
     */
    void onError(String error);
}
