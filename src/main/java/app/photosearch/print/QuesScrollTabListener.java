/*
 * Selects the tab whose section is at the scroll position, but only while
 * QuesDetailFragment2.syncEnabled is true. Scrolls started by a tab click therefore do not undo
 * the clicked selection.
 */
package app.photosearch.print;

import com.callalio.hzhomework.photosearch.view.CustomScrollView;

//滑动改变Tab位置
class QuesScrollTabListener implements CustomScrollView.ScrollChangeListener {
    final QuesDetailFragment2 fragment;

    QuesScrollTabListener(QuesDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (fragment.syncEnabled) {
            for (int i = fragment.tabTitles.size() - 1; i >= 0; i--) {
                // Scans from the last section back. With tops 0 and 900, scrollY 891 selects tab 1
                // (891 > 890), while scrollY 890 falls through to tab 0 (890 > -10).
                if (scrollY > fragment.sectionViews.get(i).getTop() - 10) {
                    fragment.selectTab(i);
                    break;
                }
            }
        }
    }
}
