/*
 * Handles the rank fragment's list reply, following the same steps as TranscriptsCallback but with
 * stopRefreshing, networkErrorLayout and hintText. Failure hides the network error layout, shows
 * the hint text and toasts get_homeworkranklist_failure followed by the server's message. Success
 * stores the parsed rows in the fragment and inserts an empty entity at index 0 as the header row.
 * It sets a new RankAdapter when a real row follows; otherwise it clears the adapter and shows the
 * hint text.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetAllTranscriptsResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.ArrayList;

class TranscriptsFallbackCallback extends RequestCallback {
    final HomeworkRankFragment fragment;

    TranscriptsFallbackCallback(HomeworkRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errorMsg) {
        fragment.stopRefreshing();
        fragment.networkErrorLayout.setVisibility(View.GONE);
        fragment.hintText.setVisibility(View.VISIBLE);
        ToastUtils.showToast(fragment.context, fragment.context.getString(R.string.get_homeworkranklist_failure) + errorMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(String response) {
        fragment.networkErrorLayout.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.stopRefreshing();
        GetAllTranscriptsResult allTranscriptsResult = JsonUtils.fromJson(response, GetAllTranscriptsResult.class);
        // On a null parse the previous rows and adapter stay as they were.
        if (allTranscriptsResult != null) {
            fragment.transcripts = allTranscriptsResult.getData();
            GetAllTranscriptsResult.DataEntity rankBean = new GetAllTranscriptsResult.DataEntity();
            if (fragment.transcripts == null) {
                fragment.transcripts = new ArrayList<>();
            }
            fragment.transcripts.add(0, rankBean);
            // Example: two students give size 3 after the insert and fill the list; a null or
            // empty data array gives size 1 and shows the hint text.
            if (fragment.transcripts != null && fragment.transcripts.size() > 1) {
                fragment.hintText.setVisibility(View.GONE);
                fragment.adapter = fragment.new RankAdapter(fragment.transcripts);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.listView.setAdapter(null);
                fragment.hintText.setVisibility(View.VISIBLE);
            }
        }
    }
}
