/*
 * Binds tree rows of catalog nodes to one shared row layout, indenting each row by its level and
 * drawing an expand arrow for rows with sub-items and a check mark for leaf rows. Each bind
 * installs a CatalogNodeClickListener, which expands or collapses parent rows and toggles the
 * check on leaves.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;
import com.callalio.hzhomework.teachers.R;

import java.util.List;

public class CatalogNodeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public CatalogNodeAdapter(List<MultiItemEntity> data) {
        super(data);

        // item types 0 to 3 all share one layout
        addItemType(0, R.layout.adapter_catalog_node);
        addItemType(1, R.layout.adapter_catalog_node);
        addItemType(2, R.layout.adapter_catalog_node);
        addItemType(3, R.layout.adapter_catalog_node);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item must be a CatalogNodeBean; any other MultiItemEntity fails this cast.
        CatalogNodeBean bean = (CatalogNodeBean) item;
        // Copies the row's current params so its size stays, then replaces the margins; level 2
        // gives a 160 pixel left indent.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                helper.getView(R.id.rl_root).getLayoutParams());
        p.setMargins(bean.getLevel() * 80, 0, 0, 0);
        p.weight = 1;
        helper.getView(R.id.rl_root).setLayoutParams(p);
        helper.setText(R.id.tv_name, bean.getName());
        helper.setVisible(R.id.iv_icon, bean.hasSubItem());
        helper.setImageResource(R.id.iv_icon, bean.isExpanded() ? R.drawable.ic_down : R.drawable.ic_right);
        // setGone shows the view when its flag is true, so the check mark appears on leaf rows and
        // is removed from parent rows.
        helper.setGone(R.id.iv_check, !bean.hasSubItem());
        helper.setImageResource(R.id.iv_check, bean.isChecked() ? R.drawable.ic_select : R.drawable.ic_unselect);
        helper.itemView.setOnClickListener(
                new CatalogNodeClickListener(this, helper, bean));
    }
}
