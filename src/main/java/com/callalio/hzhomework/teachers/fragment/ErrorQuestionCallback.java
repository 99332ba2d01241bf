/*
 * Receives the reply to ErrorQuestionFragment's list request and writes straight into that
 * fragment's package-private fields. Both outcomes end the refresh animation and hide the loading
 * layout. On error it shows the empty layout and a toast. On success it parses the list and keeps
 * only students whose getIsDo() is true. It then either installs a new ErrorQuestionAdapter over
 * that filtered list or clears the adapter and shows the empty layout.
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

class ErrorQuestionCallback extends RequestCallback {
    final ErrorQuestionFragment owner;

    ErrorQuestionCallback(ErrorQuestionFragment errorQuestionFragment) {
        owner = errorQuestionFragment;
    }

    @Override
    public void onError(String error) {
        owner.finishRefresh();
        owner.loadingLayout.setVisibility(View.GONE);
        owner.emptyLayout.setVisibility(View.VISIBLE);
        // Any exception thrown while building or showing the toast is printed and swallowed, so
        // onError still returns normally.
        try {
            ToastUtils.showToast(owner.context, owner.context.getString(R.string.questions_details_fail_load) + error, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response) {
        owner.finishRefresh();
        owner.loadingLayout.setVisibility(View.GONE);
        owner.recyclerView.setVisibility(View.VISIBLE);

        RedoErrorQuestionListResult redoErrorQuestionListResult = JsonUtils.fromJson(response, RedoErrorQuestionListResult.class);
        // If parsing yields null, nothing more happens: the list stays visible with whatever
        // adapter it had, and emptyLayout keeps its old state.
        if (redoErrorQuestionListResult != null) {
            owner.questions = redoErrorQuestionListResult.getData();
            if (owner.questions != null && !owner.questions.isEmpty()) {
                // 只保留已重做的学生
                Iterator<RedoErrorQuestionListResult.Data> iterator = owner.questions.iterator();
                // Removes entries in place, so owner.questions itself shrinks, and that same list
                // is handed to the adapter. Example: 5 students with 2 marked done leave a list of
                // 2.
                while (iterator.hasNext()) {
                    RedoErrorQuestionListResult.Data student = iterator.next();
                    if (!student.getIsDo()) {
                        iterator.remove();
                    }
                }
                // Checked again because the filter can remove every student even when the server
                // sent some.
                if (!owner.questions.isEmpty()) {
                    owner.emptyLayout.setVisibility(View.GONE);
                    // A new layout manager and adapter are built on each successful load. This
                    // relies on getActivity() being non-null when the reply arrives.
                    WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(owner.getActivity().getApplicationContext());
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    owner.recyclerView.setLayoutManager(layoutManager);
                    owner.adapter = new ErrorQuestionAdapter(ErrorQuestionCallback.this,R.layout.item_error_question, owner.questions);
                    owner.recyclerView.setAdapter(owner.adapter);
                } else {
                    // Clearing the adapter removes rows left from an earlier load, so they don't
                    // show behind the empty layout.
                    owner.recyclerView.setAdapter(null);
                    owner.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                owner.recyclerView.setAdapter(null);
                owner.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
