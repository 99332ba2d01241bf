/*
 * Handles a tap on tab i: scrolls QuesDetailFragment2 to the top of section i and selects that
 * tab.
 */
package app.photosearch.print;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {
    final TabAdapter outer;
    final int i;

    TabClickListener2(TabAdapter outer, int i) {
        this.outer = outer;
        this.i = i;
    }

    @Override
    public void onClick(View view) {
        // Turned off first, so the smooth scroll's own scroll callbacks do not reselect other tabs
        // on the way.
        outer.fragment.syncEnabled = false;
        int section = outer.fragment.sectionViews.get(i).getTop();
        outer.fragment.scrollView.smoothScrollTo(0, section);
        outer.fragment.magicHelper.handlePageSelected(i);
    }
}
