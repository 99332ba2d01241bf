// Stand-in for MagicIndicator, not served here; written from this app's calls: where one tab lies in
// the tab strip (its bounds, and the left and right of its text).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    /**
     * There is no mContentTop or mContentBottom here, unlike MagicIndicator's PositionData.
     */
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }
}
