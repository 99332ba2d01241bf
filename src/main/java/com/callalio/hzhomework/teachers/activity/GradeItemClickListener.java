/*
 * Keeps the grade grid single-choice: a tap sets checked on the tapped position of
 * owner.gradeList, clears every other entry, then redraws the grid through owner.gradeAdapter.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Checks the tapped grade of XueyiVideoActivity's grid, and only that one.
 */
class GradeItemClickListener implements AdapterView.OnItemClickListener {

    final XueyiVideoActivity owner;

    GradeItemClickListener(XueyiVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the grade already chosen leaves it checked, so a choice can be moved but never
        // cleared.
        for (int i = 0; i < owner.gradeList.size(); i++) {
            owner.gradeList.get(i).setChecked(i == position);
        }
        owner.gradeAdapter.notifyDataSetChanged();
    }
}
