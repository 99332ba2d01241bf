/*
 * Makes the subject grid single-choice: a tap sets the checked flag on the tapped entry, clears it
 * on every other entry, then redraws the grid.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Checks the tapped subject of FamousChooseSubjectAty's grid, and only that one.
 */
class SubjectItemListener implements AdapterView.OnItemClickListener {

    final FamousChooseSubjectAty owner;

    SubjectItemListener(FamousChooseSubjectAty owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < owner.subjectList.size(); i++) {
            owner.subjectList.get(i).setChecked(i == position);
        }
        // The flags live in the list, so the grid shows the change only after this notification.
        owner.subjectAdapter.notifyDataSetChanged();
    }
}
