/*
 * Handles the answer to the fragment's wrong-question request. Both paths stop refreshing and hide
 * the loading view. An error shows the empty view and a toast with the message; a success filters
 * the list and shows it.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.RedoErrorQuestionListResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.WrapLinearLayoutManager;

import java.util.Iterator;

/**
 * The wrong-question situation for the retest tab: keeps the students who have not redone theirs.
 */
class RedoErrorQuestionCallback extends RequestCallback {
    final RedoErrorQuestionFragment owner;

    RedoErrorQuestionCallback(RedoErrorQuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String error) {
        owner.finishRefreshing();
        owner.loadingLayout.setVisibility(View.GONE);
        owner.emptyLayout.setVisibility(View.VISIBLE);
        // The error text is appended straight after the resource string, with no separator added.
        ToastUtils.showToast(owner.context, owner.getString(R.string.questions_details_fail_load) + error, Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(String response) {
        owner.finishRefreshing();
        owner.loadingLayout.setVisibility(View.GONE);
        owner.recyclerView.setVisibility(View.VISIBLE);
        RedoErrorQuestionListResult result = JsonUtils.fromJson(response, RedoErrorQuestionListResult.class);
        // An unreadable answer returns here with the list already made visible and the old adapter
        // left in place.
        if (result == null) {
            return;
        }
        owner.questions = result.getData();
        if (owner.questions != null) {
            // Removes through the iterator, which is the way to delete while walking the list. For
            // example, three students with done flags true, false and true leave only the second.
            Iterator<RedoErrorQuestionListResult.Data> iterator = owner.questions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getIsDo()) {
                    iterator.remove();
                }
            }
        }
        // A list that is null or emptied by the filter shows the empty view and detaches the
        // adapter, so no old rows remain.
        if (owner.questions != null && !owner.questions.isEmpty()) {
            owner.emptyLayout.setVisibility(View.GONE);
            // A new layout manager and a new adapter are built on every success.
            WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(owner.getActivity().getApplicationContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            owner.recyclerView.setLayoutManager(layoutManager);
            owner.adapter = new ErrorQuestionAdapter(null, R.layout.item_error_question, owner.questions);
            owner.recyclerView.setAdapter(owner.adapter);
        } else {
            owner.recyclerView.setAdapter(null);
            owner.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
