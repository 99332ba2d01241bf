/*
 * Keeps exactly one grade checked: a tap sets every item's checked state from its index, then the
 * grid redraws.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Checks the tapped grade of FamousChooseSubjectAty's grid, and only that one.
 */
class GradeItemListener implements AdapterView.OnItemClickListener {

    final FamousChooseSubjectAty owner;

    GradeItemListener(FamousChooseSubjectAty owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < owner.gradeList.size(); i++) {
            // Example: a tap at position 2 of four grades leaves only index 2 checked and clears
            // the other three.
            owner.gradeList.get(i).setChecked(i == position);
        }
        // The adapter is told so that the grid redraws the new checked states.
        owner.gradeAdapter.notifyDataSetChanged();
    }
}
