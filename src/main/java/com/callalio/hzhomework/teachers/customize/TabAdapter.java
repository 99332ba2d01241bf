/*
 * Feeds a TabNavigatorView's titles into the MagicIndicator navigator. It reports the tab count,
 * builds one text tab per title and supplies a single underline indicator. Each tab gets a
 * TabClickListener carrying its index, which forwards taps through the navigator's listener.
 */
package com.callalio.hzhomework.teachers.customize;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.callalio.hzhomework.teachers.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class TabAdapter extends CommonNavigatorAdapter {
    final TabNavigatorView navigator;

    TabAdapter(TabNavigatorView navigator) {
        this.navigator = navigator;
    }

    @Override
    public int getCount() {
        // The navigator's titles must be set before the adapter is queried, because a null list
        // throws NullPointerException here.
        return navigator.titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);

        // The indicator is a 3 dp accent line drawn with no vertical offset. Its colour comes from
        // the navigator's own context rather than the one passed in.
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setColors(ContextCompat.getColor(navigator.context, R.color.colorAccent));

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView tabView = new SimplePagerTitleView(context);

        // The index runs from 0 to getCount() - 1, so it picks the matching title. The text is 16
        // sp, black when idle and accent-coloured when selected.
        tabView.setText(navigator.titles.get(index));
        tabView.setTextSize(16);
        tabView.setNormalColor(Color.BLACK);
        tabView.setSelectedColor(ContextCompat.getColor(navigator.context, R.color.colorAccent));
        tabView.setOnClickListener(new TabClickListener(this, index));

        return tabView;
    }
}
