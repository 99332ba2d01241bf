/*
 * Shows received notices in a ListView with pull-to-refresh and load-more. Pages come from
 * loadNoticeList, which sends the user id, lastNoticeId and pageSize 20; NoticeReceiveCallback
 * handles each reply. Tapping an item opens NoticeDetailActivity, and a long press leads to a
 * delete dialog that calls deleteNotice. The fragment listens on EventBus for IntHolder events to
 * mark a notice as read, and onDestroy unregisters and cancels both request tags.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.NoticeReceiveAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.dialog.SureTipDialog;
import com.callalio.hzhomework.teachers.event.IntHolder;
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
 * 通知列表界面
 */
public class InboxNoticeListFragment extends BaseFragment {
    /**
     * Declaring this field hides any inherited field of the same name; it is set in onAttach,
     * which runs before onCreateView builds the adapter with it.
     */
    Context context;
    /**
     * The adapter is built over this same list, so changing its entries and calling
     * notifyDataSetChanged updates the rows.
     */
    List<GetNoticeReceiveListBean.DataEntity> notices = new ArrayList<>();
    LinearLayout footerView;
    TextView emptyView;
    private SmartRefreshLayout refreshLayout;
    NoticeReceiveAdapter adapter;
    int isExam;
    /**
     * Sent as the noticeid parameter on every list request; it starts at 0 for the first page.
     */
    int lastNoticeId = 0;
    private final int pageSize = 20; //每次请求的个数

    //界面初始化
    private void findViewsAndSetListener(View view) {
        footerView = view.findViewById(R.id.footer_notice_list);
        footerView.setVisibility(View.VISIBLE);
        emptyView = view.findViewById(R.id.notice_notice_list_empty);

        refreshLayout = view.findViewById(R.id.srf_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new InboxNoticeRefreshListener(this));

        ListView listView = view.findViewById(R.id.lv_notice_receive);
        listView.setDivider(getResources().getDrawable(R.drawable.view_line_hz));
        listView.setDividerHeight(1);
        // Uses the context saved in onAttach, which Android calls before onCreateView.
        adapter = new NoticeReceiveAdapter(context, notices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InboxNoticeItemClickListener(this));
        listView.setOnItemLongClickListener(new NoticeItemLongClickListener(this));
    }

    public static InboxNoticeListFragment newInstance(){
        return new InboxNoticeListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy. EventBus delivers IntHolder
        // posts to the public onEvent method.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_list,container,false);
        findViewsAndSetListener(view);
        // The first load is flagged as a refresh.
        loadNoticeList(true);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The tags must match the ones passed to RequestFacade.getRequest below, or replies can
        // land on a destroyed fragment.
        XyApplication.getInstance().cancelRequests("get_notice_list_request");
        XyApplication.getInstance().cancelRequests("delete_notice_info_request");
        super.onDestroy();
    }

    /**
     * 单个消息被设置已读后列表更新
     */
    public void onEvent(IntHolder intHolder) {
        int noticeId = intHolder.getValue();

        // Every entry whose id matches is marked read, duplicates included. With no match, nothing
        // changes, yet the list is still told to redraw.
        for (GetNoticeReceiveListBean.DataEntity mNoticeEntity : notices) {
            if (mNoticeEntity.getNoticeId() == noticeId) {
                mNoticeEntity.setReaded(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    final void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
    //显示删除加载对话框,与onBackClickListener一起使用
    private void showCancelWaitDialog() {
        // The dialog can't be cancelled by touch; back presses go to DeleteNoticeBackListener
        // instead.
        showWaitDialog(getString(R.string.notice_deleting)).setCancelable(false).setOnBackClickListener(new DeleteNoticeBackListener(this));
    }
    //显示删除消息dialog
    final void showDeleteDialog(GetNoticeReceiveListBean.DataEntity data) {
        final SureTipDialog dialog = new SureTipDialog();
        dialog.setListener(new DeleteConfirmListener(this, data));
        // The confirm dialog is shown through the parent fragment manager with a null tag, and
        // DeleteConfirmListener receives the chosen notice.
        dialog.show(getParentFragmentManager().beginTransaction(),null);
    }
    //点击打开某条消息
    final void openNoticeDetail(int noticeId, boolean readed, boolean isMine){
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("NOTICE_ID", noticeId);
        intent.putExtra(NoticeDetailActivity.ADDRESS_TYPE_ID, NoticeDetailActivity.INBOX_ADDRESS_TYPE);
        // readed travels under IS_FIRST_NOTICE and isMine under IS_LAST_NOTICE, so
        // NoticeDetailActivity must read these keys.
        intent.putExtra("IS_FIRST_NOTICE", readed);
        intent.putExtra("IS_LAST_NOTICE", isMine);
        startActivity(intent);
    }
   //加载note列表
    void loadNoticeList(boolean isRefresh) {
        // When offline, the spinner is stopped here because no callback will arrive to stop it.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(context, getString(R.string.network_error_toast), Toast.LENGTH_SHORT);
            finishRefresh();
            return;
        }
        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // The paging cursor and page size go into the signed URL next to the user id.
        params.put("noticeid", String.valueOf(lastNoticeId));
        params.put("pagesize", String.valueOf(pageSize));
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.noticeSendListUrl, params, null);
        RequestFacade.getRequest(context, url,new NoticeReceiveCallback(this,isRefresh),"get_notice_list_request");
    }

    void deleteNotice(GetNoticeReceiveListBean.DataEntity data) {
        // When offline, only a toast appears and no wait dialog is shown.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(context, getString(R.string.network_error_toast), Toast.LENGTH_SHORT);
            return;
        }
        // The wait dialog appears before the request is sent, so DeleteNoticeCallback can close
        // it.
        showCancelWaitDialog();

        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("noticeid", String.valueOf(data.getNoticeId()));
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.deleteNoticeUrl,params,null);
        // This tag matches the one cancelled in onDestroy.
        RequestFacade.getRequest(context, url,new DeleteNoticeCallback(this,data),"delete_notice_info_request");
    }
}
