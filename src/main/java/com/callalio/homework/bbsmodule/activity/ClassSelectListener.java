package com.callalio.homework.bbsmodule.activity;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

/**
 * A class chosen in the spinner: its place is kept for the next visit and its topics load from the
 * first page.
 */
final class ClassSelectListener implements AdapterView.OnItemSelectedListener {

    private final BbsHomeAty activity;

    ClassSelectListener(BbsHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes classList directly, so the spinner's names must be in classList order.
        activity.classId = activity.classList.get(position).getClassID();
        // The position is kept, not the class id. If the list comes back in another order, the
        // next visit selects a different class.
        PreferenceHelper.putInt("xueyihzclass_index", position);
        // These are reset before loadTopics, so the new class starts at page one with nothing
        // counted.
        activity.pageIndex = 1;
        activity.loadedCount = 0;
        activity.loadTopics();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
