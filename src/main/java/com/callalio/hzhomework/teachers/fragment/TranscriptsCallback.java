/*
 * Handles the reply to HomeworkTranscriptFragment.requestTranscripts; both outcomes end the
 * refresh state and hide the loading layout. On success the parsed rows are stored in the
 * fragment's transcripts and an empty entity is inserted at index 0 as the header row. A new
 * TranscriptAdapter is set only when at least one real row follows it; otherwise the list is
 * cleared and the empty text shown.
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

class TranscriptsCallback extends RequestCallback {
    final HomeworkTranscriptFragment fragment;

    TranscriptsCallback(HomeworkTranscriptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errorMsg) {
        fragment.finishLoading();
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.VISIBLE);
        ToastUtils.showToast(fragment.context, fragment.getString(R.string.httpHint) + errorMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(String response) {
        fragment.finishLoading();
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        GetAllTranscriptsResult allTranscriptsResult = JsonUtils.fromJson(response, GetAllTranscriptsResult.class);
        // A reply that fails to parse leaves transcripts and the adapter unchanged, with the list
        // already made visible.
        if (allTranscriptsResult != null) {
            fragment.transcripts = allTranscriptsResult.getData();
            GetAllTranscriptsResult.DataEntity dataEntity = new GetAllTranscriptsResult.DataEntity();
            if (fragment.transcripts == null) {
                fragment.transcripts = new ArrayList<>();
            }
            // The first row is the table header
            fragment.transcripts.add(0, dataEntity);
            // Size is at least 1 after the insert, so more than 1 means real data: two students
            // give size 3 and fill the list, while a null or empty data array gives size 1 and the
            // empty branch.
            if (fragment.transcripts != null && fragment.transcripts.size() > 1) {
                fragment.emptyText.setVisibility(View.GONE);
                fragment.adapter = fragment.new TranscriptAdapter(fragment.transcripts);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.listView.setAdapter(null);
                fragment.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
