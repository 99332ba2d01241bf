/*
 * Handler that, on a message whose what is 0, asks the owning CourseKnowledgeFragment to refresh
 * its list; other message codes are ignored.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 用于刷新list列表的handler
 */
class CourseKnowledgeRefreshHandler extends Handler {
    final CourseKnowledgeFragment owner;

    CourseKnowledgeRefreshHandler(CourseKnowledgeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 0) {
            owner.refreshList();
        }
    }
}
