/*
 * Opens the topic detail screen for a tapped row of the topic list.
 */
package com.callalio.homework.bbsmodule.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.callalio.homework.bbsmodule.bean.GetBbsTopicListResult;

/**
 * A topic opens with its replies.
 */
final class TopicItemClickListener implements AdapterView.OnItemClickListener {

    private final BbsHomeAty activity;

    TopicItemClickListener(BbsHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent list, which resolves the position itself. A row
        // whose item is not a topic entry is ignored.
        Object topic = parent.getItemAtPosition(position);
        if (topic instanceof GetBbsTopicListResult.DataEntity) {
            Intent intent = new Intent(activity, BbsHomeDetailAty.class);
            // The topic goes whole into the extra under "topicinfo", which works because
            // DataEntity is Serializable.
            intent.putExtra("topicinfo", (GetBbsTopicListResult.DataEntity) topic);
            activity.startActivity(intent);
        }
    }
}
