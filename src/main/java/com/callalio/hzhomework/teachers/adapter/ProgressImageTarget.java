/*
 * Glide target for PhotoAdapter rows that shows the drawable and also drives the row's progress
 * view: visible while loading, hidden once the image is ready or the load fails. On success it
 * also removes the URL's progress listener from ImageLoader.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callalio.hzhomework.teachers.imgload.ImageLoader;

class ProgressImageTarget extends DrawableImageViewTarget {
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
	public void onLoadStarted(Drawable placeholder) {
		// Each callback calls super first, so the placeholder, image or error drawable still gets
		// set on the ImageView.
		super.onLoadStarted(placeholder);
		holder.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
		super.onResourceReady(resource, transition);
		holder.progressView.setVisibility(View.GONE);
		ImageLoader.removeProgressListener(imagePath);
	}

	@Override
	public void onLoadFailed(Drawable errorDrawable) {
		super.onLoadFailed(errorDrawable);
		holder.progressView.setVisibility(View.GONE);
	}
}
