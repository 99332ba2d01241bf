/*
 * Parses the homework-list JSON into a HomeWorkListResult and collects each entry's TRHomeWorkName
 * in server order. It then shows either the list container or the no-homework text, depending on
 * whether any names came back.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;
import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the class's homework (homeworkListUrl) on ChooseStudentHomeworkActivity, one name a row,
 * or the no-homework text.
 */
class HomeworkListSuccessListener implements Response.Listener<String> {

    final ChooseStudentHomeworkActivity owner;

    HomeworkListSuccessListener(ChooseStudentHomeworkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        owner.loadingLayout.setVisibility(View.GONE);
        HomeWorkListResult result = JsonUtils.fromJson(response, HomeWorkListResult.class);
        List<String> names = new ArrayList<>();
        // A null result or null Data, as from unparsable JSON, leaves names empty, so the
        // no-homework text shows instead of the code failing.
        if (result != null && result.getData() != null) {
            for (HomeWorkListResult.DataEntity homework : result.getData()) {
                names.add(homework.getTRHomeWorkName());
            }
        }
        owner.homeworkListContainer.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        owner.noHomeworkInfoView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter is set even when names is empty, so rows from an earlier list are always
        // replaced.
        owner.homeworkListView.setAdapter(new ArrayAdapter<>(owner, android.R.layout.simple_list_item_1, names));
    }
}
