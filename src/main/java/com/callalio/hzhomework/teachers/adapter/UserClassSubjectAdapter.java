/*
 * Supplies grid cells listing each of the user's classes together with a subject, one per entry in
 * the caller's list. Each cell shows grade name and class name joined directly, then two spaces
 * and the subject name. Cells are recycled through a holder stored in the view's tag.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;

import java.util.List;

/**
 * 班级及学科列表
 */
public class UserClassSubjectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; changes to the list only appear after the adapter is refreshed.
     */
    private List<UserClassListResult.DataEntity> classItems;

    public UserClassSubjectAdapter(Context context, List<UserClassListResult.DataEntity> classItems){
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
        UserClassSubjectViewHolder viewHolder = null;
        // A new cell is inflated and its text view looked up once; a recycled cell brings the
        // holder back through its tag.
        if(convertView==null){
            viewHolder= new UserClassSubjectViewHolder();
            convertView=View.inflate(context,R.layout.grid_subject_item,null);

            viewHolder.subjectText = convertView.findViewById(R.id.tv_grid_subject);

            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(UserClassSubjectViewHolder)convertView.getTag();
        }

        UserClassListResult.DataEntity entity = classItems.get(position);
        // For example, "Grade 3", "Class 2" and "Math" give "Grade 3Class 2  Math".
        viewHolder.subjectText.setText(entity.getGradeName() + entity.getClassName() +
                "  " + entity.getSubjectName());

        return convertView;
    }

    public final class UserClassSubjectViewHolder {
        TextView subjectText;
    }
}
