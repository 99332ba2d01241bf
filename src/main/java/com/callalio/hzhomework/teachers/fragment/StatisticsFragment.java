/*
 * Shows per-question statistics for the class and homework ids stored in preferences. Creating the
 * view finds the widgets and starts a load, and pull-to-refresh runs the same load through a
 * listener. Requests go through the app's Volley queue under a fixed tag. Separate listener
 * classes update the views this fragment exposes to them when a reply or error arrives.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.QuesStatisticsAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class StatisticsFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    /**
     * Set in onAttach from the host activity and used for toasts, network checks and the adapter.
     */
    Context context;
    /**
     * These views are package-visible because the response, error and refresh listeners write to
     * them directly.
     */
    LinearLayout loadingView;
    ListView listView;
    TextView emptyView;
    QuesStatisticsAdapter adapter;

    public static StatisticsFragment newInstance() {
        Bundle bundle = new Bundle();
        StatisticsFragment fragment = new StatisticsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, and onAttach sets the context again
        // each time it attaches.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.remove("Android:support:fragments");
        }
        View parentView = inflater.inflate(R.layout.fragment_quesstatistics, container, false);
        initViews(parentView);
        // Loading starts here, so every newly created view triggers a fresh request.
        loadData();

        return parentView;
    }

    @Override
    public void onDestroy() {
        // Uses the same tag as requestStatistics, so destroying cancels any in-flight request and
        // its listeners do not touch views after destroy.
        XyApplication.getInstance().cancelRequests("ques_statistics_request");
        super.onDestroy();
    }

    /**
     * Ends both the refresh and load-more animations. The response and error listeners call this
     * on every reply.
     */
    final void finishLoading() {
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
    }

    final void loadData() {
        // Without a network no request is made; only the loading view is hidden and a toast is
        // shown.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            loadingView.setVisibility(View.GONE);
            ToastUtils.showToast(this.context, getString(R.string.tip_check_network), 0);
        } else {
            this.requestStatistics();
        }

    }

    private void requestStatistics() {
        // Both ids are read when the request is built, so a change in preferences takes effect on
        // the next load or refresh.
        String classId = PreferenceHelper.getString("xueyiteacher_classId");
        String homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("classid", classId);
        paramsMap.put("homeworkid", homeworkId);
        // The signer builds the final URL from the statistics endpoint and the two parameters.
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.quesStatisticsUrl, paramsMap, null);
        Request<String> request = new TextRequest(url, new StatisticsResponseListener(this), new StatisticsErrorListener(this));
        // A timeout of 120000 ms (two minutes), one retry and a backoff multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0F));
        XyApplication.getInstance().addToRequestQueue(request, "ques_statistics_request");
    }

    private void initViews(View parentView) {
        loadingView = (LinearLayout) parentView.findViewById(R.id.ll_loading);
        emptyView = (TextView) parentView.findViewById(R.id.empty_tip);
        refreshLayout = (SmartRefreshLayout) parentView.findViewById(R.id.refresh_layout);
        // The refresh listener calls back into loadData, so pull-to-refresh shares the network
        // check.
        refreshLayout.setOnRefreshListener(new StatisticsRefreshListener(this));
        listView = (ListView) parentView.findViewById(R.id.lv_questmis);
    }
}
