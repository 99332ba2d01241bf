/*
 * Shows the papers of one teaching-aid book, lets the teacher open a paper's question list or its
 * scoring page, and shows a badge with the question-cart count. onCreate reads the book id from
 * the intent and the course id from preferences, builds the list, then requests the catalog with a
 * signed URL. A successful load replaces the shared list and refreshes the adapter, and failures
 * switch in the error layout. The cart count is fetched on every onResume, again after the cart
 * popup removes a question, and is also set directly by IntWrapper events.
 */
package com.callalio.hzhomework.teachers.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.EmptyBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.event.IntWrapper;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;
import com.callalio.hzhomewok.basemodule.quescart.QuesCartPopup;
import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.PaperAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetTeachBookPapersResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.CloseSelectionPagesEvent;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaofuCatalogActivity extends BaseFragActivity implements View.OnClickListener {
    /**
     * Intent extra key for the book id, read with getStringExtra, so callers must put it as a
     * String.
     */
    public static final String JIAOFU_ID = "JIAOFU_ID";

    /**
     * Items are stored as MultiItemEntity and cast to GetTeachBookPapersResult.DataBean wherever they are
     * read, so only DataBean instances may be added here.
     */
    private final List<MultiItemEntity> mTeachBookPapersList = new ArrayList<>();
    private RecyclerView rvJiaofuCatalog;
    private TextView tvQuesCount;

    private Context mContext;
    private String mJiaofuId;
    private int mCourseId;

    /**
     * Question ids from the last cart fetch, replaced as a whole each time; only its size reaches
     * the screen.
     */
    private List<String> mQuesCartList = new ArrayList<>();

    private PaperAdapter mAdapter;

    @Override
    protected void onDestroy() {
        // The tag must match the one passed to RequestFacade.getRequest in getJiaofuCatalog, or
        // the catalog request is not cancelled when the page closes.
        XyApplication.getInstance().cancelRequests((Object) "GET_TEACH_BOOK_PAPERS_REQUEST");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the views and mContext used by the cart callback
        // already exist, and the count is refreshed each time the user comes back from a launched
        // page.
        getQuesResume();
    }

    private void getBasicData() {
        mJiaofuId = getIntent().getStringExtra(JIAOFU_ID);
        // The course id comes from preferences and is used only for the cart request; the pages
        // launched from a row get the paper's own course id instead.
        mCourseId = PreferenceHelper.getInt("xueyiteacher_courseId");
    }

    private void findViewsAndSetListener() {
        LinearLayout lltBack = findViewById(R.id.llt_back);
        lltBack.setOnClickListener(this);

        ((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.jiaofu));

        rvJiaofuCatalog = findViewById(R.id.rv_jiaofu_catalog);

        RecyclerView.ItemDecoration divider = new DividerItemDecoration(mContext, LinearLayout.VERTICAL);
        rvJiaofuCatalog.addItemDecoration(divider);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvJiaofuCatalog.setLayoutManager(layoutManager);

        mAdapter = new PaperAdapter(mTeachBookPapersList);
        // Until a load finishes the adapter shows the no-data layout; showEmptyView later swaps in
        // the error layout.
        mAdapter.setEmptyView(R.layout.nodata_view, (ViewGroup) rvJiaofuCatalog.getParent());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores rapid repeat taps, which would otherwise start the same page twice.
            if (ClickUtils.isFastClick()) {
                return;
            }

            // Marks the row before leaving, so the highlight is still there when the user returns.
            setCheckedTeachBook(position);
            GetTeachBookPapersResult.DataBean data = (GetTeachBookPapersResult.DataBean) mTeachBookPapersList.get(position);
            Intent intent = new Intent(mContext, QuesListActivity.class);
            intent.putExtra("FROM_WHERE", 3);
            intent.putExtra("COURSE_ID", data.getCourseId());
            intent.putExtra("PAPER_TITLE", data.getPaperName());
            // The question list gets the paper id converted with Long.valueOf, while the scoring
            // page below gets it unconverted as PAPER_ID.
            intent.putExtra("ORIGINAL_PAPER_ID", Long.valueOf(data.getPaperId()));
            startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            GetTeachBookPapersResult.DataBean data = (GetTeachBookPapersResult.DataBean) mTeachBookPapersList.get(position);
            // Only the item_mark child opens a page; clicks on any other child view fall through
            // and do nothing.
            switch (view.getId()) {
                case R.id.item_mark:
                    setCheckedTeachBook(position);
                    Intent intent = new Intent(mContext, JiaofuSetScoreActivity.class);
                    intent.putExtra("COURSE_ID", data.getCourseId());
                    intent.putExtra("PAPER_ID", data.getPaperId());
                    intent.putExtra("HOMEWORK_NAME", data.getPaperName());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
        rvJiaofuCatalog.setAdapter(mAdapter);

        tvQuesCount = findViewById(R.id.tv_ques_count);
        ConstraintLayout cltQuesCart = findViewById(R.id.clt_ques_cart);
        cltQuesCart.setOnClickListener(this);
        ConstraintLayout cltPreview = findViewById(R.id.clt_preview);
        cltPreview.setOnClickListener(this);
    }

    private void showEmptyView() {
        // Replaces the empty layout with the error layout; it does not clear mTeachBookPapersList.
        mAdapter.setEmptyView(R.layout.error_view, (ViewGroup) rvJiaofuCatalog.getParent());
    }

    /**
     * Keeps a single checked row by clearing every flag and then setting one, e.g. three rows and
     * position 1 give false, true, false; the whole list is then redrawn.
     */
    private void setCheckedTeachBook(int position) {
        for (int i = 0; i < mTeachBookPapersList.size(); i++) {
            GetTeachBookPapersResult.DataBean dataBean = (GetTeachBookPapersResult.DataBean) mTeachBookPapersList.get(i);
            dataBean.setChecked(false);
        }
        GetTeachBookPapersResult.DataBean dataBean = (GetTeachBookPapersResult.DataBean) mTeachBookPapersList.get(position);
        dataBean.setChecked(true);
        mAdapter.notifyDataSetChanged();
    }

    public void getJiaofuCatalog() {
        // With no network it only shows a toast and returns, so the list keeps whatever it showed
        // before and no request tag is registered.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.net_disconnected));
            return;
        }
        // The signed URL carries the book id as jhid and the current time in milliseconds as ts,
        // so each request URL differs.
        RequestSigner mRequestSigner = new RequestSigner();
        HashMap<String, String> urlParamsMap = new HashMap<>(3);
        urlParamsMap.put("jhid", mJiaofuId);
        urlParamsMap.put("ts", String.valueOf(System.currentTimeMillis()));
        String url = mRequestSigner.buildSignedUrl(ServerUrls.ApiUrls.teachBookPapersUrl, urlParamsMap,
                null);

        RequestCallback callback = new RequestCallback() {

            @Override
            public void onError(String errorMsg) {
                showEmptyView();
            }

            @Override
            public void onSuccess(String responseText) {
                GetTeachBookPapersResult retVal = JsonUtils.fromJson(responseText,
                        GetTeachBookPapersResult.class);
                // A response that cannot be parsed is passed as raw text to ErrorHandler before
                // the error layout is shown.
                if (retVal == null) {
                    ErrorHandler.handleError(mContext, responseText, getString(R.string.load_homework_fail));
                    showEmptyView();
                    return;
                }

                List<GetTeachBookPapersResult.DataBean> data = retVal.getData();
                // Only a non-empty result replaces the list; a null or empty data field leaves
                // earlier items in place and switches to the error layout.
                if (data != null && !data.isEmpty()) {
                    mTeachBookPapersList.clear();
                    mTeachBookPapersList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showEmptyView();
                }
            }
        };

        RequestFacade.getRequest(mContext, url, callback, "GET_TEACH_BOOK_PAPERS_REQUEST");
    }

    private void getQuesResume() {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(mCourseId));
        RetrofitClient.getInstance().create(BasketService.class)
                .resumeBasket(map)
                .enqueue(new ResultCallback<QuesResumeResult>() {

                    @Override
                    public void onSuccess(QuesResumeResult result) {
                        // A missing data object or id list counts as a failure: a toast is shown
                        // and the badge keeps its old value. An empty list hides the badge, while
                        // four ids show "4".
                        if (result.getData() != null && result.getData().getQuesIdList() != null) {
                            mQuesCartList.clear();
                            mQuesCartList.addAll(result.getData().getQuesIdList());
                            if (mQuesCartList.isEmpty()) {
                                tvQuesCount.setVisibility(View.INVISIBLE);
                            } else {
                                tvQuesCount.setVisibility(View.VISIBLE);
                                tvQuesCount.setText(String.valueOf(mQuesCartList.size()));
                            }
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.get_ques_resume_fail));
                        }
                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches the clicks of the back button, the cart area and the preview area, the three
        // views that register this activity as their listener.
        switch (v.getId()) {
            case R.id.llt_back:
                finish();
                break;
            case R.id.clt_ques_cart:
                showQuesCart(v);
                break;
            case R.id.clt_preview:
                previewQues();
                break;
            default:
                break;
        }
    }

    private void previewQues() {
        Intent intent = new Intent(mContext, HomeworkPreviewActivity.class);
        startActivity(intent);
    }

    // Reloads the cart count when the popup reports a change
    private void showQuesCart(View v) {
        // A new popup is created on each tap; its remove listener re-runs getQuesResume, so the
        // badge matches the cart after a question is removed.
        new QuesCartPopup(mContext).setRemoveQuesListener(this::getQuesResume).toggle(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaofu_catalog);
        // mContext must be set before findViewsAndSetListener and getJiaofuCatalog, which use it
        // for the divider, layout manager, intents and network check.
        mContext = this;
        getBasicData();
        findViewsAndSetListener();
        getJiaofuCatalog();
    }

    /**
     * Both this handler and the next close the page without any other work.
     */
    public void onEvent(EmptyBean emptyBean) {
        finish();
    }

    public void onEvent(CloseSelectionPagesEvent event) {
        finish();
    }

    public void onEvent(IntWrapper event) {
        int quesCount = event.getValue();
        // A zero or negative count hides the badge, e.g. 0 hides it and 7 shows "7"; unlike
        // getQuesResume this leaves mQuesCartList unchanged.
        if (quesCount <= 0) {
            tvQuesCount.setVisibility(View.INVISIBLE);
        } else {
            tvQuesCount.setVisibility(View.VISIBLE);
            tvQuesCount.setText(String.valueOf(quesCount));
        }
    }
}
