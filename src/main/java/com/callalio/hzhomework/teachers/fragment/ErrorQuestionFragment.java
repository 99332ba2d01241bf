/*
 * Shows the students who redid wrong questions for the class and homework whose ids are stored in
 * preferences. onCreateView inflates the layout, finds the views, registers an
 * ErrorQuestionRefreshListener and calls initData. initData then sends one signed GET tagged
 * "GET_ERRORQUES_ALREADYREDO_REQUEST". ErrorQuestionCallback fills the list from the reply and
 * calls finishRefresh, and onDestroy cancels that same tag.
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
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorQuestionFragment  extends BaseFragment {
    /**
     * These fields are package-private because ErrorQuestionCallback assigns questions and adapter
     * and toggles the views directly.
     */
    List<RedoErrorQuestionListResult.Data> questions;
    RecyclerView recyclerView;
    LinearLayout loadingLayout;
    RelativeLayout emptyLayout;
    BaseQuickAdapter<RedoErrorQuestionListResult.Data, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    private String classId;
    private String homeworkId;

    private void findViewsAndSetListener(View view) {
        loadingLayout = view.findViewById(R.id.loading_layout_error_student);
        emptyLayout = view.findViewById(R.id.fail_layout_error_student);
        refreshLayout = view.findViewById(R.id.srf_refresh);
        refreshLayout.setOnRefreshListener(new ErrorQuestionRefreshListener(ErrorQuestionFragment.this));
        recyclerView = view.findViewById(R.id.rv_error_student);
    }

    public static ErrorQuestionFragment newInstance() {
        Bundle args = new Bundle();
        ErrorQuestionFragment fragment = new ErrorQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so these fields survive; onCreateView
        // still runs again and starts a fresh load.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_error_question, null);
        findViewsAndSetListener(mView);
        initData();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tag must match the one passed in loadQuestions, or a reply can reach a destroyed
        // fragment.
        XyApplication.getInstance().cancelRequests("GET_ERRORQUES_ALREADYREDO_REQUEST");
    }

    /**
     * Stops both the pull-to-refresh and the load-more animation, since the callback doesn't know
     * which one started the load.
     */
    final void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void loadQuestions() {
        // When offline, no request is sent: the loading layout is hidden and a toast shown, but
        // the refresh animation isn't finished here.
        if (!NetworkUtils.isNetworkConnected(context)) {
            loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(context, getString(R.string.network_error_toast), Toast.LENGTH_SHORT);
            return;
        }
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("classid", classId);
        params.put("homeworkid", homeworkId);
        // The class and homework ids go into the signed URL, and null is passed as the third
        // argument.
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.errorQuesSituationUrl, params, null);
        RequestFacade.getRequest(context, url, new ErrorQuestionCallback(this), "GET_ERRORQUES_ALREADYREDO_REQUEST");

    }

    public void initData() {
        // The ids are read again on every initData call, so a newly created view picks up a
        // changed selection.
        classId = PreferenceHelper.getString("xueyiteacher_classId");
        homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
        loadQuestions();
    }
}
