/*
 * Feeds a grid of classes a homework can be assigned to, one cell per entry in the caller's list.
 * Each cell shows grade name followed directly by class name, and its background and text colour
 * follow the entry's checked flag. Cells are recycled through a view holder stored in the view's
 * tag, so every bind must set both the checked and the unchecked look.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetAssignmentUserClassListResult;

import java.util.List;

/**
 * 作业发布班级列表
 */
public class AssignmentClassAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; after toggling a checked flag or changing the list the caller
     * must refresh the adapter before the grid shows it.
     */
    private List<GetAssignmentUserClassListResult.DataEntity> classItems;

    public AssignmentClassAdapter(Context context, List<GetAssignmentUserClassListResult.DataEntity> classItems){
        this.context = context;
        this.classItems = classItems;
    }

    @Override
    public int getCount() {
        return classItems.size();
    }

    @Override
    public Object getItem(int position) {
        return classItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssignmentClassViewHolder viewHolder = null;
        // A new cell is inflated and its two child views are looked up once; a recycled cell
        // brings them back through its tag.
        if(convertView==null){
            viewHolder= new AssignmentClassViewHolder();
            convertView=View.inflate(context,R.layout.grid_assignment_class_item,null);

            viewHolder.classLayout = (RelativeLayout) convertView.findViewById(R.id.rl_grid_item);
            viewHolder.classNameText = (TextView) convertView.findViewById(R.id.tv_grid_item);

            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(AssignmentClassViewHolder)convertView.getTag();
        }

        GetAssignmentUserClassListResult.DataEntity entity = classItems.get(position);

        // Both branches of the ternary set a value, so a recycled cell that was checked is reset
        // when it shows an unchecked entry.
        viewHolder.classLayout.setBackground(context.getResources().getDrawable(
                entity.isChecked() ? R.drawable.grid_item_checked : R.drawable.grid_item_unchecked));
        // The names are joined with no separator, for example "Grade 3" and "Class 2" give "Grade
        // 3Class 2".
        viewHolder.classNameText.setText(entity.getGradeName() + entity.getClassName());
        viewHolder.classNameText.setTextColor(context.getResources().getColor(
                entity.isChecked() ? R.color.white : R.color.text_normal));

        return convertView;
    }

    class AssignmentClassViewHolder{
        private RelativeLayout classLayout;
        private TextView classNameText;
    }
}
