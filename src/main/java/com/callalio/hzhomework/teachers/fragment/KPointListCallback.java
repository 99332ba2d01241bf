/*
 * Handles the knowledge point list response for KPointListFragment. Both outcomes first end the
 * refresh and load-more animations and hide the footer. On success the JSON is parsed, the rows
 * are stored, and either the list or the empty text is shown. A null parse result shows the empty
 * text and leaves the existing rows in kPoints.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetClassKPointListResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

class KPointListCallback extends RequestCallback
{
    final KPointListFragment fragment;
    final boolean refresh;

    KPointListCallback(KPointListFragment fragment, boolean refresh)
    {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onError(String response)
    {
        fragment.finishLoading();
        fragment.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response)
    {
        fragment.finishLoading();
        fragment.footerView.setVisibility(View.GONE);
        GetClassKPointListResult result = JsonUtils.fromJson(response, GetClassKPointListResult.class);
        if (result != null)
        {
            // Only a refresh clears, and with the rows goes their chosen total; a load-more page is
            // appended after the existing rows.
            if (refresh)
            {
                fragment.kPoints.clear();
                fragment.selectedCount = 0;
                // Tells the listener about the reset, so the total it shows matches the cleared
                // rows.
                fragment.notifyCountChanged();
            }
            // The combined row count decides below between showing the list and showing the empty
            // text. A load-more page that adds nothing still shows the list if earlier rows exist.
            fragment.kPoints.addAll(result.getData());
            if ((fragment.kPoints == null) || (fragment.kPoints.isEmpty()))
            {
                fragment.refreshLayout.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
                return;
            }
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.emptyText.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
            return;
        }
        fragment.refreshLayout.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.VISIBLE);
    }
}
