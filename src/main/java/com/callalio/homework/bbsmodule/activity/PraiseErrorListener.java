/*
 * Volley error callback for a like sent from BbsHomeDetailAty. Any error only shows the generic
 * network-error toast, and the like count stays as it was.
 */
package com.callalio.homework.bbsmodule.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * The like could not be sent.
 */
final class PraiseErrorListener implements Response.ErrorListener {

    private final BbsHomeDetailAty activity;

    PraiseErrorListener(BbsHomeDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(activity, activity.getString(R.string.network_error));
    }
}
