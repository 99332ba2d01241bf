/*
 * Handler made with the no-argument constructor, so it runs on the looper of the thread that
 * creates it. Message 0 calls owner.refreshAdapter(), and any other what value is ignored.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Handler;
import android.os.Message;

class KnowledgePointRefreshHandler extends Handler {
    final KnowledgePointFragment owner;

    KnowledgePointRefreshHandler(KnowledgePointFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 这里是抽出来，显示
                owner.refreshAdapter();
                break;
        }
    }
}
