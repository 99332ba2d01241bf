/*
 * Shows a paged two-column grid of videos for one knowledge node whose display name and id arrive
 * as intent extras set by jumptoMe. onCreate reads the extras, wires the views and view model,
 * then requests page one. Every request, whether the first load, pull-to-refresh, load-more or a
 * return to the screen, goes through volleyGetVideosList, which signs the paging parameters and
 * hands them to the view model. A single observer merges each response into videoBeanList, which
 * the adapter displays. pageIndex is the shared state: callers set it before a request, and failed
 * requests step it back.
 */
package com.callalio.hzhomework.teachers.view.famousvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.OwnerVideoGridAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.famousvideo.YourOwnerBean;
import com.callalio.hzhomework.teachers.callback.MarkerCallback;
import com.callalio.hzhomework.teachers.viewmodel.TeacherDataViewModel;
import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.WrapGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 微课二级列表
 */
public class VideosTwoListActivity extends BaseFragActivity implements MarkerCallback, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private OwnerVideoGridAdapter famousTwoVideoAdapter;
    /**
     * The adapter is built around this exact list and the observer mutates it in place before
     * notifying, so it must never be reassigned.
     */
    private List<YourOwnerBean.DataBean> videoBeanList = new ArrayList<>(); //返回数据
    /**
     * One-based page number, read by the observer to decide between replacing and appending.
     */
    private int pageIndex = 1;
    private final int PAGE_SIZE = 10;
    private Context mContext;
    private String knowledgeName = "知识点";
    private int nodeId = 0;
    private RelativeLayout inputLayout;
    private RecyclerView searchVideoList;
    private TeacherDataViewModel famousVideoViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_video_two_list);
        // Order matters: initViews sets the title from knowledgeName, and volleyGetVideosList
        // needs famousVideoViewModel, which only initViews creates.
        initDatas();
        initViews();
        loadDatas();
    }

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        // Both are finished because the observer cannot tell whether a refresh or a load-more
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public static void jumptoMe(Context context, String knowledgeName, int nodeId) {
        Intent intent = new Intent(context, VideosTwoListActivity.class);
        // These keys must match the ones read in initDatas.
        intent.putExtra("knowledgename", knowledgeName);
        intent.putExtra("nodeid", nodeId);
        context.startActivity(intent);
    }

    /**
     * 获取二级列表
     */
    private void volleyGetVideosList() {
        // With no network, no request goes out and the observer never fires, so the wait dialog and
        // the refresh or load-more animation are stopped here instead, and a load-more page is undone.
        if (!NetworkUtils.isNetworkConnected(mContext)){
            dismissWaitDialog();
            finishRefresh();
            // Only a load-more increment is undone; for example, offline load-more moves 2 to 3
            // and back to 2, so the next attempt asks for page 3 again.
            if (pageIndex > 1) {
                pageIndex--;
            }
            ToastUtils.showToast(mContext,mContext.getString(R.string.message_networkerror),
                    0);
            return;
        }
        Map<String, String> p = new HashMap<>();
        p.put("id", String.valueOf(nodeId));
        p.put("pageIndex", String.valueOf(pageIndex));
        p.put("pageSize", String.valueOf(PAGE_SIZE));
        // The signature is computed from the entries already in the map, so any new parameter must
        // be put before this line to be covered by it.
        p.put("sign", SignUtils.sign(p));
        // Nothing is returned here; the response arrives later through the observer registered in
        // initViews.
        famousVideoViewModel.loadOwnerList(p);

    }

    public void initDatas() {
        mContext = this;
        // getStringExtra returns null when the extra is absent, replacing the default name.
        knowledgeName = getIntent().getStringExtra("knowledgename");
        // A missing extra yields node id 0, which is still sent as the request id.
        nodeId = getIntent().getIntExtra("nodeid", 0);
    }

    public void initViews() {
        ((LinearLayout) findViewById(R.id.back_layout)).setOnClickListener(this);
        ((Button) findViewById(R.id.menu_btn)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setText(knowledgeName);

        //搜索
        inputLayout = (RelativeLayout) findViewById(R.id.fms_tv_serch_title);
        inputLayout.setOnClickListener(this);
        //布局
        searchVideoList = (RecyclerView) findViewById(R.id.fms_search_video_lv);
        searchVideoList.setLayoutManager(new WrapGridLayoutManager(mContext, 2));
        famousTwoVideoAdapter = new OwnerVideoGridAdapter(videoBeanList,1);
        famousTwoVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rapid repeat taps are ignored so the player is not opened twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // position indexes videoBeanList directly because it is the adapter's own list.
            YourOwnerBean.DataBean dataBean = videoBeanList.get(position);
            VideoPlayerActivity.jumptoMe(mContext, dataBean.getNewOsskey());
        });
        famousTwoVideoAdapter.bindToRecyclerView(searchVideoList);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and the observer or the offline branch
                // steps it back on failure.
                pageIndex++;
                volleyGetVideosList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer clear the old items before adding the fresh
                // page.
                pageIndex = 1;
                volleyGetVideosList();
            }
        });

        famousVideoViewModel = ViewModelProviders.of(this).get(TeacherDataViewModel.class);
        // The observer decides replace versus append from the current pageIndex, not from the
        // request that produced the response.
        famousVideoViewModel.getOwnerList().observe(this,bean -> {
              dismissWaitDialog();
              finishRefresh();
                // Only code 1200 counts as success; anything else, including a null bean, takes
                // the failure branch.
                if (bean != null&&bean.getCode()==1200) {
                    // Page 1 replaces the list and later pages append; a refresh after three pages
                    // of 10 leaves just the new 10.
                    if (pageIndex == 1) {
                        videoBeanList.clear();
                    }
                    // An empty or null data page leaves the list and adapter untouched.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        videoBeanList.addAll(bean.getData());
                        famousTwoVideoAdapter.notifyDataSetChanged();
                    }
                    // The empty placeholder is attached only when nothing is shown after the
                    // merge.
                    if (videoBeanList.size() == 0) {
                        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.base_layout_no_data, null);
                        famousTwoVideoAdapter.setEmptyView(emptyView);
                        famousTwoVideoAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // A null response fails silently, with no toast.
                    if (bean != null) {
                        ToastUtils.showToast(mContext, bean.getMessage());
                    }
                }
        });
    }

    public void loadDatas() {
        // The wait dialog is closed by the observer or by the offline branch.
        showWaitDialog();
        volleyGetVideosList();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:  //返回
                finish();
                break;
            case R.id.fms_tv_serch_title:  //搜索
                VideosSearchActivity.jumptoMe(mContext);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the player or search, reloads from page one
        // so stale appended pages are replaced.
        pageIndex = 1;
        showWaitDialog();
        volleyGetVideosList();
    }
}
