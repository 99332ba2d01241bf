/*
 * Shows a catalog tree as a flat expandable list, where each node bean carries its own level,
 * children and expanded flag. convert indents each row by its level and shows the expand arrow
 * only for nodes with children. It also attaches new expand and checkbox listeners on every bind,
 * so a recycled row never keeps a listener for a node it no longer shows. Checkbox events go to
 * the listener set through setOnCheckedListener.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;
import com.callalio.hzhomework.teachers.R;

import java.util.List;

public class CatalogTreeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Package-private so CatalogCheckClickListener can read it; while null, checkbox taps do
     * nothing.
     */
    OnCheckedListener onCheckedListener;

    public CatalogTreeAdapter(List<MultiItemEntity> data) {
        super(data);
        // the same layout for every tree level
        addItemType(0, R.layout.item_catelog);
        addItemType(1, R.layout.item_catelog);
        addItemType(2, R.layout.item_catelog);
        addItemType(3, R.layout.item_catelog);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        CatalogNodeBean node = (CatalogNodeBean)item;
        LinearLayout.LayoutParams indentParam = new LinearLayout.LayoutParams(helper.getView(R.id.indent).getLayoutParams());
        // The left margin is 80 pixels per level, so a level 2 node is indented by 160.
        indentParam.setMargins(node.getLevel() * 80, 0, 0, 0);
        indentParam.weight = 1;

        helper.getView(R.id.indent).setLayoutParams(indentParam);
        helper.setText(R.id.itemName, node.getName());
        helper.setVisible(R.id.expand, node.hasSubItem());
        helper.setImageResource(R.id.expand, node.isExpanded() ? R.drawable.ic_expand : R.drawable.ic_expand_);
        helper.itemView.setOnClickListener(new ExpandToggleClickListener(this, helper, node));
        helper.getView(R.id.checkbox).setOnClickListener(new CatalogCheckClickListener(this, item, node));
    }

    public CatalogTreeAdapter setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
        return this;
    }

    public interface OnCheckedListener {
        void onChecked(long id, String name, boolean checked);
    }

}
