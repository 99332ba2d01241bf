/*
 * Handles list item taps for HomeworkClassFragment. With a network available, a tap on a row
 * inside the bounds of the fragment's title list opens ViewArticle with that row's entry, the
 * class id and the channel id. Without a network it only shows the no_signal toast.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.view.information.ViewArticle;

class HomeworkClassArticleItemClickListener implements AdapterView.OnItemClickListener {
    final HomeworkClassFragment owner;

    HomeworkClassArticleItemClickListener(HomeworkClassFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(owner.context, owner.getString(R.string.no_signal), 0).show();
        } else if (position >= 0 && position < owner.state.titles.size()) {
            Intent intent = new Intent(owner.context, ViewArticle.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("sid", owner.state.titles.get(position));
            intent.putExtra("classid", owner.classId + "");
            intent.putExtra("channelID", owner.channelId);
            owner.startActivity(intent);
        }

    }
}
