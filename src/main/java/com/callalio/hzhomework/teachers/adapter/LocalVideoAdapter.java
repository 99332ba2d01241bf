/*
 * Shows local videos in a list view, each row with a Glide thumbnail loaded from the file path,
 * the title, a readable size and either an upload progress bar or a status text. The row's bar is
 * also stored on its bean so upload code can move it without rebinding, and the ViewHolder
 * remembers which bean last held it so that link can be undone when the row is reused.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.tools.ResourceUtil;

import java.text.DecimalFormat;
import java.util.List;

public class LocalVideoAdapter extends BaseAdapter {

    private Context context;
    private List<LocalVideoBean> videos;

    public LocalVideoAdapter(Context ctx, List<LocalVideoBean> videos) {
        this.context = ctx;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LocalVideoBean vb = (LocalVideoBean) getItem(position);
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_local_video, null);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.iv_video_thumbnail);
            holder.titleText = (TextView)convertView.findViewById(R.id.tv_video_name);
            holder.sizeText = (TextView)convertView.findViewById(R.id.tv_video_size);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.pb_progress_bar);
            holder.statusText = (TextView)convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        Glide.with(context).load(vb.getPath())
                .placeholder(android.R.drawable.ic_menu_rotate)
                .error(ResourceUtil.getResourceId(context, "ic_launcher"))
                .into(holder.thumbnail);
        holder.titleText.setText(vb.getTitle());
        DecimalFormat df = new DecimalFormat("#.#");
        // Picks the largest unit that reaches 1: a bean with 0.5 MB and 512 KB shows 512 in the KB
        // string; "#.#" keeps at most one decimal, so 12.34 becomes 12.3 and 3.0 becomes 3.
        if(vb.getMSize() >= 1) {
            holder.sizeText.setText(context.getString(R.string.str_mb_size, df.format(vb.getMSize())));
        } else if(vb.getKSize() >= 1){
            holder.sizeText.setText(context.getString(R.string.str_kb_size, df.format(vb.getKSize())));
        } else {
            holder.sizeText.setText(context.getString(R.string.str_b_size, df.format(vb.getSize())));
        }
        // While uploading, the bar replaces the status text and counts chunks, so chunk 3 of 10
        // fills 30 percent; otherwise the status text says error or uploaded.
        if(vb.isUploading()) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            holder.progressBar.setMax(vb.getChunkCount());
            holder.progressBar.setProgress(vb.getChunk());
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            if(vb.isUploadError()) {
                holder.statusText.setText(context.getString(R.string.str_video_error));
            } else {
                holder.statusText.setText(context.getString(R.string.str_video_uploaded));
            }
        }
        // The bean keeps this row's bar so progress can update it directly. A recycled row then
        // belongs to a new bean, so the older bean lets go of the bar.
        if(holder.bean != null && holder.bean != vb && holder.bean.getProgressBar() == holder.progressBar) {
            holder.bean.setProgressBar(null);
        }
        holder.bean = vb;
        vb.setProgressBar(holder.progressBar);
        return convertView;
    }

    public static final class ViewHolder {
        ImageView thumbnail;
        TextView titleText;
        TextView sizeText;
        ProgressBar progressBar;
        TextView statusText;
        /**
         * The bean last bound to this row, used to detach it from the bar when the row is reused.
         */
        LocalVideoBean bean;
    }
}
