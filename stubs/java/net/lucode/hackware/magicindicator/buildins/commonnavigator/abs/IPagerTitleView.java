// Stand-in for MagicIndicator, not served here; written from this app's calls: one tab's title, told
// when it is selected or deselected, and how far the page has moved onto it (enter) or off it (leave).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
