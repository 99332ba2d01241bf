package com.callalio.hzhomework.teachers.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.e.a.e_2;
import com.bumptech.glide.e.b.b_2;
import com.callalio.hzhomework.teachers.imgload.ImageLoader;

/**
 * Keeps the holder's progress view in step with the image load for one path.
 */
class ProgressImageTarget extends e_2 {
	final PhotoAdapter owner;
	final PhotoAdapter.ViewHolder holder;
	final String imagePath;

	ProgressImageTarget(PhotoAdapter owner, ImageView view, PhotoAdapter.ViewHolder holder, String imagePath) {
		super(view);
		this.owner = owner;
		this.holder = holder;
		this.imagePath = imagePath;
	}

	@Override
	public void b(Drawable placeholder) {
		// The progress view is shown when loading starts.
		super.b(placeholder);
		holder.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(Drawable resource, b_2<? super Drawable> transition) {
		// On success the progress view is hidden and this path's progress listener is removed, so
		// it stops updating the holder.
		super.a(resource, transition);
		holder.progressView.setVisibility(View.GONE);
		ImageLoader.removeProgressListener(imagePath);
	}
}
