/*
 * Supplies the rows of a class drop-down list, one per entry in the caller's list. Each row shows
 * grade name followed directly by class name, and checked entries use the theme colour while
 * others use the normal class-name colour. Rows are recycled through a holder stored in the view's
 * tag.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;

import java.util.List;

/**
 * 班级下拉列表
 */
public class UserClassAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; after changing a checked flag the caller must refresh the adapter before
     * the colours change.
     */
    private List<UserClassListResult.DataEntity> classItems;

    public UserClassAdapter(Context context, List<UserClassListResult.DataEntity> classItems){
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

    /**
     * The lint check is suppressed because the row text is joined in code rather than taken from a
     * resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserClassViewHolder viewHolder = null;
        // A new row is inflated and its text view looked up once; a recycled row brings the holder
        // back through its tag.
        if(convertView==null){
            viewHolder= new UserClassViewHolder();
            convertView=View.inflate(context,R.layout.user_spinner_item,null);

            viewHolder.nameText = convertView.findViewById(R.id.tv_spinner_item);

            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(UserClassViewHolder)convertView.getTag();
        }

        //使用checked标志位来进行item颜色设置
        UserClassListResult.DataEntity entity = classItems.get(position);
        viewHolder.nameText.setText(entity.getGradeName() + entity.getClassName());
        // Both colours are set explicitly, so a recycled row that was checked returns to the
        // normal colour.
        viewHolder.nameText.setTextColor(context.getResources().getColor(
                entity.isChecked() ? R.color.theme : R.color.class_name_normal));

        return convertView;
    }

    public final class UserClassViewHolder {
        TextView nameText;
    }
}
