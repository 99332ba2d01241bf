/*
 * Shows a paged, pull-to-refresh list of paper sets for the course and node passed in the
 * launching intent, with a badge for the question cart and a popup for filtering by paper type.
 * onCreate wires the views, reads the extras and the area names, then requests page 1. Pulling
 * down reloads page 1 and pulling up asks for pageIndex; the Volley callbacks append to paperList,
 * advance pageIndex and end the refresh spinner. loadPending and loadPendingRefresh record an
 * in-flight request, so onStop can cancel it by tag and onRestart can resend it with the same
 * refresh flag. The screen also closes when a FinishEvent is posted on the default EventBus.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.AreaBean;
import com.callalio.hzhomework.teachers.bean.GetTaojuanListResult;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.db.AreaDao;
import com.callalio.hzhomework.teachers.db.QuesCartDao;
import com.callalio.hzhomework.teachers.event.FinishEvent;
import com.callalio.hzhomework.teachers.http.UrlBuilder;
import com.callalio.hzhomework.teachers.popup.PaperTypePopupWindow;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.StatUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;
import com.callalio.hzhomework.teachers.tools.XyRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 套卷列表页面 */
public class SetOfPaperListActivity extends FragmentActivity implements
        View.OnClickListener {
    Context context;

    TextView screenPaperText;
    LinearLayout loadingLayout;
    TextView notGetDataText;
    PullToRefreshListView paperListView;
    /**
     * Paper type filter, sent as typeid on every list request and handed to the filter popup; it
     * stays 0 unless changed elsewhere.
     */
    int typeId = 0;
    /** 加载的页数，默认为第一页 */
    int pageIndex = 1;
    /** 每一页加载的条数，默认20条 */
    private final int pageSize = 20;
    /**
     * Read from the COURSE_ID extra with a default of 0, and sent as courseid; nodeId comes from
     * NODE_ID in the same way.
     */
    int courseId = 0;
    private int nodeId = 0;
    /**
     * Cached cart size, refreshed on every onResume; the basket click checks this cached value and
     * does not query the database again.
     */
    private long quesCartCount;
    private TextView quesCountText;
    private View topLineView;
    /** 是否有未完成的列表请求 */
    private boolean loadPending;
    /** 未完成的列表请求是否为刷新 */
    private boolean loadPendingRefresh;

    /** 试卷列表 */
    List<GetTaojuanListResult.DataEntity> paperList = new ArrayList<GetTaojuanListResult.DataEntity>();
    /**
     * Maps an area id to its short name and is filled once in loadExtrasAndAreas; if an id
     * repeats, the last short name wins.
     */
    Map<Integer, String> areaShortNames;
    /** 适配器 */
    SetOfPaperListAdapter adapter;
    /** listView控件 */
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将页面添加到app，工程结束时退出用
        XyApplication.getInstance().addActivity(this);
        // Registering here lets onEvent(FinishEvent) close this page; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        context = this;
        setContentView(R.layout.activity_set_of_paper_list);
        // initViews must run before the first load, because loadPaperList uses loadingLayout,
        // paperListView and the adapter that it creates.
        initViews();
        loadExtrasAndAreas();
        loadPaperList(true);
    }

    /** 加载跳转过来时候传送过来的参数和所有地市名 */
    private void loadExtrasAndAreas() {
        courseId = getIntent().getIntExtra("COURSE_ID", 0);
        nodeId = getIntent().getIntExtra("NODE_ID", 0);
        List<AreaBean> areas = new AreaDao(context).getAreas();
        areaShortNames = new HashMap<Integer, String>();
        for (AreaBean area : areas) {
            areaShortNames.put(area.getId(), area.getShortName());
        }
    }

    /** 初始化views */
    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_LL);
        backLayout.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title_TV);
        titleText.setText(getString(R.string.manul_choose));
        Button nextBtn = (Button) findViewById(R.id.next_BTN);
        nextBtn.setVisibility(View.VISIBLE);
        nextBtn.setBackgroundResource(R.drawable.btn_switch);
        nextBtn.setOnClickListener(this);
        screenPaperText = (TextView) findViewById(R.id.screen_paper_TV);
        screenPaperText.setOnClickListener(this);
        // 防止在点击的时候出现筛选弹出窗口
        screenPaperText.setClickable(false);

        topLineView = findViewById(R.id.top_line_VIEW);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_LL);
        notGetDataText = (TextView) findViewById(R.id.not_get_data_TV);
        // 题篮
        RelativeLayout quesBasketLayout = (RelativeLayout) findViewById(R.id.ques_basket_RL);
        quesBasketLayout.setOnClickListener(this);
        quesCountText = (TextView) findViewById(R.id.ques_count_TV);

        paperListView = (PullToRefreshListView) findViewById(R.id.paper_list_LV);
        // 设置刷新类型
        paperListView.setMode(Mode.BOTH);
        // 刷新试题监听器
        paperListView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 从第一页重新加载试卷列表
                        loadPaperList(true);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 加载试卷列表
                        loadPaperList(false);
                    }

                });
        listView = paperListView.getRefreshableView();
        // 适配器
        adapter = new SetOfPaperListAdapter(this, paperList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_LL:
            case R.id.next_BTN:
                finish();
                break;
            case R.id.screen_paper_TV:
                showFilterPopup(topLineView);
                break;
            case R.id.ques_basket_RL:
                // 题篮
                if (quesCartCount <= 0) {
                    ToastUtil.show(context, getString(R.string.ques_cart_is_empty), 0);
                } else {
                    intent = new Intent(context, QuesCartActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 加载试卷列表
     *
     * @param isRefresh 是否刷新试卷列表
     */
    private void loadPaperList(final boolean isRefresh) {
        String url;
        // When offline, no request is queued and loadPending is left as it was; only the loading
        // view and the spinner are cleared.
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.show(context, getString(R.string.net_notconnect), 0);
            loadingLayout.setVisibility(View.GONE);
            paperListView.onRefreshComplete();
        } else {
            String userid = PrefsUtil
                    .get("xueyiteacher_userId");
            UrlBuilder urlBuilder = new UrlBuilder();
            // 参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", userid);
            params.put("courseid", String.valueOf(courseId));
            params.put("nodeid", String.valueOf(nodeId));
            params.put("typeid", String.valueOf(typeId));
            // A refresh always asks for page 1; a load-more asks for pageIndex, which the success
            // handler keeps one past the last page received.
            params.put("pageindex", String.valueOf(isRefresh ? 1 : pageIndex));
            params.put("pagesize", String.valueOf(pageSize));
            url = urlBuilder.buildUrl(ApiUrls.GET_TAOJUAN_LIST, params, null);

            XyRequest<GetTaojuanListResult> getPapersListRequest = new XyRequest<GetTaojuanListResult>(
                    url,
                    new Response.Listener<GetTaojuanListResult>() {

                        @Override
                        public void onResponse(GetTaojuanListResult result) {
                            if (result.getStatus()) {
                                // 如果是刷新，清空试卷列表
                                if (isRefresh) {
                                    paperList.clear();
                                    // Trace: a refresh sets pageIndex to 1 and the increment below
                                    // makes it 2; the next pull-up sends pageindex=2 and leaves 3.
                                    // A failed status or an error leaves pageIndex unchanged, so
                                    // the same page is requested again.
                                    pageIndex = 1;
                                }
                                // 获取的数据条数
                                int count = result.getData().size();
                                // 集合添加数据
                                paperList.addAll(result.getData());
                                // 通知适配器数据更新
                                adapter.notifyDataSetChanged();
                                // 增加页数以加载下一页
                                pageIndex++;
                                // A short page from a load-more means nothing further is
                                // available, for example 7 items against a pageSize of 20; a short
                                // first page after a refresh shows no toast.
                                if (count < pageSize && !isRefresh) {
                                    ToastUtil.show(context,
                                            getString(R.string.no_more_data),
                                            0);
                                }
                                if (!paperList.isEmpty()) {
                                    screenPaperText.setClickable(true);
                                }
                            } else {
                                // The server reported failure, so the list and the page counter
                                // are kept as they were and its message is shown.
                                ToastUtil.show(context, result.getMsg(), 0);
                            }
                            // Cleared on both success and error so that onRestart does not resend
                            // a request that has already finished.
                            loadPending = false;
                            loadingLayout.setVisibility(View.GONE);
                            paperListView.onRefreshComplete();
                        }

                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // 提示
                            notGetDataText.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                            loadPending = false;
                            // 结束刷新
                            paperListView.onRefreshComplete();
                        }

                    }, context, getSupportFragmentManager());

            // 30 second timeout with zero retries, so a slow request fails once and Volley does
            // not send it again.
            getPapersListRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Set just before queueing; if onStop cancels the tagged request, Volley delivers no
            // callback, so the flag stays true for onRestart.
            loadPending = true;
            loadPendingRefresh = isRefresh;
            XyApplication.getInstance().addToRequestQueue(getPapersListRequest,
                    "get_paper_list_request");
        }
    }

    /**
     * 筛选试卷类型
     *
     * @param view 弹出窗口的锚点
     */
    private void showFilterPopup(View view) {
        final PaperTypePopupWindow popupWindow = new PaperTypePopupWindow(
                context, typeId);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 添加筛选监听事件
        popupWindow.setOnTypeSelectListener(new PaperTypeSelectListener(this));
        popupWindow.show(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 together with RESULT_OK closes this page; every other result is
        // ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /** 更新试题篮里试题数量 */
    private void updateQuesCartCount() {
        // Reads the count from the database each time; INVISIBLE hides the badge but keeps its
        // space in the layout.
        quesCartCount = new QuesCartDao(context).getCount();
        if (quesCartCount <= 0) {
            quesCountText.setVisibility(View.INVISIBLE);
        } else {
            quesCountText.setVisibility(View.VISIBLE);
            quesCountText.setText(String.valueOf(quesCartCount));
        }
    }

    /**
     * 订阅接收FinishEvent函数
     *
     * @param event 结束页面事件
     */
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtil.onPageStart(getClass().getName());
        StatUtil.onResume(this);
        // Refreshing here updates the badge after coming back from QuesCartActivity or from any
        // other screen.
        updateQuesCartCount();
    }

    @Override
    protected void onPause() {
        StatUtil.onPageEnd(getClass().getName());
        StatUtil.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Uses the same tag as loadPaperList, so any in-flight page request is dropped while the
        // page is not visible.
        XyApplication.getInstance().cancelPendingRequests("get_paper_list_request");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 重新发送被取消的列表请求
        if (loadPending) {
            // Cleared before the call because loadPaperList sets it again only if a request is
            // actually queued; when offline it stays false.
            loadPending = false;
            loadPaperList(loadPendingRefresh);
        }
    }

    @Override
    protected void onDestroy() {
        XyApplication.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
