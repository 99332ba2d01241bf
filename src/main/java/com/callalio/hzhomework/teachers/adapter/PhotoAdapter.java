/*
 * Shows answer photos in a RecyclerView with download progress for each image. On bind, a
 * ProgressListener for the image URL is registered with ImageLoader, and Glide loads into a
 * ProgressImageTarget. That target shows the progress view when loading starts, hides it when the
 * load ends, and unregisters the URL's listener on success. Row taps go to an optional
 * OnItemClickListener along with the row's current position.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetAnswerPicListResult;
import com.callalio.hzhomework.teachers.imgload.CircleProgressView;
import com.callalio.hzhomework.teachers.imgload.ImageLoader;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
	private Context context;
	private List<GetAnswerPicListResult.DataEntity> photos;
	private OnItemClickListener itemClickListener;


	public PhotoAdapter(Context context, List<GetAnswerPicListResult.DataEntity> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		String url = photos.get(position).getImgPath();
		// The listener is registered before the load starts so that ImageLoader can route progress
		// for this URL to this holder.
		ImageLoader.setProgressListener(url, new ProgressListener(this, holder));
		com.bumptech.glide.Glide.with(context).load(url)
				.placeholder(R.drawable.icon_reply_default)
				.error(android.R.drawable.ic_delete).into(new ProgressImageTarget(this, holder.imageView, holder, url));
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_replypic, null, false);
		return new ViewHolder(view);
	}


	/**
	 * Receives the tapped view and its adapter position.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Sets itself as the click listener of the whole row when it is created.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView imageView;
		public CircleProgressView progressView;

		public ViewHolder(View view) {
			super(view);
			view.setOnClickListener(this);
			imageView = view.findViewById(R.id.item_photo);
			progressView = view.findViewById(R.id.progress_view);
		}

		@Override
		public void onClick(View v) {
			int pos = getAdapterPosition();
			// -1 is RecyclerView.NO_POSITION, which is returned when the row is no longer bound to
			// an item; taps in that state, and taps with no listener set, are dropped.
			if (pos != -1 && itemClickListener != null) {
				itemClickListener.onItemClick(v, pos);
			}
		}
	}
}
