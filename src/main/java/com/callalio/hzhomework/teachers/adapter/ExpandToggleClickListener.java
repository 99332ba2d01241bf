/*
 * Expands or collapses a catalog node when its row is tapped, using the node's own expanded flag
 * to decide which adapter call to make.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;

class ExpandToggleClickListener implements View.OnClickListener {
    final CatalogTreeAdapter adapter;
    final BaseViewHolder holder;
    final CatalogNodeBean node;

    ExpandToggleClickListener(CatalogTreeAdapter adapter, BaseViewHolder holder, CatalogNodeBean node) {
        this.adapter = adapter;
        this.holder = holder;
        this.node = node;
    }

    @Override
    public void onClick(View v) {
        // position of the clicked row
        int pos = holder.getAdapterPosition();
        if (node.isExpanded()) {
            adapter.collapse(pos);
        } else {
            adapter.expand(pos);
        }
    }
}
