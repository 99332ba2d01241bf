/*
 * Applies the reading-test list's load results to its views, choosing what to do from an int
 * "type" in each message's data bundle. Every message first shows the footer and builds the shared
 * SimpleAdapter if none exists yet. Then one branch per type either sets the progress bar, empty
 * image, retry button and status text, or appends rows. Type 6 appends a page and clears the
 * loading and stopped flags. Types 0, 7, 8, 9, 10 and 11 set stopped, which LoadMoreScrollListener
 * checks before loading more. Unknown types return after only the shared setup.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.HashMap;

class ArticleListHandler extends Handler
{
    final ReadingTestListFragment fragment;

    ArticleListHandler(ReadingTestListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * The no-argument super() binds the handler to the looper of the thread that constructs it, so
     * it must be built on a thread with a looper, normally the main one, since every branch
     * touches views.
     */
    @Override
    public void handleMessage(Message message)
    {
        // Runs for every type, including ignored ones; type 6 hides the footer again once rows
        // arrive.
        fragment.footerLayout.setVisibility(View.VISIBLE);
        // The adapter maps six keys of each row map to six label ids in the same order. A new
        // column needs matching entries in both arrays, here and in case 1.
        if (fragment.state.adapter == null)
            fragment.state.adapter = new SimpleAdapter(fragment.context, fragment.state.items, R.layout.article_list_item, new String[]{"AListTitle", "AListClassName", "AListHits", "AListTime", "AListIntro", "AListIsCollected"}, new int[]{R.id.lblAListTitle, R.id.lblAListClassName, R.id.lblAListHits, R.id.lblAListTime, R.id.lblAListIntro, R.id.lblAListIsCollected});
        switch (message.getData().getInt("type"))
        {
            default:
                return;
            // Type 13 only shows a toast; no flag or list view changes.
            case 13:
            {
                ToastUtils.showToast(fragment.context, fragment.context.getString(R.string.network_connect_fail), 0);
                return;
            }
            // Builds a fresh adapter over the same items list and sets it on the list, so the list
            // is rebound to whatever rows items already holds.
            case 1:
            {
                // The footer is added at most once, since every branch checks the count first.
                // Passing null data and false makes the footer row unselectable.
                if (fragment.listView.getFooterViewsCount() == 0)
                    fragment.listView.addFooterView(fragment.footerLayout, null, false);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.emptyImage.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.INVISIBLE);
                fragment.emptyText.setText("正在加载");
                fragment.state.adapter = new SimpleAdapter(fragment.context, fragment.state.items, R.layout.article_list_item, new String[]{"AListTitle", "AListClassName", "AListHits", "AListTime", "AListIntro", "AListIsCollected"}, new int[]{R.id.lblAListTitle, R.id.lblAListClassName, R.id.lblAListHits, R.id.lblAListTime, R.id.lblAListIntro, R.id.lblAListIsCollected});
                fragment.listView.setAdapter(fragment.state.adapter);
                return;
            }
            case 0:
            {
                if (fragment.listView.getFooterViewsCount() == 0)
                    fragment.listView.addFooterView(fragment.footerLayout, null, false);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.emptyImage.setVisibility(View.VISIBLE);
                fragment.retryButton.setVisibility(View.INVISIBLE);
                fragment.emptyText.setText("没有找到相关资讯！");
                fragment.listView.setAdapter(fragment.state.adapter);
                // Setting stopped blocks LoadMoreScrollListener until RetryClickListener or a type
                // 6 message clears it.
                fragment.state.stopped = true;
                return;
            }
            // Rows arrive as parallel string arrays keyed by column name, and row j takes index j
            // of each. Every array must therefore be at least as long as AListTitle: with 3
            // titles, indexes 0, 1 and 2 are read from all six.
            case 6:
                fragment.footerLayout.setVisibility(View.GONE);
                if (message.getData().getStringArray("AListTitle") != null)
                {
                    for (int j = 0; j < message.getData().getStringArray("AListTitle").length; j++)
                    {
                        HashMap map = new HashMap();
                        map.put("AListTitle", message.getData().getStringArray("AListTitle")[j]);
                        map.put("AListClassName", message.getData().getStringArray("AListClassName")[j]);
                        map.put("AListHits", message.getData().getStringArray("AListHits")[j]);
                        map.put("AListTime", message.getData().getStringArray("AListTime")[j]);
                        // The "&emsp;" entity is stripped from intros before display, so
                        // "&emsp;Text" becomes "Text".
                        map.put("AListIntro", message.getData().getStringArray("AListIntro")[j].replace("&emsp;", ""));
                        map.put("AListIsCollected", message.getData().getStringArray("AListIsCollected")[j]);
                        fragment.state.items.add(map);
                    }
                }
                // The adapter is non-null here because it is created at the top of the method when
                // missing.
                fragment.state.adapter.notifyDataSetChanged();
                // Clears the loading flag and re-enables load-more now that a page has arrived.
                fragment.state.loading = false;
                fragment.state.stopped = false;
                return;
            case 7:
                if (fragment.listView.getFooterViewsCount() == 0)
                    fragment.listView.addFooterView(fragment.footerLayout, null, false);
                fragment.emptyImage.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("加载失败！");
                fragment.listView.setAdapter(fragment.state.adapter);
                fragment.state.stopped = true;
                return;
            case 8:
            {
                // Type 8 shows the "error" string from the message as the status text; the other
                // failure types use fixed text.
                String str = message.getData().getString("error");
                if (fragment.listView.getFooterViewsCount() == 0)
                    fragment.listView.addFooterView(fragment.footerLayout, null, false);
                fragment.emptyImage.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.VISIBLE);
                fragment.emptyText.setText(str);
                fragment.listView.setAdapter(fragment.state.adapter);
                fragment.state.stopped = true;
                return;
            }
            case 9:
            {
                if (fragment.listView.getFooterViewsCount() == 0)
                    fragment.listView.addFooterView(fragment.footerLayout, null, false);
                fragment.emptyImage.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("网络错误，请检查网络！");
                fragment.listView.setAdapter(fragment.state.adapter);
                fragment.state.stopped = true;
                return;
            }
            case 10:
            {
                if (fragment.listView.getFooterViewsCount() == 0)
                    fragment.listView.addFooterView(fragment.footerLayout, null, false);
                fragment.emptyImage.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                // Unlike types 7, 8 and 9, type 10 hides the retry button entirely instead of
                // showing it.
                fragment.retryButton.setVisibility(View.GONE);
                fragment.emptyText.setText("离线浏览模式！未登录，没有任何数据！");
                fragment.listView.setAdapter(fragment.state.adapter);
                fragment.state.stopped = true;
                return;
            }
            // Type 3 shows the loading state in the footer without rebinding the adapter or
            // changing any flag.
            case 3:
            {
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.emptyImage.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.INVISIBLE);
                fragment.emptyText.setText("正在加载");
                if (fragment.listView.getFooterViewsCount() == 0)
                    fragment.listView.addFooterView(fragment.footerLayout, null, false);
                return;
            }
            // Type 11 removes the footer and sets stopped, so scrolling to the end no longer
            // triggers a reload.
            case 11:
                if (fragment.listView.getFooterViewsCount() > 0)
                    fragment.listView.removeFooterView(fragment.footerLayout);
                fragment.state.stopped = true;
                return;
        }
    }
}
