/*
 * Pull-to-refresh handler for the homework list fragment: it hides the owner's empty-state text,
 * sets its pending-selection flag and then asks it to reload the list.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class HomeWorkListRefreshListener implements OnRefreshListener {
	final HomeWorkListFragment owner;

	HomeWorkListRefreshListener(HomeWorkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(final RefreshLayout refreshlayout) {
		owner.emptyText.setVisibility(View.GONE);
		owner.pendingSelection = true;
		owner.loadHomeWorkList();
	}
}
