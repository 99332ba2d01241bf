/*
 * Volley success callback for the class list. It parses the JSON, then either shows the no-class
 * text or stores the classes on the activity and shows them.
 */
package com.callalio.homework.bbsmodule.activity;

import android.view.View;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

/**
 * The teacher's classes arrived: they fill the class spinner, or the empty text shows.
 */
final class UserClassSuccessListener implements Response.Listener<String> {

    private final BbsHomeAty activity;

    UserClassSuccessListener(BbsHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.classLoading.setVisibility(View.GONE);
        UserClassListResult result = JsonUtils.fromJson(response, UserClassListResult.class);
        // A failed parse, a code other than 1200, or a null or empty list all count as having no
        // classes.
        if (result == null || result.getCode() != 1200 || result.getData() == null || result.getData().isEmpty()) {
            activity.noClassInfo.setVisibility(View.VISIBLE);
            return;
        }
        // The list is stored on the activity before showClasses, so it stays available after it is
        // shown.
        activity.classList = result.getData();
        activity.showClasses(activity.classList);
    }
}
