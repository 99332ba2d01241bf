/*
 * Shows one student's results for one homework. Ids and names arrive as intent extras,
 * loadStudentQuesInfo requests the per-question data, and the show methods fill the score,
 * ratings, question grid and countdown from a DataEntity. Choosing another homework returns
 * through onActivityResult, which hides the content and reloads. The countdown timer is a static
 * field shared by every instance: showCountdown replaces it, onRestart rebinds its handler to this
 * page, and stopCountdown clears it and asks the server to cancel the entry point. Back
 * navigation, by the title bar or the hardware key, runs stopCountdown before finishing.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetStudentQuesInfoResult.DataEntity;
import com.callalio.hzhomework.teachers.bean.GetStudentQuesInfoResult.DataEntity.StudentQuesEntity;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.CountdownTipDialog;
import com.callalio.hzhomework.teachers.event.ClosePageEvent;
import com.callalio.hzhomework.teachers.event.DismissPageEvent;
import com.callalio.hzhomework.teachers.net.ApiBuilder;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.ClickGuard;
import com.callalio.hzhomework.teachers.tools.CountdownTimer;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;
import com.callalio.hzhomework.teachers.view.MyGridView;
import com.callalio.hzhomework.teachers.view.RatingBarView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业详情
 */
public class RecordDetailsActivity extends FragmentActivity implements
		View.OnClickListener {

    /**
     * Holds this activity, set in onCreate before any request is built, and used for toasts,
     * network checks and intents.
     */
    Context context;

    private LinearLayout paperTidyLayout,
            answerStepLayout,
            writeStandardLayout,
            overallEvaluateLayout,
            teacherCommentLayout;
    private RatingBarView paperTidyBar,
            answerStepsBar,
            writeStandardBar,
            overallEvaluateBar;
    private TextView teacherCommentText;

    private MyGridView quesGrid;
    private ScrollView scrollView;
    private LinearLayout loadingLayout, studentNameScoreLayout;
    private View bottomLine;
    private TextView homeworkInfoText;

    TextView countdownText;
    private TextView scoreText;
    private TextView correctStudentText;
    /**
     * Read once from the intent in initViews and reused by showScore; a null or blank value hides
     * the corrector label.
     */
    String correctStudentName;
    private String studentId;
    private String homeworkId;
    private String homeworkName;
    /**
     * Question list from the latest showQuesList call, the same list the grid adapter receives.
     */
    List<StudentQuesEntity> studentQues= null;
    /**
     * Read by openAppraise for the subjective-question flag, so it must be non-null before the
     * appraise page is opened.
     */
    DataEntity studentInfo = null;
    private Button evaluateButton;
    /**
     * Set by updateUserType; decides whether showCountdown starts a timer and is forwarded to the
     * appraise page.
     */
    private boolean isCorrecting = false;
    /** 批阅页面的初始题目位置*/
    private final int initialPosition = 0;
    /**
     * Static, so a running timer outlives this activity and is seen by every instance; its handler
     * must be pointed at the live instance, as onRestart and showCountdown do.
     */
    public static CountdownTimer countdownTimer = null;
    /**
     * Receives the timer's messages; RecordDetailsHandler is given this activity.
     */
    Handler handler = new RecordDetailsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_details);
        XyApplication.getInstance().addActivity(this);
        // Registration pairs with the unregister in onDestroy; without it the onEvent methods
        // never run.
        EventBus.getDefault().register(this);
        context = this;

        initViews();

        // Starts the first load once initViews has set studentId and homeworkId, which the request
        // needs.
        loadStudentQuesInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs when returning from a page opened here. If the shared timer still exists, its text
        // is shown again and its messages are routed to this instance's handler; otherwise the
        // countdown text stays hidden.
        if(countdownTimer != null) {
            countdownText.setVisibility(View.VISIBLE);
            countdownTimer.setHandler(handler);
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        ((LinearLayout)findViewById(R.id.back_LL)).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_TV)).setText(getString(R.string.student_details));
        findViewById(R.id.homework_info_RL).setOnClickListener(this);
        homeworkInfoText = (TextView)findViewById(R.id.homework_info_TV);
        homeworkInfoText.setOnClickListener(this);
        homeworkName = getIntent().getStringExtra("HOMEWORK_NAME");
        homeworkInfoText.setText(homeworkName);

        TextView studentNameText = (TextView)findViewById(R.id.student_name_TV);
        scoreText = (TextView)findViewById(R.id.score_TV);
        String studentName = getIntent().getStringExtra("STUDENT_NAME");
        String score = getIntent().getStringExtra("SCORE");
        studentNameText.setText(studentName);
        scoreText.setText(getString(R.string.student_score, score));

        correctStudentText = (TextView)findViewById(R.id.correct_student_name_TV);
        correctStudentName = getIntent().getStringExtra("CORRECT_STUDENT_NAME");
        // A null or whitespace-only name hides the label, e.g. "  " trims to "" and counts as
        // empty.
        if(null == correctStudentName || correctStudentName.trim().equals("")) {
            correctStudentText.setVisibility(View.GONE);
        } else {
            correctStudentText.setText(getString(R.string.correct_student, correctStudentName));
        }

        /** 评分布局 */
        paperTidyLayout = (LinearLayout)findViewById(R.id.paper_tidy_LL);
        answerStepLayout  = (LinearLayout)findViewById(R.id.answer_step_LL);
        writeStandardLayout  = (LinearLayout)findViewById(R.id.write_standard_LL);
        overallEvaluateLayout  = (LinearLayout)findViewById(R.id.overall_evaluate_LL);
        teacherCommentLayout  = (LinearLayout)findViewById(R.id.teacher_comment_LL);
        /** 评分条 */
        paperTidyBar = (RatingBarView) findViewById(R.id.paper_tidy_RBAR);
        answerStepsBar = (RatingBarView) findViewById(R.id.answer_steps_RBAR);
        writeStandardBar = (RatingBarView) findViewById(R.id.write_standard_RBAR);
        overallEvaluateBar = (RatingBarView) findViewById(R.id.overall_evaluate_RBAR);
        paperTidyBar.setAsIndicator();
        answerStepsBar.setAsIndicator();
        writeStandardBar.setAsIndicator();
        overallEvaluateBar.setAsIndicator();
        /** 老师点评 */
        teacherCommentText = (TextView)findViewById(R.id.teacher_comment_TV);

        countdownText = (TextView)findViewById(R.id.countdown_TV);

        quesGrid = (MyGridView) findViewById(R.id.record_details_GV);
        scrollView = (ScrollView) findViewById(R.id.record_details_SV);
        loadingLayout = (LinearLayout)findViewById(R.id.loading_LL);

        studentNameScoreLayout = (LinearLayout)findViewById(R.id.student_name_score_LL);

        bottomLine = findViewById(R.id.bottom_line_VIEW);

        // Every request and the appraise intent send these two ids; onActivityResult can later
        // replace homeworkId.
        studentId = getIntent().getStringExtra("STUDENT_ID");
        homeworkId = getIntent().getStringExtra("HOMEWORK_ID");

        evaluateButton = (Button)findViewById(R.id.evaluate_BTN);
        evaluateButton.setOnClickListener(this);
    }

    /**
     * Delivered through the EventBus registration made in onCreate; each event simply finishes the
     * page.
     */
    public void onEvent(ClosePageEvent event) {
        finish();
    }

    public void onEvent(DismissPageEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null data intent triggers a reload, whatever the request or result code.
        // Request code 0 is the homework picker opened by openHomeworkInfo, whose returned id and
        // name replace the current ones before the reload.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    homeworkId = data.getStringExtra("HOMEWORK_ID");
                    homeworkName = data.getStringExtra("HOMEWORK_NAME");
                    homeworkInfoText.setText(homeworkName);
                    break;
                default:
                    break;
            }

            // Puts the page back into its loading state so stale content stays hidden until
            // showContent runs again.
            loadingLayout.setVisibility(View.VISIBLE);
            studentNameScoreLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            loadStudentQuesInfo();
        }
    }

    /**
     * 加载学生解题信息
     */
    private void loadStudentQuesInfo(){
        // When offline, only a toast is shown and no request is sent, so the visible layouts stay
        // as they are.
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.show(context, getString(R.string.net_notconnect), Toast.LENGTH_SHORT);
        } else {
            String userId = PrefsUtil.getString("xueyiteacher_userId");
            ApiBuilder builder = new ApiBuilder();
            Map<String, String> params = new HashMap<String, String>();
            params.put("studentid", studentId);
            params.put("homeworkid", String.valueOf(homeworkId));
            params.put("userid", userId);
            // Query parameters are studentid, homeworkid and userid, with the last one read from
            // preferences.
            String url = builder.buildUrl(ApiUrls.STUDENT_QUES_INFO, params, null);
            ApiRequest request = new ApiRequest(url, new HomeworkInfoSuccessListener(this),
                    new HomeworkInfoErrorListener2(this), context, getSupportFragmentManager());
            // 30000 ms timeout and 0 retries, so a slow response fails once instead of being
            // resent.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Tagged so onStop can cancel it by the same tag.
            XyApplication.getInstance().addToRequestQueue(request, "get_student_ques_info_request");
        }
    }

    /**
     * Maps the server user type to isCorrecting: types 0 and 1 turn it on, and every other value,
     * including 2, 3, 4 and unknown ones, turns it off.
     */
    final void updateUserType(DataEntity data) {
        assert(data != null);

        int userType = data.getUserType();
        switch (userType) {
            case 0:
            case 1:
                isCorrecting = true;
                break;
            case 2:
                isCorrecting = false;
                break;
            case 3:
            case 4:
                isCorrecting = false;
                break;
            default:
                isCorrecting = false;
                break;
        }
    }

    /** 显示批阅倒计时。*/
    final void showCountdown() {
        // Only a correcting viewer gets a timer. The tip dialog is skipped once the noMoreTips
        // preference is true; the preference defaults to false, so the dialog shows when it is
        // unset.
        if (isCorrecting) {
            if (!PrefsUtil.getBoolean("xueyiteacher_noMoreTips", false)) {
                CountdownTipDialog fragment = new CountdownTipDialog(true, false);
                fragment.show(getSupportFragmentManager().beginTransaction(), "countdownDialog");
            }

            // Stops and replaces any timer still in the static field.
            if (countdownTimer != null) {
                countdownTimer.setRunning(false);
            }
            // The new timer is started and then bound to this page's handler so its messages reach
            // this instance.
            countdownTimer = new CountdownTimer();
            countdownTimer.start();
            countdownTimer.setHandler(handler);
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses the loading state set in onActivityResult: hides the loading layout and shows the
     * name and score row and the scroll content.
     */
    final void showContent() {
        loadingLayout.setVisibility(View.GONE);
        studentNameScoreLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the intent-provided score with the server total, e.g. a total of 85 goes through
     * the student_score format. The corrector label is checked again and made visible if a name
     * exists.
     */
    final void showScore(DataEntity data) {
        scoreText.setText(getString(R.string.student_score,
                String.valueOf(data.getStudentTotalPoint())));
        if(null == correctStudentName || correctStudentName.trim().equals("")) {
            correctStudentText.setVisibility(View.GONE);
        } else {
            correctStudentText.setVisibility(View.VISIBLE);
            correctStudentText.setText(getString(R.string.correct_student, correctStudentName));
        }
    }

    final void showRatings(DataEntity data) {

        int paperTidy = data.getVolumeScore();
        int answerSteps = data.getAnswerSteps();
        int writeStandard = data.getWriteStandardize();
        int overAllScore = data.getOverallEvaluation();
        String teacherComment = data.getTeacherRemarks();

        // Each rating is stored with a floor of 1, e.g. 0 or -1 is saved as 1 and 4 is saved as 4,
        // while the bars below use the raw values.
        PrefsUtil.saveInt("xueyiteacher_paperStar", paperTidy > 0 ? paperTidy : 1);
        PrefsUtil.saveInt("xueyiteacher_answerStep", answerSteps > 0 ? answerSteps : 1);
        PrefsUtil.saveInt("xueyiteacher_writeStandard", writeStandard > 0 ? writeStandard : 1);
        PrefsUtil.saveInt("xueyiteacher_overallEvaluate", overAllScore > 0 ? overAllScore : 1);
        PrefsUtil.saveString("xueyiteacher_teacherRemarks", teacherComment);

        // Three cases. If no rating is above 0, the whole panel and the bottom line are hidden. If
        // only paper tidiness is above 0, just that bar shows. Anything else shows all four bars
        // and the comment row with raw values, so a zero rating in the full case sets its bar to
        // 0.
        if (paperTidy <= 0 && answerSteps <= 0 && writeStandard <= 0 && overAllScore <= 0) { // 没有评分
            paperTidyLayout.setVisibility(View.GONE);
            answerStepLayout.setVisibility(View.GONE);
            writeStandardLayout.setVisibility(View.GONE);
            overallEvaluateLayout.setVisibility(View.GONE);
            teacherCommentLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (paperTidy > 0 && answerSteps <= 0 && writeStandard <= 0 && overAllScore <= 0) { // 只有卷面分
            paperTidyLayout.setVisibility(View.VISIBLE);
            answerStepLayout.setVisibility(View.GONE);
            writeStandardLayout.setVisibility(View.GONE);
            overallEvaluateLayout.setVisibility(View.GONE);
            teacherCommentLayout.setVisibility(View.GONE);

            paperTidyBar.setRating(paperTidy);
        } else { // 有评分时显示评分面板
            paperTidyLayout.setVisibility(View.VISIBLE);
            answerStepLayout.setVisibility(View.VISIBLE);
            writeStandardLayout.setVisibility(View.VISIBLE);
            overallEvaluateLayout.setVisibility(View.VISIBLE);
            teacherCommentLayout.setVisibility(View.VISIBLE);

            paperTidyBar.setRating(paperTidy);
            answerStepsBar.setRating(answerSteps);
            writeStandardBar.setRating(writeStandard);
            overallEvaluateBar.setRating(overAllScore);

            // 老师评论不为空时显示评论
            if (null == teacherComment || teacherComment.trim().equals("") ) {
                teacherCommentLayout.setVisibility(View.GONE);
            } else {
                teacherCommentText.setText(teacherComment);
            }
        }

        // The evaluate button depends only on the subjective-question flag, whichever rating case
        // applied.
        evaluateButton.setVisibility(data.isHasSubjectiveQues() ? View.VISIBLE : View.GONE);
    }

    final void showQuesList(DataEntity data) {
        // Keeps the list in the field and gives the same list to a new grid adapter, replacing any
        // previous adapter.
        studentQues = data.getStudentQues();

        StudentQuesAdapter adapter = new StudentQuesAdapter(this, studentQues);
        quesGrid.setAdapter(adapter);
    }

    /** 取消批阅进入点。*/
    private void cancelEnterPoint() {
        // Same request pattern as the load, but the student id goes out as hwstudentid. When
        // offline, the cancel is dropped after a toast and is not retried.
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.show(context, getString(R.string.net_notconnect), Toast.LENGTH_SHORT);
        } else {
            String userId = PrefsUtil.getString("xueyiteacher_userId");
            ApiBuilder builder = new ApiBuilder();
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", userId);
            params.put("hwstudentid", studentId);
            params.put("homeworkid", String.valueOf(homeworkId));
            String url = builder.buildUrl(ApiUrls.CANCEL_ENTER_POINT, params, null);
            ApiRequest request = new ApiRequest(url, new CancelPointSuccessListener(this),
                    new CancelPointErrorListener(this), context, getSupportFragmentManager());
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Its tag differs from the one onStop cancels, so this request keeps running after the
            // page stops.
            XyApplication.getInstance().addToRequestQueue(request, "cancel_enter_point_request");
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any action.
        if (ClickGuard.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.back_LL:
                // Mirrors the hardware back key: stop the countdown, which may send the cancel
                // request, then finish.
                stopCountdown();
                finish();
                break;
            case R.id.homework_info_TV:
            case R.id.homework_info_RL:
                openHomeworkInfo();
                break;
            case R.id.evaluate_BTN:
                openEvaluate();
                break;
            default:
                break;
        }
    }

    /**
     * 停止倒计时。
     */
    private void stopCountdown() {
        // Does nothing when no timer exists, so the cancel request goes out once per timer.
        // Clearing the static field makes onRestart in any instance hide the countdown.
        if (countdownTimer != null) {
            countdownTimer.setRunning(false);
            countdownTimer = null;

            //发送取消进入点的请求
            cancelEnterPoint();
        }
    }

    /**
     * 打开选择学生作业页
     */
    private void openHomeworkInfo() {
        // The countdown text is hidden while the picker is open; onRestart shows it again if the
        // timer still exists.
        countdownText.setVisibility(View.GONE);
        Intent intent = new Intent(context, ChooseStudentHomeworkActivity.class);
        intent.putExtra("STUDENT_ID", studentId);
        intent.putExtra("HOMEWORK_ID", homeworkId);
        // Request code 0 matches the case handled in onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void openEvaluate() {
        countdownText.setVisibility(View.GONE);
        // Opens the appraise page at question 0 with the evaluate flag set to true.
        openAppraise(initialPosition, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // A repeat count of 0 means only the first press of a held key is handled here; repeats
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            stopCountdown();
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /** 打开批阅页面。*/
    final void openAppraise(int position, boolean isEvaluatePage) {
        // Passes the position, ids, name, correcting state, the subjective flag from studentInfo
        // and whether to skip to the evaluate page; studentInfo must already be set.
        Intent intent = new Intent(context, AppraiseQuesParseActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("HW_STUDENT_ID", studentId);
        intent.putExtra("HOMEWORK_ID", homeworkId);
        intent.putExtra("HOMEWORK_NAME", homeworkName);
        intent.putExtra("IS_CORRECTING", isCorrecting);
        intent.putExtra("IS_HAS_SUBJECTIVE_QUES", studentInfo.isHasSubjectiveQues());
        intent.putExtra("IS_SKIP_EVALUATE_PAGE", isEvaluatePage);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is reported as one
        // pair.
        PageTracker.onPageStart(getClass().getName());
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        PageTracker.onPageEnd(getClass().getName());
        PageTracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending load by its tag once the page is no longer visible.
        XyApplication.getInstance().cancelPendingRequests("get_student_ques_info_request");
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed page.
        EventBus.getDefault().unregister(this);
        XyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
