package com.callalio.hzhomework.photosearch.activity.printer;

/**
 * 连接回调接口
 */
public interface ConnectCallback {
    /**
     * 连接成功
     */
    void onSuccess();

    /**
     * 连接失败
     */
    void onFailure();
}
