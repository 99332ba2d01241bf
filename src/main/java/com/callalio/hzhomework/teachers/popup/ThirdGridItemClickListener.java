package com.callalio.hzhomework.teachers.popup;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomework.teachers.R;

/**
 * Handles clicks in the primary grid: it reports the clicked course with the elementary string as
 * its grade name, then closes the popup.
 */
class ThirdGridItemClickListener implements AdapterView.OnItemClickListener {

    final CoursePopupWindow popup;

    ThirdGridItemClickListener(CoursePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes popup.thirdCourses directly, the same list the primary adapter
        // shows, including its two padded blanks.
        CourseBean course = popup.thirdCourses.get(position);
        // Blank entries with a null or empty name are ignored, and the popup stays open.
        if (course.getCursesName() != null && !course.getCursesName().equals("")) {
            String gradeName = popup.context.getString(R.string.elementary);
            popup.onCourseChosen(course, gradeName);
            popup.dismiss();
        }
    }
}
