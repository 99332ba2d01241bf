/*
 * Binds each student's true name and user name into a class student row and routes taps on the
 * right arrow to the adapter's item child click listener.
 */
package com.callalio.hzhomework.teachers.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetStudentsInfoResult;

import java.util.List;

public class StudentAdapter  extends BaseQuickAdapter<GetStudentsInfoResult.DataBean,BaseViewHolder> {

    public StudentAdapter(List<GetStudentsInfoResult.DataBean> dataBeans) {
        super(R.layout.adapter_class_student_item,dataBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetStudentsInfoResult.DataBean item) {
        helper.setText(R.id.tv_real_name,item.getTrueName());
        helper.setText(R.id.tv_xuehao,item.getUserName());
        // Only the arrow is registered; taps elsewhere go through the adapter's normal item click
        // handling.
        helper.addOnClickListener(R.id.iv_right_arrow);


    }
}
