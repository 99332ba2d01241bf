/*
 * Shows a homework's questions together with their answers and analyses. onCreate reads the
 * homework id and name from the intent, prepares the views, then requests the homework info by id.
 * A response with rtcode 200 is flattened into quesDetails: one entry per stand-alone question and
 * one per child of a composite question, each tagged with a group order per question type. That
 * list is then handed to quesView and to the page counter. infoRequestPending ties the request to
 * the lifecycle: onStop cancels the tagged request, and onRestart sends it again only while no
 * reply has arrived.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetHomeworkInfoByIdResult;
import com.callalio.hzhomework.teachers.bean.GetHomeworkInfoByIdResult.DataEntity.QuestionEntity;
import com.callalio.hzhomework.teachers.bean.GetHomeworkInfoByIdResult.DataEntity.QuestionEntity.ChildQuesEntity;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.http.UrlBuilder;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.ChineseNumberUtil;
import com.callalio.hzhomework.teachers.tools.ClickGuard;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.XYT;
import com.callalio.hzhomework.teachers.view.FixedSpeedScroller;
import com.callalio.hzhomework.teachers.view.MyQuesView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：答案解析页面-作业详情内容页面
 */

public class HomeworkDetailParseFragAty extends BaseFragActivity {

    @Bind(R.id.back_LL)
    LinearLayout backLL;

    @Bind(R.id.title_TV)
    TextView titleTV;
    @Bind(R.id.next_BTN)
    Button nextBTN;
    @Bind(R.id.countdown_TV)
    TextView countdownTV;
    @Bind(R.id.ques_pageNum_TV)
    TextView quesPageNumTV;
    @Bind(R.id.ques_layout)
    RelativeLayout quesLayout;

    /**
     * 作业标题框
     */
    @Bind(R.id.homeworkname_EDT)
    EditText homeworknameEDT;

    /**
     * 大题题型显示
     */
    @Bind(R.id.txtParentType)
    TextView txtParentType;
    @Bind(R.id.ques_parent_body_LL)
    LinearLayout llQuesParentBody;
    @Bind(R.id.sView)
    ScrollView sView;

    @Bind(R.id.btnSplit)
    ImageView btnSplit;
    @Bind(R.id.linerSplit)
    LinearLayout linerSplit;

    /**
     * Set to this activity in onCreate before the request is built, because requestHomeworkInfo
     * passes it to ApiRequest.
     */
    Context context;

    MyQuesView quesView;

    /**
     * 当前页数
     */
    int currentPage = 0;
    int counter = 0;

    /**
     * 试题列表
     */
    List<QuesDetail> quesDetails = new ArrayList<QuesDetail>();
    @Bind(R.id.paper_detail_viewpager)
    ViewPager paperDetailViewpager;
    @Bind(R.id.rl_loading)
    RelativeLayout rlLoading;

    /**
     * 作业id
     */
    private int homeworkId;
    /**
     * 作业名称
     */
    private String homeworkName = "";

    HomeworkDetailParseHelper viewHelper;

    /**
     * 作业信息请求是否尚未返回
     */
    private boolean infoRequestPending = false;

    /**
     * Order matters here. Views must be bound before initViews touches them, and the intent extras
     * must be loaded before initViews shows the name and the request uses the id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quesparse);
        XyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        context = this;
        loadIntentExtras();
        initViews();
        requestHomeworkInfo();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        // homeworkId falls back to 0 when the extra is missing; homeworkName then becomes null,
        // replacing its empty-string default.
        homeworkId = intent.getIntExtra("homeworkid", 0);
        homeworkName = intent.getStringExtra("homeworkname");
    }

    /**
     * 获取作业基本信息
     */
    private void requestHomeworkInfo() {
        // The URL carries the single homeworkid parameter as a string, e.g. id 57 is sent as "57".
        UrlBuilder bd = new UrlBuilder();
        Map<String, String> params = new HashMap<>();
        params.put("homeworkid", homeworkId + "");
        String url = bd.buildUrl(ApiUrls.GET_HOMEWORK_INFO_BY_ID, params, null);
        // Marked pending before queuing, so that if onStop cancels the request before either
        // callback runs, onRestart knows to send it again.
        infoRequestPending = true;
        ApiRequest<GetHomeworkInfoByIdResult> request = new ApiRequest<GetHomeworkInfoByIdResult>(url, new Response.Listener<GetHomeworkInfoByIdResult>() {

            @Override
            public void onResponse(GetHomeworkInfoByIdResult result) {
                // Cleared first in both callbacks, so a later onRestart does not repeat a request
                // that already answered.
                infoRequestPending = false;

                // A null body leaves the loading overlay visible and shows no message.
                if (result == null) return;
                rlLoading.setVisibility(View.GONE);
                int code = result.getRtcode();

                // Only rtcode 200 fills the list; buildQuesList must run before logicHowDo and
                // updatePageNum, because both read quesDetails.
                if (code == 200) {
                    buildQuesList(result);
                    quesView.logicHowDo(quesDetails, HomeworkDetailParseFragAty.this);
                    updatePageNum();
                    return;
                }

                // Any other rtcode hides the overlay and shows the server-error tip, leaving the
                // list empty.
                XYT.show(HomeworkDetailParseFragAty.this.getString(R.string.tip_server_error));
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures also hide the overlay and show the load-failure tip.
                infoRequestPending = false;
                rlLoading.setVisibility(View.GONE);
                XYT.show(HomeworkDetailParseFragAty.this.getString(R.string.bad_initial));

            }
        }, context, getSupportFragmentManager());
        // 设置超时时间和重复请求
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag must match the one cancelled in onStop. The retry policy above gives each
        // attempt a 20000 ms timeout with Volley's default retry count and backoff.
        XyApplication.getInstance().addToRequestQueue(request,
                "get_homeworkinfo_byhomeworkid_request");
    }

    /**
     * The group type is the question's own type for a stand-alone question and its parent's type
     * for a child. The score is reset to 0, then rebuilt by summing the int-truncated point of
     * every quesDetails entry in that group; points 2.5, 3 and 4 give 2 + 3 + 4 = 9.
     */
    private void showParentQuesHeader(QuesDetail quesDetail) {
        // 显示大题
        String ParentType = "";
        if (quesDetail.isBigQues()) {// 是不是大题
            // 是大题取题型
            ParentType = quesDetail.getQuesType();
        } else {
            // 不是大题取父类型
            ParentType = quesDetail.getParentQuesType();
        }

        quesDetail.setParentQuesScore(0);
        // 累加同一题型的总分
        for (QuesDetail ques : quesDetails) {
            String mType = "";

            if (ques.isBigQues()) {
                // 大题取题型
                mType = ques.getQuesType();

            } else {
                // 小题取父类型
                mType = ques.getParentQuesType();
            }
            if (ParentType.equals(mType)) {
                quesDetail.setParentQuesScore(quesDetail
                        .getParentQuesScore() + (int) ques.getPoint());
            }
        }
        // The header joins ChineseNumberUtil's rendering of the group order, the separator, this
        // question's own type and the group total.
        txtParentType.setText(ChineseNumberUtil.toChinese(quesDetail.getParentQuesOrder()) + "、"
                + quesDetail.getQuesType() + "(共" + quesDetail.getParentQuesScore() + "分)");
    }

    /**
     * 把试题列表data封装成List<QuesDetail>
     */
    private void buildQuesList(GetHomeworkInfoByIdResult result) {
        // 普通题
        List<QuestionEntity> questions = result.getData().getQuestion();
        // result.getData() is dereferenced without a check, so only a response whose data is
        // present may be passed in.
        QuesDetail quesDetail;
        if (questions != null) {
            for (QuestionEntity ques : questions) {

                // hasChildQues 0 makes one stand-alone entry (bigQues true), and any other value
                // expands into the children. Body and answer drop their leading marker, point and
                // score both take the question's score, and getOption() must be non-null.
                if (ques.getHasChildQues() == 0) {
                    quesDetail = new QuesDetail();
                    quesDetail.setId(ques.getQuesID());

                    quesDetail.setQuesType(ques.getQuesType());
                    quesDetail.setQuesTypeId(ques.getQuesTypeID());
                    // 去除试题前的【题文】
                    String quesBody = ques.getQuesBody().replace("【题文】", "");
                    quesDetail.setQuesBody(quesBody);
                    // 去除试题前的【答案】
                    String quesAnswer = ques.getQuesAnswer().replace("【答案】", "");
                    quesDetail.setQuesAnswer(quesAnswer);
                    quesDetail.setQuesParse(ques.getQuesParse());
                    quesDetail.setOptionA(ques.getOption().getA());
                    quesDetail.setOptionB(ques.getOption().getB());
                    quesDetail.setOptionC(ques.getOption().getC());
                    quesDetail.setOptionD(ques.getOption().getD());
                    quesDetail.setOrderNumber(ques.getOrderNumber());
                    quesDetail.setPoint((float) ques.getScore());
                    quesDetail.setScore((float) ques.getScore());
                    // 视频音频
                    quesDetail.setVideoPath(ques.getVideoPath());
                    quesDetail.setAudioPath(ques.getAudioPath());

                    quesDetail.setBigQues(true);
                    quesDetails.add(quesDetail);

                } else {
                    List<ChildQuesEntity> childQuestions = ques.getChildQues();

                    // A composite question whose child list is null or empty contributes no
                    // entries.
                    if (childQuestions != null && !childQuestions.isEmpty()) {
                        // Child numbering restarts at 1 for each composite question.
                        int quesNumber = 1;
                        for (ChildQuesEntity childQues : childQuestions) {
                            quesDetail = new QuesDetail();
                            quesDetail.setId(childQues.getQuesID());

                            quesDetail.setQuesType(childQues.getQuesType());
                            quesDetail.setQuesTypeId(childQues.getQuesTypeID());
                            // 去除试题前的【题文】
                            String quesBody = childQues.getQuesBody().replace("【题文】", "");
                            quesDetail.setQuesBody(quesBody);
                            // 去除试题前的【答案】
                            String quesAnswer = childQues.getQuesAnswer().replace("【答案】", "");
                            quesDetail.setQuesAnswer(quesAnswer);
                            quesDetail.setQuesParse(childQues.getQuesParse());
                            quesDetail.setOptionA(childQues.getOption().getA());
                            quesDetail.setOptionB(childQues.getOption().getB());
                            quesDetail.setOptionC(childQues.getOption().getC());
                            quesDetail.setOptionD(childQues.getOption().getD());
                            quesDetail.setOrderNumber(childQues.getOrderNumber());
                            quesDetail.setPoint((float) childQues.getScore());
                            quesDetail.setScore((float) childQues.getScore());
                            // 视频音频
                            quesDetail.setVideoPath(childQues.getVideoPath());
                            quesDetail.setAudioPath(childQues.getAudioPath());

                            quesDetail.setBigQues(false);
                            // Each child carries its parent's id, type and type id so group logic
                            // treats it like its parent; the parent body is stored as returned,
                            // marker included.
                            quesDetail.setParentId(ques.getQuesID());
                            quesDetail.setParentQuesType(ques.getQuesType());
                            quesDetail.setParentQuesTypeId(ques.getQuesTypeID());
                            quesDetail.setParentQuesBody(ques.getQuesBody());
                            quesDetail.setQuesNumber(quesNumber);

                            quesDetails.add(quesDetail);
                            quesNumber++;
                        }
                    }
                }
            }
        }

        // sbParentType records each group type seen, wrapped as _type_, so a contains check tells
        // whether that type already appeared. Types in list order choice, choice, fill get orders
        // 1, 1, 2.
        StringBuffer sbParentType = new StringBuffer("");
        int number = 0;
        // 赋予大题号
        for (QuesDetail detail : quesDetails) {
            String mType = "";

            if (detail.isBigQues()) {
                // 大题取题型
                mType = detail.getQuesType();

            } else {
                // 小题取父类型
                mType = detail.getParentQuesType();
            }
            // 新出现的题型，大题号加一
            if (!sbParentType.toString().contains("_" + mType + "_")) {
                // A new type raises the counter and is recorded before this entry takes the new
                // number.
                number++;
                sbParentType.append("_" + mType + "_");
                detail.setParentQuesOrder(number);
            } else {
                // An already-seen type takes the current counter value, which is its own order
                // when entries of one type are contiguous.
                detail.setParentQuesOrder(number);
            }
        }
    }

    /**
     * 更新考试试题当前页数显示
     */
    final void updatePageNum() {
        // currentPage is zero-based, so index 0 of 12 questions shows "1/12", and an empty list
        // shows "1/0".
        String pageString = (currentPage + 1) + "/" + quesDetails.size();
        quesPageNumTV.setText(pageString);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The next button ends hidden on this screen, and onClick does nothing for it anyway.
        nextBTN.setVisibility(View.VISIBLE);
        nextBTN.setVisibility(View.GONE);
        titleTV.setText(getString(R.string.homeworkinfo_title));
        // The question view is built with the application context and placed inside
        // llQuesParentBody; onDestroy detaches and destroys it.
        quesView = new MyQuesView(getApplicationContext());
        quesView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        quesView.setTag(0);
        quesView.setScrollBarSize(0);
        llQuesParentBody.addView(quesView);
        // The overlay stays visible until one of the request callbacks hides it.
        rlLoading.setVisibility(View.VISIBLE);
        homeworknameEDT.setText(homeworkName);
        // The homework name is shown read-only, since the field cannot take focus from touch.
        homeworknameEDT.setFocusableInTouchMode(false);

        btnSplit.setOnTouchListener(new SplitTouchListener(this));

        // Page switches animate over 500 ms, and up to two pages on each side of the current one
        // are kept alive.
        setViewPagerScrollDuration(paperDetailViewpager, 500);
        paperDetailViewpager.setOffscreenPageLimit(2);
        paperDetailViewpager.setOnPageChangeListener(new QuesPageChangeListener(this));
    }

    /**
     * 设置ViewPager切换时间
     */
    private void setViewPagerScrollDuration(ViewPager viewpager, int duration) {
        // Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller, so
        // page switches use the given duration. If the lookup or assignment throws, the exception
        // is printed and the pager keeps its own scroller.
        try {
            // ViewPager的scroller是实例变量
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    viewpager.getContext(), new AccelerateInterpolator());
            field.set(viewpager, scroller);

            scroller.setmDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through the binder's debounced listeners on back_LL and next_BTN.
     */
    @OnClick({R.id.back_LL, R.id.next_BTN})
    public void onClick(View view) {
        // A click arriving too soon after the previous one is dropped before any action.
        if (ClickGuard.isFastDoubleClick())
            return;
        // Only back_LL acts, closing the screen; next_BTN falls to the default branch.
        switch (view.getId()) {
            case R.id.back_LL:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Page tracking uses the class name as key and is paired with the end call in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this.getClass().getName());
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        PageTracker.onPageEnd(this.getClass().getName());
        PageTracker.onPause(this);
        super.onPause();
    }

    /**
     * Resends only when the last request was cancelled in onStop before answering, so
     * infoRequestPending is still true.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (infoRequestPending) {
            requestHomeworkInfo();
        }
    }

    /**
     * Cancels any in-flight info request by its tag while stopped; infoRequestPending stays set so
     * onRestart can resend.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 暂停请求
        XyApplication.getInstance().cancelPendingRequests(
                (Object) "get_homeworkinfo_byhomeworkid_request");
    }

    /**
     * Removes quesView from its parent before clearing and destroying it, then drops this activity
     * from the application's activity list.
     */
    @Override
    protected void onDestroy() {
        // 销毁quesView
        if (quesView != null) {

            ViewParent parent = quesView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(quesView);
            }
            quesView.removeAllViews();
            quesView.destroy();
        }

        XyApplication.getInstance();
        XyApplication.removeActivity(this);
        super.onDestroy();
    }


}
