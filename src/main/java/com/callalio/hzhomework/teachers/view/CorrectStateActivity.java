/*
 * Shows a grid of every question in a student's homework, each marked right, wrong, partly right
 * or unscored, plus four star ratings and a remark box, and submits the subjective-question points
 * and this evaluation to the server. The question data is the static
 * AppraiseQuesParseActivity.quesList, which is shared with that screen and read here without
 * copying. The countdown thread is taken from RecordDetailsActivity's static field and pointed at
 * this screen's handler, so message 1 opens a stop-recording dialog here. Ratings and remarks are
 * written to preferences on every change, restored on open, and cleared only after a successful
 * submit. Tapping a question returns its position as the result; the redo link sends the homework
 * back to the student.
 */
package com.callalio.hzhomework.teachers.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.EvaluateModel;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.ImageCodeDialog;
import com.callalio.hzhomework.teachers.dialog.RecordStopDialog;
import com.callalio.hzhomework.teachers.event.RecordStopEvent;
import com.callalio.hzhomework.teachers.event.CloseRecordDetailsEvent;
import com.callalio.hzhomework.teachers.event.HomeworkChangedEvent;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.Base64Utils;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.hzhomework.teachers.tools.CountdownThread;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;
import com.callalio.hzhomework.teachers.viewhelper.RatingBarView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CorrectStateActivity extends BaseFragActivity implements
        View.OnClickListener
{
    /** 学生ID */
    private String studentId = "";
    /** 作业ID */
    private String homeworkId = "";
    /** 是否处于批改状态 */
    private boolean isCorrecting = false;
    /** 是否补录过试题分 */
    private boolean isAppendQues = false;
    /**
     * Action codes passed from onFling to doResult; only RIGHT makes doResult do anything.
     */
    private final int RIGHT = 0;
    private final int LEFT = 1;
    // rating
    // 试卷整洁
    private RatingBarView rbarPaperTidy;
    // 解题步骤
    private RatingBarView rbarAnswerSteps;
    // 书写规范
    private RatingBarView rbarWriteStandard;
    // 总体评价
    private RatingBarView rbarOverallEvaluate;

    private EditText etWriteEvaluate;
    /**
     * Read from the "ISEXAM" extra, defaulting to 0. A value of 0 shows the "hand in again" link
     * and any other value hides it.
     */
    private int isExam;

    private Context mContext;
    // 倒计时线程
    private CountdownThread countdownThread;
    /**
     * Built in findViewsAndSetListener and fed every touch from dispatchTouchEvent, so a fling
     * anywhere on the screen is recognised.
     */
    private GestureDetector gestureDetector;

    // 检查主观题分数是否全部录入或全部未录入
    private boolean checkValues()
    {
        // Counts every subjective question and, among them, those with no point entered. The
        // return value is true when none are missing or all are missing; a mix returns false and
        // blocks the submit. For example, 3 subjective questions with 1 missing gives 1 and 3, so
        // false. With 3 of 3 missing it returns true, but isAppendQues becomes false, so only
        // ratings and remarks are sent. With no subjective questions both counts are 0, so it
        // returns true.
        int weizhiCount = 0;
        int count = 0;
        // 统计出所有的主观题
        for (QuesDetail questionBean : AppraiseQuesParseActivity.quesList)
        {
            if (questionBean.isSubjectiveQues())
            {
                count++;
                if (questionBean.isNotEnterPoint())
                {
                    weizhiCount++;
                }
            }
        }
        // Side effect read by volleyHandScore: points are sent only when every subjective question
        // has one.
        isAppendQues = weizhiCount == 0;

        return weizhiCount == 0 || weizhiCount == count;
    }

    /**
     * GridView的Adapter
     */
    public class GridViewAdapter extends BaseAdapter
    {
        /**
         * Holds the list passed to the constructor by reference. findViewsAndSetListener passes
         * the shared static list, so icons reflect its current points each time a cell is bound.
         */
        private List<QuesDetail> questionBeanList;

        public GridViewAdapter(List<QuesDetail> questionBeanList)
        {
            this.questionBeanList = questionBeanList;
        }

        @Override
        public int getCount()
        {
            return questionBeanList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Standard view recycling: inflate and cache the three child views once, then reuse
            // them through the tag.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.record_details_item, null);
                holder.rlRecordDetailsItem = (RelativeLayout) convertView.findViewById(R.id.rl_record_details_item);
                holder.tvQuesNumber = (TextView) convertView.findViewById(R.id.tv_ques_numberr);
                holder.ivRightOrNot = (ImageView) convertView.findViewById(R.id.iv_right_or_not);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // 这里根据题目的类型去设置不同的显示状态
            QuesDetail questionBean = questionBeanList.get(position);
            holder.tvQuesNumber.setText(String.valueOf(questionBean.getOrderNumber()));
            float questionAllScore = questionBean.getScore();
            float point = questionBean.getPoint();

            // 表示这是一道选择题
            if (questionBean.isChooseQues())
            {
                // For a choice question, a point of 0 shows wrong, a point equal to the full score
                // shows right, and a point strictly between them shows partly right.
                if (point == 0)
                {
                    holder.ivRightOrNot.setImageResource(R.drawable.wrong);
                } else if (point == questionAllScore)
                {
                    holder.ivRightOrNot.setImageResource(R.drawable.right);
                } else if (point > 0 && point < questionAllScore)
                {
                    holder.ivRightOrNot.setImageResource(R.drawable.bit_wrong);

                }
            } else
            // 表示这是一道主观题
            {
                // For a subjective question the unscored state is checked first, so the unscored
                // icon wins over any point value. Otherwise a point of 0 or less shows wrong, the
                // full score or more shows right, and anything between shows partly right. For
                // example, score 10 and point 4 gives bit_wrong.
                if (questionBean.isNotEnterPoint())
                {
                    holder.ivRightOrNot.setImageResource(R.drawable.weizhi);
                } else if (point <= 0)
                {
                    holder.ivRightOrNot.setImageResource(R.drawable.wrong);
                } else if (point >= questionAllScore)
                {
                    holder.ivRightOrNot.setImageResource(R.drawable.right);
                } else if (point < questionAllScore)
                {
                    holder.ivRightOrNot.setImageResource(R.drawable.bit_wrong);
                }
            }
            // 题目的点击事件
            holder.rlRecordDetailsItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    skipToChoosedQues(position);
                }
            });
            return convertView;
        }

    }

    private class ViewHolder
    {
        RelativeLayout rlRecordDetailsItem;
        TextView tvQuesNumber;
        ImageView ivRightOrNot;
    }

    private void findViewsAndSetListener()
    {
        LinearLayout llHeadBack = (LinearLayout) findViewById(R.id.ll_head_back);
        llHeadBack.setOnClickListener(this);

        Button btnOtherLabel = (Button) findViewById(R.id.head_other_label);
        btnOtherLabel.setVisibility(View.GONE);
        TextView tvHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        // With a student name the title is the name plus the correcting suffix; when the name is
        // missing or empty the generic title is used.
        String studentName = getIntent().getStringExtra("STUDENT_NAME");

        if (TextUtils.isEmpty(studentName))
        {
            tvHeadTitle.setText(getString(R.string.correct_state));
        } else
        {
            tvHeadTitle.setText(studentName + getString(R.string.tab_correct));
        }

        MyGridView gvQuestions = (MyGridView) findViewById(R.id.gv_correct_ques);
        GridViewAdapter gridViewAdapter = new GridViewAdapter(AppraiseQuesParseActivity.quesList);
        gvQuestions.setAdapter(gridViewAdapter);
        // 手势识别

        this.gestureDetector = new GestureDetector(this.mContext, this.onGestureListener);
        setRatingView();

        // 得分
        TextView tvMyAllscore = (TextView) findViewById(R.id.tv_theresult);
        // 总分数
        TextView tvAllScore = (TextView) findViewById(R.id.tv_total_score);
        // The "SCORE" extra is shown as-is inside the full-score format string.
        String scoreAll = getIntent().getStringExtra("SCORE");
        tvMyAllscore.setText(getString(R.string.total_score));
        tvAllScore.setText(getString(R.string.full_score, scoreAll));

        TextView etHandInBack = (TextView) findViewById(R.id.tv_handinagain);

        // Depends on isExam, so getBasicData must run before this method, as it does in onCreate.
        if (isExam == 0)
        {
            etHandInBack.setVisibility(View.VISIBLE);
        } else
        {
            etHandInBack.setVisibility(View.GONE);
        }
        etHandInBack.setOnClickListener(this);

        Button btnHandInScore = (Button) findViewById(R.id.btn_hand_in_score);
        btnHandInScore.setOnClickListener(this);
    }

    // 获取基本数据
    private void getBasicData()
    {
        // studentId and homeworkId are later parsed with Integer.parseInt in volleyHandScore, so
        // they must be numeric strings; a missing extra leaves null, which makes parseInt throw.
        studentId = getIntent().getStringExtra("STUDENT_ID");
        homeworkId = getIntent().getStringExtra("HOMEWORK_ID");
        isCorrecting = getIntent().getBooleanExtra("IS_CORRECTING", false);
        isExam = getIntent().getIntExtra("ISEXAM", 0);
    }

    /**
     * 将作业打回给学生重做
     */

    private void redoItBack(String remarks)
    {
        // Sends the homework back for redo with a signed GET request. The homework id, student id,
        // a code and a millisecond timestamp go into the headers map, which the signer builds into
        // the URL.
        RequestSigner signer = new RequestSigner();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("homeworkid", homeworkId);
        headers.put("studentid", String.valueOf(studentId));

        headers.put("code", "abcd");

        headers.put("ts", String.valueOf(System.currentTimeMillis()));
        String signedUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.redoItBackUrl, headers, null);
        // The tag "REDO_IT_BACK_REQUEST" differs from the submit tag, so the cancellations in
        // onDestroy and on back press do not touch this request.
        RequestFacade.getRequest(mContext, signedUrl, new RequestCallback()
        {
            @Override
            public void onSuccess(String response)
            {
                // A response that parses with data true closes the record details screen and this
                // one; data false shows the server message; an unparsable response goes to
                // ErrorHandler with a generic internal-error text.
                BoolDataBean boolBean = JsonUtils.fromJson(response, BoolDataBean.class);
                if (boolBean != null)
                {
                    if (boolBean.isData())
                    {
                        // CloseRecordDetailsEvent is posted before finish and HomeworkChangedEvent after
                        // it. Both are posted synchronously from the callback, so subscribers
                        // still receive them after this screen closes.
                        EventBus.getDefault().post(new CloseRecordDetailsEvent());
                        ToastUtils.showToast(mContext, getText(R.string.operate_succeed), Toast.LENGTH_LONG);
                        finish();
                        EventBus.getDefault().post(new HomeworkChangedEvent());
                    } else
                    {
                        ToastUtils.showToast(mContext, boolBean.getMessage());
                    }
                } else
                {
                    ErrorHandler.handleError(mContext, response, getString(R.string.internal_error));
                }
            }

            @Override
            public void onError(String response)
            {

            }
        }, "REDO_IT_BACK_REQUEST");

    }

    // 清除本地保存的评分和评语
    private void resetRating()
    {
        // Zeroes the four rating keys and empties the remark key, so the next time this screen
        // opens it starts blank. It runs only after a successful submit.
        PreferenceHelper.putInt("xueyiteacher_paperStar", 0);
        PreferenceHelper.putInt("xueyiteacher_answerStep", 0);
        PreferenceHelper.putInt("xueyiteacher_writeStandard", 0);
        PreferenceHelper.putInt("xueyiteacher_overallEvaluate", 0);
        PreferenceHelper.putString("xueyiteacher_teacherRemarks", "");
    }

    /**
     * 初始化Rating的界面
     */
    private void setRatingView()
    {
        // The rating bars are restored from preferences before their listeners are attached.
        rbarPaperTidy = (RatingBarView) findViewById(R.id.rbar_paper_tidy);
        rbarAnswerSteps = (RatingBarView) findViewById(R.id.rbar_answer_step);
        rbarWriteStandard = (RatingBarView) findViewById(R.id.rbar_write_standard);
        rbarOverallEvaluate = (RatingBarView) findViewById(R.id.rbar_overall_evaluate);
        // 读取本地保存的评分
        int realPaper = PreferenceHelper.getInt("xueyiteacher_paperStar");
        int realAnswer = PreferenceHelper.getInt("xueyiteacher_answerStep");
        int realWrite = PreferenceHelper.getInt("xueyiteacher_writeStandard");
        int realOverall = PreferenceHelper.getInt("xueyiteacher_overallEvaluate");
        rbarPaperTidy.setRating(realPaper);
        rbarAnswerSteps.setRating(realAnswer);
        rbarWriteStandard.setRating(realWrite);
        rbarOverallEvaluate.setRating(realOverall);

        // 设置值变化监听
        rbarPaperTidy.setOnRatingChangedListener(new RatingBarView.RatingChangeListener()
        {

            @Override
            public void onRatingChange(int newValue)
            {
                // Each rating change is saved at once, so the value survives leaving through a
                // question tap or the back key and comes back when the screen reopens.
                PreferenceHelper.putInt("xueyiteacher_paperStar", newValue);
            }
        });
        rbarAnswerSteps.setOnRatingChangedListener(new RatingBarView.RatingChangeListener()
        {
            @Override
            public void onRatingChange(int newValue)
            {
                PreferenceHelper.putInt("xueyiteacher_answerStep", newValue);
            }
        });
        rbarWriteStandard.setOnRatingChangedListener(new RatingBarView.RatingChangeListener()
        {
            @Override
            public void onRatingChange(int newValue)
            {
                PreferenceHelper.putInt("xueyiteacher_writeStandard", newValue);
            }
        });
        rbarOverallEvaluate.setOnRatingChangedListener(new RatingBarView.RatingChangeListener()
        {
            @Override
            public void onRatingChange(int newValue)
            {
                PreferenceHelper.putInt("xueyiteacher_overallEvaluate", newValue);
            }
        });
        // 老师评语
        etWriteEvaluate = (EditText) findViewById(R.id.et_write_eval);
        // The saved remark is trimmed when restored.
        String evalContent = PreferenceHelper.getString("xueyiteacher_teacherRemarks").trim();
        etWriteEvaluate.setText(evalContent);
        etWriteEvaluate.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Only the trimmed text is saved, while the submit in volleyHandScore sends the
                // box's text untrimmed.
                PreferenceHelper.putString("xueyiteacher_teacherRemarks", s.toString().trim());
            }
        });
    }

    /**
     * 跳转至所选试题
     */
    private void skipToChoosedQues(int positionn)
    {
        // The caller receives RESULT_OK with the tapped grid position under "POSITION", and this
        // screen closes.
        Intent it = new Intent();
        it.putExtra("POSITION", positionn);
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    /**
     * 从RecordDetailsActivity取出倒计时线程，然后更新handler
     */
    private void showCountDown()
    {
        // The thread lives in a static field of RecordDetailsActivity. When no countdown is
        // running the field is null and no handler is attached, so no stop dialog can appear.
        countdownThread = RecordDetailsActivity.countdownThread;
        if (countdownThread != null)
        {
            countdownThread.setHandler(handler);
        }
    }

    /**
     * Receives the countdown thread's messages: 0 is ignored, and 1 adds a RecordStopDialog.
     * commitAllowingStateLoss lets the dialog be added even after the activity state has been
     * saved.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    break;
                case 1:
                    // 停止录音
                    RecordStopDialog stopRecordFragment = RecordStopDialog.newInstance();
                    getSupportFragmentManager().beginTransaction()
                            .add(stopRecordFragment, null).commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correct_state);
        mContext = this;
        // Order matters: extras must be read before views are set up because of isExam, and the
        // handler must exist before showCountDown hands it to the thread.
        getBasicData();
        findViewsAndSetListener();
        showCountDown();
    }

    /**
     * EventBus delivers a RecordStopEvent to this method, and the screen closes when it arrives.
     */
    public void onEvent(RecordStopEvent event)
    {
        finish();
    }

    // 检查分数是否填写，然后向服务器提交
    private void updateScore()
    {
        // Guards against a cleared static list before checkValues iterates it.
        if (AppraiseQuesParseActivity.quesList == null)
        {
            ToastUtils.showToast(mContext, getString(R.string.correction_data_abnormal), Toast.LENGTH_SHORT);
            return;
        }
        if (checkValues())
        {
            volleyHandScore();
        } else
        {
            ToastUtils.showToast(mContext, getString(R.string.not_correcting_yet), Toast.LENGTH_SHORT);
        }
    }

    private void volleyHandScore()
    {
        // Without a network connection it only shows a toast, and no request or progress dialog is
        // started.
        if (!NetworkUtils.isNetworkAvailable(mContext))
        {
            ToastUtils.showToast(mContext, getString(R.string.no_network_update), Toast.LENGTH_SHORT);
            return;
        }
        String userIdString = PreferenceHelper.getString("xueyiteacher_userId");
        String classIdString = PreferenceHelper.getString("xueyiteacher_classId");

        StringBuilder sbQuesPoint = new StringBuilder();
        StringBuilder sbErrorQuesIds = new StringBuilder();
        String strQuesPoints = "";
        String strErrorQuesIds = "";

        // When any subjective question is unscored, both point strings stay empty and only the
        // evaluation is sent.
        if (isAppendQues)
        {
            for (QuesDetail questionBean : AppraiseQuesParseActivity.quesList)
            {
                if (questionBean.isSubjectiveQues())
                {
                    // Each subjective question adds "id|point^". A question scored below full also
                    // adds "id|base64 of the student's answer^". For example, ids 11 (full marks)
                    // and 12 (below full) give "11|<point>^12|<point>" and "12|<answer>" once the
                    // trailing caret is removed.
                    sbQuesPoint.append(questionBean.getId()).append("|").append(questionBean.getPoint()).append("^");
                    if (questionBean.getPoint() < questionBean.getScore())
                    {
                        sbErrorQuesIds.append(questionBean.getId()).append("|")
                                .append(Base64Utils.encodeBase64(questionBean.getStudentAnswer())).append("^");
                    }
                }
            }
            strQuesPoints = sbQuesPoint.toString();
            // Drops the final "^"; an empty builder stays an empty string.
            strQuesPoints = strQuesPoints.isEmpty() ? "" : strQuesPoints.substring(0, strQuesPoints.length() - 1);
            strErrorQuesIds = sbErrorQuesIds.toString();
            strErrorQuesIds = strErrorQuesIds.isEmpty() ? "" : strErrorQuesIds.substring(0, strErrorQuesIds.length() - 1);

        }

        // Ratings are sent as whole stars, truncated to int.
        int paperStar = (int) rbarPaperTidy.getRating();
        int answerSteps = (int) rbarAnswerSteps.getRating();
        int writeStandardize = (int) rbarWriteStandard.getRating();
        int overallEvaluation = (int) rbarOverallEvaluate.getRating();
        EvaluateModel evaluateModel = new EvaluateModel();
        evaluateModel.setHwStudentId(Integer.parseInt(studentId));
        evaluateModel.setHomeworkId(Integer.parseInt(homeworkId));
        evaluateModel.setPaperStar(paperStar);
        evaluateModel.setAnswerSteps(answerSteps);
        evaluateModel.setWriteStandardize(writeStandardize);
        evaluateModel.setOverallEvaluation(overallEvaluation);
        evaluateModel.setTeacherRemarks(etWriteEvaluate.getText().toString());
        evaluateModel.setQuesPoints(strQuesPoints);
        evaluateModel.setErrorQuesIDs(strErrorQuesIds);

        Map modelMap = BeanConverter.toMap(evaluateModel);
        // Copying into a TreeMap orders the fields by key before they become the JSON string sent
        // as "param".
        String paramJson = JsonUtils.mapToJson(new TreeMap(modelMap).entrySet());

        // The dialog is shown before the request and dismissed in both onSuccess and onError.
        showProgressDialog();

        RequestSigner signer = new RequestSigner();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("userid", userIdString);
        headers.put("classid", classIdString);
        Map<String, String> body = new HashMap<String, String>();
        body.put("param", paramJson);
        // The user and class ids from preferences go in the headers, and the JSON goes in the
        // body; both are passed to the signer.
        String signedUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.updateQuesPointUrl, headers, body);
        RequestFacade.postRequest(mContext, signedUrl, body, new RequestCallback()
        {
            @Override
            public void onSuccess(String response)
            {
                dismissWaitDialog();
                IntDataBean intBean = JsonUtils.fromJson(response, IntDataBean.class);
                // Only bussCode 1000 counts as success. Any other code, or an unparsable response,
                // shows the failure toast and keeps the saved ratings for a retry.
                if (intBean != null && intBean.getBussCode() == 1000)
                {
                    ToastUtils.showToast(mContext, getString(R.string.hand_in_score_succeed),
                            Toast.LENGTH_SHORT);
                    // 停止倒计时线程
                    if (isCorrecting && countdownThread != null)
                    {
                        countdownThread.setRunning(false);
                        countdownThread = null;
                    }
                    EventBus.getDefault().post(new HomeworkChangedEvent());
                    // 清除本地保存的评分和评语
                    resetRating();
                    CorrectStateActivity.this.finish();
                } else
                {
                    ToastUtils.showToast(mContext, getString(R.string.hand_in_score_failed), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(String response)
            {
                dismissWaitDialog();
            }
        }, "set_update_ques_point_request");

    }

    /**
     * The wait dialog cannot be dismissed by tapping outside it. Pressing back cancels the submit
     * by its tag and closes the dialog.
     */
    private void showProgressDialog()
    {
        showWaitDialog(getString(R.string.waiting_add)).setCancelable(false)
                .setOnBackClickListener(new OnBackClickListener()
                {
                    @Override
                    public boolean onBackClick()
                    {
                        XyApplication.getInstance().cancelRequests((Object) "set_update_ques_point_request");
                        dismissWaitDialog();
                        return false;
                    }
                });
    }

    @Override
    protected void onDestroy()
    {
        // The pending submit is cancelled when the screen is destroyed, so it is not lost when the
        // user only leaves the screen for a while.
        XyApplication.getInstance().cancelRequests((Object) "set_update_ques_point_request");
        super.onDestroy();
    }

    /**
     * The fling direction comes from the x distance between the down and up events. For example,
     * 50 to 200 is +150, which is over 100, so RIGHT is chosen and the screen closes. 200 to 50 is
     * -150, which is LEFT and does nothing.
     */
    private android.view.GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener()
    {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            if ((e2.getX() - e1.getX()) > 100)
            {
                doResult(RIGHT);
            }
            if ((e2.getX() - e1.getX()) < -100)
            {
                doResult(LEFT);
            }
            return true;
        }
    };

    /**
     * 根据手势结果进行页面跳转
     * 
     * @param action
     *            向左或向右滑
     */
    public void doResult(int action)
    {
        // LEFT falls through with no effect.
        if (action == RIGHT)
        {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        event.getAction(); // 获取触摸事件
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Feeding the detector before normal dispatch means flings are seen even over the grid and
        // the text box. The detector's return value is ignored, so child views still get every
        // touch.
        onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press, with repeat count 0, closes the screen with a slide
        // animation; auto-repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v)
    {
        // Rapid repeat clicks are dropped, which keeps a double tap from sending two submits.
        if (ClickUtils.isFastClick())
        {
            return;
        }
        switch (v.getId())
        {
            case R.id.btn_hand_in_score:
                updateScore();
                break;
            case R.id.head_other_label:

                updateScore();
                break;

            case R.id.tv_handinagain:
                // The dialog's confirm callback starts redoItBack with the entered text.
                ImageCodeDialog imageCodeDialog = ImageCodeDialog.newInstance();
                imageCodeDialog.setOnSureListener(new ImageCodeDialog.OnSureListener()
                {
                    @Override
                    public void onSure(String remarks)
                    {
                        redoItBack(remarks);
                    }
                }).show(getSupportFragmentManager().beginTransaction(), null);
                break;
            case R.id.ll_head_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }
}
