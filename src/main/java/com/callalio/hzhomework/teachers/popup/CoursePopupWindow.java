/*
 * Shows a full-width drop-down with three grids of courses, backed by the senior, junior and
 * primary lists loaded from CourseQuery. The constructor loads the lists first, then binds one
 * CourseAdapter and one item-click listener per grid, and each listener reads the same list by
 * position. A click on a named course goes through onCourseChosen, which builds a
 * grade-plus-subject label for the registered CourseSelectListener, and then the popup closes.
 * markChosen flags courses by id and refreshes the grids so that chosen names draw in the orange
 * color.
 */
package com.callalio.hzhomework.teachers.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hzhomewok.basemodule.query.CourseQuery;
import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;

import java.util.List;

public class CoursePopupWindow extends PopupWindow {

    /**
     * Package-private, like the three lists, so the grid click listeners in this package can read
     * them through the popup.
     */
    Context context;
    List<CourseBean> firstCourses;
    List<CourseBean> secondCourses;
    List<CourseBean> thirdCourses;
    /**
     * Each adapter holds the very list it was given, so flags set by markChosen show up after
     * notifyDataSetChanged.
     */
    private CourseAdapter firstAdapter;
    private CourseAdapter secondAdapter;
    private CourseAdapter thirdAdapter;

    public CoursePopupWindow(Context activity) {
        this.context = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_course, null);
        // Must run before initGrids, which hands these lists to the adapters; in the other order
        // the adapters would be built with null lists.
        loadCourses();

        initGrids(view);


        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Only on API level 24 exactly, the popup is placed at x 0, one pixel below the anchor's
        // bottom in window coordinates, and xoff and yoff are ignored; an anchor at y 300 with
        // height 48 puts it at y 349. This path casts the context to Activity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight() + 1);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    private void initGrids(View view) {
        MyGridView gvFirst = view.findViewById(R.id.gv_senior);
        firstAdapter = new CourseAdapter(firstCourses);
        gvFirst.setAdapter(firstAdapter);
        gvFirst.setOnItemClickListener(new FirstGridItemClickListener(this));

        MyGridView gvSecond = view.findViewById(R.id.gv_junior);
        secondAdapter = new CourseAdapter(secondCourses);
        gvSecond.setAdapter(secondAdapter);
        gvSecond.setOnItemClickListener(new SecondGridItemClickListener(this));

        MyGridView gvThird = view.findViewById(R.id.gv_primary);
        thirdAdapter = new CourseAdapter(thirdCourses);
        gvThird.setAdapter(thirdAdapter);
        gvThird.setOnItemClickListener(new ThirdGridItemClickListener(this));
    }

    private CourseSelectListener courseListener;

    public void setCourseListener(CourseSelectListener listener) {
        this.courseListener = listener;
    }

    public interface CourseSelectListener {
        void onCourseSelected(int courseId, String courseName);
    }

    /**
     * Appends blank CourseBean entries: one after the senior list, two after the primary list and
     * none after the junior list. The adapter draws a bean with no name using the empty
     * background, and the click listeners ignore it. A null list from a query is left null and
     * gets no padding.
     */
    private void loadCourses() {
        firstCourses = new CourseQuery(context).loadSeniorCourses();
        if (firstCourses != null) {
            firstCourses.add(new CourseBean());
        }

        secondCourses = new CourseQuery(context).loadJuniorCourses();

        thirdCourses = new CourseQuery(context).loadPrimaryCourses();
        if (thirdCourses != null) {
            thirdCourses.add(new CourseBean());
            thirdCourses.add(new CourseBean());
        }
    }

    /**
     * Removes every occurrence of gradeName from the course name and puts the grade back in front
     * with two spaces: grade G and course name GMath give the label "G  Math". The course id
     * passes through unchanged, and nothing is reported when no listener is set.
     */
    public void onCourseChosen(CourseBean course, String gradeName) {
        int courseId = course.getCoursesId();
        String courseName = course.getCursesName();
        courseName = courseName.replace(gradeName, "");
        String gradeAndSubjectName = gradeName + "  " + courseName;

        if (courseListener != null) {
            courseListener.onCourseSelected(courseId, gradeAndSubjectName);
        }
    }

    /**
     * Sets the chosen flag on each course in any of the three lists whose id equals courseId, then
     * refreshes that list's grid. It only ever sets flags, so courses marked by earlier calls stay
     * marked.
     */
    public void markChosen(int courseId) {
        if (firstCourses != null) {
            for (CourseBean course : firstCourses) {
                if (course.getCoursesId() == courseId) {
                    course.setChoosed(true);
                }
            }
            firstAdapter.notifyDataSetChanged();
        }
        if (secondCourses != null) {
            for (CourseBean course : secondCourses) {
                if (course.getCoursesId() == courseId) {
                    course.setChoosed(true);
                }
            }
            secondAdapter.notifyDataSetChanged();
        }
        if (thirdCourses != null) {
            for (CourseBean course : thirdCourses) {
                if (course.getCoursesId() == courseId) {
                    course.setChoosed(true);
                }
            }
            thirdAdapter.notifyDataSetChanged();
        }
    }

    public void toggleDropDown(View v) {
        if (!this.isShowing()) {
            // The horizontal offset is the screen width minus 200 pixels; on API level 24 the
            // override above ignores it.
            int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            this.showAsDropDown(v, width - 200, 1);
        } else {
            this.dismiss();
        }
    }

    /**
     * Lays out one course per cell and caches the looked-up views in a holder stored in the cell's
     * tag, so recycled cells skip findViewById.
     */
    private class CourseAdapter extends BaseAdapter {

        private List<CourseBean> courses;

        CourseAdapter(List<CourseBean> list) {
            this.courses = list;
        }

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public Object getItem(int position) {
            return courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, and the click listeners also find the bean by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CourseViewHolder courseViewHolder;
            View view;
            if (convertView == null) {
                courseViewHolder = new CourseViewHolder();
                view = View.inflate(context, R.layout.item_grid_popup_course, null);
                courseViewHolder.container = view.findViewById(R.id.rl_course_container);
                courseViewHolder.nameText = view.findViewById(R.id.tv_course_name);

                view.setTag(courseViewHolder);
            } else {
                view = convertView;
                courseViewHolder = (CourseViewHolder) view.getTag();
            }

            CourseBean course = courses.get(position);
            // A null or empty name marks a placeholder: only the background changes and the text
            // is left as it was.
            if (course.getCursesName() == null || course.getCursesName().equals("")) {
                courseViewHolder.container.setBackgroundResource(R.drawable.shape_course_nothing);
            } else {
                courseViewHolder.container.setBackgroundResource(R.drawable.shape_course_normal);
                String courseName = course.getCursesName();
                // Strips all three stage strings from the name, so a cell shows only what remains
                // of the course name.
                courseName = courseName.replace(context.getString(R.string.junior), "");
                courseName = courseName.replace(context.getString(R.string.senior), "");
                courseName = courseName.replace(context.getString(R.string.elementary), "");

                courseViewHolder.nameText.setText(courseName);
                courseViewHolder.nameText.setTextColor(course.isChoosed() ? context.getResources().getColor(R.color.orangeText) : context.getResources().getColor(R.color.whiteText));
            }

            return view;
        }

        class CourseViewHolder {
            private RelativeLayout container;
            private TextView nameText;
        }
    }

}
