/*
 * Supplies the question detail indicator with one scaling title for each entry in the owner's
 * titles, plus a PaperIndicator, and wires each title to a TabClickListener for its index.
 */
package app.photosearch.print;

import android.content.Context;
import android.graphics.Color;

import com.callalio.hzhomework.photosearch.view.PaperIndicator;
import com.callalio.hzhomework.photosearch.view.ScaleTransitionTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

class TitleAdapter extends CommonNavigatorAdapter {

    TitleAdapter(QuesDetailFragment owner) {
        this.owner = owner;
    }

    final QuesDetailFragment owner;

    @Override
    public int getCount() {
        // Null titles give zero tabs.
        return owner.titles == null ? 0 : owner.titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        PaperIndicator indicator = new PaperIndicator(context);
        // 33 dp is converted to pixels for the current screen before it is used as the indicator's
        // vertical offset.
        indicator.setYOffset(UIUtil.dip2px(context, 33d));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionTitleView titleView = new ScaleTransitionTitleView(context);
        titleView.setMinScale(0.9f);
        titleView.setText(owner.titles.get(index));
        titleView.setTextSize(15);
        // The normal and selected colours are the same, so the selected tab stands out only
        // through scale, with the others shrinking to 0.9, and through the indicator.
        titleView.setNormalColor(Color.parseColor("#2C2C2C"));
        titleView.setSelectedColor(Color.parseColor("#2C2C2C"));
        titleView.setOnClickListener(new TabClickListener(this, index));
        return titleView ;
    }
}
