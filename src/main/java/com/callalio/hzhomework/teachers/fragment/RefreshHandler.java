/*
 * Calls the owning TextBookFragment's notifyCatalogChanged when a message with what 0 arrives; any
 * other message code is ignored.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新目录树回调
 */
class RefreshHandler extends Handler {
    final TextBookFragment owner;

    RefreshHandler(TextBookFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.notifyCatalogChanged();
        }
    }
}
