/*
 * Lists local videos with a thumbnail, name, readable size, date added and a check box, reusing
 * rows through a ViewHolder tag. Each bind gives the check box area a new SizeCheckClickListener.
 * That listener reads this adapter's context and videos fields, clears every video's checked flag,
 * checks the tapped one and calls notifyDataSetChanged, which redraws the icons here. Through that
 * path only the tapped video stays checked.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.tools.DateUtils;
import com.callalio.hzhomework.teachers.tools.ResourceUtil;

import java.text.DecimalFormat;
import java.util.List;

public class LocalVideoAdapter2 extends BaseAdapter {
    /**
     * These fields are package-private so SizeCheckClickListener can show toasts and walk the
     * list.
     */
    Context context;
    List<LocalVideoBean> videos;

    public LocalVideoAdapter2(Context context, List<LocalVideoBean> videos) {
        this.context = context;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_video, null);
            viewHolder.thumbnail = convertView.findViewById(R.id.image_thumbnail);
            viewHolder.titleView = convertView.findViewById(R.id.text_title);
            viewHolder.sizeView = convertView.findViewById(R.id.text_size);
            viewHolder.dateView = convertView.findViewById(R.id.text_date);
            viewHolder.checkLayout = convertView.findViewById(R.id.layout_check_box);
            viewHolder.checkIcon = convertView.findViewById(R.id.icon_check_box);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LocalVideoBean video = videos.get(position);
        // The thumbnail is loaded from the video's own file path; ic_menu_rotate shows while
        // loading and the app drawable named ic_launcher shows on failure.
        com.bumptech.glide.Glide.with(context).load(video.getPath())
                .placeholder(android.R.drawable.ic_menu_rotate).error(ResourceUtil.getDrawable(context, "ic_launcher"))
                .into(viewHolder.thumbnail);
        viewHolder.titleView.setText(video.getDisplayName());
        // "#.#" keeps at most one decimal and drops a trailing zero, so 2.46 becomes "2.5" and 3.0
        // becomes "3".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // The largest unit whose value is at least 1 is used: with getMSize 0.8 and getKSize
        // 819.2, the KB branch shows "819.2".
        if (video.getMSize() >= 1) {
            viewHolder.sizeView.setText(context.getString(R.string.size_mb, decimalFormat.format(video.getMSize())));
        } else if (video.getKSize() >= 1) {
            viewHolder.sizeView.setText(context.getString(R.string.size_kb, decimalFormat.format(video.getKSize())));
        } else {
            viewHolder.sizeView.setText(context.getString(R.string.size_b, decimalFormat.format(video.getSize())));
        }
        String date = DateUtils.formatTimestamp(video.getDateAdded());

        viewHolder.dateView.setText(date);
        int res = video.isChecked() ? R.drawable.image_btn_selected : R.drawable.image_btn_unselected;
        viewHolder.checkIcon.setImageResource(res);
        // A new listener on every bind ties the click to the video now shown in this recycled row.
        viewHolder.checkLayout.setOnClickListener(new SizeCheckClickListener(this, video));
        return convertView;
    }

    /**
     * Holds the row's views so each one is looked up only once per inflated row.
     */
    public final class ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        TextView sizeView;
        TextView dateView;
        RelativeLayout checkLayout;
        ImageView checkIcon;
    }
}
