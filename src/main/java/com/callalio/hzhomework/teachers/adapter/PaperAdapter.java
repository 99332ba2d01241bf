/*
 * Binds paper rows: each item is cast to GetTeachBookPapersResult.DataBean, and its name is shown
 * in a color chosen by its checked flag. Taps on item_mark are reported to the adapter's child
 * click listener.
 */
package com.callalio.hzhomework.teachers.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetTeachBookPapersResult;

import java.util.List;

public class PaperAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
	public PaperAdapter(List<MultiItemEntity> data) {
		super(R.layout.item_paper, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, MultiItemEntity item) {
		GetTeachBookPapersResult.DataBean data = (GetTeachBookPapersResult.DataBean) item;
		helper.setText(R.id.item_paper_name, data.getPaperName());
		// Both colors are set explicitly, so a recycled row drops the previous paper's highlight.
		int color = data.isChecked()?R.color.text_selected:R.color.register_color_b;
		helper.setTextColor(R.id.item_paper_name, ContextCompat.getColor(mContext, color));
		helper.addOnClickListener(R.id.item_mark);
	}
}
