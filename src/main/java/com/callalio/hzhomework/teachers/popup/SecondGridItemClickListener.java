package com.callalio.hzhomework.teachers.popup;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomework.teachers.R;

/**
 * Handles clicks in the junior grid: it reports the clicked course with the junior string as its
 * grade name, then closes the popup.
 */
class SecondGridItemClickListener implements AdapterView.OnItemClickListener {

    final CoursePopupWindow popup;

    SecondGridItemClickListener(CoursePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes popup.secondCourses directly, the same list the junior adapter
        // shows; that list gets no padded blanks.
        CourseBean course = popup.secondCourses.get(position);
        // Entries with a null or empty name are ignored, and the popup stays open.
        if (course.getCursesName() != null && !course.getCursesName().equals("")) {
            String gradeName = popup.context.getString(R.string.junior);
            popup.onCourseChosen(course, gradeName);
            popup.dismiss();
        }
    }
}
