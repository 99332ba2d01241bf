/*
 * Binds question beans to the view_question_preview layout, showing the source paper, type,
 * difficulty, usage count, the rendered question body, and the collect and cart buttons. The mode
 * given at construction only affects whether the source paper line appears. Taps are not handled
 * here: convert registers the row and button ids, so the owner's child click listener receives
 * them. convertPayloads redraws only the collect and cart buttons, so the owner can refresh those
 * states with a payload notify without re-rendering the question body.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.QuestionListBean;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import java.util.List;

public class QuestionListAdapter extends BaseMultiItemQuickAdapter<QuestionListBean, BaseViewHolder> {

    /**
     * Modes 2 and 3 always hide the source paper line; for any other value, visibility depends on
     * whether the paper info is empty.
     */
    private int mode;

    public QuestionListAdapter(List<QuestionListBean> data, int mode) {
        super(data);
        this.addItemType(0, R.layout.view_question_preview);
        this.mode = mode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionListBean item) {
        helper.setText(R.id.sourcePaperName, item.getSourcePaperInfo());
        helper.setText(R.id.quesType, item.getOriginalQuesTypeName());
        helper.setText(R.id.diff, mContext.getApplicationContext().getString(R.string.diff_factor, item.getDiffName()));
        helper.setText(R.id.not, String.valueOf(item.getTeacherUsageFrequency()));
        // The flag means visible. For example, mode 1 with non-empty info shows the line, while
        // mode 2 or empty info hides it; getSourcePaperInfo must not return null here.
        helper.setGone(R.id.sourcePaperName,
                mode != 2
                        && mode != 3
                        && !item.getSourcePaperInfo().isEmpty());

        LinearLayout llBody = helper.getView(R.id.body);
        MyQuesView wvQuestionBody = helper.getView(R.id.wvQuestionBody);
        // The body view is made non-scrolling, non-zooming, unfocusable and unclickable, so it
        // wraps its content and taps go to the row's own click handling instead of the body.
        wvQuestionBody.setVerticalScrollBarEnabled(false);
        llBody.setVisibility(View.VISIBLE);
        wvQuestionBody.getSettings().setSupportZoom(false);
        wvQuestionBody.getSettings().setBuiltInZoomControls(false);
        wvQuestionBody.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wvQuestionBody.setText(item.getFullQuesContent());
        wvQuestionBody.setFocusable(false);
        wvQuestionBody.setClickable(false);

        // 操作
        helper.addOnClickListener(R.id.llQuestionItem, R.id.btnQuestionBack, R.id.btnHeart, R.id.btnPreview, R.id.btnChoose);

        Button btnHeart = helper.getView(R.id.btnHeart);
        // The heart icon follows the collection flag; the matching code in convertPayloads must
        // stay in step with this.
        btnHeart.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
                item.isIsCollection() ? R.drawable.btn_heart_fill : R.drawable.btn_heart_unfill),
                null, null, null);

        // The cart button switches its text, colour and frame together, between the red remove
        // state and the blue add state.
        helper.setText(R.id.btnChoose, item.isAddToCart() ? R.string.remove_cart : R.string.add_cart);
        helper.setTextColor(R.id.btnChoose, mContext.getResources().getColor(item.isAddToCart() ? R.color.btnRed : R.color.btnBlue));
        helper.setBackgroundRes(R.id.btnChoose, item.isAddToCart() ? R.drawable.btn_red_frame_alpha_selector : R.drawable.btn_blue_frame_alpha_selector);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, QuestionListBean item, @NonNull List<Object> payloads) {
        Button btnHeart = helper.getView(R.id.btnHeart);
        btnHeart.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
                item.isIsCollection() ? R.drawable.btn_heart_fill : R.drawable.btn_heart_unfill),
                null, null, null);

        helper.setText(R.id.btnChoose, item.isAddToCart() ? R.string.remove_cart : R.string.add_cart);
        helper.setTextColor(R.id.btnChoose, mContext.getResources().getColor(item.isAddToCart() ? R.color.btnRed : R.color.btnBlue));
        helper.setBackgroundRes(R.id.btnChoose, item.isAddToCart() ? R.drawable.btn_red_frame_alpha_selector : R.drawable.btn_blue_frame_alpha_selector);
    }
}
