// Stand-in for MagicIndicator, not served here; written from this app's calls: what a MagicIndicator
// shows, told of the pager's page changes.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    /** Called when the indicator takes this navigator, before its view is added. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
