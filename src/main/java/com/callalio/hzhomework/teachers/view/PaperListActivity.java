/*
 * Shows a paged list of exam papers from a signed search request, either as a general paper search
 * or, when a catalog id is passed, as a catalog question-set view. The filter fields, sort order,
 * collection mode and page index together form the query that loadData sends. mPaperList is shared
 * by reference with the adapter, and each response appends to it, clearing it first when the page
 * is 1. getBasicData must run before the views are built, because the title, the adapter's source
 * flag and the sort indicator all depend on mCatalogId. A basket count badge is refreshed on
 * resume, after the cart popup closes, and from count events.
 */
package com.callalio.hzhomework.teachers.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.EmptyBean;
import app.photosearch.upload.ScreenUtils;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.event.IntWrapper;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;
import com.callalio.hzhomewok.basemodule.quescart.QuesCartPopup;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.SearchPaperAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetSearchPaperResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.popup.PaperFilterPopup;
import com.callalio.hzhomework.teachers.popup.PaperTypePopup;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.FragmentContainerHelper;

/**
 * Handles clicks for the back, import, cart, collect and filter views through the single onClick
 * switch.
 */
public class PaperListActivity extends BaseFragActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in getBasicData; a missing extra falls back to 0, and a CATALOG_ID of
     * 0 selects plain paper-search mode.
     */
    public static final String COURSE_ID = "COURSE_ID";
    public static final String GRADE_ID = "GRADE_ID";
    public static final String CATALOG_ID = "CATALOG_ID";
    /**
     * Set to this activity in onCreate before any view or request code runs.
     */
    private Context mContext;
    /**
     * Used here only to move the sort indicator's highlight when a tab title is clicked.
     */
    private final FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private TextView tvFilter;
    private TextView tvCollect;
    private View topLine;
    private SearchPaperAdapter mAdapter;
    /**
     * Shown when it is built and again on each reloadData, and hidden by finishRefresh.
     */
    private RecyclerViewSkeletonScreen mSkeletonScreen;

    private SmartRefreshLayout mRefreshLayout;
    private TextView tvQuesCount;
    private ConstraintLayout clShoppingCart;

    /**
     * 是否只显示我的收藏：0否，1是
     */
    private int mIsCollect = 0;

    private int mCourseId = 0;
    private int mGradeId = 0;
    /**
     * 是否是跳转到目录搜索结果页面：0代表不是，非0代表是，默认非
     */
    private int mCatalogId = 0;

    /**
     * Filter values where 0 means no restriction; setPaperFilterStyle treats all four being 0 as
     * the unfiltered state.
     */
    private int mTypeId = 0;
    private int mPaperYear = 0;
    private int mAreaId = 0;
    private int mSchoolType = 0;

    /**
     * 题集类型：从目录进入时默认为1，否则为0
     */
    private int mQuestionSetType = 0;
    /**
     * One-based page number sent as pageNum; load more raises it before the request, and a failed
     * or offline load lowers it again so a retry asks for the same page.
     */
    private int mPageIndex = 1;
    /**
     * 初始值设为空字符串
     */
    private String mTypeIdList = "";
    /**
     * 初始值为发布时间
     */
    private String mOrderName = "pdate";
    /**
     * 传给适配器的来源标识：目录页面为1，否则为2
     */
    private int mFromWhere = 2;

    /**
     * Backing list handed to SearchPaperAdapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private final List<GetSearchPaperResult.DataBean.ListBean> mPaperList = new ArrayList<>();
    /**
     * Sort tab titles; index 0 maps to the "pdate" order and index 1 to "views" in the tab click
     * handler.
     */
    private final List<String> mDataList = new ArrayList<>();
    /**
     * Question ids in the basket; only its size is shown, as the badge number.
     */
    private List<String> mQuesCartList = new ArrayList<>();

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v){

        // The lint suppression above covers switching on resource ids, which may not be
        // compile-time constants.
        switch(v.getId()){

            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_import:
                previewQues();
                break;
            case R.id.clShoppingCart:
                showQuesCart(v);
                break;
            case R.id.tv_collect:
                getCollectedQues();
                break;
            case R.id.tv_type:
                // Catalog mode uses the question-set type popup in place of the paper filter
                // popup.
                if(mCatalogId == 0){
                    showPaperFilter();
                }else{
                    showTaojuanFilter();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_paper_list);

        // Order matters: the intent data is read first, the views use it, and loadData touches the
        // refresh layout and skeleton built in the second step.
        getBasicData();
        findViewsAndSetListener();
        loadData();
    }

    @Override
    protected void onDestroy(){

        // These tags must match the ones passed to the paper list and collect requests, or closing
        // the screen will not cancel them.
        XyApplication.getInstance().cancelRequests("get_paper_list_request");
        XyApplication.getInstance().cancelRequests("COLLECT_PAPER_REQUEST");
        super.onDestroy();
    }

    @Override
    protected void onResume(){

        super.onResume();
        // Runs on every resume so the badge reflects basket changes made on other screens, such as
        // the preview screen.
        getQuesResume();
    }

    /**
     * 结束刷新
     */
    private void finishRefresh(){

        // Both finish calls are made because this runs after either a pull-to-refresh or a
        // load-more, and whichever gesture is not active is unaffected.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // This call is made only for the first page or when no papers are in the list.
        if(mPaperList.isEmpty() || mPageIndex == 1){
            mSkeletonScreen.hide();
        }
    }

    public void onEvent(EmptyBean emptyBean){

        finish();
    }

    /**
     * Sends a signed request that collects a paper when its flag is false (action 1) or cancels
     * the collection when it is true (action 0), tagged so onDestroy can cancel it.
     */
    public void collectPaperOrNot(final GetSearchPaperResult.DataBean.ListBean paper){

        RequestSigner signer = new RequestSigner();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(mCourseId));
        map.put("originalPaperId", String.valueOf(paper.getOriginalPaperId()));
        map.put("action", String.valueOf(paper.isIsCollection() ? 0 : 1));
        // The random nonce and current timestamp are part of the signed parameters, so each call
        // yields a different URL.
        map.put("nonce", String.valueOf(ScreenUtils.randomDigits(8)));
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));

        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.collectPaperUrl, map, null);
        RequestFacade.getRequest(mContext, url, new RequestCallback(){

            @Override
            public void onError(String errorMsg){

                // The paper's flag is still unchanged here, so the message names the action that
                // was attempted.
                ToastUtils.showToast(mContext, getString(paper.isIsCollection() ?
                        R.string.cancel_collection_failed : R.string.collection_failed));
            }

            @Override
            public void onSuccess(String response){

                // The branch follows the list mode at response time, not at request time.
                if(mIsCollect == 0){
                    // 非我的收藏列表中切换试卷的收藏状态
                    paper.setIsCollection(!paper.isIsCollection());
                }else {
                    // 我的收藏取消收藏成功后移除那个试卷
                    mPaperList.remove(paper);
                }
                mAdapter.notifyDataSetChanged();
                // In the normal list the flag has already been flipped, so the message describes
                // the new state.
                ToastUtils.showToast(mContext, getString(paper.isIsCollection() ?
                        R.string.collection_success : R.string.cancel_collection_success));
            }
        }, "COLLECT_PAPER_REQUEST");
    }

    private void getBasicData(){

        // Missing extras default to 0.
        mCourseId = this.getIntent().getIntExtra(COURSE_ID, 0);
        mGradeId = this.getIntent().getIntExtra(GRADE_ID, 0);
        mCatalogId = this.getIntent().getIntExtra(CATALOG_ID, 0);
        // Example: CATALOG_ID 5 gives question-set type 1, source flag 1 and sort "views";
        // CATALOG_ID 0 gives 0, 2 and "pdate".
        mQuestionSetType = mCatalogId != 0 ? 1 : 0;
        mFromWhere = mCatalogId == 0 ? 2 : 1;
        mOrderName = mCatalogId == 0 ? "pdate" : "views";

        // Order must match the tab click handler, where index 0 sets "pdate" and index 1 sets
        // "views".
        mDataList.add(getString(R.string.publish_time));
        mDataList.add(getString(R.string.hot));
    }

    private void findViewsAndSetListener(){

        findViewById(R.id.btn_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(mCatalogId == 0 ? R.string.paper_search : R.string.taojuan));
        initMagicIndicator();

        tvCollect = findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(this);
        tvFilter = findViewById(R.id.tv_type);
        tvFilter.setOnClickListener(this);
        // Filtering stays disabled until a page loads successfully; loadData's onSuccess enables
        // it.
        tvFilter.setClickable(false);
        topLine = findViewById(R.id.top_line);
        clShoppingCart = findViewById(R.id.clShoppingCart);
        clShoppingCart.setOnClickListener(this);

        ConstraintLayout clImport = findViewById(R.id.btn_import);
        clImport.setOnClickListener(this);
        tvQuesCount = findViewById(R.id.tv_questions_count);

        // 下拉刷新与上拉加载更多
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout){

                // Resetting to page 1 makes onSuccess clear the old rows before adding the new
                // ones.
                mPageIndex = 1;
                loadData();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout){

                // Raised before the request; loadData lowers it again on failure.
                mPageIndex++;
                loadData();
            }
        });

        // 设置recyclerview的显示
        RecyclerView rvContent = findViewById(R.id.rv_paper_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchPaperAdapter(mContext, mFromWhere, mPaperList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Debounces repeated taps so only one question list screen opens.
            if(!ClickUtils.isFastClick()){
                // The position indexes mPaperList directly, which works because the adapter holds
                // this same list.
                GetSearchPaperResult.DataBean.ListBean paper = mPaperList.get(position);
                skipToQuesListActivity(paper.getOriginalPaperId(), paper.getTitle());
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.btnItemPaperCollect){
                collectPaperOrNot(mPaperList.get(position));
            }
        });
        // Shown by the adapter when mPaperList is empty after a notify.
        mAdapter.setEmptyView(R.layout.empty_paper_list, rvContent);
        rvContent.setAdapter(mAdapter);
        // Binds placeholder rows over the list and shows them at once, so they cover the first
        // loadData until finishRefresh hides them.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(rvContent);
        builder.adapter(mAdapter);
        builder.load(R.layout.skeleton_search_paper);
        builder.shimmer(false);
        mSkeletonScreen = builder.show();
    }

    private void previewQues(){

        Intent intent = new Intent(mContext, HomeworkPreviewActivity.class);
        startActivity(intent);
    }

    private void getQuesResume(){

        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(mCourseId));
        RetrofitClient.getInstance().create(BasketService.class).resumeBasket(map)
                .enqueue(new ResultCallback<QuesResumeResult>(){

            @Override
            public void onSuccess(QuesResumeResult result){

                // When data or its id list is null, an error toast is shown and the badge keeps
                // its old value.
                if(result.getData() != null && result.getData().getQuesIdList() != null){
                    mQuesCartList.clear();
                    mQuesCartList.addAll(result.getData().getQuesIdList());
                    // INVISIBLE hides the badge but keeps its layout space.
                    if(mQuesCartList.isEmpty()){
                        tvQuesCount.setVisibility(View.INVISIBLE);
                    }else{
                        tvQuesCount.setVisibility(View.VISIBLE);
                        tvQuesCount.setText(String.valueOf(mQuesCartList.size()));
                    }
                }else{
                    ToastUtils.showToast(mContext.getString(R.string.error_services));
                }
            }
        });
    }

    /**
     * 跳到题目列表页面
     *
     * @param originalPaperId 试卷id
     * @param paperTitle      试卷名称
     */
    private void skipToQuesListActivity(long originalPaperId, String paperTitle){

        Intent intent = new Intent(mContext, QuesListActivity.class);
        // The source flag passed on is always 2 here, whatever mFromWhere holds.
        intent.putExtra("FROM_WHERE", 2);
        intent.putExtra("COURSE_ID", mCourseId);
        intent.putExtra("PAPER_TITLE", paperTitle);
        intent.putExtra("ORIGINAL_PAPER_ID", originalPaperId);
        mContext.startActivity(intent);
    }

    private void initMagicIndicator(){

        MagicIndicator mMagicIndicator = findViewById(R.id.magic_indicator3);
        // Hidden in catalog mode, where the sort stays at "views" as set in getBasicData.
        mMagicIndicator.setVisibility(mCatalogId == 0 ? View.VISIBLE : View.INVISIBLE);
        // 最新和热门切换的指示器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter(){

            @Override
            public int getCount(){

                // Reads mDataList, which getBasicData fills before this adapter is created.
                return mDataList.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context){

                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));

                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index){

                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setTextSize(14);
                titleView.setNormalColor(getResources().getColor(R.color.colorSecondaryText));
                titleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                titleView.setOnClickListener(v -> {
                    // Moves the highlight to the tapped tab, sets the matching sort field, then
                    // reloads from page 1.
                    mFragmentContainerHelper.handlePageSelected(index);
                    if(index == 0){
                        mOrderName = "pdate";
                    }else{
                        mOrderName = "views";
                    }
                    reloadData();
                });

                return titleView;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(mMagicIndicator);
    }

    private void getCollectedQues(){

        // Toggles between the full list and collected papers only, updates the icon and text color
        // to match, and reloads from page 1.
        if(mIsCollect == 0){
            mIsCollect = 1;
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_collected, null), null, null, null);
            tvCollect.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{
            mIsCollect = 0;
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_collect, null), null, null, null);
            tvCollect.setTextColor(getResources().getColor(R.color.icon_color));
        }
        reloadData();
    }

    /**
     * 拉取数据
     */
    private void loadData(){

        // When offline no request is sent: the spinners stop and any page increment is undone.
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            ToastUtils.showToast(mContext, getString(R.string.networkUnavailable));
            finishRefresh();
            // Example: load more moved the page from 1 to 2, and with no network it returns to 1.
            if(mPageIndex > 1){
                mPageIndex--;
            }
            return;
        }

        RequestSigner signer = new RequestSigner();
        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", String.valueOf(mCourseId));
        map.put("catalogId", String.valueOf(mCatalogId));
        map.put("gradeId", String.valueOf(mGradeId));
        map.put("year", String.valueOf(mPaperYear));
        map.put("areaId", String.valueOf(mAreaId));
        map.put("schoolRenownType", String.valueOf(mSchoolType));
        map.put("questionSetType", String.valueOf(mQuestionSetType));
        // Empty when no type is chosen; otherwise the one type id set in showPaperFilter's confirm
        // handler.
        map.put("typeIdList", mTypeIdList);
        map.put("myCollection", String.valueOf(mIsCollect));
        map.put("orderName", mOrderName);
        // Results are always sorted in descending order of the chosen field.
        map.put("orderSort", "desc");
        map.put("searchType", "1");
        map.put("pageNum", String.valueOf(mPageIndex));
        // Fixed page size of 20 rows per request.
        map.put("pageSize", String.valueOf(20));
        map.put("nonce", String.valueOf(ScreenUtils.randomDigits(8)));
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // The signer builds the final URL from the whole map, including the nonce and timestamp.
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.searchPaperUrl, map, null);
        RequestFacade.getRequest(mContext, url, new RequestCallback(){

            @Override
            public void onError(String errorMsg){

                finishRefresh();
                // Undoes the load-more increment so the next load-more asks for the same page
                // again.
                if(mPageIndex > 1){
                    mPageIndex--;
                }
                ToastUtils.showToast(mContext, getString(R.string.error_loading_data));
            }

            @Override
            public void onSuccess(String response){

                tvFilter.setClickable(true);
                // Clearing in the response, not before the request, keeps the old rows visible
                // until new ones arrive.
                if(mPageIndex == 1){
                    mPaperList.clear();
                }
                finishRefresh();
                GetSearchPaperResult result = JsonUtils.fromJson(response, GetSearchPaperResult.class);
                // A null data object or list adds nothing and skips the adapter notify.
                if(result.getData() != null && result.getData().getList() != null){
                    List<GetSearchPaperResult.DataBean.ListBean> tempList = result.getData().getList();
                    mPaperList.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, "get_paper_list_request");
    }

    /**
     * Shared by the filter, sort and collect changes: it restarts at page 1 and shows the
     * skeleton, which finishRefresh hides because the page is 1.
     */
    private void reloadData(){

        mPageIndex = 1;
        mSkeletonScreen.show();
        loadData();
    }

    private void setPaperFilterStyle(){

        // The filter looks checked only while at least one of the four filter values is non-zero.
        if(mPaperYear == 0 && mTypeId == 0 && mAreaId == 0 && mSchoolType == 0){
            setFilterUnchecked();
        }else{
            setFilterChecked();
        }
    }

    private void setCatalogFilterStyle(){

        // Type 1 is the default on catalog entry, so only a different type marks the filter as
        // checked.
        if(mQuestionSetType == 1){
            setFilterUnchecked();
        }else{
            setFilterChecked();
        }
    }

    private void setFilterChecked(){

        tvFilter.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_filter_checked, null), null, null, null);
        tvFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void setFilterUnchecked(){

        tvFilter.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_filter_uncheck, null), null, null, null);
        tvFilter.setTextColor(getResources().getColor(R.color.icon_color));
    }

    private void showPaperFilter(){

        // Marked checked while the popup is open; the dismiss callback then sets the style from
        // the actual values.
        setFilterChecked();

        new PaperFilterPopup(mContext, mPaperYear, mTypeId, mAreaId, mSchoolType, mGradeId)
                .setConfirmListener((year, typeId, areaId, schoolRenownType) -> {
                    mPaperYear = year;
                    mTypeId = typeId;
                    mAreaId = areaId;
                    mSchoolType = schoolRenownType;
                    // The type list sent to the server holds at most this one type id.
                    mTypeIdList = mTypeId == 0 ? "" : String.valueOf(mTypeId);
                    setPaperFilterStyle();
                    reloadData();
                })
                .setDismissCallback(this::setPaperFilterStyle)
                .toggle(topLine);
    }

    private void showTaojuanFilter(){

        // Marked checked while the popup is open; its dismiss listener resets the style from
        // mQuestionSetType.
        setFilterChecked();

        new PaperTypePopup(mContext, mQuestionSetType)
                .setListener(type -> {
                    mQuestionSetType = type;
                    setCatalogFilterStyle();
                    reloadData();
                })
                .setDismissListener(this::setCatalogFilterStyle)
                .toggle(topLine, clShoppingCart);
    }

    /**
     * 显示题篮
     *
     * @param anchorView 以该视图为定位参照物
     */
    private void showQuesCart(View anchorView){

        QuesCartPopup quesCartPopup = new QuesCartPopup(mContext);
        // The count is fetched again when the cart closes, since edits made in the popup can
        // change it.
        quesCartPopup.setOnDismissListener(this::getQuesResume);
        quesCartPopup.toggle(anchorView);
    }

    public void onEvent(IntWrapper countWrapper){

        int quesCount = countWrapper.getValue();
        // A zero or negative count hides the badge; a positive count shows it with that number.
        if(quesCount <= 0){
            tvQuesCount.setVisibility(View.INVISIBLE);
        }else{
            tvQuesCount.setVisibility(View.VISIBLE);
            tvQuesCount.setText(String.valueOf(quesCount));
        }
    }
}
