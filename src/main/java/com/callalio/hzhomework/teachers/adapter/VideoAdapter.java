/*
 * Lists the user's uploaded videos with thumbnail, title, size in whole megabytes, upload time and
 * review status. getView maps the numeric examine status onto a text, a color and an underline.
 * Only status 2 makes the status clickable: its ReasonClickListener calls showReason, which opens
 * an UnpassDialog through the context's fragment manager, so the context must be a
 * FragmentActivity for that path. Rows are reused through a ViewHolder stored as the view tag.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetUserVideoResult;
import com.callalio.hzhomework.teachers.dialog.UnpassDialog;
import com.callalio.hzhomework.teachers.tools.ResourceUtil;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    private Context context;
    private List<GetUserVideoResult.DataEntity> entries;

    /**
     * Examine status values matched in getView's switch; each one selects a string resource and a
     * color.
     */
    final private int STATUS_ZERO = 0;
    final private int STATUS_ONE = 1;
    final private int STATUS_TWO = 2;
    final private int STATUS_THREE = 3;
    final private int STATUS_FOUR = 4;
    final private int STATUS_TEN = 10;

    public VideoAdapter(Context context, List<GetUserVideoResult.DataEntity> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_video_upload, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = convertView.findViewById(R.id.image_thumbnail);
            viewHolder.titleView = convertView.findViewById(R.id.text_title);
            viewHolder.sizeView = convertView.findViewById(R.id.text_size);
            viewHolder.dateView = convertView.findViewById(R.id.text_date);
            viewHolder.statusView = convertView.findViewById(R.id.text_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetUserVideoResult.DataEntity video = entries.get(position);
        com.bumptech.glide.Glide.with(context).load(video.getJpgPath())
                .placeholder(android.R.drawable.ic_menu_rotate).error(ResourceUtil.getDrawable(context, "ic_launcher"))
                .into(viewHolder.thumbnail);
        viewHolder.titleView.setText(video.getTitle());
        // Integer division truncates, so 5500000 gives 5371 and then 5, and any value under
        // 1048576 shows 0.
        int size = video.getFileSize() / 1024 / 1024;
        viewHolder.sizeView.setText(context.getString(R.string.size_mb, size));

        // The T separator in the upload time is replaced by a space and the string is cut at its
        // last colon, so "aT10:30:45" becomes "a 10:30".
        String date = video.getUpLoadDate();
        if (date != null) {
            date = date.replace("T", " ");
        }
        if (date != null) {
            // The string must contain a colon; with none, lastIndexOf gives -1 and substring
            // throws.
            date = date.substring(0, date.lastIndexOf(":"));
        }
        viewHolder.dateView.setText(date);
        switch (video.getExamineStatus()) {
            case STATUS_ZERO:
                viewHolder.statusView.setText(context.getString(R.string.reviewed_status));
                // setFlags(0) clears every paint flag, including an underline a recycled row may
                // still carry from status 2.
                viewHolder.statusView.getPaint().setFlags(0);
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorOrange));
                // Clearing the listener stops a recycled row from opening a reason dialog for a
                // status that has no reason.
                viewHolder.statusView.setOnClickListener(null);
                break;
            case STATUS_ONE:
                viewHolder.statusView.setText(context.getString(R.string.reviewing_status));
                viewHolder.statusView.getPaint().setFlags(0);
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorOrange));
                viewHolder.statusView.setOnClickListener(null);
                break;
            case STATUS_TWO:
                viewHolder.statusView.setText(context.getString(R.string.reject_status));
                // Only this status is underlined, blue and clickable, and the click shows this
                // entry's reason.
                viewHolder.statusView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorBlue));
                viewHolder.statusView.setOnClickListener(new ReasonClickListener(this, video));
                break;
            case STATUS_THREE:
                viewHolder.statusView.setText(context.getString(R.string.overtime_status));
                viewHolder.statusView.getPaint().setFlags(0);
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.text_red));
                viewHolder.statusView.setOnClickListener(null);
                break;
            case STATUS_FOUR:
                viewHolder.statusView.setText(context.getString(R.string.state_past));
                viewHolder.statusView.getPaint().setFlags(0);
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.text_red));
                viewHolder.statusView.setOnClickListener(null);
                break;
            case STATUS_TEN:
                // Passed entries show their play count through the passed_status format.
                viewHolder.statusView.setText(context.getString(R.string.passed_status, video.getPlayTimes()));
                viewHolder.statusView.getPaint().setFlags(0);
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorGreen));
                viewHolder.statusView.setOnClickListener(null);
                break;

        }
        return convertView;
    }

    /**
     * Caches the row's five views so each lookup runs once per inflated row.
     */
    class ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        TextView sizeView;
        TextView dateView;
        TextView statusView;
    }

    /**
     * A null or empty reason falls back to the no_reason string before the dialog is built.
     */
    final void showReason(String reason) {

        if (reason == null || reason.equals("")) {
            reason = context.getString(R.string.no_reason);
        }
        UnpassDialog dialog = UnpassDialog.newInstance(reason);
        // show commits the new transaction it is given; the context must be a FragmentActivity or
        // the cast throws ClassCastException.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), null);
    }
}
