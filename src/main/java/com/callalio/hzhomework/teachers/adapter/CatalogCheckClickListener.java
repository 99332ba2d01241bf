/*
 * Handles taps on a catalog row's checkbox when the adapter has a check listener. It computes the
 * opposite of the item's checked state. Only when that new state is checked does it mark the node
 * checked and refresh the list. In either case it then reports the node's id, name and new state.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;

class CatalogCheckClickListener implements View.OnClickListener {
    final CatalogTreeAdapter adapter;
    final MultiItemEntity holder;
    final CatalogNodeBean node;

    CatalogCheckClickListener(CatalogTreeAdapter adapter, MultiItemEntity holder, CatalogNodeBean node) {
        this.adapter = adapter;
        this.holder = holder;
        this.node = node;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onCheckedListener != null) {
            boolean x = !((CatalogNodeBean)holder).isChecked();
            if (x) {
                node.setChecked(true);
                adapter.notifyDataSetChanged();
            }
            adapter.onCheckedListener.onChecked(node.getId(), node.getName(), x);
        }
    }
}
