/*
 * Long-click handler for the chosen-image grid. Each constructor sets exactly one of the two
 * activity fields, and the position goes to that screen's removeImage. Returning true consumes the
 * press, so no item click follows it.
 */
package com.callalio.homework.bbsmodule.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press takes a chosen image out again.
 */
final class ImageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final BbsPostAty postActivity;
    private final BbsReplyAty replyActivity;

    ImageItemLongClickListener(BbsPostAty activity) {
        this.postActivity = activity;
        this.replyActivity = null;
    }

    ImageItemLongClickListener(BbsReplyAty activity) {
        this.postActivity = null;
        this.replyActivity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (postActivity != null) {
            postActivity.removeImage(position);
        } else {
            replyActivity.removeImage(position);
        }
        return true;
    }
}
