/*
 * Shows a class's weak-spot charts for one subject as tabbed pages. Class and subject IDs come in
 * through the arguments set by newInstance and are read in onCreate. Each onCreateView builds the
 * tab bar and pager, then sends a signed request whose WeakSpotCallback fills the package-visible
 * charts list and refreshes tabs and pager. WeakSpotPagerAdapter builds one EchartsFragment per
 * entry in charts. The tab and pager listeners get this fragment, so they can keep the two views
 * in step.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.EchartsViewBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeakSpotFragment extends Fragment {

    /**
     * The two default tab titles, shown until a reply replaces them with the titles of the charts
     * that were actually built.
     */
    private String[] tabTitles;
    /**
     * Stored in onAttach and used for the request and by the callback's error handling, so it is
     * set before onCreateView runs.
     */
    Context context;
    ViewPager viewPager;
    SegmentTabLayout tabLayout;
    LinearLayout loadingBar;
    TextView emptyView;
    private int classId;
    private int subjectId;
    /**
     * Shared by the callback, which clears and refills it, and the pager adapter, whose page count
     * is its size; the pager is empty until a reply arrives.
     */
    List<EchartsViewBean> charts = new ArrayList<>();
    private final int pageLimit = 4;
    WeakSpotPagerAdapter pagerAdapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; use
     * newInstance so the arguments exist.
     */
    public WeakSpotFragment() {

    }

    /**
     * Needs tabTitles, which readArguments sets in onCreate before the view is created.
     */
    private void findViewsAndSetListener(View rootView) {
        tabLayout = (SegmentTabLayout) rootView.findViewById(R.id.tab_layout);
        tabLayout.setTabData(tabTitles);
        tabLayout.setOnTabSelectListener(new TabSelectListener(this));

        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // Chart pages are child fragments, so they are managed by this fragment's own
        // FragmentManager.
        pagerAdapter = new WeakSpotPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ChartPageChangeListener(this));
        loadingBar = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
    }

    /**
     * Requires arguments set by newInstance: getArguments() would otherwise be null. A missing key
     * reads as 0 through Bundle.getInt.
     */
    private void readArguments() {
        tabTitles = new String[]{getString(R.string.echarts_knowledgebar_weakpointanalysis), getString(R.string
                .echarts_knowledgebar_newknowledgemasterrate)};
        classId = getArguments().getInt("CLASS_ID");
        subjectId = getArguments().getInt("SUBJECT_ID");
    }

    private void requestWeakSpotData() {
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("classid", String.valueOf(classId));
        params.put("subjectid", String.valueOf(subjectId));
        // The two IDs are sent as decimal strings in the signed query string.
        String fullUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.loadingBarUrl, params, null);
        RequestFacade.getRequest(context, fullUrl, new WeakSpotCallback(this),
                "LOADING_BAR_REQUEST");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_correct_classdetail, container, false);
        findViewsAndSetListener(rootView);
        // Requested on each view creation; results replace charts.
        requestWeakSpotData();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stores both IDs under the keys that readArguments reads back.
     */
    public static WeakSpotFragment newInstance(int classId, int subjectId) {
        Bundle args = new Bundle();
        args.putInt("CLASS_ID", classId);
        args.putInt("SUBJECT_ID", subjectId);
        WeakSpotFragment fragment = new WeakSpotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inner class so it reads the fragment's current charts and classId on each call instead of
     * keeping copies.
     */
    class WeakSpotPagerAdapter extends FragmentPagerAdapter {

        public WeakSpotPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return charts.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its chart bean and the class ID; positions run from 0 to
            // charts.size() - 1.
            return EchartsFragment.newInstance(charts.get(position), classId);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone, so notifyDataSetChanged removes the current pages and
            // instantiates them again for the new charts.
            return POSITION_NONE;
        }
    }

}
