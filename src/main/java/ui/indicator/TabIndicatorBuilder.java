/*
 * Configures a CommonNavigator through chained setters, and build installs a PlainTitleAdapter.
 * The adapter keeps a reference to this object, so setTitles must be called before the adapter
 * asks for its count. The listener is read at click time, so it can be set before or after build.
 */
package ui.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.List;

public class TabIndicatorBuilder extends CommonNavigator {
    Context context;
    List<String> titles;
    OnTabClickListener listener;

    public TabIndicatorBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public TabIndicatorBuilder setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public TabIndicatorBuilder build() {
        setAdapter(new PlainTitleAdapter(this));
        return this;
    }

    public TabIndicatorBuilder setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnTabClickListener {
        void onClick(int index);
    }
}
