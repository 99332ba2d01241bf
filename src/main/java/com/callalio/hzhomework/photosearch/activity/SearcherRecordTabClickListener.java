/*
 * Handles a click on one subject tab. It moves the pager to that tab, posts a disabled
 * SettingsState with the subject's id, and swaps the next button for the image button, the same
 * steps the page-change listener takes. With no subjects it does nothing.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.view.View;

import app.model.SettingsState;

import de.greenrobot.event.EventBus;

class SearcherRecordTabClickListener implements View.OnClickListener {
    final SearcherRecordTabAdapter adapter;
    final int position;

    SearcherRecordTabClickListener(SearcherRecordTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.subjects != null && adapter.activity.subjects.size() > 0) {
            // Set first so the current item read below is the clicked tab.
            adapter.activity.viewPager.setCurrentItem(position);
            SettingsState settingsState = new SettingsState();
            settingsState.setLevel(
                    adapter.activity.subjects
                            .get(adapter.activity.viewPager.getCurrentItem())
                            .getSubjectId());
            settingsState.setEnabled(false);
            EventBus.getDefault().post(settingsState);
            adapter.activity.nextButton.setVisibility(View.GONE);
            adapter.activity.nextImageButton.setVisibility(View.VISIBLE);
        }
    }
}
