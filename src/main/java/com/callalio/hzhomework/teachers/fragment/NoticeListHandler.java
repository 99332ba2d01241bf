/*
 * Drives HomeworkClassFragment's list footer and adapters from messages sent by its loader code.
 * The no-argument Handler constructor binds to the Looper of the thread that builds it. Each
 * message carries an int "type" in its data Bundle, and a switch on that type sets the progress
 * bar, footer image, load-more button and footer text. Most types also set state.isLoading to
 * true, which keeps ScrollListener from asking for another page. Type 6 appends rows to
 * state.items and clears both isLoading and isRefreshing.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.ClassNameAdapter;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.HashMap;

class NoticeListHandler extends Handler {
    final HomeworkClassFragment owner;

    NoticeListHandler(HomeworkClassFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Shown for every message first; type 6 hides it again.
        owner.footerLayout.setVisibility(View.VISIBLE);
        // Created on first use over state.items; each key in the String array fills the view id at
        // the same position.
        if(owner.state.adapter == null) {
            owner.state.adapter = new SimpleAdapter(owner.context, owner.state.items, R.layout.class_list_item,
                    new String[] { "AListTitle", "AListClassName", "AListHits", "AListTime", "AListIntro", "AListIsCollected" },
                    new int[] { R.id.alist_title, R.id.alist_class_name, R.id.tv_notice_done_number,
                            R.id.tv_time, R.id.tv_distribute_notice_content,R.id.tv_class_is_collected });
        }
        // Bundle.getInt returns 0 when "type" is missing, so such a message is handled as type 0.
        switch (message.getData().getInt("type")) {
            case 0:
                // The footer is added only once; false makes it unselectable.
                if(owner.listView.getFooterViewsCount() == 0) {
                    owner.listView.addFooterView(owner.footerLayout, null, false);
                }

                owner.progressBar.setVisibility(View.GONE);
                owner.footerImage.setVisibility(View.VISIBLE);
                owner.loadMoreButton.setVisibility(View.INVISIBLE);
                owner.footerText.setText(owner.getString(R.string.bottom_no_homework));
                owner.listView.setAdapter(owner.state.adapter);
                // Marks paging as finished, so scrolling to the bottom no longer calls refresh.
                owner.state.isLoading = true;
                return;
            case 1:
                if(owner.listView.getFooterViewsCount() == 0) {
                    owner.listView.addFooterView(owner.footerLayout, null, false);
                }

                owner.progressBar.setVisibility(View.VISIBLE);
                owner.footerImage.setVisibility(View.GONE);
                owner.loadMoreButton.setVisibility(View.INVISIBLE);
                owner.footerText.setText(owner.getString(R.string.bottom_load_more));
                // Unlike the other types, type 1 builds a fresh SimpleAdapter over the same items
                // list and leaves isLoading as it was.
                owner.state.adapter = new SimpleAdapter(owner.context, owner.state.items, R.layout.class_list_item,
                        new String[]{"AListTitle", "AListClassName", "AListHits", "AListTime", "AListIntro", "AListIsCollected"},
                        new int[]{R.id.alist_title, R.id.alist_class_name, R.id.tv_notice_done_number, R.id.tv_time, R.id.tv_distribute_notice_content, R.id.tv_class_is_collected});
                owner.listView.setAdapter(owner.state.adapter);
                return;
            // Types 2, 4, 5 and any unknown value only get the footer made visible above.
            case 2:
            case 4:
            case 5:
            default:
                break;
            // Shows the spinner without touching the adapter or isLoading.
            case 3:
                owner.progressBar.setVisibility(View.VISIBLE);
                owner.footerImage.setVisibility(View.GONE);
                owner.loadMoreButton.setVisibility(View.INVISIBLE);
                owner.footerText.setText(owner.getString(R.string.bottom_load_more));
                if(owner.listView.getFooterViewsCount() == 0) {
                    owner.listView.addFooterView(owner.footerLayout, null, false);
                }
                return;
            case 6:
                owner.footerLayout.setVisibility(View.GONE);
                // The loop runs over the length of the AListTitle array and indexes the other five
                // arrays at the same i, so each must be at least that long. Example: three titles
                // append three maps.
                if(message.getData().getStringArray("AListTitle") != null) {
                    for(int i = 0; i < message.getData().getStringArray("AListTitle").length; ++i) {
                        HashMap<String, String> item = new HashMap<>();
                        item.put("AListTitle", message.getData().getStringArray("AListTitle")[i]);
                        item.put("AListClassName", message.getData().getStringArray("AListClassName")[i]);
                        item.put("AListHits", message.getData().getStringArray("AListHits")[i]);
                        item.put("AListTime", message.getData().getStringArray("AListTime")[i]);
                        // Drops the "&emsp;" entity from the intro text before display.
                        item.put("AListIntro", message.getData().getStringArray("AListIntro")[i].replace("&emsp;", ""));
                        item.put("AListIsCollected", message.getData().getStringArray("AListIsCollected")[i]);
                        owner.state.items.add(item);
                    }
                }

                // state.adapter can't be null here because it was created at the top of this
                // method.
                owner.state.adapter.notifyDataSetChanged();
                // Clearing both flags lets the next stop at the bottom of the list start another
                // load.
                owner.state.isRefreshing = false;
                owner.state.isLoading = false;
                return;
            case 7:
                if(owner.listView.getFooterViewsCount() == 0) {
                    owner.listView.addFooterView(owner.footerLayout, null, false);
                }

                owner.progressBar.setVisibility(View.GONE);
                owner.footerImage.setVisibility(View.VISIBLE);
                owner.loadMoreButton.setVisibility(View.VISIBLE);
                // Type 7 shows the load button with the "loading" text.
                owner.footerText.setText(owner.getString(R.string.bottom_loading));
                owner.listView.setAdapter(owner.state.adapter);
                owner.state.isLoading = true;
                return;
            case 8:
                // The footer shows the server's error string; getString gives null if the key is
                // absent.
                String error = message.getData().getString("error");
                if(owner.listView.getFooterViewsCount() == 0) {
                    owner.listView.addFooterView(owner.footerLayout, null, false);
                }

                owner.progressBar.setVisibility(View.GONE);
                owner.footerImage.setVisibility(View.VISIBLE);
                owner.loadMoreButton.setVisibility(View.VISIBLE);
                // With isLoading set to true below, further pages wait for the retry button to
                // clear it.
                owner.footerText.setText(error);
                owner.listView.setAdapter(owner.state.adapter);
                owner.state.isLoading = true;
                return;
            case 9:
                if(owner.listView.getFooterViewsCount() == 0) {
                    owner.listView.addFooterView(owner.footerLayout, null, false);
                }

                owner.progressBar.setVisibility(View.GONE);
                owner.footerImage.setVisibility(View.VISIBLE);
                owner.loadMoreButton.setVisibility(View.VISIBLE);
                // Type 9 shows the network error text with the retry button visible.
                owner.footerText.setText(owner.getString(R.string.network_error_toast));
                owner.listView.setAdapter(owner.state.adapter);
                owner.state.isLoading = true;
                return;
            case 10:
                if(owner.listView.getFooterViewsCount() == 0) {
                    owner.listView.addFooterView(owner.footerLayout, null, false);
                }

                owner.progressBar.setVisibility(View.GONE);
                owner.footerImage.setVisibility(View.VISIBLE);
                // Type 10 means every page is loaded, so the load button is removed from the
                // layout.
                owner.loadMoreButton.setVisibility(View.GONE);
                owner.footerText.setText(owner.getString(R.string.bottom_load_finish));
                owner.listView.setAdapter(owner.state.adapter);
                owner.state.isLoading = true;
                return;
            case 11:
                // Type 11 takes the footer off the list, and isLoading stays true so no more pages
                // are asked for.
                if(owner.listView.getFooterViewsCount() > 0) {
                    owner.listView.removeFooterView(owner.footerLayout);
                }

                owner.state.isLoading = true;
                return;
            case 12:
                owner.progressBar.setVisibility(View.GONE);
                owner.footerImage.setVisibility(View.GONE);
                owner.loadMoreButton.setVisibility(View.GONE);
                // Type 12 swaps the list over to a ClassNameAdapter built from the owner's class
                // names, subject and channel, while state.adapter is kept for later.
                ClassNameAdapter classNameAdapter = new ClassNameAdapter(owner.context, owner.classNames, owner.subjectName, owner.channelId);
                owner.listView.setAdapter(classNameAdapter);
                return;
            case 13:
                // Type 13 only shows a toast; as the last case it needs no return.
                ToastUtils.showToast(owner.context, owner.context.getString(R.string.network_error_toast), Toast.LENGTH_SHORT);
        }

    }
}
