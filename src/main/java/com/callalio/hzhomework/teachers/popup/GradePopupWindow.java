/*
 * Builds a full-width drop-down grid of grades for one school stage, chosen by which stage string
 * the subject name contains. The grid view is looked up first; then loadGrades reads paired id and
 * name arrays from resources, marks the grade whose id matches selectedGradeId and installs a
 * GradeAdapter. Each bound cell gets its own GradeClickListener, which reports the grade through
 * the listener field and dismisses the popup.
 */
package com.callalio.hzhomework.teachers.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GradeBean;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：具体年级选择弹窗
 */
public class GradePopupWindow extends PopupWindow {

    private Context context;
    private int selectedGradeId;

    public GradePopupWindow(Context activity, String subjectName, int selectedGradeId) {
        this.context = activity;
        this.selectedGradeId = selectedGradeId;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_select_grade, null);
        // initGrid has to come first because loadGrades sets the adapter on gridView.
        initGrid(view);
        loadGrades(subjectName);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    private MyGridView gridView;

    private void initGrid(View view) {
        gridView = view.findViewById(R.id.gv_grades);
    }

    /**
     * Package-private so GradeClickListener can reach it; if it is left null, a click only closes
     * the popup.
     */
    GradeSelectListener listener;

    public void setListener(GradeSelectListener listener) {
        this.listener = listener;
    }

    public interface GradeSelectListener {
        void onGradeSelected(GradeBean grade);
    }

    private void loadGrades(String subjectName) {
        // Starting empty means a subject name that matches none of the three stages yields an
        // empty grid rather than failing.
        int[] ids = new int[0];
        String[] names = new String[0];

        // The checks run in the order senior, junior, elementary, and the first stage string found
        // in subjectName wins.
        if (subjectName.contains(context.getString(R.string.senior))) {
            ids = context.getResources().getIntArray(R.array.gradeSeniorId);
            names = context.getResources().getStringArray(R.array.gradeSeniorName);
        } else if (subjectName.contains(context.getString(R.string.junior))) {
            ids = context.getResources().getIntArray(R.array.gradeJuniorId);
            names = context.getResources().getStringArray(R.array.gradeJuniorName);
        } else if (subjectName.contains(context.getString(R.string.elementary))) {
            ids = context.getResources().getIntArray(R.array.gradePrimaryId);
            names = context.getResources().getStringArray(R.array.gradePrimaryName);
        }

        List<GradeBean> grades = new ArrayList<>();
        // Ids and names are paired by index, so each name array must be at least as long as its id
        // array.
        for (int i = 0; i < ids.length; i++) {
            GradeBean grade = new GradeBean(ids[i], names[i]);
            // Only a grade whose id equals selectedGradeId starts checked, and a checked grade
            // draws in the orange color.
            grade.setChecked(selectedGradeId == ids[i]);
            grades.add(grade);
        }

        GradeAdapter gradeAdapter = new GradeAdapter(grades);
        gridView.setAdapter(gradeAdapter);
    }

    class GradeAdapter extends BaseAdapter {

        private List<GradeBean> grades;

        public GradeAdapter(List<GradeBean> grades) {
            this.grades = grades;
        }

        @Override
        public int getCount() {
            return grades.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the GradeBean; getView reads beans from grades directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GradeViewHolder gradeViewHolder;
            View view;
            if (convertView == null) {
                gradeViewHolder = new GradeViewHolder();
                view = View.inflate(context, R.layout.item_grid_popup_course, null);
                gradeViewHolder.nameView = view.findViewById(R.id.tv_course_name);
                view.setTag(gradeViewHolder);
            } else {
                view = convertView;
                gradeViewHolder = (GradeViewHolder) convertView.getTag();
            }

            GradeBean grade = grades.get(position);
            gradeViewHolder.nameView.setText(grade.getGradeName());
            gradeViewHolder.nameView.setTextColor(grade.isChecked() ? context.getResources().getColor(R.color.orangeText) : context.getResources().getColor(R.color.whiteText));
            // The click listener sits on the text view and is replaced on every bind, so a
            // recycled cell always reports the grade it currently shows.
            gradeViewHolder.nameView.setOnClickListener(new GradeClickListener(GradePopupWindow.this, grade));

            return view;
        }

        class GradeViewHolder {
            private TextView nameView;
        }
    }

    public void toggleDropDown(View v) {
        if (!this.isShowing()) {
            int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            // The offset is the screen width minus 200 pixels; this class has no API 24 override,
            // so the offset always applies.
            this.showAsDropDown(v, width - 200, 1);
        } else {
            this.dismiss();
        }
    }
}
