/*
 * Supplies the CommonNavigator with one fixed-size TabTextView for each title in its
 * TabIndicatorBuilder. It reads the builder's titles, context and listener through the owner
 * reference, so it works on the builder's current values. Each click goes to a
 * TabItemClickListener that carries the tab index.
 */
package ui.indicator;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import app.photo.search.core.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

class PlainTitleAdapter extends CommonNavigatorAdapter {

    final TabIndicatorBuilder owner;

    PlainTitleAdapter(TabIndicatorBuilder owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // titles must be set before the navigator asks for the count; an empty list yields no
        // tabs.
        return owner.titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        TabTextView textView = new TabTextView(context);
        // Padding is in pixels, while width and height are converted from dp; at density 2, 23 dp
        // is about 46 px.
        textView.setPadding(10, 10, 10, 10);
        textView.setWidth(UIUtil.dip2px(owner.context, 23));
        textView.setHeight(UIUtil.dip2px(owner.context, 23));
        textView.setGravity(Gravity.CENTER);
        textView.setText(owner.titles.get(index));
        textView.setTextSize(13);
        textView.setNormalColor(Color.BLACK);
        // Text is black when unselected and white when selected; TabTextView swaps the matching
        // backgrounds in its selection callbacks.
        textView.setSelectedColor(ContextCompat.getColor(owner.context, R.color.photosearch_white));
        textView.setSelectedBgRes(R.drawable.photosearch_switch_ques_checked_bg);
        textView.setNormalBgRes(R.drawable.photosearch_switch_ques_normal_bg);
        textView.setOnClickListener(new TabItemClickListener(this, index));
        return textView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is supplied, so selection shows only through the text color and background.
        return null;
    }
}
