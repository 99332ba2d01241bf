/*
 * Shows subjects as icon-only rows, setting each row's image from the bean's resource id and
 * reusing rows through a ViewHolder stored as the view tag. Item ids are the list positions.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.InfoSubjectBean;

import java.util.List;

/**
 * 学科适配器
 */
public class SubjectAdapter2 extends BaseAdapter {
    private Context context;
    private List<InfoSubjectBean> subjects;

    public SubjectAdapter2(Context context, List<InfoSubjectBean> subjects) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only the first use of a row inflates item_subject; recycled rows get their ViewHolder
        // back from the tag.
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_subject, null);
            viewHolder.iconView = convertView.findViewById(R.id.item_icon);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InfoSubjectBean info = subjects.get(position);
        // getImgResourceId must return a drawable resource id. The icon is replaced on every bind,
        // so a recycled row never shows the previous subject.
        viewHolder.iconView.setImageResource(info.getImgResourceId());
        return convertView;
    }

    public final class ViewHolder {
        public ImageView iconView;
    }
}
