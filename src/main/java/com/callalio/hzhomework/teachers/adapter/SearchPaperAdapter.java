/*
 * Binds searched paper entries to the view_search_paper_preview layout, filling in the title,
 * type, area, year, question count and a collect button whose heart icon follows the collection
 * flag. Taps on that button reach the owner through the adapter's child click listener, since
 * convert registers its id.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetSearchPaperResult;

import java.util.List;

public class SearchPaperAdapter extends BaseQuickAdapter<GetSearchPaperResult.DataBean.ListBean, BaseViewHolder> {

    private final Context mContext;
    /**
     * A value of 2 hides the type label on every row; any other value shows it.
     */
    private int type;

    public SearchPaperAdapter(Context context, int type, List<GetSearchPaperResult.DataBean.ListBean> data) {
        super(R.layout.view_search_paper_preview, data);
        mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetSearchPaperResult.DataBean.ListBean bean) {
        holder.setText(R.id.papername, bean.getTitle());
        holder.setText(R.id.types, bean.getTypeName());
        holder.setGone(R.id.types, type == 2);
        holder.setText(R.id.area, bean.getAreaName());
        int year = bean.getPaperYear();
        // A zero or negative year shows a fixed literal label instead of the formatted year, so a
        // missing year of 0 is never printed as a year.
        if (year > 0) {
            holder.setText(R.id.year, mContext.getString(R.string.paper_preview_year, year));
        } else {
            holder.setText(R.id.year, "其它");
        }
        holder.setText(R.id.question_cnt, mContext.getString(R.string.question_cnt, bean.getQuestionCount()));
        Button btnItemPaperCollect = holder.getView(R.id.btnItemPaperCollect);
        btnItemPaperCollect.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
                bean.isIsCollection() ? R.drawable.btn_heart_fill : R.drawable.btn_heart_unfill),
                null, null, null);
        holder.addOnClickListener(R.id.btnItemPaperCollect);
    }
}
