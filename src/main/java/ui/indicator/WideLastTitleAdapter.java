/*
 * Builds one TabTextView for each title of a WideLastTabIndicatorBuilder, styled like
 * PlainTitleAdapter except that the last tab is wider. Values are read from the builder each time
 * a view is requested, and clicks report the tab index to the builder's current listener.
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

class WideLastTitleAdapter extends CommonNavigatorAdapter {
    final WideLastTabIndicatorBuilder owner;

    WideLastTitleAdapter(WideLastTabIndicatorBuilder owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        TabTextView textView = new TabTextView(context);
        textView.setPadding(10, 10, 10, 10);
        // Only the last index gets 56 dp. With four titles, indices 0 to 2 are 23 dp and index 3
        // is 56 dp; a single title is both first and last, so it gets 56 dp.
        if (index == owner.titles.size() - 1) {
            textView.setWidth(UIUtil.dip2px(owner.context, 56));
        } else {
            textView.setWidth(UIUtil.dip2px(owner.context, 23));
        }
        textView.setHeight(UIUtil.dip2px(owner.context, 23));
        textView.setGravity(Gravity.CENTER);
        textView.setText(owner.titles.get(index));
        textView.setTextSize(13);
        textView.setNormalColor(Color.BLACK);
        textView.setSelectedColor(ContextCompat.getColor(owner.context, R.color.photosearch_white));
        textView.setSelectedBgRes(R.drawable.photosearch_switch_ques_checked_bg);
        textView.setNormalBgRes(R.drawable.photosearch_switch_ques_normal_bg);
        // The lambda captures index and reads owner.listener on each click, so a listener set
        // after build still receives clicks; with no listener, the click is ignored.
        textView.setOnClickListener(v -> {
            if (owner.listener != null) {
                owner.listener.onClick(index);
            }
        });
        return textView;
    }


    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator view is supplied, as in PlainTitleAdapter.
        return null;
    }
}
