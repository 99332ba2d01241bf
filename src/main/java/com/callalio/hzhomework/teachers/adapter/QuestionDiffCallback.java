package com.callalio.hzhomework.teachers.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.callalio.hzhomework.teachers.bean.QuestionListBean;

import java.util.List;

/**
 * Diff callback for question lists, matching items by question id.
 */
public class QuestionDiffCallback extends BaseQuickDiffCallback<QuestionListBean> {

    public QuestionDiffCallback(@Nullable List<QuestionListBean> data) {
        super(data);
    }

    // same item when both beans carry the same question id
    @Override
    protected boolean areItemsTheSame(QuestionListBean oldData, QuestionListBean newData) {
        return oldData.getQuestionId() == newData.getQuestionId();
    }

    // contents are always treated as changed
    @Override
    protected boolean areContentsTheSame(QuestionListBean oldData, QuestionListBean newData) {
        // Returning false makes every matched item rebind, even when nothing in it differs.
        return false;
    }

    // the new bean is handed on as the change payload
    @Override
    protected Object getChangePayload(QuestionListBean oldData, QuestionListBean newData) {
        return newData;
    }
}
