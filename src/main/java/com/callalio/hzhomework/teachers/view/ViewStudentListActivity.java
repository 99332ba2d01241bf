/*
 * Lists the true names of students passed as a serialized List in the STUDENT_LIST extra, or shows
 * an empty-list message when there are none. The FROM_WHERE extra chooses between two titles. A
 * ViewHolder-based adapter binds one name to each row.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;
import com.callalio.hzhomework.teachers.constant.XyApplication;

import java.util.List;

public class ViewStudentListActivity extends BaseFragActivity implements View.OnClickListener {
    private Context context;
    private TextView tvNoStudentList;
    private LinearLayout llStudentList;
    private ListView lvStudentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_student_list);
        context = this;
        findViewsAndSetListener();
        loadData();
    }

    private void findViewsAndSetListener() {
        LinearLayout llTopBack = (LinearLayout) findViewById(R.id.ll_top_back);
        llTopBack.setOnClickListener(this);
        TextView tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvNoStudentList = (TextView) findViewById(R.id.tv_no_student_list);
        llStudentList = (LinearLayout) findViewById(R.id.ll_student_list);
        lvStudentList = (ListView) findViewById(R.id.lv_student_list);

        // FROM_WHERE must be present, since a null extra throws NullPointerException at equals.
        // Any value other than the two known ones leaves the layout's default title.
        String fromWhere = getIntent().getStringExtra("FROM_WHERE");
        if (fromWhere.equals("FEEL_DIFFICULT")) {
            tvTopTitle.setText(getString(R.string.student_list_diff));
        } else if (fromWhere.equals("VIEW_VIDEO")) {
            tvTopTitle.setText(getString(R.string.view_student));
        }
    }

    private void loadData() {
        // Unchecked cast of the serialized extra. A null or empty list shows only the empty
        // message, hides the list container, and sets no adapter.
        List<GetQuesStatisticsResult.DataEntity.StudentBean> studentBeanList =
                (List<GetQuesStatisticsResult.DataEntity.StudentBean>)
                        getIntent().getSerializableExtra("STUDENT_LIST");
        if (studentBeanList == null || studentBeanList.isEmpty()) {
            tvNoStudentList.setVisibility(View.VISIBLE);
            llStudentList.setVisibility(View.GONE);
            return;
        } else {
            tvNoStudentList.setVisibility(View.GONE);
            llStudentList.setVisibility(View.VISIBLE);
            MyListAdapter listAdapter = new MyListAdapter(studentBeanList);
            lvStudentList.setAdapter(listAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
            default:
                break;
        }
    }

    private class MyListAdapter extends BaseAdapter {
        /**
         * Holds the list handed over by loadData; count, items and rows all read from it, and item
         * ids are just positions.
         */
        private List<GetQuesStatisticsResult.DataEntity.StudentBean> studentBeanList;

        public MyListAdapter(List<GetQuesStatisticsResult.DataEntity.StudentBean> studentBeanList) {
            this.studentBeanList = studentBeanList;
        }

        @Override
        public int getCount() {
            return studentBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return studentBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the ListView has none to recycle, and its name view is
            // stored in the tag. Recycled rows reuse that holder, so findViewById runs once per
            // row view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.student_list_item, null);
                holder = new ViewHolder();
                holder.tvStudentName = (TextView) convertView.findViewById(R.id.tv_student_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GetQuesStatisticsResult.DataEntity.StudentBean studentBean = studentBeanList.get(position);
            holder.tvStudentName.setText(studentBean.getTrueName());
            return convertView;
        }
    }

    private class ViewHolder {
        TextView tvStudentName;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests tagged get_student_list_request are cancelled each time the screen stops, not
        // only when it is destroyed.
        XyApplication.getInstance().cancelRequests("get_student_list_request");
    }
}
