/*
 * When a page of the record screen's subject pager is selected, posts a disabled SettingsState
 * whose level is that subject's id. It then hides the next button and shows the image next button.
 * Nothing happens while the subject list is null or empty.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.model.SettingsState;

import de.greenrobot.event.EventBus;

class SearcherRecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearcherRecordActivity activity;

    SearcherRecordPageChangeListener(SearcherRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.subjects != null && activity.subjects.size() > 0) {
            SettingsState settingsState = new SettingsState();
            // Reads the subject from the pager's current item rather than from the position
            // argument.
            settingsState.setLevel(
                    activity.subjects.get(activity.viewPager.getCurrentItem()).getSubjectId());
            settingsState.setEnabled(false);
            EventBus.getDefault().post(settingsState);
            activity.nextButton.setVisibility(View.GONE);
            activity.nextImageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
