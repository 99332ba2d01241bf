/*
 * Loads, for one class and homework, the list of wrong questions that have not been redone, and
 * drives the pull-to-refresh view around that request. initData reads both IDs from preferences
 * and calls requestRedoQuestions. That method signs a GET request and hands the reply to
 * RedoErrorQuestionCallback. The request carries a tag that onDestroy uses to cancel it. Refresh
 * gestures go to HomeworkRefreshListener, and finishRefreshing is what callbacks call to end the
 * spinner.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.RedoErrorQuestionListResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedoErrorQuestionFragment extends BaseFragment {

    RecyclerView recyclerView;
    LinearLayout loadingLayout;
    RelativeLayout emptyLayout;
    BaseQuickAdapter<RedoErrorQuestionListResult.Data, BaseViewHolder> adapter;
    List<RedoErrorQuestionListResult.Data> questions;
    private String classId;
    private String homeworkId;
    private SmartRefreshLayout refreshLayout;

    /**
     * Must run before initData, because the offline branch of the request hides loadingLayout and
     * would fail on a null field.
     */
    private void findViewsAndSetListener(View rootView) {

        loadingLayout = rootView.findViewById(R.id.ll_loading);
        emptyLayout = rootView.findViewById(R.id.rl_empty);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // The listener receives this fragment, so a pull-to-refresh can call back into it.
        refreshLayout.setOnRefreshListener(new HomeworkRefreshListener(this));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);


    }

    public static RedoErrorQuestionFragment newInstance() {
        Bundle args = new Bundle();

        RedoErrorQuestionFragment fragment = new RedoErrorQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, which keeps classId and
        // homeworkId. onCreateView still reloads both each time the view is built.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_course, null);
        findViewsAndSetListener(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tag must match the one passed in requestRedoQuestions, or a late reply could reach a
        // destroyed fragment.
        XyApplication.getInstance().cancelRequests((Object) "GET_ERRORQUES_NOTREDO_REQUEST");
    }

    /**
     * Ends both the refresh and the load-more animation, so one call works whichever gesture
     * started the load.
     */
    final void finishRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * With no network it hides the loading view, shows a toast and sends nothing, so no callback
     * will ever call finishRefreshing for that attempt.
     */
    private void requestRedoQuestions() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            loadingLayout.setVisibility(View.GONE);

            ToastUtils.showToast(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT);
            return;
        }
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("classid", classId);
        params.put("homeworkid", homeworkId);
        // classid and homeworkid are signed into the query string, with no extra body map.
        String fullUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.errorQuesSituationUrl, params, null);
        RequestFacade.getRequest(context, fullUrl, new RedoErrorQuestionCallback(this), "GET_ERRORQUES_NOTREDO_REQUEST");
    }

    /**
     * Both IDs are read again on each call, so a refresh picks up whichever class and homework are
     * stored at that moment.
     */
    public void initData() {
        classId = PreferenceHelper.getString("xueyiteacher_classId");
        homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
        requestRedoQuestions();
    }
}
