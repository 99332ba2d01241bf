/*
 * Shows a paper's structure as sections: header rows show the section text, question count and
 * score, and ordinary rows show a question's order number. BRVAH calls convertHead for header
 * entries and convert for all others.
 */
package com.callalio.hzhomework.teachers.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetTeachPaperStructureResult;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import java.text.DecimalFormat;
import java.util.List;

public class PaperStructureAdapter extends BaseSectionQuickAdapter<GetTeachPaperStructureResult.DataBean.SectionsBean, BaseViewHolder> {
	/**
	 * The raw list must hold SectionsBean entries; the caller passes in both the header layout and
	 * the item layout.
	 */
	public PaperStructureAdapter(int layoutResId, int headerResId, List data) {
		super(layoutResId, headerResId, data);
	}

	@Override
	protected void convertHead(BaseViewHolder helper, GetTeachPaperStructureResult.DataBean.SectionsBean item) {
		helper.getView(R.id.item_section).setVerticalScrollBarEnabled(false);
		((MyQuesView) helper.getView(R.id.item_section)).setText(item.header);
		helper.setText(R.id.item_num, mContext.getString(R.string.strip_number, String.valueOf(item.getQuesCount())));
		// "###.####" prints up to four decimals with no trailing zeros: 2.5 stays "2.5", 3.0 gives
		// "3" and 1.23456 gives "1.2346".
		DecimalFormat myformat = new DecimalFormat("###.####");
		helper.setText(R.id.item_score, String.valueOf(myformat.format(item.getScore())));
		// Taps on the score are reported to the adapter's child click listener.
		helper.addOnClickListener(R.id.item_score);
	}
	@Override
	protected void convert(BaseViewHolder helper, GetTeachPaperStructureResult.DataBean.SectionsBean item) {
		// Item rows reuse the item_score id in the item layout to show the question's order
		// number.
		helper.setText(R.id.item_score, String.valueOf(item.t.getOrderNumber()));
	}
}
