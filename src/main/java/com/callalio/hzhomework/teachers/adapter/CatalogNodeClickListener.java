/*
 * Handles a tap on one catalog row: rows with sub-items expand or collapse in the adapter, and
 * leaf rows flip their checked flag and redraw the list.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;

class CatalogNodeClickListener implements View.OnClickListener {
    final CatalogNodeAdapter adapter;
    final BaseViewHolder holder;
    final CatalogNodeBean bean;

    CatalogNodeClickListener(CatalogNodeAdapter adapter, BaseViewHolder holder, CatalogNodeBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, since expanding or collapsing other rows shifts it
        // after binding.
        int pos = holder.getAdapterPosition();
        if (bean.hasSubItem()) {
            if (bean.isExpanded()) {
                adapter.collapse(pos);
            } else {
                adapter.expand(pos);
            }
        } else {
            bean.setChecked(!bean.isChecked());
            adapter.notifyDataSetChanged();
        }
    }
}
