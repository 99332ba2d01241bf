/*
 * Lets a teacher pick a course and then a grade, and opens the paper list for that pair. The
 * current course is kept in two preference keys that CourseKnowledgeFragment also uses. When the
 * view is created, the stored course is read back; if the stored id is not positive, the main
 * course from CourseQuery is chosen, saved and announced. Every course change is posted on
 * EventBus as a StringHolder holding this class's name, and a post from any other sender makes
 * this fragment re-read the preferences. The grade grid is rebuilt from resource arrays picked by
 * words in the course name.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomewok.basemodule.query.CourseQuery;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.GradeBean;
import com.callalio.hzhomework.teachers.event.StringHolder;
import com.callalio.hzhomework.teachers.popup.CoursePopupWindow;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.PaperListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷年级
 */
public class CourseGradeFragment extends BaseFragment implements View.OnClickListener {
    private int courseId;
    private String courseName;
    private TextView courseText;// 课程名称
    private GridView gradeGrid;
    private GradeAdapter gradeAdapter;

    private void initCourse() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");
        // A stored id of zero or less counts as no saved course.
        if (courseId > 0) {
            courseText.setText(courseName);
            refreshGrades();
        } else {
            // Goes through selectCourse rather than just refreshGrades, so the fallback course is
            // also saved and posted to the other listeners.
            CourseBean course = new CourseQuery(context).findMainCourse();
            courseId = course.getCoursesId();
            courseName = course.getCursesName();
            selectCourse(courseId, courseName);
        }
    }

    /**
     * The field and preference writes go together, because other fragments read the choice back
     * from preferences rather than from the event.
     */
    private void saveCourse(int courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
        PreferenceHelper.putInt("xueyiteacher_courseId", courseId);
        PreferenceHelper.putString("xueyiteacher_courseName", courseName);
    }

    /**
     * 查看选课事件
     */
    public void onEvent(StringHolder holder) {
        // selectCourse posts with this class's name, and the bus also delivers that post here
        // while registered, so this check keeps the fragment from reloading its own change.
        if (!CourseGradeFragment.class.getName().equals(holder.getText())) {
            initCourse();
        }
    }

    /**
     * The event is posted last, after saveCourse, so a receiver that reads the preferences on
     * delivery already finds the new course.
     */
    private void selectCourse(int courseId, String courseName) {
        courseText.setText(courseName);
        saveCourse(courseId, courseName);
        refreshGrades();
        EventBus.getDefault().post(new StringHolder(CourseGradeFragment.class.getName()));
    }

    private void refreshGrades() {
        int[] gradeIds = new int[0];
        String[] grades = new String[0];
        // The first matching level word wins. If the name holds none of them, both arrays stay
        // empty and the grid is left blank. courseName must be non-null here.
        if (courseName.contains(getString(R.string.chu_zhong))) {
            // 初中
            gradeIds = getResources().getIntArray(R.array.juniorGradeIds);
            grades = getResources().getStringArray(R.array.juniorGrades);
        } else if (courseName.contains(getString(R.string.gao_zhong))) {
            // 高中
            gradeIds = getResources().getIntArray(R.array.seniorGradeIds);
            grades = getResources().getStringArray(R.array.seniorGrades);
        } else if (courseName.contains(getString(R.string.xiao_xue))) {
            // 小学
            gradeIds = getResources().getIntArray(R.array.primaryGradeId);
            grades = getResources().getStringArray(R.array.primaryGrade);
        }
        // gradeIds.length 和 grades.length应该是相等的
        List<GradeBean> gradeBeans = new ArrayList<>();
        // Indexing runs on gradeIds, so names past its length are never shown.
        for (int i = 0; i < gradeIds.length; i++) {
            gradeBeans.add(new GradeBean(gradeIds[i], grades[i]));
        }
        // A new adapter over new beans replaces the old one, so highlight state held by the
        // earlier beans is dropped along with them.
        gradeAdapter = new GradeAdapter(gradeBeans);
        gradeGrid.setAdapter(gradeAdapter);
    }

    private void findViewsAndSetListener(View contentView) {
        // 选课
        courseText = (TextView) contentView.findViewById(R.id.tv_course_text);
        courseText.setOnClickListener(this);
        //年级
        gradeGrid = (GridView) contentView.findViewById(R.id.gv_grade);
    }

    public static CourseGradeFragment newInstance() {
        Bundle args = new Bundle();
        CourseGradeFragment fragment = new CourseGradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_course_text:
                showCoursePopup(view);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_course_grade, null);
        findViewsAndSetListener(contentView);
        initCourse();
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Registration happens in onStart but removal only here, so course events keep arriving
        // while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 弹出课程下拉框
     */
    private void showCoursePopup(View view) {
        CoursePopupWindow popup = new CoursePopupWindow(context);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.markChosen(courseId);
        popup.setCourseListener((courseId, courseName) -> {
            // Picking the course already shown does nothing: there is no reload and no event.
            if (CourseGradeFragment.this.courseId == courseId) {
                return;
            }
            selectCourse(courseId, courseName);
        });
        popup.toggleDropDown(view);
    }

    /**
     * Sends the current course id together with the tapped grade id under the COURSE_ID and
     * GRADE_ID extras.
     */
    private void openPaperList(int gradeId) {
        Intent intent = new Intent(context, PaperListActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("GRADE_ID", gradeId);
        startActivity(intent);
    }

    /**
     * 年级适配器
     */
    class GradeAdapter extends BaseAdapter {
        /**
         * The list passed in is held as is, not copied, so the click handler's checked flags
         * change the beans that refreshGrades built.
         */
        private List<GradeBean> grades;

        public GradeAdapter(List<GradeBean> bankBeans) {
            this.grades = bankBeans;
        }

        @Override
        public int getCount() {
            return grades.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GradeViewHolder holder;
            // A recycled row keeps its holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (view == null) {
                holder = new GradeViewHolder();
                view = View.inflate(context, R.layout.item_grade, null);
                holder.gradeText = (TextView) view.findViewById(R.id.tv_grade_text);
                view.setTag(holder);
            } else {
                holder = (GradeViewHolder) view.getTag();
            }
            final GradeBean bean = grades.get(i);
            holder.gradeText.setText(bean.getGradeName());
            holder.gradeText.setTextColor(bean.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color
                    .color_item_text));
            holder.gradeText.setBackgroundResource(bean.isChecked() ? R.drawable.bg_main_btn_selected : R.drawable.bg_main_btn_normal);
            // Single selection: every bean is unchecked, the tapped one is checked, and the grid
            // is redrawn with the new colours before the paper list opens. For three grades with
            // the second one tapped, the flags become false, true, false.
            holder.gradeText.setOnClickListener(view1 -> {
                for (GradeBean bean1 : grades) {
                    bean1.setChecked(false);
                }
                bean.setChecked(true);

                gradeAdapter.notifyDataSetChanged();
                int gradeId = bean.getGradeId();
                openPaperList(gradeId);
            });
            return view;
        }

        class GradeViewHolder {
            private TextView gradeText;
        }
    }
}
