/*
 * Hosts a two-tab segmented switcher that shows either the submitted-students or the
 * unsubmitted-students child fragment in the fl_change container. Because the instance is
 * retained, onCreateView runs again on the same object with the same tabFragments list. initTabs
 * builds the two children only the first time and otherwise clears the child fragment manager, and
 * then findViewsAndSetListener wraps the list in a new FragmentChangeManager.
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

public class HomeworkTabFragment2 extends BaseFragment {

    private String[] tabTitles;

    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    public HomeworkTabFragment2() {
    }

    private void initTabs() {
        // Titles are indexed like tabFragments: position 0 is submitted and 1 is unsubmitted, and
        // the selected tab position indexes both arrays.
        tabTitles = new String[]{getString(R.string.submitted), getString(R.string.unsubmitted)};
        if (tabFragments.isEmpty()) {
            tabFragments.add(SubmittedStudentFragment.newInstance());
            tabFragments.add(UnsubmittedStudentsFragment.newInstance());
        } else {
            // On a recreated view the children are still held by the child fragment manager.
            // commitNow removes them synchronously, so the removal has finished before a new
            // FragmentChangeManager is built over the same list.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commitNow();
        }
    }

    private void findViewsAndSetListener(View view) {
        SegmentTabLayout tabMain = view.findViewById(R.id.tab_main);
        FragmentChangeManager changeManager = new FragmentChangeManager(getChildFragmentManager(), R.id.fl_change, tabFragments);
        tabMain.setTabData(tabTitles);
        tabMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting another tab shows the fragment at that position; reselecting the
                // current tab does nothing.
                changeManager.setFragments(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }
    public static HomeworkTabFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeworkTabFragment2 fragment = new HomeworkTabFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so tabFragments persists and is reused
        // each time the view is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_tab, container, false);
        initTabs();
        findViewsAndSetListener(view);
        return view;
    }
}
