/*
 * Toggles a tree row on click: if the bound KnowledgePointBean is expanded, the owning
 * KnowledgeTreeAdapter collapses it, otherwise it expands it.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;

class ExpandClickListener implements View.OnClickListener {
	final KnowledgeTreeAdapter owner;
	final BaseViewHolder helper;
	final KnowledgePointBean bean;

	ExpandClickListener(KnowledgeTreeAdapter owner, BaseViewHolder helper, KnowledgePointBean bean) {
		this.owner = owner;
		this.helper = helper;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Position is read at click time, not bind time, so it stays correct after rows above were
		// expanded or collapsed.
		int id = helper.getAdapterPosition();

		if (bean.isExpanded()) {
			owner.collapse(id);
		} else {
			owner.expand(id);
		}
	}
}
