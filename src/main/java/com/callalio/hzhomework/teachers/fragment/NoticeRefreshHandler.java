/*
 * Message code 0 makes the fragment show its catalog through showCatalog; any other code is
 * ignored.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Handler;
import android.os.Message;

class NoticeRefreshHandler extends Handler {
    final CatalogFragment fragment;

    NoticeRefreshHandler(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.fragment.showCatalog();
        }
    }
}
