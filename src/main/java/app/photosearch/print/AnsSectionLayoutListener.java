/*
 * Runs on every global layout while QuesDetailFragment.selectedIndex is 1. Each time, it scrolls
 * to the second section's top and selects that tab. It never unregisters, so this repeats on every
 * layout pass.
 */
package app.photosearch.print;

import android.view.ViewTreeObserver;

class AnsSectionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QuesDetailFragment fragment;

    AnsSectionLayoutListener(QuesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.selectedIndex == 1) {
            // Cleared first so that AnsScrollTabListener ignores the scroll events caused by this
            // smooth scroll.
            fragment.ignoreScroll = false;
            int section = fragment.pageViews.get(fragment.selectedIndex).getTop();
            fragment.scrollView.smoothScrollTo(0, section);
            fragment.indicatorHelper.handlePageSelected(fragment.selectedIndex);
        }
    }
}
