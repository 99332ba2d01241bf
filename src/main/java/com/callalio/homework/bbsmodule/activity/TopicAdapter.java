/*
 * Binds the home screen's topic list to bbs_topic_item rows. It reads the activity's topics list
 * on every call, so pages that TopicSuccessListener adds appear after notifyDataSetChanged.
 */
package com.callalio.homework.bbsmodule.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.homework.bbsmodule.bean.GetBbsTopicListResult;
import com.callalio.hzhomework.teachers.R;

/**
 * Rows of the topic list: title, author, date, replies and likes.
 */
final class TopicAdapter extends BaseAdapter {

    private final BbsHomeAty activity;

    TopicAdapter(BbsHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.topics.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, not topic ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its old topic, so every field is set again on each call.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.bbs_topic_item, null);
        }
        // The topic is looked up by position in the activity's list, which must be the same list
        // that getCount measured.
        GetBbsTopicListResult.DataEntity topic = activity.topics.get(position);
        ((TextView) convertView.findViewById(R.id.topic_title_TV)).setText(topic.getTopicTitle());
        ((TextView) convertView.findViewById(R.id.user_name_TV)).setText(topic.getUserName());
        ((TextView) convertView.findViewById(R.id.create_date_TV)).setText(topic.getCreateDateStr());
        ((TextView) convertView.findViewById(R.id.reply_count_TV)).setText(String.valueOf(topic.getReplyCount()));
        ((TextView) convertView.findViewById(R.id.good_count_TV)).setText(String.valueOf(topic.getGood()));
        return convertView;
    }
}
