/*
 * Scrolls the owner's detail page to the section that matches a tapped tab, then selects that tab
 * in the indicator.
 */
package app.photosearch.print;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    TabClickListener(TitleAdapter adapter, int index) {
        this.adapter = adapter;
        this.position = index;
    }

    final TitleAdapter adapter;

    final int position;

    @Override
    public void onClick(View view) {
        adapter.owner.ignoreScroll = false;
        // The section's top within its parent is used as the target y for the scroll.
        int offset = adapter.owner.pageViews.get(position).getTop();
        adapter.owner.scrollView.smoothScrollTo(0, offset);
        adapter.owner.indicatorHelper.handlePageSelected(position);
    }
}
