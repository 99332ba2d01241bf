/*
 * Keeps the subject grid single-choice: a tap sets checked on the tapped position of
 * owner.subjectList, clears every other entry, then notifies owner.subjectAdapter so the grid
 * redraws.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Checks the tapped subject of XueyiVideoActivity's grid, and only that one.
 */
class SubjectItemClickListener implements AdapterView.OnItemClickListener {

    final XueyiVideoActivity owner;

    SubjectItemClickListener(XueyiVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-tapping the chosen subject keeps it chosen; no tap leaves the grid with nothing
        // checked.
        for (int i = 0; i < owner.subjectList.size(); i++) {
            owner.subjectList.get(i).setChecked(i == position);
        }
        owner.subjectAdapter.notifyDataSetChanged();
    }
}
