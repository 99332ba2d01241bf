/*
 * Uses the same chained setup as TabIndicatorBuilder but installs a WideLastTitleAdapter, which
 * makes the last tab wider. The adapter reads titles, context and listener from this object when
 * it needs them. Titles must therefore be set before the adapter asks for its count, and the
 * listener can change at any time.
 */
package ui.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.List;

public class WideLastTabIndicatorBuilder extends CommonNavigator {
    Context context;
    List<String> titles;
    OnWideTabClickListener listener;

    public WideLastTabIndicatorBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public WideLastTabIndicatorBuilder setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public WideLastTabIndicatorBuilder build() {
        setAdapter(new WideLastTitleAdapter(this));
        return this;
    }

    public WideLastTabIndicatorBuilder setOnTabClickListener(OnWideTabClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnWideTabClickListener {
        void onClick(int index);
    }
}
