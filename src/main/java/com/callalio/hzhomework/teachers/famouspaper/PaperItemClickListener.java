package com.callalio.hzhomework.teachers.famouspaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped paper of FamousExamListAty (the footer row opens nothing).
 */
class PaperItemClickListener implements AdapterView.OnItemClickListener {

    final FamousExamListAty owner;

    PaperItemClickListener(FamousExamListAty owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size are the footer row, which has no paper; with 10
        // papers, position 10 is the footer.
        if (position < owner.paperList.size()) {
            owner.startExam(position);
        }
    }
}
