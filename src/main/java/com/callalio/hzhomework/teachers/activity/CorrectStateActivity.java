/*
 * Lets a teacher rate a student's homework and submit the scores. It loads the question list from
 * the launching intent and restores the last four star ratings and remark text from preferences.
 * On submit it checks the subjective-question scores and flattens everything into a key-sorted,
 * signed parameter. It then posts that parameter through the application request queue under a
 * fixed tag, which onDestroy cancels. The page closes when the shared countdown timer reports code
 * 0 or a ClosePageEvent arrives.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.EvaluateModel;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.ClosePageEvent;
import com.callalio.hzhomework.teachers.net.UrlBuilder;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.ClickGuard;
import com.callalio.hzhomework.teachers.tools.CountdownTimer;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.ParamSigner;
import com.callalio.hzhomework.teachers.tools.ParamSigner2;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;
import com.callalio.hzhomework.teachers.view.MyGridView;
import com.callalio.hzhomework.teachers.view.RatingBarView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** 批改状态评分页面 **/
public class CorrectStateActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Given to the shared countdown timer in initCountdown so the timer's status messages reach
	 * this page.
	 */
	Handler handler = new CorrectStateHandler(this);
	/**
	 * Result codes checked in handleResult: 0 closes the page, 1 is accepted and ignored.
	 */
	private final int zeroCode = 0;
	private final int oneCode = 1;
	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener gestureListener = new GestureListener(this);
	private RatingBarView paperTidyBar, answerStepsBar, writeStandardBar, overallEvaluateBar;
	private EditText teacherRemarksEdit;
	private ProgressDialog progressDialog;
	private String studentId = "", homeworkId = "";
	boolean isCorrecting = false;
	CountdownTimer countdownTimer;
	private List<QuesDetail> quesList;
	/**
	 * Written by checkAllPointsEntered and read by submitScores, so the check must run before each
	 * submit to pick the points string.
	 */
	private boolean allPointsEntered = false;
	Context context;
	TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_correct_state);
		XyApplication.getInstance().addActivity(this);
		EventBus.getDefault().register(this);
		context = this;
		// initViews reads the question list from the intent itself; readIntentExtras only fills
		// the ids and the correcting flag used later at submit time.
		initViews();
		initCountdown();
		readIntentExtras();
	}

	private void initViews() {
		((LinearLayout) findViewById(R.id.back_LL)).setOnClickListener(this);
		Button submitButton = (Button) findViewById(R.id.next_BTN);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(getString(R.string.submit));
		submitButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_TV);
		titleText.setText(getString(R.string.homework_appraise));

		MyGridView quesGrid = (MyGridView) findViewById(R.id.record_details_GV);
		// Unchecked cast of the serialized extra; it is null when the extra is absent, which
		// onSubmitClick reports as a data error.
		quesList = (List<QuesDetail>) getIntent().getSerializableExtra("QUES_LIST");
		QuesAdapter adapter = new QuesAdapter(this, quesList);
		quesGrid.setAdapter(adapter);
		gestureDetector = new GestureDetector(this, gestureListener);

		initRatings();
	}

	private void initRatings() {
		paperTidyBar = (RatingBarView) findViewById(R.id.paper_tidy_RBAR);
		answerStepsBar = (RatingBarView) findViewById(R.id.answer_steps_RBAR);
		writeStandardBar = (RatingBarView) findViewById(R.id.write_standard_RBAR);
		overallEvaluateBar = (RatingBarView) findViewById(R.id.overall_evaluate_RBAR);
		// 获取上次内容和评分
		int paperStar = PrefsUtil.getInt("xueyiteacher_paperStar");
		int answerStep = PrefsUtil.getInt("xueyiteacher_answerStep");
		int writeStandard = PrefsUtil.getInt("xueyiteacher_writeStandard");
		int overallEvaluate = PrefsUtil.getInt("xueyiteacher_overallEvaluate");
		paperTidyBar.setRating(paperStar);
		answerStepsBar.setRating(answerStep);
		writeStandardBar.setRating(writeStandard);
		overallEvaluateBar.setRating(overallEvaluate);
		// 给评分View添加事件监听
		paperTidyBar.setOnRatingChangedListener(new PaperTidyListener(this));
		answerStepsBar.setOnRatingChangedListener(new AnswerStepsListener(this));
		writeStandardBar.setOnRatingChangedListener(new WriteStandardListener(this));
		overallEvaluateBar.setOnRatingChangedListener(new OverallEvaluateListener(this));
		// 设置输入框内容
		teacherRemarksEdit = (EditText) findViewById(R.id.write_evaluate_ET);
		// Restores the remark typed last time, trimmed, so the teacher can keep editing it.
		String teacherRemark = PrefsUtil.getString("xueyiteacher_teacherRemarks").trim();
		teacherRemarksEdit.setText(teacherRemark);
		teacherRemarksEdit.addTextChangedListener(new RemarksWatcher(this));
	}

	/** 读取Intent传过来的数据 **/
	private void readIntentExtras() {
		studentId = getIntent().getStringExtra("STUDENT_ID");
		homeworkId = getIntent().getStringExtra("HOMEWORK_ID");
		isCorrecting = getIntent().getBooleanExtra("IS_CORRECTING", false);
	}

	/** 初始化计时器 **/
	private void initCountdown() {
		// Reuses the static timer owned by RecordDetailsActivity, so both pages share one
		// countdown; it is null if that page has not set one.
		countdownTimer = RecordDetailsActivity.countdownTimer;
		if (countdownTimer != null) {
			// 重新设置handler获取计时状态
			countdownTimer.setHandler(handler);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps arriving too quickly after the previous one are dropped, so one press cannot submit
		// twice.
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_LL:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.next_BTN:
				onSubmitClick();
				break;
			}
		}
	}

	/** 提交点击 **/
	private void onSubmitClick() {
		if (quesList == null) {
			ToastUtil.show(context, getString(R.string.data_error), Toast.LENGTH_SHORT);
		} else if (checkAllPointsEntered()) {
			submitScores();
		} else {
			ToastUtil.show(context, getString(R.string.not_all_ques_score), Toast.LENGTH_SHORT);
		}
	}

	/** 判断是否所有主观题都已赋分 **/
	private boolean checkAllPointsEntered() {
		// Only subjective questions are counted; objective ones never block submission.
		int subjectiveCount = 0, unentered = 0;
		for (QuesDetail ques : quesList) {
			if (ques.isSubjectiveQues()) {
				subjectiveCount++;
				if (ques.isNotEnterPoint()) {
					unentered++;
				}
			}
		}
		allPointsEntered = (unentered == 0);
		// Passes when every subjective question is scored or none is. With 3 subjective questions:
		// 0 unscored passes with scores sent, 3 unscored passes with an empty points string, and 1
		// unscored fails with a toast.
		return (unentered == 0 || unentered == subjectiveCount);
	}

	/** 批改评分提交 **/
	private void submitScores() {
		if (!NetworkUtil.isConnected(context)) {
			ToastUtil.show(context, getString(R.string.net_notconnect), Toast.LENGTH_SHORT);
			return;
		}
		// 获取提交参数的用户Id和班级Id
		String userId = PrefsUtil.getString("xueyiteacher_userId");
		String classId = PrefsUtil.getString("xueyiteacher_classId");
		String pointsStr = "";
		// 所有主观题都已赋分
		if (allPointsEntered) {
			StringBuffer pointsBuffer = new StringBuffer();
			for (QuesDetail ques : quesList) {
				if (ques.isSubjectiveQues()) {
					pointsBuffer.append(ques.getId()).append("|").append(ques.getPoint());
					pointsBuffer.append("^");
				}
			}
			pointsStr = pointsBuffer.toString();
			// Guards the substring when no subjective question exists, which would leave an empty
			// buffer.
			if (pointsStr.length() > 0) {
				pointsStr = pointsStr.substring(0, pointsStr.length() - 1);
			}
		}
		// 本次获取的评分和评价
		int paperTidy = paperTidyBar.getRating();
		int answerSteps = answerStepsBar.getRating();
		int writeStandard = writeStandardBar.getRating();
		int overallEvaluate = overallEvaluateBar.getRating();
		// 对提交参数加密
		EvaluateModel evaluateModel = new EvaluateModel();
		// Both ids must be numeric strings here; any other value makes Integer.valueOf throw
		// NumberFormatException.
		evaluateModel.setHwStudentId(Integer.valueOf(studentId));
		evaluateModel.setHomeworkId(Integer.valueOf(homeworkId));
		evaluateModel.setPaperStar(paperTidy);
		evaluateModel.setAnswerSteps(answerSteps);
		evaluateModel.setWriteStandardize(writeStandard);
		evaluateModel.setOverallEvaluation(overallEvaluate);
		evaluateModel.setTeacherRemarks(teacherRemarksEdit.getText().toString());
		evaluateModel.setQuesPoints(pointsStr);
		Map<String, String> tempSignMap = ParamSigner.toParamMap(evaluateModel);
		// The TreeMap orders the flattened fields by key, so the signer always receives them in
		// ascending key order.
		TreeMap<String, String> paramSign = new TreeMap<String, String>(tempSignMap);
		String signedParam = ParamSigner2.sign(paramSign.entrySet());
		// Non-cancelable dialog that stays up until dismissProgress runs.
		showProgress();
		// 请求URL和参数
		UrlBuilder urlBuilder = new UrlBuilder();
		String url = null;
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", userId); // 用户Id
		paramsMap.put("classid", classId); // 班级Id
		Map<String, String> postParamsMap = new HashMap<String, String>();
		postParamsMap.put("param", signedParam);
		// User and class ids go in one map and the signed payload in a separate POST map.
		url = urlBuilder.buildUrl(ApiUrls.UPDATE_QUES_POINT, paramsMap, postParamsMap);
		ApiRequest request = new EvaluateSubmitRequest(this, Method.POST, url, new SubmitSuccessListener(this), new SubmitErrorListener(this), context,
				getSupportFragmentManager(), signedParam);
		// Volley policy of a 30-second timeout, zero retries and backoff multiplier 1.0, so a
		// timed-out submit is not resent automatically.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
		// This tag must match the one cancelled in onDestroy.
		XyApplication.getInstance().addToRequestQueue(request, "set_update_ques_point_request");
	}

	/** 清除上次缓存的评分，内容数据 **/
	final void clearSavedRatings() {
		// Resets the keys read in initRatings, so the next visit starts with zero stars and an
		// empty remark.
		PrefsUtil.putInt("xueyiteacher_paperStar", 0);
		PrefsUtil.putInt("xueyiteacher_answerStep", 0);
		PrefsUtil.putInt("xueyiteacher_writeStandard", 0);
		PrefsUtil.putInt("xueyiteacher_overallEvaluate", 0);
		PrefsUtil.putString("xueyiteacher_teacherRemarks", "");
	}

	/** 点击屏幕返回键 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the page; auto-repeat events from a held key fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/** 处理点击事件 **/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// The action switch has no effect; the result comes only from the gesture detector.
		return gestureDetector.onTouchEvent(event);
	}

	/** 定时倒计时状态回调消息处理 **/
	public void handleResult(int resultCode) {
		switch (resultCode) {
		case zeroCode: // 倒计时完毕，返回上一页
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case oneCode:
			break;
		}
	}

	/** 处理关闭此页事件 **/
	public void onEvent(ClosePageEvent event) {
		CorrectStateActivity.this.finish();
	}

	/** 事件分发 **/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is fed to the gesture detector before normal dispatch, so gestures register
		// even where a child view consumes the event.
		onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/** 显示等待对话框 **/
	private void showProgress() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.please_waiting));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/** 关闭等待对话框 **/
	final void dismissProgress() {
		// The null and isShowing checks let this be called more than once; clearing the field
		// makes later calls no-ops.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.trackPageStart(this.getClass().getName());
		PageTracker.trackResume(this);
	}

	@Override
	protected void onPause() {
		// Tracking ends before super.onPause, mirroring onResume, which starts it after super.
		PageTracker.trackPageEnd(this.getClass().getName());
		PageTracker.trackPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Balances the register in onCreate, so close-page events stop reaching a destroyed page.
		EventBus.getDefault().unregister(this);
		// Dropping the pending submit here means a response cannot arrive after the page has been
		// destroyed.
		XyApplication.getInstance().cancelPendingRequests((Object) "set_update_ques_point_request");
		XyApplication.getInstance();
		// removeActivity is called statically, undoing the addActivity in onCreate.
		XyApplication.removeActivity(this);
		super.onDestroy();
	}

}
