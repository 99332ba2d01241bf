/*
 * Click handler for one homework list row that, when built enabled, asks the adapter's fragment to
 * show the rename dialog for that row's entry; a disabled listener ignores clicks.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;

/**
 * 作业列表第二个按钮监听器
 */
class SecondActionClickListener implements View.OnClickListener {
	final HomeWorkListResult.DataEntity entity;
	final boolean enabled;
	final HomeWorkListFragment.HomeWorkAdapter owner;

	SecondActionClickListener(HomeWorkListFragment.HomeWorkAdapter owner, boolean enabled,
			HomeWorkListResult.DataEntity entity) {
		this.owner = owner;
		this.enabled = enabled;
		this.entity = entity;
	}

	@Override
	public void onClick(View view) {
		if (enabled) {
			owner.fragment.showRenameDialog(entity);
		}
	}

}
