/*
 * On a failed statistics request, stops the refresh indicators, hides the loading view, clears the
 * list and shows the empty tip together with a server-error toast.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class StatisticsErrorListener implements Response.ErrorListener {
    final StatisticsFragment fragment;

    StatisticsErrorListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.finishLoading();
        fragment.listView.setVisibility(View.VISIBLE);
        // Clearing the adapter removes rows from an earlier successful load, so old statistics are
        // not shown next to the error.
        fragment.listView.setAdapter(null);
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(fragment.context, fragment.getString(R.string.devide_line) + fragment.getString(R.string.tip_server_error), 1);
    }
}
