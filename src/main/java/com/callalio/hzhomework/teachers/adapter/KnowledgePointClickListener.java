/*
 * Toggles a knowledge point row between expanded and collapsed when tapped, reading the row
 * position at click time because expanding or collapsing rows above shifts it.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;

class KnowledgePointClickListener implements View.OnClickListener {
    final KnowledgePointAdapter adapter;
    final BaseViewHolder holder;
    final KnowledgePointBean bean;

    KnowledgePointClickListener(KnowledgePointAdapter adapter, BaseViewHolder holder, KnowledgePointBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        // Unlike the catalog listener there is no leaf case; every tap goes to expand or collapse.
        if (bean.isExpanded()) {
            adapter.collapse(pos);
        } else {
            adapter.expand(pos);
        }
    }
}
