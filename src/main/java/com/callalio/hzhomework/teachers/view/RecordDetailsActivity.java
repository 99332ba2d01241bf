/*
 * Shows one student's answer record for a homework: the student, homework and score come from the
 * launching intent, and the per-question results come from the server. The load in loadData drives
 * the rest. On business code 1000 it flags the data as having subjective questions when any
 * question type lies outside 2 to 7. It then decides from the user type whether marking is
 * allowed, starts the countdown thread, and fills the score, star ratings, remark and the grid of
 * question icons. Tapping a question or the evaluate button opens AppraiseQuesParseActivity with
 * the position and flags. Leaving by the back control or back key stops a running countdown (which
 * requests cancelling point entry), zeroes the ratings stored in preferences and closes the page.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.GetStudentQuesInfoResult;
import com.callalio.hzhomework.teachers.bean.GetStudentQuesInfoResult.DataEntity.StudentQuesEntity;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.dialog.ImageCodeDialog;
import com.callalio.hzhomework.teachers.dialog.RecordStopDialog;
import com.callalio.hzhomework.teachers.event.RecordStopEvent;
import com.callalio.hzhomework.teachers.event.CloseRecordDetailsEvent;
import com.callalio.hzhomework.teachers.event.RefreshStudentListEvent;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.CountdownThread;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;
import com.callalio.hzhomework.teachers.viewhelper.RatingBarView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 记录详情页面
public class RecordDetailsActivity extends BaseFragActivity implements
        View.OnClickListener {

    private static final String TAG = "RecordDetailsActivity";

    // 消息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 does anything: it shows RecordStopDialog. This handler is the one passed
            // to the countdown thread in setCountdown and onRestart, so that thread's messages
            // arrive here on the main thread.
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    // A fragment transaction begun after the activity has saved its state can
                    // throw when the dialog is shown; the failure is only printed and the page
                    // stays open.
                    try {
                        // 批阅超时
                        RecordStopDialog.newInstance().show(
                                getSupportFragmentManager().beginTransaction(),
                                null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Grid of question numbers with a status icon each; its adapter is replaced on every
     * successful load in setQuesStateShow.
     */
    private MyGridView gvRecordDetails;

    /**
     * 题目列表
     */
    private List<StudentQuesEntity> quesList = null;

    /**
     * 作业详情提示语
     */
    private TextView tvHomeworkInfo;

    /**
     * Set by each successful load; skipToNextPage reads it, so it is null until the first response
     * with code 1000 arrives.
     */
    private GetStudentQuesInfoResult.DataEntity homeworkInfoBean = null;

    /**
     * The four star bars are locked in findViewsAndSetListener and only given values by
     * setEvaluateShow.
     */
    private RatingBarView rbarPaperTidy;

    private RatingBarView rbarAnswerStep;

    private RatingBarView rbarWriteStandard;

    private RatingBarView rbarOverallEvaluate;
    /**
     * 老师评语
     */
    private TextView tvTeacherComment;

    /**
     * 分数
     */
    private TextView tvScore;

    private Context mContext;

    /**
     * 试卷整洁布局
     */
    private LinearLayout llPaperTidy;

    /**
     * 答题步骤布局
     */
    private LinearLayout llAnswerStep;

    /**
     * 书写规范布局
     */
    private LinearLayout llWriteStandard;

    /**
     * 整体评价布局
     */
    private LinearLayout llOverallEvaluate;

    /**
     * 老师评语布局
     */
    private LinearLayout llTeacherComment;

    /**
     * 加载数据布局
     */
    private LinearLayout llLoading;

    /**
     * 学生姓名和分数布局
     */
    private LinearLayout llStudentNameScore;

    /**
     * 学生ID
     */
    private String studentId;

    /**
     * 作业ID
     */
    private String homeworkId;

    /**
     * Hidden when marking is not allowed, before opening a question page, and on restart; no shown
     * code makes it visible again.
     */
    private TextView tvCountdown;

    /**
     * 是否可以批阅
     */
    private boolean isCorrecting = false;

    /**
     * 页面请求类型
     */
    private final int CHOOSE_HOMEWORK = 0;

    /**
     * Non-null while a countdown started by this page is running. stopCountdown uses that null
     * check to decide whether to send the cancel-point request.
     */
    public static CountdownThread countdownThread = null;

    /**
     * 开始批阅
     */
    private Button btnEvaluate;

    private ScrollView svRecordDetails;

    /**
     * 底部横线
     */
    private View bottomLine;

    private TextView tvCorrectStudentName;

    private TextView tvRedoHomework;

    /**
     * 批改学生名字
     */
    private String correctStudentName;

    //作业名称
    private String homeworkName;

    /**
     * 0 is a normal homework; any other value hides the redo control and is forwarded to the
     * question page as ISEXAM.
     */
    private int isExam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_details);
        mContext = this;
        // Views and the student and homework ids must be read before loadData, because the request
        // parameters and the response callback use them.
        findViewsAndSetListener();
        loadData();
    }

    /**
     * 查找控件和设置监听
     */
    private void findViewsAndSetListener() {
        LinearLayout ivRecordDetailsBack = (LinearLayout) findViewById(
                R.id.iv_record_details_back);
        ivRecordDetailsBack.setOnClickListener(this);
        TextView tvStudentName = (TextView) findViewById(R.id.tv_student_name);
        tvHomeworkInfo = (TextView) findViewById(R.id.tv_homework_info);
        // The name comes only from the intent here, and later from onActivityResult; the load does
        // not change it.
        homeworkName = getIntent().getStringExtra("HOMEWORK_NAME");
        tvHomeworkInfo.setText(homeworkName);
        TextView tvScoreLabel = (TextView) findViewById(R.id.tv_score_label);
        tvScore = (TextView) findViewById(R.id.tv_score);
        String student_name = getIntent().getStringExtra("STUDENT_NAME");
        // A missing or empty name shows the anonymous text without the record-details suffix.
        if (TextUtils.isEmpty(student_name)) {
            tvStudentName.setText(getString(R.string.txt_anonymous));
        } else {
            tvStudentName.setText(student_name
                    + getString(R.string.txt_answer_record_details_hint));
        }
        String score = getIntent().getStringExtra("SCORE");
        tvScoreLabel.setText(getString(R.string.txt_answer_score_label));
        // The intent score is shown until a successful load replaces it with the server total in
        // setCorrectInfo.
        tvScore.setText(getString(R.string.txt_answer_score, score));
        tvCorrectStudentName = (TextView) findViewById(R.id.tv_correctStudentName);
        correctStudentName = getIntent().getStringExtra("CORRECT_STUDENT_NAME");
        // The marker name is hidden when null or only whitespace; setCorrectInfo repeats this test
        // with the name returned by the server.
        if (correctStudentName == null || correctStudentName.trim().equals("")) {
            tvCorrectStudentName.setVisibility(View.GONE);
        } else {
            tvCorrectStudentName.setText(getString(R.string.txt_correcting, correctStudentName));
        }
        tvRedoHomework = (TextView) findViewById(R.id.tv_redo_homework);
        tvRedoHomework.setOnClickListener(this);
        llPaperTidy = (LinearLayout) findViewById(R.id.ll_paper_tidy);
        llAnswerStep = (LinearLayout) findViewById(R.id.ll_answer_step);
        llWriteStandard = (LinearLayout) findViewById(R.id.ll_write_standard);
        llOverallEvaluate = (LinearLayout) findViewById(R.id.ll_overall_evaluate);
        llTeacherComment = (LinearLayout) findViewById(R.id.ll_teacher_comment);
        rbarPaperTidy = (RatingBarView) findViewById(R.id.rbar_paper_tidy);
        rbarAnswerStep = (RatingBarView) findViewById(R.id.rbar_answer_step);
        rbarWriteStandard = (RatingBarView) findViewById(R.id.rbar_write_standard);
        rbarOverallEvaluate = (RatingBarView) findViewById(R.id.rbar_overall_evaluate);
        rbarPaperTidy.lock();
        rbarAnswerStep.lock();
        rbarWriteStandard.lock();
        rbarOverallEvaluate.lock();
        tvTeacherComment = (TextView) findViewById(R.id.tv_teacher_comment);
        tvCountdown = (TextView) findViewById(R.id.tv_countdown);
        gvRecordDetails = (MyGridView) findViewById(R.id.gv_record_details);
        svRecordDetails = (ScrollView) findViewById(R.id.sv_record_details);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        llStudentNameScore = (LinearLayout) findViewById(R.id.ll_student_name_score);
        bottomLine = findViewById(R.id.bottom_line);
        // These ids are sent with every request on this page; onActivityResult may replace
        // homeworkId before a reload.
        studentId = getIntent().getStringExtra("STUDENT_ID");
        homeworkId = getIntent().getStringExtra("HOMEWORK_ID");
        isExam = getIntent().getIntExtra("HOMEWORK_IS_EXAM", 0);
        // 考试不允许打回重做
        if (isExam == 0) {
            tvRedoHomework.setVisibility(View.VISIBLE);
        } else {
            tvRedoHomework.setVisibility(View.GONE);
        }
        btnEvaluate = (Button) findViewById(R.id.btn_evaluate);
        btnEvaluate.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a network only a toast is shown. setView is then not reached, so the record
        // layouts are not made visible.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            String userId = PreferenceHelper.getString("xueyiteacher_userId");
            RequestSigner signer = new RequestSigner();
            Map<String, String> params = new HashMap<String, String>();
            params.put("studentid", studentId);
            params.put("homeworkid", String.valueOf(homeworkId));
            params.put("userid", userId);
            String hwDetailUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.studentQuesInfoUrl,
                    params, null);
            RequestFacade.getRequest(mContext, hwDetailUrl, new RequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                            GetStudentQuesInfoResult getStudentQuesInfoResult =
                                    JsonUtils.fromJson(response, GetStudentQuesInfoResult.class);
                            if (getStudentQuesInfoResult != null) {
                                int bussCode = getStudentQuesInfoResult.getBussCode();
                                // 1000 is handled as success. 1002 closes the page with the
                                // other_teacher_exit toast. Any other code, an unparsable body or
                                // onError leaves the page unchanged.
                                if (bussCode == 1000) {
                                    homeworkInfoBean = getStudentQuesInfoResult
                                            .getData();
                                    // 题型2~7以外的题目视为主观题
                                    if (homeworkInfoBean.getStudentQues() != null && !homeworkInfoBean.getStudentQues().isEmpty()) {
                                        // The flag is only ever set to true here and never
                                        // cleared. One question of another type is enough: types
                                        // 2, 5 and 9 set it because of the 9, while types 2, 3 and
                                        // 7 leave it as the server sent it.
                                        for (StudentQuesEntity question : homeworkInfoBean.getStudentQues()) {
                                            switch (question.getQuesTypeID()) {
                                                case 2:
                                                case 3:
                                                case 4:
                                                case 5:
                                                case 6:
                                                case 7:
                                                    break;
                                                default:
                                                    homeworkInfoBean.setIsHasSubjectiveQues(true);
                                                    break;
                                            }
                                        }
                                    }
                                    // The server's marker name overrides the intent value; the
                                    // grid adapter reads this field to decide whether non-choice
                                    // questions show a result icon.
                                    correctStudentName = homeworkInfoBean.getEnterPointUserName();
                                    // setIsCanUpdatePoint has to run before setCountdown, which
                                    // reads isCorrecting. The grid is built last, after the name
                                    // and score are in place.
                                    setIsCanUpdatePoint(homeworkInfoBean);
                                    setCountdown();
                                    setView();
                                    setCorrectInfo(homeworkInfoBean);
                                    setEvaluateShow(homeworkInfoBean);
                                    setQuesStateShow(homeworkInfoBean);
                                } else if (bussCode == 1002) {
                                    // The page finishes before the toast is shown, but the
                                    // activity context is still usable for the toast call.
                                    finish();
                                    ToastUtils.showToast(mContext,
                                            getString(R.string.other_teacher_exit), 0);
                                }
                            }
                        }
                        @Override
                        public void onError(String error) {
                        }
                    },
                    "get_student_ques_info_request");
        } else {
            ToastUtils.showToast(mContext,
                    getString(R.string.network_error), 0);
        }
    }

    /**
     * 设置倒计时
     */
    private void setCountdown() {
        if (isCorrecting) {
            // The handler is attached after start(), so the thread could run briefly with no
            // handler. The field is static, so the running thread outlives this instance, and
            // stopCountdown() or onRestart() reach it through that field. A thread still running
            // there from an earlier load is stopped first.
            if (countdownThread != null) {
                countdownThread.setRunning(false);
            }
            countdownThread = new CountdownThread();
            countdownThread.start();
            countdownThread.setHandler(handler);
        } else {
            // When marking is not allowed no thread is started, so any thread already in the
            // static field keeps running.
            tvCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * 设置评价星级和评语显示
     */
    private void setEvaluateShow(
            GetStudentQuesInfoResult.DataEntity homeworkInfoBean) {
        int volumeScore = homeworkInfoBean.getVolumeScore();
        int answerSteps = homeworkInfoBean.getAnswerSteps();
        int writeStandardize = homeworkInfoBean
                .getWriteStandardize();
        int overallEvaluation = homeworkInfoBean
                .getOverallEvaluation();
        String teacherRemarks = homeworkInfoBean
                .getTeacherRemarks();
        // Stored ratings are raised to at least 1, so 0 or a negative value stores 1, while 4
        // stores 4. resetRating writes them back to 0 when the page is left.
        PreferenceHelper.putInt("xueyiteacher_paperStar", volumeScore <= 0 ? 1 : volumeScore);
        PreferenceHelper.putInt("xueyiteacher_answerStep", answerSteps <= 0 ? 1 : answerSteps);
        PreferenceHelper.putInt("xueyiteacher_writeStandard", writeStandardize <= 0 ? 1 : writeStandardize);
        PreferenceHelper.putInt("xueyiteacher_overallEvaluate", overallEvaluation <= 0 ? 1
                : overallEvaluation);
        PreferenceHelper.putString("xueyiteacher_teacherRemarks", teacherRemarks);
        // There are three display cases. When all four ratings are 0 or less, every rating row,
        // the remark and the bottom line are hidden. When only paper tidiness is positive, that
        // row is shown alone. Otherwise all four rows are shown and the remark row is hidden if
        // blank. For example, 3,0,0,0 shows one row, and 0,2,0,0 shows all four with zero ratings
        // passed to setRating.
        if (volumeScore <= 0 && answerSteps <= 0 && writeStandardize <= 0 && overallEvaluation <= 0) {
            llPaperTidy.setVisibility(View.GONE);
            llAnswerStep.setVisibility(View.GONE);
            llWriteStandard.setVisibility(View.GONE);
            llOverallEvaluate.setVisibility(View.GONE);
            llTeacherComment.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (volumeScore > 0 && answerSteps <= 0 && writeStandardize <= 0 && overallEvaluation <= 0) {
            llPaperTidy.setVisibility(View.VISIBLE);
            rbarPaperTidy.setRating(volumeScore);
            llAnswerStep.setVisibility(View.GONE);
            llWriteStandard.setVisibility(View.GONE);
            llOverallEvaluate.setVisibility(View.GONE);
            llTeacherComment.setVisibility(View.GONE);
        } else {
            llPaperTidy.setVisibility(View.VISIBLE);
            llAnswerStep.setVisibility(View.VISIBLE);
            llWriteStandard.setVisibility(View.VISIBLE);
            llOverallEvaluate.setVisibility(View.VISIBLE);
            llTeacherComment.setVisibility(View.VISIBLE);
            rbarPaperTidy.setRating(volumeScore);
            rbarAnswerStep.setRating(answerSteps);
            rbarWriteStandard.setRating(writeStandardize);
            rbarOverallEvaluate.setRating(overallEvaluation);
            if (teacherRemarks == null || teacherRemarks.trim().equals("")) {
                llTeacherComment.setVisibility(View.GONE);
            } else {
                tvTeacherComment.setText(teacherRemarks);
            }
        }
        // The evaluate button follows the subjective-question flag computed in loadData.
        btnEvaluate.setVisibility(homeworkInfoBean.isHasSubjectiveQues() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置分数、批改者
     */
    private void setCorrectInfo(GetStudentQuesInfoResult.DataEntity homeworkInfoBean) {
        // Replaces the intent score with the server total, formatted through the same string
        // resource.
        tvScore.setText(getString(R.string.txt_answer_score, String.valueOf(homeworkInfoBean.getStudentTotalPoint())));
        if (correctStudentName == null || correctStudentName.trim().equals("")) {
            tvCorrectStudentName.setVisibility(View.GONE);
        } else {
            tvCorrectStudentName.setVisibility(View.VISIBLE);
            tvCorrectStudentName.setText(getString(R.string.txt_correcting, correctStudentName));
        }
    }

    /**
     * 判断是否可以批阅
     */
    private void setIsCanUpdatePoint(GetStudentQuesInfoResult.DataEntity homeworkInfoBean) {
        int userType = homeworkInfoBean.getUserType();
        // User types 0 and 1 may mark and get a countdown; any other value turns both off.
        if (userType == 0 || userType == 1) {
            isCorrecting = true;
        } else {
            isCorrecting = false;
        }
    }

    /**
     * 题目列表适配器
     */
    public class GridViewAdapter extends BaseAdapter {

        /**
         * This is the same list object as quesList, not a copy.
         */
        private List<StudentQuesEntity> questionBeanList;

        public GridViewAdapter(List<StudentQuesEntity> questionBeanList) {
            this.questionBeanList = questionBeanList;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid instead of failing.
            return questionBeanList == null ? 0 : questionBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; the click handler works from the position and
            // quesList instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a new row is inflated only when no recycled view is offered,
            // and its child views are cached in the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_activity_record_details, null);
                holder = new ViewHolder();
                holder.rlRecordDetailsItem = (RelativeLayout) convertView
                        .findViewById(R.id.rl_record_details_item);
                holder.tvQuesNumber = (TextView) convertView
                        .findViewById(R.id.tv_ques_number);
                holder.ivRightOrNot = (ImageView) convertView
                        .findViewById(R.id.iv_right_or_not);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            /*
             * 设置题目状态图标
             */
            StudentQuesEntity studenQueBean = questionBeanList.get(position);
            holder.tvQuesNumber.setText(String.valueOf(studenQueBean
                    .getOrderNumber()));
            // Both values are cast to float so a fractional point can be compared with score.
            float score = (float) studenQueBean.getScore();
            float point = (float) studenQueBean.getPoint();

            // Choice questions always get a result icon. Other questions get one only once a
            // marker name is known, and otherwise the default icon. With score 5, a point of 5 or
            // more shows right, 3 shows part score, and 0 or less shows error.
            if (studenQueBean.isChooseQues()) {
                if (point <= 0) {
                    holder.ivRightOrNot.setImageResource(R.drawable.ic_error_normal);
                } else {
                    if (point >= score) {
                        holder.ivRightOrNot.setImageResource(R.drawable.ic_right_normal);
                    } else if (point > 0 && point < score) {
                        holder.ivRightOrNot.setImageResource(R.drawable.ic_part_score_normal);
                    }
                }
            } else {
                if (correctStudentName != null
                        && !correctStudentName.equals("")) {
                    if (point <= 0) {
                        holder.ivRightOrNot.setImageResource(R.drawable.ic_error_normal);
                    } else {
                        if (point >= score) {
                            holder.ivRightOrNot.setImageResource(R.drawable.ic_right_normal);
                        } else if (point > 0 && point < score) {
                            holder.ivRightOrNot.setImageResource(R.drawable.ic_part_score_normal);
                        }
                    }
                } else {
                    holder.ivRightOrNot.setImageResource(R.drawable.ic_default_normal);
                }

            }
            // The listener is attached on every bind, so a recycled row opens the position it
            // currently shows rather than the one it was created for.
            holder.rlRecordDetailsItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 批改题目
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // quesList is set only in setQuesStateShow, so a click before a successful
                    // load does nothing.
                    if (quesList != null) {
                        tvCountdown.setVisibility(View.GONE);
                        // Passing false opens the question page at the tapped position instead of
                        // at the evaluate step.
                        skipToNextPage(position, false);
                    }

                }
            });
            return convertView;
        }

        private class ViewHolder {
            RelativeLayout rlRecordDetailsItem;
            TextView tvQuesNumber;
            ImageView ivRightOrNot;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any action, so the redo dialog or the next page
        // is not opened twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_record_details_back:
                // 返回
                stopCountdown();
                // The countdown is stopped, which sends the cancel-point request, before the
                // stored ratings are cleared and the page closes.
                resetRating();
                finish();
                break;
            case R.id.btn_evaluate:
                skipEvaluatePage();
                break;
            case R.id.tv_redo_homework:
                // The dialog's sure callback passes the entered code to redoItBack; the request is
                // sent only from that callback.
                ImageCodeDialog.newInstance().
                        setOnSureListener(new ImageCodeDialog.OnSureListener() {
                            @Override
                            public void onSure(String inputCode) {
                                redoItBack(inputCode);
                            }
                        })
                        .show(getSupportFragmentManager().beginTransaction(), null);
                break;
            default:
                break;
        }
    }

    /**
     * Zeroes the ratings and remark that setEvaluateShow stored, so they do not carry over to
     * another record.
     */
    private void resetRating() {
        PreferenceHelper.putInt("xueyiteacher_paperStar", 0);
        PreferenceHelper.putInt("xueyiteacher_answerStep", 0);
        PreferenceHelper.putInt("xueyiteacher_writeStandard", 0);
        PreferenceHelper.putInt("xueyiteacher_overallEvaluate", 0);
        PreferenceHelper.putString("xueyiteacher_teacherRemarks", "");
    }

    /**
     * Sends the homework back to the student for redoing, through a signed request tagged so
     * onDestroy can cancel it.
     */
    private void redoItBack(String code) {
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<String, String>();
        params.put("homeworkid", homeworkId);
        params.put("studentid", String.valueOf(studentId));
        params.put("code", "abcd");
        // A current timestamp is added to the signed parameters, so each attempt builds a
        // different URL.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        String uploadUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.redoItBackUrl,
                params, null);
        RequestFacade.getRequest(mContext, uploadUrl, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                BoolDataBean boolDataBean = JsonUtils.fromJson(response, BoolDataBean.class);
                if (boolDataBean != null) {
                    // A data value of true means the send-back succeeded: the student list is told
                    // to refresh, a toast is shown and the page closes. False shows the server's
                    // message. An unparsable response goes to ErrorHandler with the upload_error
                    // text.
                    if (boolDataBean.isData()) {
                        EventBus.getDefault().post(new RefreshStudentListEvent());
                        ToastUtils.showToast(mContext, getText(R.string.toast_student_redo_it_back), 1);
                        finish();
                    } else {
                        ToastUtils.showToast(mContext, boolDataBean.getMessage());
                    }
                } else {
                    ErrorHandler.handleError(mContext, response, getString(R.string.upload_error));
                }
            }

            @Override
            public void onError(String error) {
            }
        }, "REDO_IT_BACK_REQUEST");
    }


    /**
     * 跳转到评价页面
     */
    private void skipEvaluatePage() {
        // The evaluate flow always opens the question page at position 0, with the skip flag set
        // to true.
        tvCountdown.setVisibility(View.GONE);
        skipToNextPage(0, true);
    }

    /**
     * 跳转到下一页面
     */
    private void skipToNextPage(int position, boolean skipEvaluatePage) {
        // The question page is started with startActivity, not for a result. It gets the ids, the
        // marking and subjective flags, and the original intent's student name.
        Intent reviewPictureIntent = new Intent(mContext,
                AppraiseQuesParseActivity.class);
        reviewPictureIntent.putExtra("POSITION", position);
        reviewPictureIntent.putExtra("HW_STUDENT_ID", studentId);
        reviewPictureIntent.putExtra("HOMEWORK_ID", homeworkId);
        reviewPictureIntent.putExtra("IS_CORRECTING", isCorrecting);
        reviewPictureIntent.putExtra("IS_HAS_SUBJECTIVE_QUES", homeworkInfoBean.isHasSubjectiveQues());
        reviewPictureIntent.putExtra("IS_SKIP_EVALUATE_PAGE", skipEvaluatePage);
        reviewPictureIntent.putExtra("STUDENT_NAME", getIntent().getStringExtra("STUDENT_NAME"));
        reviewPictureIntent.putExtra("ISEXAM", isExam);
        startActivity(reviewPictureIntent);
    }

    /**
     * A non-null result reloads the page. CHOOSE_HOMEWORK (0) also switches to the returned
     * homework id and name, and any other request code reloads with the current ids. The record
     * layouts are hidden and the loading layout shown until setView runs again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case CHOOSE_HOMEWORK:
                    homeworkId = data.getStringExtra("HOMEWORK_ID");
                    homeworkName = data.getStringExtra("HOMEWORK_NAME");
                    tvHomeworkInfo.setText(homeworkName);

                    break;

                default:
                    break;
            }
            llLoading.setVisibility(View.VISIBLE);
            llStudentNameScore.setVisibility(View.GONE);
            svRecordDetails.setVisibility(View.GONE);
            loadData();
        }

    }

    /**
     * 设置已答布局的可视
     */
    private void setView() {
        // Called only after a successful load; it swaps the loading layout for the record layouts.
        llLoading.setVisibility(View.GONE);
        llStudentNameScore.setVisibility(View.VISIBLE);
        svRecordDetails.setVisibility(View.VISIBLE);
    }

    /**
     * 设置布局
     */
    private void setQuesStateShow(
            GetStudentQuesInfoResult.DataEntity homeworkInfoBean) {
        // quesList is assigned here as well as handed to the adapter, which makes question taps
        // active from this point.
        quesList = homeworkInfoBean.getStudentQues();
        GridViewAdapter gridViewAdapter = new GridViewAdapter(quesList);
        gvRecordDetails.setAdapter(gridViewAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The countdown text is hidden in both branches. A surviving static thread is given this
        // instance's handler again, so its messages reach this page.
        if (countdownThread != null) {
            tvCountdown.setVisibility(View.GONE);
            countdownThread.setHandler(handler);
        } else {
            tvCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * 停止倒计时并取消录分
     */
    private void stopCountdown() {
        // Only a running thread leads to a cancel request. Clearing the field makes a second call,
        // such as the back control followed by the back key, do nothing.
        if (countdownThread != null) {
            countdownThread.setRunning(false);
            countdownThread = null;
            cancelEnterPoint();
        }
    }

    /**
     * 取消录分
     */
    private void cancelEnterPoint() {
        // The student id is sent under hwstudentid here, not studentid as in the load request.
        // Both callbacks ignore the outcome.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            String userId = PreferenceHelper.getString("xueyiteacher_userId");
            RequestSigner signer = new RequestSigner();
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", userId);
            params.put("hwstudentid", studentId);
            params.put("homeworkid", String.valueOf(homeworkId));
            String cancelUploadUrl = signer.buildSignedUrl(
                    ServerUrls.ApiUrls.cancelEnterPointUrl, params,
                    null);
            RequestFacade.getRequest(mContext, cancelUploadUrl, new RequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                        }

                        @Override
                        public void onError(String error) {
                        }
                    },
                    "cancel_enter_point_request");
        } else {
            ToastUtils.showToast(mContext,
                    getString(R.string.network_error), 0);
        }
    }

    /**
     * The stop dialog closes this page by posting this event on EventBus once the marking time is up.
     */
    public void onEvent(RecordStopEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is handled, not key repeats. It does the same as
        // the back control, and returning true keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            stopCountdown();
            resetRating();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending load and redo requests are cancelled by tag when the page is destroyed. The
        // cancel-point request is not cancelled here, so it can still finish after the page
        // closes.
        XyApplication.getInstance().cancelRequests((Object) "get_student_ques_info_request");
        // Both tags match those passed to RequestFacade in loadData and redoItBack.
        XyApplication.getInstance().cancelRequests((Object) "REDO_IT_BACK_REQUEST");
        super.onDestroy();
    }

    /**
     * Closes the page as soon as a CloseRecordDetailsEvent is delivered, without stopping the
     * countdown or clearing the stored ratings.
     */
    public void onEvent(CloseRecordDetailsEvent event) {
        finish();
    }
}
