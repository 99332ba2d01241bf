/*
 * Lets a teacher set a score for each question of a paper, then either save the homework or save
 * it and go on to choose classes. On creation it reads the course, paper and name from the Intent
 * and requests the paper structure with a signed GET. It then flattens the sections into one list
 * of header rows and question rows, which the grid adapter shows directly. Every question starts
 * with the same default score, and NumberPair events overwrite a section's scores and recompute
 * the total. Saving posts the question rows as JSON, and both tagged requests are cancelled in
 * onDestroy.
 */
package com.callalio.hzhomework.teachers.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.EmptyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.PaperStructureAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.GetTeachPaperStructureResult;
import com.callalio.hzhomework.teachers.bean.TeachQuesInput;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.CloseSelectionPagesEvent;
import com.callalio.hzhomework.teachers.event.NumberPair;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教辅作业分数设置界面（布置时跳转至班级选择界面）
 */
public class JiaofuSetScoreActivity extends BaseFragActivity implements View.OnClickListener {
    /**
     * Intent extra keys for the course id, paper id and homework name that getBasicData reads.
     */
    public static final String COURSE_ID = "COURSE_ID";
    public static final String PAPER_ID = "PAPER_ID";
    public static final String HOMEWORK_NAME = "HOMEWORK_NAME";

    /**
     * Grid column count, set in getBasicData; it must be set before findViewsAndSetListener builds
     * the GridLayoutManager, so the call order in onCreate matters.
     */
    private int mSpanCount;

    private int mCourseId;
    private String mPaperId;
    private String mHomeworkName;

    private RecyclerView rvJiaofuStructure;

    private TextView tvTotalScore;
    private TextView tvTotalQuesCount;

    private Context mContext;

    /**
     * Flat backing list shared with mAdapter: each section header row is followed by its question
     * rows, and child questions take the place of their parent. onEvent uses NumberPair.getCount()
     * as an index into this list.
     */
    private List<GetTeachPaperStructureResult.DataBean.SectionsBean> mSectionsBeanList = new ArrayList<>();

    private PaperStructureAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaofu_set_score);
        mContext = this;
        getBasicData();
        findViewsAndSetListener();
        // Must run after findViewsAndSetListener, because the response callbacks use mAdapter and
        // the total-score views.
        getJiaofuStructure();
    }

    private void getBasicData() {
        // A missing course extra falls back to 0; a missing paper id or name stays null.
        mCourseId = getIntent().getIntExtra(COURSE_ID, 0);
        mPaperId = getIntent().getStringExtra(PAPER_ID);
        mHomeworkName = getIntent().getStringExtra(HOMEWORK_NAME);
        // Integer division drops the remainder, so a width of 1080 gives 18 columns.
        mSpanCount = ScreenUtils.getScreenWidth((Activity) mContext) / 60;
    }

    private void findViewsAndSetListener() {
        LinearLayout llComBack = findViewById(R.id.ll_com_back);
        llComBack.setOnClickListener(this);
        TextView tvComTitle = findViewById(R.id.tv_com_title);
        tvComTitle.setText(getString(R.string.set_score));

        // This button saves and then assigns, while btn_com_action only saves; onClick maps them
        // to saveTeachHomework(true) and saveTeachHomework(false).
        Button btnComAction1 = findViewById(R.id.btn_com_action1);
        btnComAction1.setText(getString(R.string.assign_homework));
        btnComAction1.setVisibility(View.VISIBLE);
        btnComAction1.setBackground(null);
        btnComAction1.setOnClickListener(this);

        Button btnComAction2 = findViewById(R.id.btn_com_action);
        btnComAction2.setText(getString(R.string.save));
        btnComAction2.setVisibility(View.VISIBLE);
        btnComAction2.setOnClickListener(this);

        tvTotalScore = findViewById(R.id.tv_total_score);
        tvTotalQuesCount = findViewById(R.id.tv_total_ques_count);

        rvJiaofuStructure = findViewById(R.id.rv_jiaofu_structure);
        rvJiaofuStructure.setLayoutManager(new GridLayoutManager(mContext, mSpanCount));
        mAdapter = new PaperStructureAdapter(R.layout.item_paper_structure, R.layout.item_header_paper_structure, mSectionsBeanList);
        // Shown while the list has no rows; showEmptyView later swaps it for an error layout.
        mAdapter.setEmptyView(R.layout.paper_structure_empty_view, (ViewGroup) rvJiaofuStructure.getParent());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The adapter position is used directly as an index into mSectionsBeanList and is
                // sent on as "quesid", with that row's current score as "point".
                GetTeachPaperStructureResult.DataBean.SectionsBean sectionsBean = mSectionsBeanList.get(i);
                if(view.getId() == R.id.item_score){
                    Intent intent = new Intent(mContext, SetQuesScoreActivity.class);
                    intent.putExtra("quesid", i);
                    intent.putExtra("point", sectionsBean.getScore());
                    startActivity(intent);
                }
            }
        });
        rvJiaofuStructure.setAdapter(mAdapter);
    }

    public void getJiaofuStructure() {
        // When offline, only a toast is shown and the list keeps its initial empty view.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            RequestSigner signer = new RequestSigner();
            Map<String, String> params = new HashMap<>();
            params.put("courseid", String.valueOf(mCourseId));
            params.put("paperid", mPaperId);
            // The current time in milliseconds is included in the signed parameters, so each
            // request URL differs.
            params.put("ts", String.valueOf(System.currentTimeMillis()));
            String url = signer.buildSignedUrl(
                    ServerUrls.ApiUrls.paperStructureUrl,
                    params,
                    null
            );
            RequestFacade.getRequest(
                    mContext,
                    url,
                    new RequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // If data is missing after a successful parse, only the error view is
                            // shown; if the parse result is null, ErrorHandler is also given the
                            // response.
                            GetTeachPaperStructureResult getTeachPaperStructureResult = JsonUtils.fromJson(response, GetTeachPaperStructureResult.class);
                            if (getTeachPaperStructureResult != null) {
                                GetTeachPaperStructureResult.DataBean dataBean = getTeachPaperStructureResult.getData();
                                if (dataBean != null) {
                                    initStructure(dataBean);
                                } else {
                                    showEmptyView();
                                }
                            } else {
                                ErrorHandler.handleError(mContext, response, getString(R.string.parse_structure_failed));
                                showEmptyView();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // A failed request only switches to the error view.
                            showEmptyView();
                        }
                    },
                    "GET_TEACH_PAPER_STRUCTURE_REQUEST"
            );
        } else {
            ToastUtils.showToast(mContext, mContext.getString(R.string.has_no_internet));
        }
    }

    private void initStructure(GetTeachPaperStructureResult.DataBean dataBean) {
        // The first pass counts scorable questions: a question with children counts as the number
        // of its children, and any other question counts as one.
        int count = 0;
        for (GetTeachPaperStructureResult.DataBean.SectionsBean sectionsBean : dataBean.getSections()) {
            for (GetTeachPaperStructureResult.DataBean.SectionsBean.QuestionsBean questionsBean : sectionsBean.getQuestions()) {
                if (questionsBean.getChild() != null && !questionsBean.getChild().isEmpty()) {
                    count = count + questionsBean.getChild().size();
                } else {
                    count++;
                }
            }
        }

        int score;
        if (count == 0) {
            score = 0;
        } else {
            // Integer division shares 100 across the questions, and Math.max keeps at least 1 per
            // question. For example, 30 questions get 3 each for a total of 90; 150 questions get
            // 1 each for 150; 0 questions get 1 each but a total of 0.
            score = 100 / count;
        }
        score = Math.max(score, 1);
        setTotalScore(score * count);
        setTotalCount(count);

        // These track the header row of the section being filled and how many question rows follow
        // it. Each header's quesCount is written when the next section starts, and the last
        // section's count is written after the loop.
        int positionOfPreviousSection = 0;
        int questionCountInPreviousSection = 0;
        // 为每道顶级题或子题填充分数
        for (int sectionIndex = 0; sectionIndex < dataBean.getSections().size(); sectionIndex++) {
            final GetTeachPaperStructureResult.DataBean.SectionsBean sectionsBean = dataBean.getSections().get(sectionIndex);
            if (sectionIndex > 0) {
                // The first section has no previous header to close, so this write is skipped for
                // it.
                mSectionsBeanList.get(positionOfPreviousSection).setQuesCount(questionCountInPreviousSection);
                questionCountInPreviousSection = 0;
            }
            // Header rows carry the section content and the default score as well.
            mSectionsBeanList.add(new GetTeachPaperStructureResult.DataBean.SectionsBean(true, sectionsBean.getContent(), score));
            positionOfPreviousSection = mSectionsBeanList.size() - 1;
            for (GetTeachPaperStructureResult.DataBean.SectionsBean.QuestionsBean questionsBean : sectionsBean.getQuestions()) {
                if (questionsBean.getChild() != null && !questionsBean.getChild().isEmpty()) {

                    for (GetTeachPaperStructureResult.DataBean.SectionsBean.QuestionsBean.ChildBean childBean : questionsBean.getChild()) {
                        // Each child becomes its own question row with its own id and order
                        // number, and its parent's id as pId; the parent question gets no row of
                        // its own.
                        GetTeachPaperStructureResult.DataBean.SectionsBean.QuestionsBean qsBean = new GetTeachPaperStructureResult.DataBean.SectionsBean.QuestionsBean();
                        qsBean.setQuesId(childBean.getQuesId());
                        qsBean.setPId(childBean.getParentQuesId());
                        qsBean.setScore(score);
                        qsBean.setOrderNumber(childBean.getOrderNumber());
                        mSectionsBeanList.add(new GetTeachPaperStructureResult.DataBean.SectionsBean(qsBean));
                        questionCountInPreviousSection++;
                    }
                } else {
                    questionsBean.setScore(score);
                    mSectionsBeanList.add(new GetTeachPaperStructureResult.DataBean.SectionsBean(questionsBean));
                    questionCountInPreviousSection++;
                }
            }
        }

        // Skipped when there were no sections, because the list is then empty.
        if (mSectionsBeanList != null && !mSectionsBeanList.isEmpty() && mSectionsBeanList.get(positionOfPreviousSection) != null) {
            mSectionsBeanList.get(positionOfPreviousSection).setQuesCount(questionCountInPreviousSection);
        }
        // Rows were appended to the list the adapter already holds, so a full refresh is enough to
        // show them.
        mAdapter.notifyDataSetChanged();
    }

    private void showEmptyView() {
        // The swapped-in view is only visible while the adapter has no rows.
        mAdapter.setEmptyView(R.layout.paper_structure_error_view, (ViewGroup) rvJiaofuStructure.getParent());
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as too fast are ignored, which keeps a quick double tap
        // from starting two saves.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_com_back:
                finish();
                break;

            case R.id.btn_com_action:
                saveTeachHomework(false);
                break;

            case R.id.btn_com_action1:
                saveTeachHomework(true);
                break;

            default:
                break;
        }
    }

    private void setTotalScore(float score) {
        // Shows up to four fraction digits with no trailing zeros: 90f shows as "90", and 97.5f as
        // "97.5".
        DecimalFormat df = new DecimalFormat("###.####");
        tvTotalScore.setText(getString(R.string.total_score, df.format(score)));
    }

    private void setTotalCount(int count) {
        tvTotalQuesCount.setText(getString(R.string.total_homework_questions_count, String.valueOf(count)));
    }

    /**
     * save homework
     *
     * @param isAssign whether to go on to choosing classes after saving
     */
    private void saveTeachHomework(final boolean isAssign) {
        if (NetworkUtils.isNetworkConnected(mContext)) {
            // The dialog stays up until onSuccess or onError, or until a back press cancels the
            // request.
            showProgressDialog();
            Map<String, String> params = new HashMap<>();
            params.put("courseid", String.valueOf(mCourseId));
            params.put("paperid", mPaperId);
            // Only courseid and paperid go into the signed URL. The score JSON travels separately
            // as the "pamer" form field and is not part of the signature.
            Map<String, String> param = new HashMap<>();
            param.put("pamer", getSaveHomeworkJson());
            String signedUrl = new RequestSigner().buildSignedUrl(
                    ServerUrls.ApiUrls.saveTeachHomeworkUrl,
                    params,
                    null
            );
            RequestFacade.postRequestWithFlag(
                    mContext,
                    signedUrl,
                    param,
                    new RequestCallback() {

                        @Override
                        public void onSuccess(String response) {
                            dismissWaitDialog();
                            // The id passed to ChooseClassActivity is the data field of the parsed
                            // response.
                            IntDataBean dataBean = JsonUtils.fromJson(response, IntDataBean.class);
                            if (dataBean != null) {
                                ToastUtils.showToast(mContext, "保存成功");
                                // When assigning, this screen stays open beneath
                                // ChooseClassActivity and is closed later by a
                                // CloseSelectionPagesEvent.
                                if (isAssign) {
                                    Intent intent = new Intent(mContext, ChooseClassActivity.class);
                                    intent.putExtra("HOMEWORK_ID", dataBean.getData());
                                    intent.putExtra("HOMEWORK_NAME", mHomeworkName);
                                    startActivity(intent);
                                } else {
                                    finish();
                                    // A plain save finishes the screen and posts an EmptyBean on
                                    // the default EventBus.
                                    EventBus.getDefault().post(new EmptyBean());
                                }
                            } else {
                                ToastUtils.showToast(mContext, "保存失败");
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // On error the dialog closes without showing a message.
                            dismissWaitDialog();
                        }
                    },
                    "SAVE_TEACH_HOMEWORK_REQUEST",
                    true
            );
        } else {
            ToastUtils.showToast(mContext, mContext.getString(R.string.has_no_internet));
        }
    }

    /**
     * 题型分数调整
     *
     * @param numberPair 题型位置及分数
     */
    public void onEvent(NumberPair numberPair) {
        // count is a row index into mSectionsBeanList, and ratio is the new per-question score.
        // The row at that index is set, then each following question row up to the next header, so
        // a header index rewrites its whole section.
        int num = numberPair.getCount();
        float ratio = numberPair.getRatio();
        mSectionsBeanList.get(num).setScore(ratio);
        for (int i = num + 1; i < mSectionsBeanList.size(); i++) {
            GetTeachPaperStructureResult.DataBean.SectionsBean bean = mSectionsBeanList.get(i);
            if (bean.isHeader) {
                break;
            } else {
                GetTeachPaperStructureResult.DataBean.SectionsBean.QuestionsBean quesBean = bean.t;
                quesBean.setScore(ratio);
            }
        }
        // Only row num is redrawn, while the total is recomputed from every question row.
        mAdapter.notifyItemChanged(num);
        setTeachTotalScore();
    }

    private void setTeachTotalScore() {
        // Header rows are skipped, so only question rows add to the total.
        float totalScore = 0f;
        for (GetTeachPaperStructureResult.DataBean.SectionsBean sectionsBean : mSectionsBeanList) {
            if (!sectionsBean.isHeader) {
                GetTeachPaperStructureResult.DataBean.SectionsBean.QuestionsBean quesBean = sectionsBean.t;
                totalScore += quesBean.getScore();
            }
        }
        setTotalScore(totalScore);
    }

    private String getSaveHomeworkJson() {
        TeachQuesInput quesInput;
        List<TeachQuesInput> paperList = new ArrayList<>();
        for (GetTeachPaperStructureResult.DataBean.SectionsBean sectionsBean : mSectionsBeanList) {
            if (!sectionsBean.isHeader) {
                // Each question row becomes an order number, question id, pId and score. The score
                // is turned into text with String.valueOf, so 3f becomes "3.0".
                quesInput = new TeachQuesInput(
                        sectionsBean.t.getOrderNumber(),
                        sectionsBean.t.getQuesId(),
                        sectionsBean.t.getPId(),
                        String.valueOf(sectionsBean.t.getScore())
                );
                paperList.add(quesInput);
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(paperList);
        // The payload is logged before it is returned.
        LogUtils.printLog("save_hw", json);
        return json;
    }

    private void showProgressDialog() {
        // Touching outside does not close the dialog, but a back press cancels the tagged save
        // request and dismisses it.
        showWaitDialog(getString(R.string.save_paper))
                .setCancelable(false)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        XyApplication.getInstance().cancelRequests("SAVE_TEACH_HOMEWORK_REQUEST");
                        dismissWaitDialog();
                        return false;
                    }
                });
    }

    /**
     * Finishes this screen whenever a CloseSelectionPagesEvent arrives.
     */
    public void onEvent(CloseSelectionPagesEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any in-flight structure or save request by its tag before the activity is torn
        // down.
        XyApplication.getInstance().cancelRequests("GET_TEACH_PAPER_STRUCTURE_REQUEST");
        XyApplication.getInstance().cancelRequests("SAVE_TEACH_HOMEWORK_REQUEST");
        super.onDestroy();
    }
}
