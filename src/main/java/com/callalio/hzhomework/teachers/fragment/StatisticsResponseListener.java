/*
 * Parses a statistics reply and fills the fragment's list. The indicators and loading view are
 * cleared first. Non-empty data then gets a new adapter, while empty data clears the list and
 * shows the empty tip.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.adapter.QuesStatisticsAdapter;
import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;

class StatisticsResponseListener implements Response.Listener<String> {
    final StatisticsFragment fragment;

    StatisticsResponseListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.log("response", response);
        GetQuesStatisticsResult result = JsonUtils.fromJson(response, GetQuesStatisticsResult.class);
        fragment.finishLoading();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        // When parsing yields null, the list keeps whatever it showed before and no tip appears.
        if (result != null) {
            if (result.getData() != null && !result.getData().isEmpty()) {
                fragment.emptyView.setVisibility(View.GONE);
                // A new adapter for each reply replaces any rows from the previous load.
                fragment.adapter = new QuesStatisticsAdapter(fragment.context, fragment.getChildFragmentManager(),
                        result.getData());
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.listView.setAdapter(null);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
