/*
 * Passes a tab click to the builder's OnTabClickListener with the tab's index. It reads the
 * listener at click time and ignores the click while none is set.
 */
package ui.indicator;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {
    final PlainTitleAdapter owner;
    final int position;

    TabItemClickListener(PlainTitleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.owner.listener != null) {
            owner.owner.listener.onClick(position);
        }
    }
}
