/*
 * Toggles the checked flag of the clicked class in the owning AssignedClassesDialog and refreshes
 * its list, then calls setChooseAllState if every class is checked, otherwise setCancelAllState.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomework.teachers.bean.AssignedClassesResult;

class ClassItemClickListener implements AdapterView.OnItemClickListener {
    final AssignedClassesDialog owner;

    ClassItemClickListener(AssignedClassesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes unsubmittedClasses, which must be the list behind the adapter.
        AssignedClassesResult.DataBean dataBean = this.owner.unsubmittedClasses.get(position);
        dataBean.setChecked(!dataBean.isChecked());
        this.owner.unsubmittedAdapter.notifyDataSetChanged();
        int count = 0;
        for (AssignedClassesResult.DataBean item : this.owner.unsubmittedClasses) {
            if (item.isChecked()) {
                count++;
            }
        }
        // Example: three classes with two checked gives count 2, so setCancelAllState runs.
        if (count == this.owner.unsubmittedClasses.size()) {
            this.owner.setChooseAllState();
        } else {
            this.owner.setCancelAllState();
        }
    }
}
