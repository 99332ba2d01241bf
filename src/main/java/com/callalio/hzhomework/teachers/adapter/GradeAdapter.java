/*
 * Shows grade names in an AdapterView list and reuses rows through a ViewHolder stored as the view
 * tag. Each bind sets the name and picks the text color from the grade's checked flag, so a change
 * in selection shows once the list is refreshed.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GradeAddBean;

import java.util.List;

/**
 * 年级适配器
 */
public class GradeAdapter extends BaseAdapter {
    private Context context;
    private List<? extends GradeAddBean> nameList;

    public GradeAdapter(Context context, List<? extends GradeAddBean> nameList) {
        this.context = context;
        this.nameList = nameList;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle; recycled rows carry their
        // ViewHolder in the tag.
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_text, null);
            viewHolder.nameView = convertView.findViewById(R.id.item_text);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GradeAddBean gradeBean = nameList.get(position);
        viewHolder.nameView.setText(gradeBean.getGradeName());
        // The color is set on every bind for both checked and unchecked grades, so a recycled row
        // never keeps the previous grade's color.
        int color = gradeBean.isChecked() ? R.color.text_selected : R.color.register_color_b;
        viewHolder.nameView.setTextColor(context.getResources().getColor(color));
        return convertView;
    }

    /**
     * Caches the name TextView so findViewById runs once per inflated row.
     */
    public final class ViewHolder {
        TextView nameView;
    }
}
