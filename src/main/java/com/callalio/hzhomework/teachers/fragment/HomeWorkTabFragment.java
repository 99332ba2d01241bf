/*
 * Hosts two child pages, rank and transcript, under a segmented tab bar and switches between them
 * by tab position. The fragment retains its instance, so the fragments list outlives its views.
 * Each view creation first fills titles and either fills the list or clears the old pages from the
 * child manager. It then builds a FragmentChangeManager over the same list for the new container.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.app.Activity;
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

/**
 * 作业报道
 */
public class HomeWorkTabFragment extends BaseFragment {
	/**
	 * Filled again on each view creation from string resources; its order must match the fragments
	 * list, with index 0 for rank and 1 for transcript.
	 */
	private String[] titles;
	private ArrayList<Fragment> fragments = new ArrayList<>();

	private void initFragments() {
		titles = new String[] { getString(R.string.rank),
				getString(R.string.transcript)};
		// 创建各个fragment
		if (fragments.isEmpty()) {
			fragments.add(HomeworkRankFragment.newInstance());
			fragments.add(HomeworkTranscriptFragment.newInstance());
		} else {
			// On a later view creation the pages already exist; removing them synchronously with
			// commitNow lets the new FragmentChangeManager add them to the new container.
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			for (Fragment fragment : getChildFragmentManager().getFragments()) {
				transaction.remove(fragment);
			}
			transaction.commitNow();
		}
	}

	private void findViewsAndSetListener(View rootView) {
		SegmentTabLayout tabLayout = rootView.findViewById(R.id.tl_segment_work);
		FragmentChangeManager changeManager = new FragmentChangeManager(getChildFragmentManager(), R.id.fl_change, fragments);
		tabLayout.setTabData(titles);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// The tab position indexes straight into the fragments list, so tab order and list
				// order must agree.
				changeManager.setFragments(position);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.top_part, container, false);
		// The retained instance keeps fragments, so a later view creation reuses them instead of
		// appending new ones.
		initFragments();
		findViewsAndSetListener(rootView);
		return rootView;
	}

	public static HomeWorkTabFragment newInstance() {
		Bundle args = new Bundle();

		HomeWorkTabFragment fragment = new HomeWorkTabFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps this object, and with it the fragments list, across activity recreation.
		setRetainInstance(true);

	}

}
