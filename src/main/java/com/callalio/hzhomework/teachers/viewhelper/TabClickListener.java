/*
 * Click listener for the tabs of an XySlidingTabLayout that finds the clicked tab's index from its
 * position in tabsContainer.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final XySlidingTabLayout tabLayout;

    TabClickListener(XySlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v) {
        int index = tabLayout.tabsContainer.indexOfChild(v);
        // -1 means the view is not a child of tabsContainer, so the click is ignored.
        if (index != -1) {
            // With a pre-switch listener set, the listener is told and this class does not switch;
            // a tap on the current tab is ignored. Without one, the tab is switched directly, even
            // if it is already current.
            if (tabLayout.preSwitchListener != null) {
                if (tabLayout.viewPager.getCurrentItem() != index) {
                    tabLayout.preSwitchListener.onPreSwitch(index);
                }
            } else {
                tabLayout.setCurrentTab(index);
            }

        }
    }
}
