/*
 * Binds the detail screen's reply list to rows, reading the activity's replies list on every call,
 * so the adapter keeps no data of its own. Row 0 holds the topic itself, which
 * ReplyListSuccessListener puts first on page one; every later row is a reply.
 */
package com.callalio.homework.bbsmodule.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.homework.bbsmodule.bean.GetBbsTopicInfoResult;
import com.callalio.hzhomework.teachers.R;

/**
 * Rows of a topic's page: the topic with its reply and like counts, then each reply by its floor.
 */
final class ReplyAdapter extends BaseAdapter {

    private final BbsHomeDetailAty activity;

    ReplyAdapter(BbsHomeDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.replies.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one, and only a fresh row is inflated.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.bbs_reply_item, null);
        }
        GetBbsTopicInfoResult.DataEntity.TopicRepliesEntity reply = activity.replies.get(position);
        ((TextView) convertView.findViewById(R.id.user_name_TV)).setText(reply.getUserName());
        ((TextView) convertView.findViewById(R.id.create_date_TV)).setText(reply.getCreateDateStr());
        ((TextView) convertView.findViewById(R.id.reply_content_TV)).setText(Html.fromHtml(String.valueOf(reply.getReplyContent())));
        TextView countView = (TextView) convertView.findViewById(R.id.reply_count_TV);
        // Position 0 is the topic entry, so its count field shows replies and likes; for example,
        // 12 replies and 3 likes show as "12 / 3".
        if (position == 0) {
            countView.setText(reply.getReplyCount() + " / " + reply.getGood());
        } else {
            // Later rows show their position as the floor number, so the first reply, at position
            // 1, is floor 1.
            countView.setText(activity.getString(R.string.reply_level, position));
        }
        return convertView;
    }
}
