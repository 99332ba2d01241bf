/*
 * Teacher-side marking screen for one student's homework: it lists the student's answer images and
 * pages through the homework's questions, each shown by a fragment, with a score box for
 * subjective questions. On creation it starts two signed GET requests side by side, one for
 * question details and one for answer images. The shared flags
 * isLoadQuesFinished/isLoadImgsFinished decide which callback closes the wait dialog, and
 * isShowQues/isShowImgs decide when the page may jump straight to the correction-status page.
 * Scores typed in are written into the shared static quesList, checked, and posted together with
 * evaluation ratings kept in preferences. Tapping an image downloads it to app storage and opens
 * the image editor, whose result replaces that image's path.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.PhotoAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.EvaluateModel;
import com.callalio.hzhomework.teachers.bean.GetAnswerPicListResult;
import com.callalio.hzhomework.teachers.bean.GetCompleteHomeWrokStatusResult;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.RecordStopDialog;
import com.callalio.hzhomework.teachers.dialog.SureOnlyDialog;
import com.callalio.hzhomework.teachers.event.RecordStopEvent;
import com.callalio.hzhomework.teachers.event.ScoreUpdatedEvent;
import com.callalio.hzhomework.teachers.fragment.QuesDetailFragment;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.Base64Utils;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.CountdownThread;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 主观题批改 - 题目解析详情
 */
public class AppraiseQuesParseActivity extends BaseFragActivity implements View.OnClickListener {

    /**
     * userId and userName come from preferences, and the two ids come from the launching intent.
     * userName is stamped on every question whose score is typed here.
     */
    private String userId,userName, hwStudentId, homeworkId;
    /**
     * Flat list of questions, with child questions expanded in place. setQuesInfo fills it, the
     * pager adapter and score watcher read it, and onDestroy clears it. Because it is static, it
     * must be emptied between openings or the next load would append to old entries.
     */
    public static List<QuesDetail> quesList = new ArrayList<QuesDetail>();
    /**
     * This same list instance is handed to PhotoAdapter, so adding to it and calling
     * notifyDataSetChanged is how new images reach the screen.
     */
    private List<GetAnswerPicListResult.DataEntity> answerPicList = new ArrayList<GetAnswerPicListResult.DataEntity>();

    private TextView tvFullMark, tvQuesOrder, tvNoAnswerImgs;
    private EditText etQuesPoint;
    private ViewPager vpAnswerParse;
    private ImageButton ibtnPreQues, ibtnNextQues;
    private Button answerCardBTN,btnNext;

    private PhotoAdapter mAnswerImgAdapter;

    /**
     * currentQuesIndex is the question the score box currently writes into. position is the page
     * to open first: it comes from the intent, and while correcting it is replaced by the first
     * subjective question.
     */
    private int currentQuesIndex = 0, position;
    /**
     * pFlag and answerPath are taken from the question-detail response and given to each question
     * fragment.
     */
    private int pFlag;
    private String answerPath;
    /**
     * 上次输入的分数
     */
    private String mLastPoint = "";
    /**
     * 题目数据、答案图片数据是否请求完毕
     */
    private boolean isLoadQuesFinished = false, isLoadImgsFinished = false;
    /**
     * 题目、答案图片是否已显示
     */
    private boolean isShowQues = false, isShowImgs = false;
    /**
     * 是否所有主观题都已填写分数（提交时附带题目得分）
     */
    private boolean isAppendQues = false;
    /**
     * 为false时忽略下一次输入框内容变化（切换题目清空输入框时）
     */
    private boolean isSetPoint = false;

    private Context mContext;

    private RelativeLayout ques_grade_RL;

    /**
     * 是否有主观题、是否正在批改、是否跳过评价页
     */
    private boolean isHasSubjectiveQues, isCorrecting,isSkipEvaluatePage;
    /**
     * Passed through unchanged to the correction-status page.
     */
    private int isExam;
    /**
     * 图片编辑请求码
     */
    private final int EDIT_IMAGE_REQUEST_CODE = 101;
    /**
     * 跳转批改完成状态页面请求码
     */
    private final int CORRECT_STATE_REQUEST_CODE = 0;
    /**
     * imgFilePath is where the tapped image is downloaded, and it is then handed to the editor as
     * its input. mOssKey serves as that file's name.
     */
    private String imgFilePath,mOssKey;
    /**
     * Id of the image sent to the editor, used in onActivityResult to find which list entry gets
     * the edited URL.
     */
    private int mPicId;

    // 倒计时线程，传入页面处理消息
    private CountdownThread countdownThread;
    /**
     * Receives messages from the shared countdown thread. Message 1 means time is up, and the stop
     * dialog is added with commitAllowingStateLoss so the transaction does not throw if the
     * activity has already saved its state. Message 0 is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    getSupportFragmentManager().beginTransaction()
                            .add(RecordStopDialog.newInstance(), null).commitAllowingStateLoss();//倒计时结束提示
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views and the image adapter must exist before either request callback
        // touches them. The countdown handler is attached before loading starts.
        setContentView(R.layout.activity_appraise_ques_parse);

        mContext = this;

        getBasicData();//获取基本数据
        findViewsAndSetListener();//绑定控件和设置事件监听
        showCountDown();
        getHomeworkDetailData();
        getAnswerImgs();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Points the shared countdown thread's messages at this page's handler again each time the
        // page comes back to the front.
        if(countdownThread!=null)
            countdownThread.setHandler(handler);
    }

    @Override
    protected void onDestroy() {
        // Empties the static question list so a later opening of this page starts from nothing.
        if (quesList != null)
            quesList.clear();
        // Pending requests are cancelled by their tags so their callbacks do not act on a page
        // that is gone.
        XyApplication.getInstance().cancelRequests("get_complete_homework_status_request");
        XyApplication.getInstance().cancelRequests("get_student_answer_img_request");
        XyApplication.getInstance().cancelRequests("set_update_ques_point_request");
        super.onDestroy();
    }

    /**
     * 获取基本数据
     */
    private void getBasicData() {
        // Both values were stored in preferences under these keys before this page opens.
        userId = PreferenceHelper.getString("xueyiteacher_userId");
        userName = PreferenceHelper.getString("xueyiteacher_userName");
        // Defaults to the first question when the intent gives no position.
        position = getIntent().getIntExtra("POSITION", 0);
        hwStudentId = getIntent().getStringExtra("HW_STUDENT_ID");
        homeworkId = getIntent().getStringExtra("HOMEWORK_ID");
        isCorrecting = getIntent().getBooleanExtra("IS_CORRECTING", false);
        isHasSubjectiveQues = getIntent().getBooleanExtra("IS_HAS_SUBJECTIVE_QUES", false);
        isSkipEvaluatePage = getIntent().getBooleanExtra("IS_SKIP_EVALUATE_PAGE", false);
        isExam = getIntent().getIntExtra("ISEXAM",0);
    }

    /**
     * 查找页面所需要的控件，并为其绑定事件
     */
    private void findViewsAndSetListener() {
        ((LinearLayout) findViewById(R.id.ll_return)).setOnClickListener(this);

        // The right-hand title button acts as "next": it submits scores when there are subjective
        // questions and closes the page otherwise.
        btnNext = ((Button) findViewById(R.id.tv_title_right));
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        btnNext.setText(getString(R.string.next));

        // 答题卡
        answerCardBTN = (Button) findViewById(R.id.tv_title);
        // The centre title button is used as the "answer card" button, which opens the
        // correction-status page.
        answerCardBTN.setVisibility(View.VISIBLE);
        answerCardBTN.setOnClickListener(this);
        answerCardBTN.setText(getString(R.string.answer_card));

        // 获取学生名称
        TextView tvStudentName = (TextView) findViewById(R.id.tv_ques_detail_student_name);
        String studentName = getIntent().getStringExtra("STUDENT_NAME");
        // A missing name shows the "unknown" text, and a present name gets the "'s answer" suffix.
        if (TextUtils.isEmpty(studentName)) {
            tvStudentName.setText(getString(R.string.unknown));
        } else {
            tvStudentName.setText(studentName + getString(R.string.de_answer));
        }

        // 显示学生答题图片
        RecyclerView rvAnswerImgs = (RecyclerView) findViewById(R.id.rv_answer_paper);
        // Images are shown in a vertical list, and tapping one starts its download and then its
        // edit.
        rvAnswerImgs.setLayoutManager(new LinearLayoutManager(mContext));
        mAnswerImgAdapter = new PhotoAdapter(mContext, answerPicList);
        mAnswerImgAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                skipToViewImgActivity(position);
            }
        });
        rvAnswerImgs.setAdapter(mAnswerImgAdapter);
        tvNoAnswerImgs = (TextView) findViewById(R.id.tv_no_answer_imgs);

        tvQuesOrder = (TextView) findViewById(R.id.tv_ques_detail_order);
        tvFullMark = (TextView) findViewById(R.id.tv_ques_detail_full_mark);
        etQuesPoint = (EditText) findViewById(R.id.et_ques_detail_point);
        ques_grade_RL = (RelativeLayout) findViewById(R.id.ques_grade_RL);

        etQuesPoint.addTextChangedListener(new TextWatcher() {
            // Keeps the text as it was before this change, so a score above full mark can be put
            // back.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 上次有效的分数
                mLastPoint = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 切换题目的时候不走这里
                if (!isSetPoint) {
                    // When setQuesInitView clears the box for an unscored question, it first sets
                    // this flag to false. That clearing change is swallowed here, so it does not
                    // record 0 as an entered score, and later edits are handled normally.
                    isSetPoint = true;
                    return;
                }
                // Cuts input to one decimal place. For "3.25", the dot is at index 1 and 4-1-1 = 2
                // digits follow it, so the text becomes "3.2". The setText call runs this watcher
                // again with the shortened text.
                if (s.toString().contains(".")) {
                    // 小数点后面最多1位
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        etQuesPoint.setText(s);
                        etQuesPoint.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    etQuesPoint.setText(s);
                    etQuesPoint.setSelection(2);
                }

                // A leading zero may only be followed by a dot. For "05", the second character is
                // not ".", so the text is cut back to "0" and the watcher runs again on that text.
                // "0.5" is left as it is.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etQuesPoint.setText(s.subSequence(0, 1));
                        etQuesPoint.setSelection(1);
                        return;
                    }
                }
                // 不能超过最大分数
                float point;
                try {
                    // Reads the field rather than s, so it sees any text set above. Text that does
                    // not parse, including an empty field, counts as 0.
                    point = Float.valueOf(etQuesPoint.getText().toString());
                } catch (Exception e) {
                    point = 0;
                }
                // With a full mark of 10, typing "12" after "1" puts back "1". That setText runs
                // the watcher again, which then stores 1.
                if (point > quesList.get(currentQuesIndex).getScore()) {
                    etQuesPoint.setText(mLastPoint);
                    etQuesPoint.setSelection(etQuesPoint.getText().length());
                } else {
                    // An accepted value is stored on the current question, which is marked as
                    // scored by this teacher. checkValues and volleyHandScore rely on these marks.
                    quesList.get(currentQuesIndex).setPoint(point);
                    quesList.get(currentQuesIndex).setFinishEnterPoint(true);
                    quesList.get(currentQuesIndex).setEnterPointStudentName(userName);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        vpAnswerParse = (ViewPager) findViewById(R.id.vp_answer_parse);

        ibtnPreQues = (ImageButton) findViewById(R.id.ibtn_pre_ques);
        // Previous and next step through the pager one page at a time. On the last page, next
        // opens the correction-status page instead.
        ibtnPreQues.setOnClickListener(this);
        ibtnNextQues = (ImageButton) findViewById(R.id.ibtn_next_ques);
        ibtnNextQues.setOnClickListener(this);
    }

    /**
     * 将倒计时线程的消息交给本页面处理
     */
    private void showCountDown() {
        // Uses the countdown thread held statically by RecordDetailsActivity. If none is running,
        // there is no time-up dialog on this page.
        countdownThread = RecordDetailsActivity.countdownThread;
        if(countdownThread!=null){
            countdownThread.setHandler(handler);
        }
    }

    /**
     * 请求学生的答案图片
     */
    private void getAnswerImgs() {
        // Without a network connection, only a toast is shown. The image flags stay false, so the
        // automatic jump to the status page never fires.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.check_network), Toast.LENGTH_SHORT);
            return;
        }
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("userid", userId);
        queryParams.put("studentid", hwStudentId);
        queryParams.put("homeworkid", homeworkId);

        // The three query values are signed into the URL. No form body is sent for this GET.
        String requestUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.answerPicListUrl, queryParams, null);
        RequestFacade.getRequest(mContext, requestUrl, new RequestCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                // Both loads run at once. Each callback sets its own flag and closes the wait
                // dialog only if the other has already finished, so whichever finishes second
                // closes it.
                isLoadImgsFinished = true;
                if (isLoadQuesFinished) {
                    dismissWaitDialog();
                }

                GetAnswerPicListResult answerPicResult = JsonUtils.fromJson(jsonStr, GetAnswerPicListResult.class);
                if (answerPicResult != null && answerPicResult.getData() != null) {
                    // Appends to the list PhotoAdapter already holds.
                    answerPicList.addAll(answerPicResult.getData());

                    // An empty data array shows the "no answer images" text instead of refreshing
                    // the list.
                    if (answerPicList == null || answerPicList.isEmpty()) {
                        tvNoAnswerImgs.setVisibility(View.VISIBLE);
                    } else {
                        mAnswerImgAdapter.notifyDataSetChanged();
                    }
                } else {
                    tvNoAnswerImgs.setVisibility(View.VISIBLE);
                }

                // Once both loads have been shown and the intent asked to skip evaluation, the
                // page goes straight to the status page. Whichever load finishes second makes the
                // call.
                isShowImgs = true;
                if (isSkipEvaluatePage && isShowQues) {
                    skipToPaperPointActivity();
                }
            }

            @Override
            public void onError(String jsonStr) {
                // On failure the flag is still set, so the other load can close the dialog.
                // isShowImgs stays false.
                isLoadImgsFinished = true;
                if (isLoadQuesFinished) {
                    dismissWaitDialog();
                }
            }
        }, "get_student_answer_img_request");
    }

    /**
     * 获取作业详情
     */
    private void getHomeworkDetailData() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.check_network), Toast.LENGTH_SHORT);
            return;
        }

        // Opens the loading dialog that the two callbacks later close. Pressing back while it
        // shows closes the whole page.
        showProgressDialog();
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("userid", userId);
        queryParams.put("studentid", hwStudentId);
        queryParams.put("homeworkid", homeworkId);
        String requestUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.completeStatusUrl, queryParams, null);
        RequestFacade.getRequest(mContext, requestUrl, new RequestCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                isLoadQuesFinished = true;
                if (isLoadImgsFinished) {
                    dismissWaitDialog();
                }

                // A response that does not parse, or that has no data, closes the page with a
                // failure toast in the else branch.
                GetCompleteHomeWrokStatusResult completeHomeWrokStatus = JsonUtils.fromJson(jsonStr, GetCompleteHomeWrokStatusResult.class);
                if (completeHomeWrokStatus != null && completeHomeWrokStatus.getData() != null) {
                    // pFlag and answerPath are passed to every question fragment the adapter
                    // creates.
                    pFlag = completeHomeWrokStatus.getData().getPFlag();
                    answerPath =completeHomeWrokStatus.getData().getPathAnswer();
                    // Appends the flattened questions to quesList.
                    setQuesInfo(completeHomeWrokStatus);
                    // A response with no usable questions also closes the page, because the pager
                    // has nothing to show.
                    if (quesList.isEmpty()) {
                        finish();
                        ToastUtils.showToast(mContext, getString(R.string.request_operation_failed_2), Toast.LENGTH_LONG);
                        return;
                    }

                    // The adapter is given the same static list, so its page count is the number
                    // of flattened questions.
                    AnswerParseAdapter answerParseAdapter = new AnswerParseAdapter(getSupportFragmentManager(), quesList);
                    vpAnswerParse.setAdapter(answerParseAdapter);
                    vpAnswerParse.addOnPageChangeListener(new AnswerPagerChangeListener());

                    // While correcting, the first page is the first subjective question, and
                    // finding one turns on the subjective mode. If none is found, position and
                    // isHasSubjectiveQues keep the values the intent gave.
                    if (isCorrecting) {
                        for (int i = 0; i < quesList.size(); i++) {
                            if (quesList.get(i).isSubjectiveQues()) {
                                position = i;
                                isHasSubjectiveQues = true;
                                break;
                            }
                        }
                        if (position < 0) {
                            position = 0;
                            isHasSubjectiveQues = false;
                        }
                    }
                    // The answer-card and next buttons appear only when there are subjective
                    // questions to submit.
                    if (isHasSubjectiveQues) {
                        // 有主观题时显示“答题卡”和右上角“下一步”
                        answerCardBTN.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                    } else {
                        answerCardBTN.setVisibility(View.GONE);
                        btnNext.setVisibility(View.GONE);
                    }
                    // Fills the score box and labels for the first page. This must come after the
                    // adapter is set, because it selects that page in the pager.
                    setQuesInitView(position);

                    isShowQues = true;
                    if (isSkipEvaluatePage && isShowImgs) {
                        skipToPaperPointActivity();
                    }
                } else {
                    // Without data the page cannot show anything, so it closes.
                    finish();
                    ToastUtils.showToast(mContext, getString(R.string.request_operation_failed_2), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(String jsonStr) {
                // The question flag is set on failure too, so the image callback can still close
                // the dialog.
                isLoadQuesFinished = true;
                if (isLoadImgsFinished) {
                    dismissWaitDialog();
                }
            }
        }, "get_complete_homework_status_request");
    }

    /**
     * Turns the response into a flat question list. A question without children becomes one entry.
     * A question with children becomes one entry per child: its body is the parent body followed
     * by the child body, and its numbers run 1, 2, 3. For example, a parent with two children adds
     * two entries numbered 1 and 2. The bracketed label prefixes are removed, and doubled
     * full-width spaces become &nbsp; for HTML display.
     */
    private void setQuesInfo(GetCompleteHomeWrokStatusResult result) {
        //录分人姓名
        String studentName = result.getData().getEnterPointName();
        //题信息
        List<GetCompleteHomeWrokStatusResult.DataEntity.QuesInfosEntity> QuesInfos = result.getData().getQuesInfos();
        // A null question list adds nothing, and the caller then closes the page.
        if (QuesInfos != null) {
            for (GetCompleteHomeWrokStatusResult.DataEntity.QuesInfosEntity quesInfo : QuesInfos) {
                // 0：没有子题
                int hasChildQues = quesInfo.getHasChildQues();
                // A value of 0 means a plain question. Any other value is treated as a parent
                // question, and a parent with a null or empty child list adds no entries at all.
                if (hasChildQues == 0) {
                    QuesDetail quesDetail = new QuesDetail();
                    //题ID
                    quesDetail.setId(quesInfo.getQuesID());
                    //题类型
                    quesDetail.setQuesType(quesInfo.getQuesType());
                    // 题型ID
                    quesDetail.setQuesTypeId(quesInfo.getQuesTypeID());
                    //题干
                    quesDetail.setQuesBody(quesInfo.getQuesBody() == null ? "" : quesInfo.getQuesBody().replace("【题文】", "").replace("　　", "&nbsp;"));
                    //答案
                    quesDetail.setQuesAnswer(quesInfo.getQuesAnswer() == null ? "" : quesInfo.getQuesAnswer().replace("【答案】", "").replace("　　", "&nbsp;"));
                    //解析
                    quesDetail.setQuesParse(quesInfo.getQuesParse() == null ? "" : quesInfo.getQuesParse().replace("　　", "&nbsp;"));
                    //选项
                    quesDetail.setOptionA(quesInfo.getOptionA() == null ? "" : quesInfo.getOptionA().replace("<br/>", ""));
                    quesDetail.setOptionB(quesInfo.getOptionB() == null ? "" : quesInfo.getOptionB().replace("<br/>", ""));
                    quesDetail.setOptionC(quesInfo.getOptionC() == null ? "" : quesInfo.getOptionC().replace("<br/>", ""));
                    quesDetail.setOptionD(quesInfo.getOptionD() == null ? "" : quesInfo.getOptionD().replace("<br/>", ""));
                    // The scorer name from the response is put on every entry. Scoring in the
                    // watcher later overwrites it with this teacher's name.
                    quesDetail.setEnterPointStudentName(studentName);
                    quesDetail.setStudentAnswer(quesInfo.getStudentAnswer());
                    quesDetail.setOrderNumber(quesInfo.getOrderNumber());
                    //题得分
                    quesDetail.setPoint(quesInfo.getPoint());
                    //题总分
                    quesDetail.setScore(quesInfo.getScore());
                    //答题视频
                    quesDetail.setVideoPath(quesInfo.getVideoPath());
                    //答题录音
                    quesDetail.setAudioPath(quesInfo.getAudioPath());
                    quesList.add(quesDetail);
                } else {
                    List<GetCompleteHomeWrokStatusResult.DataEntity.QuesInfosEntity.ChildQuesListEntity>
                            childQuesList = quesInfo.getChildQuesList();
                    if (childQuesList != null && !childQuesList.isEmpty()) {
                        // The numbering starts again at 1 for each parent question.
                        int quesNumber = 1;
                        for (GetCompleteHomeWrokStatusResult.DataEntity.QuesInfosEntity.ChildQuesListEntity childQuesInfo : childQuesList) {
                            // Child entries keep the parent's id and raw body, so a fragment can
                            // show which parent a child belongs to.
                            QuesDetail quesDetail = new QuesDetail();
                            //题ID
                            quesDetail.setId(childQuesInfo.getQuesID());
                            //题类型
                            quesDetail.setQuesType(childQuesInfo.getQuesType());
                            // 题型ID
                            quesDetail.setQuesTypeId(childQuesInfo.getQuesTypeID());
                            //题干
                            quesDetail.setQuesBody(((quesInfo.getQuesBody() == null ? "" : quesInfo.getQuesBody())
                                    + (childQuesInfo.getQuesBody() == null ? "" : childQuesInfo.getQuesBody()))
                            .replace("【题文】", "").replace("　　", "&nbsp;"));
                            //答案
                            quesDetail.setQuesAnswer(childQuesInfo.getQuesAnswer() == null ? "" : childQuesInfo.getQuesAnswer().replace("【答案】", "").replace("　　", "&nbsp;"));
                            //解析
                            quesDetail.setQuesParse(childQuesInfo.getQuesParse() == null ? "" : childQuesInfo.getQuesParse().replace("　　", "&nbsp;"));
                            //选项
                            quesDetail.setOptionA(childQuesInfo.getOptionA() == null ? "" : childQuesInfo.getOptionA().replace("<br/>", ""));
                            quesDetail.setOptionB(childQuesInfo.getOptionB() == null ? "" : childQuesInfo.getOptionB().replace("<br/>", ""));
                            quesDetail.setOptionC(childQuesInfo.getOptionC() == null ? "" : childQuesInfo.getOptionC().replace("<br/>", ""));
                            quesDetail.setOptionD(childQuesInfo.getOptionD() == null ? "" : childQuesInfo.getOptionD().replace("<br/>", ""));
                            quesDetail.setEnterPointStudentName(studentName);
                            quesDetail.setStudentAnswer(childQuesInfo.getStudentAnswer());
                            quesDetail.setOrderNumber(childQuesInfo.getOrderNumber());
                            //题得分
                            quesDetail.setPoint(childQuesInfo.getPoint());
                            //题总分
                            quesDetail.setScore(childQuesInfo.getScore());
                            //答题视频
                            quesDetail.setVideoPath(childQuesInfo.getVideoPath());
                            //答题录音
                            quesDetail.setAudioPath(childQuesInfo.getAudioPath());

                            //母问题id
                            quesDetail.setParentId(quesInfo.getQuesID());
                            //母问题题目
                            quesDetail.setParentQuesBody(quesInfo.getQuesBody());
                            //子问题号
                            quesDetail.setQuesNumber(quesNumber);
                            // Moves to the next child's number.
                            quesNumber++;
                            quesList.add(quesDetail);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置ViewPager初始化显示的内容和切换页面时所作的操作
     */
    private void setQuesInitView(int quesPosition) {
        // Must be set before the setText calls below, because the watcher writes scores into
        // quesList at this index. The pager's onPageSelected also calls this method.
        currentQuesIndex = quesPosition;
        vpAnswerParse.setCurrentItem(quesPosition);
        // The previous button is hidden on the first page. The next button stays visible, because
        // on the last page it leads to the status page.
        ibtnPreQues.setVisibility(quesPosition <= 0 ? View.INVISIBLE : View.VISIBLE);

        QuesDetail detail = quesList.get(quesPosition);

        tvQuesOrder.setText(getString(R.string.question_targenset, detail.getOrderNumber()));//第x题
        tvFullMark.setText(getString(R.string.full_mark, detail.getScore()));//(满分x分)
        // For a subjective question that has no score yet, the flag is dropped before clearing the
        // box, so the watcher ignores that clear. A scored question shows its stored point, for
        // example 3.5 as "3.5". In both cases the box is editable.
        if (detail.isSubjectiveQues()) {
            if (detail.isNotEnterPoint()) {
                isSetPoint = false;
                etQuesPoint.setText("");
            } else {
                etQuesPoint.setText(String.valueOf(detail.getPoint()));
            }
            etQuesPoint.setEnabled(true);
            etQuesPoint.setSelection(etQuesPoint.getText().length());
        } else {
            // An objective question shows its point read-only. The watcher stays attached, so this
            // text is still passed through it.
            etQuesPoint.setText(String.valueOf(detail.getPoint()));
            etQuesPoint.setEnabled(false);
        }
    }

    /**
     * Counts subjective questions and how many are unscored. With 3 subjective questions and 1
     * unscored, it returns false and submission is refused. With 0 unscored, it returns true and
     * per-question points are attached. With all 3 unscored, it returns true but only the ratings
     * are sent, without points.
     */
    private boolean checkValues() {
        int subjectiveCount = 0, illegalCount = 0;// 主观题总数与未填写分数的主观题数
        for (QuesDetail detail : quesList) {
            if (detail.isSubjectiveQues()) {
                subjectiveCount++;
                if (detail.isNotEnterPoint()) {
                    illegalCount++;
                }
            }
        }
        // 全部主观题都已填写分数时才附带题目得分
        isAppendQues = illegalCount == 0;
        // 主观题全部已填写或全部未填写时才可提交
        return illegalCount == 0 || illegalCount == subjectiveCount;
    }

    /**
     * 获得教师端修正的得分
     */
    private String getPointScore() {
        // Adds every point that does not exceed its full mark and formats the sum to one decimal.
        // For example, 3.5 and 4 give "7.5", and no points give "0.0".
        float totalScore = 0;
        for (QuesDetail data : quesList) {
            if (data.getPoint() <= data.getScore())
                totalScore += data.getPoint();
        }
        return new DecimalFormat("#0.0").format(totalScore);
    }

    /**
     * 校验后向服务器提交主观题分数
     */
    private void updateScore() {
        // The guard only checks for a missing list. An empty list still reaches checkValues.
        if (quesList == null) {
            ToastUtils.showToast(mContext, getString(R.string.no_subjective_task), Toast.LENGTH_SHORT);
            return;
        }

        // Validation first. Only a passing check sends the request, which also sets isAppendQues.
        if (checkValues()) {
            volleyHandScore();
        } else {
            ToastUtils.showToast(mContext, getString(R.string.input_score_hint3), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 设置分数
     */
    private void volleyHandScore() {
        // Without a network connection, a toast is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.check_network), Toast.LENGTH_SHORT);
            return;
        }

        // Both strings stay empty unless every subjective question is scored. quesPoints has the
        // form "id|point" joined by "^": ids 11 and 12 with points 3.0 and 5.0 give
        // "11|3.0^12|5.0".
        String quesPoints = "", errorQuesIDs = "";
        if (isAppendQues) {
            StringBuffer quesPointsBuilder = new StringBuffer();//题目得分
            StringBuilder errorQuesIDsBuilder = new StringBuilder();// 错题列表
            for (QuesDetail data : quesList) {
                if (data.isSubjectiveQues()) {
                    quesPointsBuilder.append(data.getId()).append("|").append(data.getPoint()).append("^");
                    // 学生得分<总分，则添加到错题列表
                    if (data.getPoint() < data.getScore()) {
                        // Any subjective question scored below full mark is listed as wrong,
                        // paired with the Base64 of the student's answer, in the same "|" and "^"
                        // format.
                        errorQuesIDsBuilder.append(data.getId()).append("|").append(Base64Utils.encodeBase64(data.getStudentAnswer())).append("^");
                    }
                }
            }
            quesPoints = quesPointsBuilder.toString();
            // Drops the trailing "^" left by the loop.
            if (!quesPoints.isEmpty())
                quesPoints = quesPoints.substring(0, quesPoints.length() - 1);
            String errorQuesIDsSrc = errorQuesIDsBuilder.toString();
            if (!errorQuesIDsSrc.isEmpty())
                errorQuesIDs = errorQuesIDsSrc.substring(0, errorQuesIDsSrc.length() - 1);
        }
        //试卷质量
        int paperStar = PreferenceHelper.getInt("xueyiteacher_paperStar");
        //答题步骤
        int answerStep = PreferenceHelper.getInt("xueyiteacher_answerStep");
        //作答规范
        int writeStandard = PreferenceHelper.getInt("xueyiteacher_writeStandard");
        //总体评价
        int overallEvaluate = PreferenceHelper.getInt("xueyiteacher_overallEvaluate");
        //备注
        String teacherRemarks = PreferenceHelper.getString("xueyiteacher_teacherRemarks");
        EvaluateModel evaluateModel = new EvaluateModel();
        // Both ids must be numeric strings, because parseInt throws on anything else.
        evaluateModel.setHwStudentId(Integer.parseInt(hwStudentId));
        evaluateModel.setHomeworkId(Integer.parseInt(homeworkId));
        evaluateModel.setPaperStar(paperStar);
        evaluateModel.setAnswerSteps(answerStep);
        evaluateModel.setWriteStandardize(writeStandard);
        evaluateModel.setOverallEvaluation(overallEvaluate);
        evaluateModel.setTeacherRemarks(teacherRemarks);
        evaluateModel.setQuesPoints(quesPoints);
        evaluateModel.setErrorQuesIDs(errorQuesIDs);
        // The bean becomes a map. Copying it into a TreeMap fixes the key order of the JSON that
        // follows, and that JSON is part of the form data used for signing.
        Map paraMap = BeanConverter.toMap(evaluateModel);
        // 升序排列
        Map paraTreeMap = new TreeMap(paraMap);
        String paraMapJson = JsonUtils.mapToJson(paraTreeMap.entrySet());

        showProgressDialog();

        // The user id is read again from preferences here, together with the class id, and is used
        // only for this request's query.
        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        String classId = PreferenceHelper.getString("xueyiteacher_classId");
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("userid", userId);
        queryParams.put("classid", classId);
        Map<String, String> formParams = new HashMap<>();
        formParams.put("param", paraMapJson);
        // The same form params are used both to sign the URL and as the POST body.
        String requestUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.updateQuesPointUrl, queryParams, formParams);
        RequestFacade.postRequest(mContext, requestUrl, formParams,
                new RequestCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        // The wait dialog is closed before the result is read, so it closes on
                        // success and on failure alike.
                        dismissWaitDialog();
                        // 批改完成
                        IntDataBean updateResult = JsonUtils.fromJson(jsonStr, IntDataBean.class);
                        // Business code 1000 means the scores were saved.
                        if (updateResult != null && updateResult.getBussCode() == 1000) {
                            ToastUtils.showToast(mContext, getString(R.string.operate_success), Toast.LENGTH_SHORT);
                            // When a correction succeeds, the shared countdown is stopped and
                            // released so it cannot pop the time-up dialog later.
                            if(isCorrecting && countdownThread!=null){
                                countdownThread.setRunning(false);
                                countdownThread = null;
                            }
                            // Other pages listening for this event can react to the new scores.
                            // This page's own handler for it also finishes the page.
                            EventBus.getDefault().post(new ScoreUpdatedEvent());
                            resetRating();//清空评分
                            finish();
                        } else {
                            ToastUtils.showToast(mContext, getString(R.string.operate_failure), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(String jsonStr) {
                        // On a failed request the dialog is closed and the scores stay in the
                        // list, so the teacher can try again.
                        dismissWaitDialog();
                    }
                }, "set_update_ques_point_request");
    }

    /**
     * Each edit writes to a new random .jpg under the app's external pictures folder. The
     * downloaded file's plain path is passed as the input URI.
     */
    private void skipToEditImgPage(){
        // 图片编辑输出地址
        String saveFilePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                UUID.randomUUID().toString()+".jpg").getAbsolutePath();
        Intent intent = new Intent(mContext, ImgEditActivity.class);

        intent.putExtra("IMAGE_URI", Uri.parse(imgFilePath));
        intent.putExtra("IMAGE_SAVE_PATH", saveFilePath);
        intent.putExtra("HOMEWORK_ID",homeworkId);
        intent.putExtra("STUDENT_ID",hwStudentId);
        intent.putExtra("PIC_ID",mPicId);

        // The edited image's URL comes back through onActivityResult under this request code.
        startActivityForResult(intent, EDIT_IMAGE_REQUEST_CODE);
    }

    /**
     * 显示下载等待dialog
     */
    private void showDownloadProgressDialog() {
        // The download dialog cannot be cancelled by touch. Pressing back pauses every download
        // and closes the dialog.
        showWaitDialog(getString(R.string.download_img)).setCancelable(false).setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                FileDownloader.getImpl().pauseAll();
                dismissWaitDialog();
                return false;
            }
        });
    }

    /**
     * 显示加载等待dialog，点击返回关闭页面
     */
    private void showProgressDialog() {
        // Pressing back while data loads closes the page instead of just the dialog.
        showWaitDialog(mContext.getString(R.string.data_loading)).setCancelable(false)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        finish();
                        return false;
                    }
                });
    }

    /**
     * 跳转到批改状态页面
     */
    private void skipToPaperPointActivity() {
        // Opens the status page only when there are subjective questions. It passes the current
        // total score, and the page may send back a question position to return to.
        if (isHasSubjectiveQues) {
            Intent intent = new Intent(mContext, CorrectStateActivity.class);
            intent.putExtra("STUDENT_ID", hwStudentId);
            intent.putExtra("HOMEWORK_ID", homeworkId);
            intent.putExtra("IS_CORRECTING", isCorrecting);
            intent.putExtra("STUDENT_NAME",getIntent().getStringExtra("STUDENT_NAME"));
            intent.putExtra("SCORE",getPointScore());
            intent.putExtra("ISEXAM",isExam);
            startActivityForResult(intent, CORRECT_STATE_REQUEST_CODE);
            // The status page slides in from the bottom.
            overridePendingTransition(R.anim.enter_bottom, R.anim.exit_top);
        }
    }

    /**
     * 下载学生答案图片后跳转到图片编辑页面
     */
    private void skipToViewImgActivity(int position) {
        // The OSS key is the local file name, so tapping the same image again downloads to the
        // same file.
        String path = answerPicList.get(position).getImgPath();
        mOssKey = answerPicList.get(position).getOssKey();//图片的OSS key，用作本地文件名
        mPicId = answerPicList.get(position).getID();
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),mOssKey);
        imgFilePath = file.getAbsolutePath();

        showDownloadProgressDialog();
        // Up to 3 automatic retries. Completion opens the editor, and an error only closes the
        // dialog.
        BaseDownloadTask task = FileDownloader.getImpl().create(path);
        task.setPath(imgFilePath);
        task.setAutoRetryTimes(3);
        task.setListener(fileDownloadListener);
        task.start();
    }

    // 图片下载监听器
    private FileDownloadListener fileDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The dialog is closed before leaving for the editor.
            dismissWaitDialog();
            skipToEditImgPage();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // A pause, for example from pressing back in the download dialog, is only logged.
            Log.e("paused", "paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // The editor is not opened after a failed download.
            dismissWaitDialog();
            e.printStackTrace();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Log.e("warn", "warn");
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }
    };

    /**
     * ViewPager滚动到目标Item之后为其设置初始化显示内容
     */
    private class AnswerPagerChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Tells whether the last drag led to a settle. It stays false when a drag ends with no
         * page to settle to.
         */
        private boolean flag;// 开始拖动后为false，页面开始滑向目标位置时为true

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // A new drag clears the flag.
                case ViewPager.SCROLL_STATE_DRAGGING:
                    flag = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // The pager is animating to a page, so this was a normal page turn.
                    flag = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // 在最后一题继续向后拖动时跳转
                    if (vpAnswerParse.getCurrentItem() == vpAnswerParse.getAdapter().getCount() - 1 && !flag) {
                        ibtnNextQues.setEnabled(false);
                        skipToPaperPointActivity();
                        ibtnNextQues.setEnabled(true);
                    }
                    // The flag is reset so the next idle state does not open the status page
                    // again.
                    flag = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Each newly selected page loads its question into the score box and labels.
            setQuesInitView(arg0);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated rapid taps are ignored.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ll_return://返回键
                // While correcting, leaving asks for confirmation first, because leaving clears
                // the saved ratings.
                if (isCorrecting) {
                    backToPre();
                } else {
                    finish();
                }
                break;
            case R.id.tv_title_right://“下一步”：有主观题时提交分数，否则关闭页面
                // Without subjective questions, there is nothing to submit.
                if (isHasSubjectiveQues) {
                    updateScore();
                } else {
                    finish();
                }
                break;
            case R.id.ibtn_pre_ques://上一题
                moveToPreQues();
                break;
            case R.id.ibtn_next_ques://下一题
                moveToNextQues();
                break;
            case R.id.tv_title://“答题卡”跳转到批改状态页面
                // The next button is disabled while the status page is being opened and re-enabled
                // after.
                ibtnNextQues.setEnabled(false);
                skipToPaperPointActivity();
                ibtnNextQues.setEnabled(true);
                break;
        }
    }

    /**
     * 滚到上一题
     */
    private void moveToPreQues() {
        // Does nothing on the first page.
        int current = vpAnswerParse.getCurrentItem();
        if (current > 0) {
            vpAnswerParse.setCurrentItem(--current);
        }
    }

    /**
     * 滚到下一题
     */
    private void moveToNextQues() {
        // Before the question data arrives, the pager has no adapter, so there is nothing to move
        // to.
        if (vpAnswerParse.getAdapter() == null) return;
        int current = vpAnswerParse.getCurrentItem();
        if (current < vpAnswerParse.getAdapter().getCount() - 1) {
            vpAnswerParse.setCurrentItem(++current);
        } else {
            // On the last page, next leads to the status page instead.
            vpAnswerParse.setEnabled(false);
            skipToPaperPointActivity();
            vpAnswerParse.setEnabled(true);
        }
    }

    /**
     * 回退给提示
     */
    private void backToPre(){
        // Confirming clears the stored ratings and closes the page. Cancelling keeps the teacher
        // here.
        SureOnlyDialog.newInstance()
                .setListener(new SureOnlyDialog.SureOnlyListener() {
                    @Override
                    public void onSure() {
                        resetRating();
                        finish();
                    }
                }).show(getSupportFragmentManager().beginTransaction(),null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // The status page returns the question to show. Moving the pager there fires
            // onPageSelected, which refreshes the score box.
            case CORRECT_STATE_REQUEST_CODE:
                if(resultCode==RESULT_OK){
                    int current = data.getIntExtra("POSITION",0);
                    vpAnswerParse.setCurrentItem(current);
                }
                break;
            case EDIT_IMAGE_REQUEST_CODE:
                if(resultCode==RESULT_OK){
                    // The edited image's URL replaces the path of the entry whose id matches
                    // mPicId, and the list is redrawn.
                    String imgUrl = data.getStringExtra("IMG_URL");
                    for(GetAnswerPicListResult.DataEntity dataEntity:answerPicList){
                        if(mPicId==dataEntity.getID()){
                            dataEntity.setImgPath(imgUrl);
                            mAnswerImgAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * 物理返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the title's return button. Auto-repeated key events
        // are passed to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(isCorrecting){
                backToPre();
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 解析题目适配器
     */
    class AnswerParseAdapter extends FragmentPagerAdapter {
        /**
         * This is the same static quesList, so its size and order are the pager's pages.
         */
        List<QuesDetail> subjectiveQuesList;

        public AnswerParseAdapter(FragmentManager fm, List<QuesDetail> subjectiveQuesList) {
            super(fm);
            this.subjectiveQuesList = subjectiveQuesList;
        }

        /**
         * 每个ViewPager的显示内容对应一个Fragment
         */
        @Override
        public Fragment getItem(int arg0) {
            // Height of the scoring panel, passed to each fragment. It is 0 if the panel has not
            // been measured yet.
            int quesLayoutHeight = ques_grade_RL.getMeasuredHeight();
            return QuesDetailFragment.newInstance(subjectiveQuesList.get(arg0), pFlag,
                    answerPath, quesLayoutHeight);
        }

        @Override
        public int getCount() {
            return subjectiveQuesList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            View pager = (View) object;
            ((ViewPager) container).removeView(pager);
        }

        /**
         * 返回POSITION_NONE，数据变化时重建页面
         */
        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so the pager rebuilds pages whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

    /**
     * 收到事件时关闭当前页
     */
    public void onEvent(RecordStopEvent closePageEvent) {
        // The marking time is up (the stop dialog was accepted): this page closes.
        finish();
    }

    /**
     * Finishes this page when scores are reported updated, including by this page's own post after
     * a successful submit.
     */
    public void onEvent(ScoreUpdatedEvent scoreUpdatedEvent) {
        finish();
    }

    /**
     * 清空评分
     */
    private void resetRating() {
        // Zeroes the four ratings and clears the remark that volleyHandScore reads, so the next
        // student's marking does not reuse them.
        PreferenceHelper.putInt("xueyiteacher_paperStar",0);
        PreferenceHelper.putInt("xueyiteacher_answerStep",0);
        PreferenceHelper.putInt("xueyiteacher_writeStandard",0);
        PreferenceHelper.putInt("xueyiteacher_overallEvaluate",0);
        PreferenceHelper.putString("xueyiteacher_teacherRemarks","");
    }
}
