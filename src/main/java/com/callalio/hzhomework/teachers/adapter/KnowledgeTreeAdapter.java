/*
 * Renders a knowledge-point tree as a flat list in which the item type is the nesting depth. Each
 * row is indented by its depth, shows an expand arrow only when it has children, and gets an icon
 * chosen by its type string. Tapping the row hands off to ExpandClickListener, which calls this
 * adapter's expand or collapse. Taps on the item_knowledge_select child go to the adapter's child
 * click listener.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomework.teachers.R;

import java.util.List;

public class KnowledgeTreeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
	public KnowledgeTreeAdapter(List<MultiItemEntity> data) {
		super(data);
		// Depths 0 to 6 are registered, all with the same layout; the depth only changes the
		// indent.
		addItemType(0, R.layout.item_knowledge);
		addItemType(1, R.layout.item_knowledge);
		addItemType(2, R.layout.item_knowledge);
		addItemType(3, R.layout.item_knowledge);
		addItemType(4, R.layout.item_knowledge);
		addItemType(5, R.layout.item_knowledge);
		addItemType(6, R.layout.item_knowledge);
	}

	@Override
	protected void convert(BaseViewHolder helper, MultiItemEntity item) {
		ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The indent grows by 60 pixels per level, so type 3 gives a left margin of 180.
		params.leftMargin = helper.getItemViewType() * 60;
		// 0 为父布局 id
		params.topToTop = 0;
		// Pinning top and bottom to the parent centres the arrow vertically, and left-to-left plus
		// the margin sets its indent.
		params.bottomToBottom = 0;
		params.leftToLeft = 0;
		KnowledgePointBean bean = (KnowledgePointBean) item;
		helper.setVisible(R.id.item_knowledge_arrow, bean.hasSubItem());
		helper.setImageResource(R.id.item_knowledge_arrow, bean.isExpanded() ? R.drawable.arrow_spread_up : R.drawable.arrow_spread_down);
		helper.getView(R.id.item_knowledge_arrow).setLayoutParams(params);
		helper.setText(R.id.item_knowledge_dir, bean.getName());
		helper.addOnClickListener(R.id.item_knowledge_select);
		// The type string picks the folder, point or topic icon. getType must not be null when it
		// is neither NODE nor KNOWLEDGE_POINT, or contains throws.
		if ("NODE".equals(bean.getType())) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.knowledge_folder);
			((TextView) helper.getView(R.id.item_knowledge_dir)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			helper.setGone(R.id.item_knowledge_select, true);
		} else if ("KNOWLEDGE_POINT".equals(bean.getType())) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.knowledge_point);
			((TextView) helper.getView(R.id.item_knowledge_dir)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			helper.setGone(R.id.item_knowledge_select, true);
		} else if (bean.getType().contains("TESTING")) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.topic_point);
			((TextView) helper.getView(R.id.item_knowledge_dir)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			helper.setGone(R.id.item_knowledge_select, true);
		}

		// A fresh listener is set on every bind so that it refers to the bean now shown in this
		// recycled row.
		helper.itemView.setOnClickListener(new ExpandClickListener(this, helper, bean));
	}


}
