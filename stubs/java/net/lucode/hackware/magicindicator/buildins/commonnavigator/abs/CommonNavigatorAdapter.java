// Stand-in for MagicIndicator, not served here; written from this app's calls: gives a CommonNavigator
// its number of tabs, a title view for each and the indicator drawn under them (or none).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * No notifyDataSetChanged or title weight here, unlike MagicIndicator's adapter.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
