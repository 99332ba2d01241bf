package com.callalio.hzhomework.teachers.famouspaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * The famous-paper filter's paper-type spinner: the choice is read when the filter is confirmed
 * (FamousExamSetupAty.confirmSelection), so choosing does nothing more.
 */
class TypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final FamousExamSetupAty owner;

    TypeSelectedListener(FamousExamSetupAty owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Having nothing selected changes nothing either; the earlier choice is not cleared here.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
