/*
 * Forwards download progress reported through ImageLoader to the progress view of the PhotoAdapter
 * row that was bound when this listener was created.
 */
package com.callalio.hzhomework.teachers.adapter;

import com.callalio.hzhomework.teachers.imgload.ProgressCallback;

class ProgressListener implements ProgressCallback {
	final PhotoAdapter owner;
	final PhotoAdapter.ViewHolder holder;

	ProgressListener(PhotoAdapter owner, PhotoAdapter.ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onProgress(int progress) {
		holder.progressView.setProgress(progress);
	}
}
