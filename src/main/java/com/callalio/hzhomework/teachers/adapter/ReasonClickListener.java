/*
 * On click, asks the owning VideoAdapter to show the reason of the entry bound to the row;
 * showReason substitutes a default text when the reason is null or empty.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetUserVideoResult;

class ReasonClickListener implements View.OnClickListener {
	final VideoAdapter owner;
	final GetUserVideoResult.DataEntity entity;

	ReasonClickListener(VideoAdapter owner, GetUserVideoResult.DataEntity entity) {
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		owner.showReason(entity.getReason());
	}
}
