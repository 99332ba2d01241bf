/*
 * Extends SimplePagerTitleView so that, after the base class handles selection, the background
 * also switches between two drawable resources. The setters only record the ids, and the
 * background changes only in onSelected or onDeselected; an id left at 0 removes the background.
 */
package ui.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabTextView extends SimplePagerTitleView {
    private int normalBgRes;
    private int selectedBgRes;

    public TabTextView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setBackgroundResource(normalBgRes);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setBackgroundResource(selectedBgRes);
    }

    public void setNormalBgRes(int normalBgRes) {
        this.normalBgRes = normalBgRes;
    }

    public void setSelectedBgRes(int selectedBgRes) {
        this.selectedBgRes = selectedBgRes;
    }
}
