/*
 * Keeps QuesDetailFragment's selected tab in step with the scroll position, but only while its
 * ignoreScroll flag is true. TouchStateListener sets that flag on touch.
 */
package app.photosearch.print;

import com.callalio.hzhomework.photosearch.view.CustomScrollView;

class AnsScrollTabListener implements CustomScrollView.ScrollChangeListener {
    final QuesDetailFragment fragment;

    AnsScrollTabListener(QuesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (fragment.ignoreScroll) {
            for (int i = fragment.titles.size() - 1; i >= 0; i--) {
                // Scans from the last section back and picks the first one whose top, minus a 10
                // px margin, is above scrollY. With tops 0 and 800, scrollY 795 selects tab 1 and
                // scrollY 700 selects tab 0.
                if (scrollY > fragment.pageViews.get(i).getTop() - 10) {
                    fragment.setSelectedTab(i);
                    break;
                }
            }
        }
    }
}
