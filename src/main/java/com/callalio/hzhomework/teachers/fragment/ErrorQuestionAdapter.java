/*
 * Binds each row of the redone-error list, setting the student's name and a "done/total" count.
 * The count is drawn in three colours: yellow for the done part, dark for the slash and bright for
 * the total.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.RedoErrorQuestionListResult;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.TextFormatUtils;

import java.util.List;

class ErrorQuestionAdapter  extends BaseQuickAdapter<RedoErrorQuestionListResult.Data, BaseViewHolder> {
    final ErrorQuestionCallback owner;

    ErrorQuestionAdapter(ErrorQuestionCallback callback, int layoutResId, List<RedoErrorQuestionListResult.Data> data) {
        super(layoutResId, data);
        owner = callback;
    }
    @Override
    protected void convert(BaseViewHolder holder, RedoErrorQuestionListResult.Data student) {
        TextView tv_studentName = holder.getView(R.id.tv_student_name);
        tv_studentName.setText(student.getStudentName());
        TextView tv_handinCount = holder.getView(R.id.tv_handin_count);
        // Both counts go through TextFormatUtils first, and the span offsets below are taken from
        // the formatted lengths, so they stay right whatever width the formatter gives.
        String totalCount =  TextFormatUtils.formatCount(student.getOriginalNumber());
        String finishCount = TextFormatUtils.formatCount(student.getDoNumber());
        // Example: done "3" and total "10" give "3/10", with finishCount.length() equal to 1.
        String finalCount = finishCount + "/" + totalCount;
        SpannableString ss = new SpannableString(finalCount);
        // End indices are exclusive, so for "3/10" the ranges are 0–1 (yellow "3"), 1–2 (dark "/")
        // and 2–4 (bright "10"). Together they cover the whole string with no overlap.
        ss.setSpan(new ForegroundColorSpan(XyApplication.getAppContext().getResources().getColor(R.color.text_yellow)), 0, finishCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(XyApplication.getAppContext().getResources().getColor(R.color.text_dark)), finishCount.length(), finishCount.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(XyApplication.getAppContext().getResources().getColor(R.color.text_bright)), finishCount.length() + 1, finalCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_handinCount.setText(ss);
    }
}
