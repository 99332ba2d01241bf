/*
 * Builds the tab strip for the record screen from the activity's subject list: one tab per
 * subject, or none while the list is null. Each tab is a title that scales between 90% and full
 * size, with a custom indicator drawn 33 dp down. Each tab gets its own click listener bound to
 * its position.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.content.Context;
import android.graphics.Color;

import com.callalio.hzhomework.photosearch.view.PaperIndicator;
import com.callalio.hzhomework.photosearch.view.ScaleTransitionTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

class SearcherRecordTabAdapter extends CommonNavigatorAdapter {
    final SearcherRecordActivity activity;

    SearcherRecordTabAdapter(SearcherRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs instead of failing.
        return activity.subjects == null ? 0 : activity.subjects.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        PaperIndicator indicator = new PaperIndicator(context);
        indicator.setYOffset(UIUtil.dip2px(context, 33));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        ScaleTransitionTitleView titleView = new ScaleTransitionTitleView(context);
        titleView.setMinScale(0.9f);
        titleView.setText(activity.subjects.get(position).getSubjectName());
        titleView.setTextSize(15);
        // The normal and selected colors are the same, so the selected tab stands out only by its
        // scale.
        titleView.setNormalColor(Color.parseColor("#2C2C2C"));
        titleView.setSelectedColor(Color.parseColor("#2C2C2C"));
        titleView.setOnClickListener(new SearcherRecordTabClickListener(this, position));
        return titleView;
    }
}
