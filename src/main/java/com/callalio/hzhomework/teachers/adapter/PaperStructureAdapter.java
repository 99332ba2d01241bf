package com.callalio.hzhomework.teachers.adapter;

import com.chad.library.adapter.base.i_2;
import com.chad.library.adapter.base.k;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetTeachPaperStructureResult;
import com.callalio.hzhomework.teachers.viewhelper.MyQuesView;

import java.text.DecimalFormat;
import java.util.List;

public class PaperStructureAdapter extends i_2<GetTeachPaperStructureResult.DataBean.SectionsBean, k> {
	public PaperStructureAdapter(int layoutResId, int headerResId, List data) {
		super(layoutResId, headerResId, data);
	}

	@Override
	protected void a(k helper, GetTeachPaperStructureResult.DataBean.SectionsBean item) {
		helper.c(R.id.item_section).setVerticalScrollBarEnabled(false);
		((MyQuesView) helper.c(R.id.item_section)).setText(item.header);
		helper.a(R.id.item_num, mContext.getString(R.string.strip_number, String.valueOf(item.getQuesCount())));
		// '###.####' keeps up to four decimals and drops trailing zeros. For example, 2.5 shows
		// '2.5', 3.0 shows '3', and 1.23456 shows '1.2346'.
		DecimalFormat myformat = new DecimalFormat("###.####");
		helper.a(R.id.item_score, String.valueOf(myformat.format(item.getScore())));
		helper.a(R.id.item_score);
	}
	@Override
	protected void convert(k helper, GetTeachPaperStructureResult.DataBean.SectionsBean item) {
		// Rows bound through convert show the item's order number in the score view.
		helper.a(R.id.item_score, String.valueOf(item.t.getOrderNumber()));
	}
}
