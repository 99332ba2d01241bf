/*
 * Lists the questions for a course and lets the teacher add or remove each one from the question
 * basket, toggle its favourite state, preview it, or report an error in it. FROM_WHERE 2 and 3
 * read a paper's questions by ORIGINAL_PAPER_ID; any other value searches by CONDITION_ID and
 * CONDITION_VALUE. Basket ids are fetched on every resume, after each add or remove, and when the
 * basket popup closes. markCartQuestions then sets each listed question's in-basket flag from
 * those ids, so either the list or the ids may arrive first. The same fetch updates the basket
 * count badge.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomewok.basemodule.bean.AddQuesModel;
import com.callalio.hzhomewok.basemodule.bean.DeleteQuesModel;
import com.callalio.hzhomewok.basemodule.bean.GateWayResultBaseBean;
import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.event.IntWrapper;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;
import com.callalio.hzhomewok.basemodule.quescart.QuesCartPopup;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.QuestionListAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetPaperDetailResult;
import com.callalio.hzhomework.teachers.bean.GetSearchQuesResult;
import com.callalio.hzhomework.teachers.bean.QuestionListBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog;
import com.callalio.hzhomework.teachers.dialog.QuesPreviewDialog;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.QuestionCollector;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import app.model.EmptyBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试题列表：一个知识点或目录下的试题（FROM_WHERE 0、1），或一份试卷的试题（2 校本试卷、3 教辅）；
 * 加入或移出试题篮，收藏试题，预览或纠错一题，进入预览
 */
public class QuesListActivity extends BaseFragActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Any value other than 2 or 3 is treated as a search source.
     */
    private int mFromWhere;
    private int mCourseId;
    private int mConditionId;
    private long mConditionValue;
    private long mOriginalPaperId;

    private final List<QuestionListBean> mQuesList = new ArrayList<>();
    /**
     * Basket question ids are kept as strings and matched against String.valueOf of each question
     * id.
     */
    private final List<String> mQuesCartList = new ArrayList<>();
    private QuestionListAdapter mAdapter;
    private TextView tvQuesAmount;
    private TextView tvQuesCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ques_list);
        mContext = this;
        Intent intent = getIntent();
        mFromWhere = intent.getIntExtra("FROM_WHERE", 0);
        mCourseId = intent.getIntExtra("COURSE_ID", 0);
        mConditionId = intent.getIntExtra("CONDITION_ID", 0);
        mConditionValue = intent.getLongExtra("CONDITION_VALUE", 0);
        mOriginalPaperId = intent.getLongExtra("ORIGINAL_PAPER_ID", 0);
        String paperTitle = intent.getStringExtra("PAPER_TITLE");

        findViewById(R.id.ll_goBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(paperTitle != null ? paperTitle : getString(R.string.ques_list));
        findViewById(R.id.ll_ques_cart).setOnClickListener(this);
        findViewById(R.id.cl_preview_ques).setOnClickListener(this);
        tvQuesCount = findViewById(R.id.tv_ques_count);
        tvQuesAmount = findViewById(R.id.tv_ques_amount);

        RecyclerView rvQuesList = findViewById(R.id.rv_ques_list);
        rvQuesList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new QuestionListAdapter(mQuesList, mFromWhere);
        mAdapter.setEmptyView(R.layout.empty_view, rvQuesList);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Fast repeated taps are ignored before any of the four row buttons acts.
            if (ClickUtils.isFastClick()) {
                return;
            }
            QuestionListBean ques = mQuesList.get(position);
            if (view.getId() == R.id.btnHeart) {
                collectQuestion(ques);
            } else if (view.getId() == R.id.btnChoose) {
                // The row's in-basket flag picks add or remove. The flag itself changes only after
                // the basket ids are fetched again.
                if (ques.isAddToCart()) {
                    removeFromCart(ques);
                } else {
                    addToCart(ques);
                }
            } else if (view.getId() == R.id.btnPreview) {
                QuesPreviewDialog.newInstance(ques.getQuestionId(), null).show(getSupportFragmentManager().beginTransaction(), null);
            } else if (view.getId() == R.id.btnQuestionBack) {
                ErrorQuesDialog.newInstance(ques.getQuestionId(), 13, 0).show(getSupportFragmentManager().beginTransaction(), null);
            }
        });
        rvQuesList.setAdapter(mAdapter);
        // Questions load once here. Basket ids load in onResume, which runs after onCreate and on
        // every return to the screen.
        loadQuestions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getQuesResume();
    }

    /**
     * 知识点、目录的试题来自试题搜索；试卷的试题来自试卷详情
     */
    private void loadQuestions() {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(mCourseId));
        String url;
        // Papers need only the course and paper id. A search also sends the condition and requests
        // page 1 with a page size of 20.
        if (mFromWhere == 2 || mFromWhere == 3) {
            params.put("originalPaperId", String.valueOf(mOriginalPaperId));
            url = ServerUrls.ApiUrls.paperDetailUrl;
        } else {
            params.put("conditionId", String.valueOf(mConditionId));
            params.put("conditionValue", String.valueOf(mConditionValue));
            params.put("pageNum", "1");
            params.put("pageSize", "20");
            url = ServerUrls.ApiUrls.searchQuestionUrl;
        }
        // A timestamp is added to every request before signing.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        showWaitDialog(getString(R.string.getting_ques_hint));
        RequestFacade.getRequest(mContext, new RequestSigner().buildSignedUrl(url, params, null), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                dismissWaitDialog();
                List<QuestionListBean> list = null;
                if (mFromWhere == 2 || mFromWhere == 3) {
                    GetPaperDetailResult result = JsonUtils.fromJson(response, GetPaperDetailResult.class);
                    if (result != null && result.getData() != null) {
                        list = result.getData().getQuesList();
                    }
                } else {
                    GetSearchQuesResult result = JsonUtils.fromJson(response, GetSearchQuesResult.class);
                    if (result != null && result.getData() != null) {
                        list = result.getData().getList();
                    }
                }
                // A failed parse or missing data leaves an empty list, so the empty view and a
                // count of 0 show instead of old questions.
                mQuesList.clear();
                if (list != null) {
                    mQuesList.addAll(list);
                }
                tvQuesAmount.setText(getString(R.string.ques_amount, mQuesList.size()));
                // Rows are marked from whatever basket ids are already known, which covers the
                // case where the basket reply came first.
                markCartQuestions();
            }

            @Override
            public void onError(String error) {
                dismissWaitDialog();
                ToastUtils.showToast(mContext, getString(R.string.error_loading_data));
            }
        }, "GET_QUES_LIST_REQUEST");
    }

    private void markCartQuestions() {
        for (QuestionListBean ques : mQuesList) {
            // Every flag is rewritten, so a question taken out of the basket elsewhere is unmarked
            // too.
            ques.setAddToCart(mQuesCartList.contains(String.valueOf(ques.getQuestionId())));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void collectQuestion(QuestionListBean ques) {
        // The favourite state is toggled locally only on success; on failure nothing changes.
        new QuestionCollector().collectQuestion(mContext, mCourseId, ques).setListener(new QuestionCollector.CollectCallback() {
            @Override
            public void onSuccess() {
                ques.setIsCollection(!ques.isIsCollection());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void addToCart(QuestionListBean ques) {
        // Each call sends one question as a one-element id list, together with the course id.
        List<String> ids = Collections.singletonList(String.valueOf(ques.getQuestionId()));
        RetrofitClient.getInstance().create(BasketService.class)
                .addQues(new AddQuesModel(mCourseId, ids))
                .enqueue(new CartChangedCallback<>());
    }

    private void removeFromCart(QuestionListBean ques) {
        List<String> ids = Collections.singletonList(String.valueOf(ques.getQuestionId()));
        RetrofitClient.getInstance().create(BasketService.class)
                .deleteQues(new DeleteQuesModel(mCourseId, ids))
                .enqueue(new CartChangedCallback<>());
    }

    /**
     * 试题篮变化后重新获取篮中的试题id
     */
    private class CartChangedCallback<T extends GateWayResultBaseBean> extends ResultCallback<T> {
        @Override
        public void onSuccess(T response) {
            getQuesResume();
        }
    }

    private void getQuesResume() {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(mCourseId));
        RetrofitClient.getInstance().create(BasketService.class).resumeBasket(map)
                .enqueue(new ResultCallback<QuesResumeResult>() {
                    @Override
                    public void onSuccess(QuesResumeResult result) {
                        // A reply without data or an id list shows a toast and keeps the previous
                        // ids and marks.
                        if (result.getData() == null || result.getData().getQuesIdList() == null) {
                            ToastUtils.showToast(mContext.getString(R.string.get_data_error_label));
                            return;
                        }
                        mQuesCartList.clear();
                        mQuesCartList.addAll(result.getData().getQuesIdList());
                        // Updates the badge by calling its handler directly with the new count.
                        onEvent(new IntWrapper(mQuesCartList.size()));
                        markCartQuestions();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goBack:
                finish();
                break;
            case R.id.ll_ques_cart:
                QuesCartPopup popup = new QuesCartPopup(mContext);
                // The basket popup can change the basket, so closing it fetches the ids again.
                popup.setOnDismissListener(this::getQuesResume);
                popup.toggle(v);
                break;
            case R.id.cl_preview_ques:
                startActivity(new Intent(mContext, HomeworkPreviewActivity.class));
                break;
            default:
                break;
        }
    }

    public void onEvent(EmptyBean event) {
        finish();
    }

    public void onEvent(IntWrapper event) {
        int quesCount = event.getValue();
        // A count of 0 or less hides the badge but keeps its space; a count of 3 shows "3".
        if (quesCount <= 0) {
            tvQuesCount.setVisibility(View.INVISIBLE);
        } else {
            tvQuesCount.setVisibility(View.VISIBLE);
            tvQuesCount.setText(String.valueOf(quesCount));
        }
    }
}
