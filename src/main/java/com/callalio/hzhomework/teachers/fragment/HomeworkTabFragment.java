/*
 * Hosts three child pages behind a segmented tab bar, switching between them inside R.id.fl_change
 * through FragmentChangeManager and the child fragment manager. Because the instance is retained,
 * the page list survives view re-creation. onCreateView therefore builds the titles, then either
 * creates the pages once or detaches the old ones, and finally binds the tab bar. The order of the
 * titles and of the pages must match, since the selected tab's index picks the page.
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

/**
 * 作业列表Fragment
 */

public class HomeworkTabFragment extends BaseFragment {
	/**
	 * Index i labels the fragment at index i in fragments.
	 */
	private String[] titles;

	/**
	 * Lives as long as the retained instance, not the view.
	 */
	private ArrayList<Fragment>  fragments  = new ArrayList<>();

	private void setupTabs() {
		titles = new String[]{
				 getString(R.string.homework_list_title1),
				 getString(R.string.title_not_appraise),
				getString(R.string.student_homework_list_title)
		};
		// The instance is retained, so a second onCreateView reuses the fragments of the field list
		// instead of appending new ones.
		if (fragments.isEmpty()) {
			fragments.add(HomeworkTabFragment2.newInstance());
			fragments.add(NotAppraiseFragment.newInstance());
			fragments.add(HomeworkPagerFragment.newInstance());
		} else {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			for (Fragment fragment : fragments) {
				transaction.remove(fragment);
			}
			// Removed at once, so that the change manager below adds them to the new view again.
			transaction.commitNow();
		}
	}

	private void findViewsAndSetListener(View view) {
		SegmentTabLayout tabLayout = (SegmentTabLayout) view.findViewById(R.id.tl_segmenttab_homeWorkList);
		// The child fragment manager swaps the pages inside R.id.fl_change.
		FragmentChangeManager changeManager = new FragmentChangeManager(getChildFragmentManager(), R.id.fl_change, fragments);
		// Setting the titles fixes the tab count, which must equal fragments.size().
		tabLayout.setTabData(titles);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// The tab index is used directly as the index into fragments.
				changeManager.setFragments(position);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
	}

	public static HomeworkTabFragment newInstance() {
		Bundle args = new Bundle();
		HomeworkTabFragment fragment = new HomeworkTabFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabhome_work_list, container, false);

		setupTabs(); // 【操作1】设置标题
		// setupTabs must run first, because this uses both titles and fragments.
		findViewsAndSetListener(view); // 【操作2】获取控件

		return view;

	}

}
