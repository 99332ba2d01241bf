/*
 * Supplies a list view with one text row per ClassAddBean, showing the class name in blue when the
 * bean is checked and light gray otherwise. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.ClassAddBean;

import java.util.List;

public class ClassAddAdapter extends BaseAdapter {

    private Context context;
    private List<ClassAddBean> classes;

    public ClassAddAdapter(Context ctx, List<ClassAddBean> classes) {
        this.context = ctx;
        this.classes = classes;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and searched for its TextView; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_classification, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.classification_name_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        ClassAddBean bean = classes.get(position);
        holder.nameText.setText(bean.getClassName());
        // The color is set on every bind so a recycled row never keeps the previous bean's color.
        holder.nameText.setTextColor(context.getResources().getColor(bean.isChecked() ? R.color.Blue : R.color.LightGray));
        return convertView;
    }

    public final class ViewHolder {
        TextView nameText;
    }
}
