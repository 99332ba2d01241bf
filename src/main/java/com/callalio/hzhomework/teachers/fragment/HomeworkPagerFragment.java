/*
 * Shows two child fragments under a two-segment tab bar and switches between them inside one frame
 * container. onCreateView calls initTabs to build the titles and the fragment list, then
 * findViewsAndSetListener hands that list to a FragmentChangeManager and routes tab selection to
 * it. The tab position indexes the fragment list directly, so the title order and the fragment
 * order must match.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.FragmentChangeManager;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;

import java.util.ArrayList;

public class HomeworkPagerFragment extends BaseFragment {

	/**
	 * Rebuilt from string resources on every onCreateView, so the labels follow the current
	 * configuration; index i labels mFragments[i].
	 */
	private String[] mTitles ;

	private ArrayList<Fragment> mFragments=new ArrayList<>();


	public static HomeworkPagerFragment newInstance() {
		Bundle args = new Bundle();
		HomeworkPagerFragment fragment = new HomeworkPagerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the instance is retained, mFragments survives view recreation. initTabs then
		// reuses the existing fragments instead of appending new ones.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_homework_pager, container, false);
		initTabs();
		findViewsAndSetListener(rootView);

		return rootView;
	}


	private void initTabs(){
		mTitles=new String[]{getString(R.string.retest_wrong_question),getString(R.string.wrong_question)};
		// On the first view creation the list is filled. On later creations the same fragments are
		// still attached to the child manager, so they are removed synchronously with commitNow
		// before findViewsAndSetListener builds a new FragmentChangeManager over the same list.
		if (mFragments.isEmpty()) {
			mFragments.add(RedoErrorQuestionFragment.newInstance());
			mFragments.add(ErrorQuestionFragment.newInstance());
		} else {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			for (Fragment fragment : getChildFragmentManager().getFragments()) {
				transaction.remove(fragment);
			}
			transaction.commitNow();
		}
	}

	private void findViewsAndSetListener(View rootView) {
		SegmentTabLayout tabLayout = rootView.findViewById(R.id.tl_2);
		// The manager places the listed fragments into fl_change; setFragments(position) then
		// shows the one at that index, for example position 1 shows ErrorQuestionFragment.
		FragmentChangeManager changeManager = new FragmentChangeManager(getChildFragmentManager(), R.id.fl_change, mFragments);
		tabLayout.setTabData(mTitles);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				changeManager.setFragments(position);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
	}
}
