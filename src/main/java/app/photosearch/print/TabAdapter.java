/*
 * Supplies QuesDetailFragment2's tab bar: one scaled title view for each entry in tabTitles, with
 * a PaperIndicator line under it. Each title view gets its own TabClickListener2 that carries its
 * index.
 */
package app.photosearch.print;

import android.content.Context;
import android.graphics.Color;

import com.callalio.hzhomework.photosearch.view.PaperIndicator;
import com.callalio.hzhomework.photosearch.view.ScaleTransitionTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

class TabAdapter extends CommonNavigatorAdapter {
    final QuesDetailFragment2 fragment;

    TabAdapter(QuesDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null title list gives zero tabs instead of throwing.
        return fragment.tabTitles == null ? 0 : fragment.tabTitles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        PaperIndicator indicator = new PaperIndicator(context);
        // Converts 33 dp to pixels for this display and uses the result as the indicator line's
        // vertical offset.
        indicator.setYOffset(UIUtil.dip2px(context, 33.0));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        ScaleTransitionTitleView titleView = new ScaleTransitionTitleView(context);
        // Unselected titles shrink to 90% of their size. Normal and selected colors are the same,
        // so the scale alone marks the selected tab.
        titleView.setMinScale(0.9f);
        titleView.setText(fragment.tabTitles.get(i));
        titleView.setTextSize(15);
        titleView.setNormalColor(Color.parseColor("#2C2C2C"));
        titleView.setSelectedColor(Color.parseColor("#2C2C2C"));
        titleView.setOnClickListener(new TabClickListener2(this, i));

        return titleView;
    }
}
