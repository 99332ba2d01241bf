/*
 * Forwards a tab tap to the navigator's OnTabClickListener with that tab's index.
 */
package com.callalio.hzhomework.teachers.customize;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    private final int position;
    private final TabAdapter adapter;

    TabClickListener(TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after buildAdapter still receives taps.
        if (adapter.navigator.clickListener != null) adapter.navigator.clickListener.onClick(position);
    }
}
