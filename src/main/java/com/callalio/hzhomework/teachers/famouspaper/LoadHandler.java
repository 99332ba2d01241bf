/*
 * Runs on the main looper and updates FamousExamListAty from messages that carry an "index" code.
 * A parsed page moves owner.paperArray into paperList, creates or refreshes the adapter, and
 * decides from allLoaded whether more pages may load. The other codes show the failure state, show
 * the empty tip, or stop further loading. It reads and writes the activity's fields directly, so
 * those fields are the state both sides share.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.Arrays;

/**
 * Shows on FamousExamListAty what its loading thread reports (the message's "index"): 0 a page
 * parsed, 2 a failed load, 4 no paper at all, 5 the last page.
 */
class LoadHandler extends Handler {

    final FamousExamListAty owner;

    LoadHandler(FamousExamListAty owner) {
        // The main looper makes the view changes below run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.getData().getInt("index")) {
            case 0:
                // Clearing running marks the load as finished.
                owner.running = false;
                owner.allCount = msg.getData().getInt("allCount");
                if (owner.paperArray != null) {
                    owner.paperList.addAll(Arrays.asList(owner.paperArray));
                    // Nulling the array after copying it keeps a repeated message from adding the
                    // same papers twice.
                    owner.paperArray = null;
                }
                if (owner.paperAdapter == null) {
                    // The adapter is built on the first page; later pages only refresh it.
                    owner.paperAdapter = new PaperListAdapter(owner, owner.paperList);
                    ExamListAty.examListView.setAdapter(owner.paperAdapter);
                } else {
                    owner.paperAdapter.notifyDataSetChanged();
                }
                owner.tipsText.setVisibility(View.GONE);
                // Loading is allowed again only while pages remain. When allLoaded is set, the
                // footer is hidden as well.
                owner.canLoad = !owner.allLoaded;
                if (owner.allLoaded) {
                    owner.footerView.setVisibility(View.GONE);
                }
                break;
            case 2:
                owner.running = false;
                owner.showLoadFailed();
                break;
            case 4:
                owner.footerView.setVisibility(View.GONE);
                owner.tipsText.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Stops further page requests; the list and footer are left as they are.
                owner.canLoad = false;
                break;
            default:
                break;
        }
    }
}
