/*
 * Supplies a list view with one row per subject, using the same row layout as ClassAddAdapter,
 * showing the subject name in blue when checked and light gray otherwise, with rows recycled
 * through a ViewHolder in the view's tag.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.SubjectBean;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {

    private Context context;
    private List<SubjectBean> subjects;

    public SubjectAdapter(Context ctx, List<SubjectBean> subjects) {
        this.context = ctx;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not follow a subject that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and searched; a recycled one reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_classification, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.classification_name_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        SubjectBean bean = subjects.get(position);
        holder.nameText.setText(bean.getSubjectName());
        // The color is reapplied on every bind so a recycled row drops the previous subject's
        // color.
        holder.nameText.setTextColor(context.getResources().getColor(bean.isChecked() ? R.color.Blue : R.color.LightGray));
        return convertView;
    }

    public final class ViewHolder {
        TextView nameText;
    }
}
