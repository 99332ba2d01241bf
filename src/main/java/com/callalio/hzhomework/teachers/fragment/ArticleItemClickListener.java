/*
 * Opens the article detail screen for a tapped row of the reading-test list, but only when the
 * network is up and the tapped position has a stored item id. The item id at that position, the
 * fragment's class id as text and its channel id go to the screen as intent extras.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.information.ViewArticle;

class ArticleItemClickListener implements AdapterView.OnItemClickListener
{
    final ReadingTestListFragment fragment;

    ArticleItemClickListener(ReadingTestListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!NetworkUtils.isNetworkAvailable(fragment.context))
        {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.network_connect_fail), 0);
            return;
        }
        // Positions outside itemIds are ignored. This covers a tap on a row past the last stored
        // id, so get(position) below can't go out of range.
        if ((position < 0) || (position >= fragment.state.itemIds.size()))
            return;
        Intent intent = new Intent(fragment.context, ViewArticle.class);
        // Reuses an article view already on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sid", fragment.state.itemIds.get(position));
        // Concatenating with an empty string sends classid as a String extra rather than an int,
        // so the receiver must read it as a string.
        intent.putExtra("classid", "" + fragment.classId);
        intent.putExtra("channelID", fragment.channelId);
        fragment.startActivity(intent);
    }
}
