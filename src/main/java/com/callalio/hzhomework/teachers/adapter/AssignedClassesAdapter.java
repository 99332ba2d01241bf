/*
 * Backs a list of assigned classes, drawing each entry from a list of class beans handed in by the
 * caller. getView inflates view_assigned_class only when no recycled row is given, and stores its
 * container and name views in a holder kept as the view's tag, so reused rows skip the lookups.
 * Each row's background and text colour follow the bean's checked flag, so after changing that
 * flag the caller must notify the adapter to redraw.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.AssignedClassesResult;

import java.util.List;

public class AssignedClassesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so getCount and getItem read the caller's list live; it must not be null.
     */
    private List<AssignedClassesResult.DataBean> classes;

    public AssignedClassesAdapter(Context context, List<AssignedClassesResult.DataBean> classes) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassViewHolder holder;
        if (convertView == null) {
            holder = new ClassViewHolder();
            convertView = View.inflate(context, R.layout.view_assigned_class, null);
            holder.container = convertView.findViewById(R.id.container);
            holder.nameView = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ClassViewHolder)convertView.getTag();
        }
        AssignedClassesResult.DataBean thisClass = classes.get(position);
        holder.container.setBackground(context.getResources().getDrawable(thisClass.isChecked() ? R.drawable.btn_blue_filled : R.drawable.btn_blue_filled_gray_normal));
        // The label is the grade name followed directly by the class name, with no separator
        // between them.
        holder.nameView.setText(thisClass.getGradeName() + thisClass.getClassName());
        holder.nameView.setTextColor(context.getResources().getColor(thisClass.isChecked() ? R.color.btnBlue : R.color.publicTextBlack));
        return convertView;
    }

    class ClassViewHolder {
        private RelativeLayout container;
        private TextView nameView;
    }
}
