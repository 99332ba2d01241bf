/*
 * Lists notices for the stored user page by page, with pull-to-refresh and load-more, and puts
 * notices pushed through EventBus at the top. loadNotices builds a signed request for pageIndex,
 * and NoticeListCallback merges the reply into notices, the same list NoticeReceiveAdapter shows.
 * NoticeRefreshListener sets pageIndex before each load. A tap on a row reaches openNoticeDetail
 * through NoticeItemClickListener. The EventBus registration lasts from onCreate until onDestroy,
 * which also cancels the tagged request.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.NoticeReceiveAdapter;
import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.NoticeDataHolder;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.message.NoticeDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知公告
 */
public class NoticeListFragment extends Fragment {

    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    /**
     * Shared with the adapter and changed by the callback and onEvent; each change is followed by
     * notifyDataSetChanged.
     */
    List<GetNoticeReceiveListBean.DataEntity> notices = new ArrayList<>();
    NoticeReceiveAdapter adapter;
    LinearLayout footerView;
    TextView emptyView;
    /**
     * Server-wide notice count from the latest successful reply; 0 until one arrives.
     */
    int totalCount;
    int pageIndex = 1;//请求页
    private final int pageSize = 20;

    private SmartRefreshLayout refreshLayout;
    private Context context;

    public NoticeListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; onEvent can be called at any time between the two.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notice_receive, container, false);
        findViewsAndSetListener(view);
        // Each view creation sends a refresh request with the current pageIndex.
        loadNotices(true);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels requests still in flight so their callbacks don't update a destroyed fragment.
        XyApplication.getInstance().cancelRequests((Object) "get_notice_deleted_list_request");
        super.onDestroy();
    }

    //初始化控件并设置事件监听
    private void findViewsAndSetListener(View view) {
        footerView = (LinearLayout) view.findViewById(R.id.linearLayout10);
        // The footer stays visible until the first response hides it.
        footerView.setVisibility(View.VISIBLE);
        emptyView = (TextView) view.findViewById(R.id.empty_msg_view);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new NoticeRefreshListener(this));

        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setDivider(getResources().getDrawable(R.drawable.layout_border));
        listView.setDividerHeight(1);
        // The adapter is given the notices list itself, so changes to it show after
        // notifyDataSetChanged.
        adapter = new NoticeReceiveAdapter(context, notices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    //收到新的通知
    @SuppressWarnings("unused")
    public void onEvent(NoticeDataHolder holder) {
        GetNoticeReceiveListBean.DataEntity entity = holder.getData();
        entity.setReaded(true);
        // Index 0 puts the pushed notice first without a reload.
        notices.add(0, entity);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility((notices.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    /****************************************列表加载&刷新、分页****************************************/
    //完成刷新和加载的动作
    final void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    //打开通知详情界面
    final void openNoticeDetail(int noticeId, boolean isFirstNotice, boolean isLastNotice) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("NOTICE_ID", noticeId);
        // The trash-can address type is passed through unchanged to the detail screen.
        intent.putExtra(NoticeDetailActivity.ADDRESS_TYPE_ID, NoticeDetailActivity.TRASH_CAN_ADDRESS_TYPE);
        intent.putExtra("IS_FIRST_NOTICE", isFirstNotice);
        intent.putExtra("IS_LAST_NOTICE", isLastNotice);
        startActivity(intent);
    }

    //读取公告列表
    final void loadNotices(boolean refresh) {
        // Without a network the method shows a toast and ends both animations, so a started
        // refresh or load-more spinner stops.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, getString(R.string.network_connect_fail), Toast.LENGTH_SHORT);
            finishLoading();
            return;
        }
        // The user id is read from stored preferences under this key and sent as userid.
        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.noticeDeletedListUrl, params, null);
        // The tag lets onDestroy cancel this request.
        RequestFacade.getRequest(context, url, new NoticeListCallback(this, refresh), "get_notice_deleted_list_request");
    }



}
