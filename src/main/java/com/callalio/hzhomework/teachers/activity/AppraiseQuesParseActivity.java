/*
 * Shows one student's homework so a teacher can score it. On creation it reads the student,
 * homework and mode from the launching intent and sends two separate GET requests. One fills
 * quesDetails and drives a ViewPager of question pages; the other lists the student's answer
 * images. Each page change goes through showQuestion, which sets currentQuesIndex and the point
 * field, and the field's watcher writes each valid score back into that QuesDetail. Submitting
 * packs the subjective scores and the evaluation values cached in preferences into a signed POST;
 * on success it clears that cache, sends a local broadcast and finishes.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.AppraiseAnswerImgListAdapter;
import com.callalio.hzhomework.teachers.adapter.AppriaseAnswerPagerAdapter;
import com.callalio.hzhomework.teachers.bean.EvaluateModel;
import com.callalio.hzhomework.teachers.bean.GetCompleteHomeWrokStatusResult;
import com.callalio.hzhomework.teachers.bean.GetCompleteHomeWrokStatusResult.DataEntity;
import com.callalio.hzhomework.teachers.bean.GetCompleteHomeWrokStatusResult.DataEntity.QuesInfosEntity;
import com.callalio.hzhomework.teachers.bean.GetCompleteHomeWrokStatusResult.DataEntity.QuesInfosEntity.ChildQuesListEntity;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.bean.StudentAnswerImgsResult;
import com.callalio.hzhomework.teachers.bean.UpdateCorrectResult;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.Constants;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.net.UrlBuilder;
import com.callalio.hzhomework.teachers.dialog.HandScoreDialogListener;
import com.callalio.hzhomework.teachers.dialog.HandScoreTipDialog;
import com.callalio.hzhomework.teachers.event.ClosePageEvent;
import com.callalio.hzhomework.teachers.event.DismissPageEvent;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.ClickGuard;
import com.callalio.hzhomework.teachers.tools.CountdownTimer;
import com.callalio.hzhomework.teachers.tools.CustomProgressDialogHelper;
import com.callalio.hzhomework.teachers.tools.JsonMapper;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.ParamEncoder;
import com.callalio.hzhomework.teachers.tools.ParamSigner;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;
import com.callalio.hzhomework.teachers.tools.VolleyErrorHelper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * Scoring screen. Every mutable field is touched only from UI-thread callbacks: lifecycle methods,
 * click and text listeners, and the request listeners.
 */
public class AppraiseQuesParseActivity extends FragmentActivity implements
		OnClickListener {
	ImageButton nextQuesButton;
	TextView noAnswerImgsText;
	ListView answerImgsListView;
	ViewPager answerParsePager;
	EditText quesPointEdit;
	/**
	 * Answer image URLs from the latest image response, rebuilt on each success; openImageZoom
	 * hands the whole list to the zoom screen.
	 */
	List<String> imageUrls = new ArrayList<String>();
	/**
	 * One entry per pager page, in page order, shared by reference with the pager adapter and
	 * passed to CorrectStateActivity. The point watcher edits entries in place, so the adapter and
	 * the submit code see the same scores.
	 */
	List<QuesDetail> quesDetails = new ArrayList<QuesDetail>();
	Context context;
	String userName;
	/**
	 * Countdown timer taken from a static field of RecordDetailsActivity; it may be null, and this
	 * screen only attaches its handler to it.
	 */
	CountdownTimer recordDetailsHolder;
	int position;
	int lastQuesIndex;
	TextView titleText;
	/**
	 * Chooses what back does (confirm dialog or plain finish) and which broadcast is sent after a
	 * successful submit.
	 */
	boolean isCorrecting;
	boolean skipEvaluatePage;
	/**
	 * When false, the submit button just finishes and paging past the last question opens nothing.
	 */
	private boolean hasSubjectiveQues;
	/**
	 * Written only by showQuestion; the point watcher uses it to choose which QuesDetail receives
	 * a typed score.
	 */
	int currentQuesIndex = 0;
	boolean pointInputFlag = false;
	boolean pageChangeFlag = false;
	boolean recordFlag = false;
	boolean submitFlag = false;
	/**
	 * Set as a side effect of checkAllPointsEntered; submitQuesPoints sends the score string only
	 * when it is true.
	 */
	private boolean allPointsEntered = false;
	/**
	 * True while the point field is empty.
	 */
	boolean pointNotEntered = false;
	private final int initialValue = 0;
	private String userId;
	private String studentId;
	private String homeworkId;
	private String homeworkName;
	private TextView quesOrderText;
	private TextView fullMarkText;
	private ImageButton preQuesButton;
	private ProgressDialog progressDialog;
	private InputMethodManager inputMethodManager;

	/**
	 * Positive click calls checkAllPointsEntered only to refresh allPointsEntered and then submits
	 * whatever it returns. With some but not all subjective questions scored, the submit therefore
	 * goes out with an empty score string.
	 */
	HandScoreDialogListener handScoreDialogListener = new HandScoreDialogListener() {

		@Override
		public void onHandScoreDialogPositiveClick() {
			checkAllPointsEntered();
			submitQuesPoints();
		}

		@Override
		public void onHandScoreDialogCancelClick() {
			finish();
		}
	};

	/**
	 * Handed to the shared countdown timer in bindRecordDetails and onRestart; any message it gets
	 * goes only to the default handling.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_appraise_ques_parse);
		XyApplication.getInstance().addActivity(this);
		EventBus.getDefault().register(this);
		context = this;

		// Arguments must load first: initViews reads nothing from them, but both requests need
		// userId, studentId and homeworkId, and onTouchEvent needs inputMethodManager.
		loadArguments();
		initViews();
		bindRecordDetails();

		// The two requests are independent and may finish in either order; only the status request
		// shows the progress dialog.
		requestHomeworkStatus();
		requestStudentAnswerImgs();
	}

	private void loadArguments() {
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The user comes from stored preferences, not from the intent.
		userId = PrefsUtil.getString("xueyiteacher_userId");
		userName = PrefsUtil.getString("xueyiteacher_userName");
		position = getIntent().getIntExtra("POSITION", 0);
		studentId = getIntent().getStringExtra("HW_STUDENT_ID");
		homeworkId = getIntent().getStringExtra("HOMEWORK_ID");
		homeworkName = getIntent().getStringExtra("HOMEWORK_NAME");
		isCorrecting = getIntent().getBooleanExtra("IS_CORRECTING", false);
		// Missing extras default to false, so a launch without them behaves as a non-correcting
		// screen with no subjective questions.
		hasSubjectiveQues = getIntent().getBooleanExtra("IS_HAS_SUBJECTIVE_QUES", false);
		skipEvaluatePage = getIntent().getBooleanExtra("IS_SKIP_EVALUATE_PAGE",
				false);
	}

	private void initViews() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_LL);
		backLayout.setOnClickListener(this);

		ImageView closeImage = (ImageView) findViewById(R.id.answerclose_IV);
		closeImage.setBackgroundResource(R.drawable.btn_stop_appraise);

		Button nextButton = (Button) findViewById(R.id.next_BTN);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(this);
		nextButton.setText(getString(R.string.submit));

		titleText = (TextView) findViewById(R.id.title_TV);
		titleText.setText(getString(R.string.homework_appraise));

		answerImgsListView = (ListView) findViewById(R.id.answer_imgs_LV);
		answerImgsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position here is the tapped row, which is also the image's index in imageUrls.
				openImageZoom(position);
			}

		});
		noAnswerImgsText = (TextView) findViewById(R.id.no_answer_imgs_TV);

		quesOrderText = (TextView) findViewById(R.id.ques_order_TV);
		fullMarkText = (TextView) findViewById(R.id.full_mark_TV);

		quesPointEdit = (EditText) findViewById(R.id.ques_point_ET);

		quesPointEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// setText calls from showQuestion also run this watcher, so showing a question
				// with a stored point re-parses and re-stores that same value.
				if (s.length() > 0) {
					pointNotEntered = false;
					String quesPoint = s.toString().trim();
					float point;
					try {
						// Text such as "abc" or "." shows a format toast and leaves the stored
						// point unchanged.
						point = Float.parseFloat(quesPoint);
					} catch (NumberFormatException e) {
						ToastUtil.showToast(context,
								getString(R.string.input_correct_format), 0);
						return;
					}
					// Typing before the status response has filled quesDetails changes nothing.
					if (currentQuesIndex >= quesDetails.size()) {
						return;
					}
					QuesDetail detail = quesDetails.get(currentQuesIndex);
					// Accepts 0 up to the question's full score. With score 10, typing 12 or -1
					// shows the full-mark toast and keeps the previous point; 10 and 0 are stored.
					if (point > detail.getScore() || point < 0) {
						ToastUtil.showToast(context,
								getString(R.string.input_ques_full_mark), 0);
						return;
					}
					detail.setPoint(point);
					detail.setNotEnterPoint(false);
				} else {
					// Clearing the field does not reset the QuesDetail. After typing 5 and
					// deleting it, the point stays 5 and the question counts as scored.
					pointNotEntered = true;
				}
			}
		});

		answerParsePager = (ViewPager) findViewById(R.id.answer_parse_VP);
		preQuesButton = (ImageButton) findViewById(R.id.pre_ques_IBTN);
		preQuesButton.setOnClickListener(this);
		nextQuesButton = (ImageButton) findViewById(R.id.next_ques_IBTN);
		nextQuesButton.setOnClickListener(this);
	}

	private void requestHomeworkStatus() {
		// Offline, the request is not sent and nothing retries it, so the pager keeps no adapter
		// and Next does nothing.
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtil.showToast(context,
					getString(R.string.net_notconnect), 0);
			return;
		}
		// Dismissed in both the response and error listeners.
		showProgressDialog();

		UrlBuilder builder = new UrlBuilder();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("studentid", studentId);
		params.put("homeworkid", homeworkId);
		String url = builder.buildUrl(ApiUrls.GET_COMPLETE_HOMEWORK_STATUS, params, null);

		ApiRequest request = new ApiRequest(url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				GetCompleteHomeWrokStatusResult result = JsonMapper
						.fromJson(response,
								GetCompleteHomeWrokStatusResult.class);

				// A response that maps to null is reported as a data error, with the pager left
				// empty.
				if (result == null) {
					ToastUtil.showToast(context,
							getString(R.string.data_error), 0);
				} else if (result.isNoError()) {
					setTitle(homeworkName);
					
					// This response is the only caller; buildQuesDetails appends, so the list must
					// start empty here.
					buildQuesDetails(result);
					
					// The adapter gets the same list instance that the watcher and submit code
					// use.
					AppriaseAnswerPagerAdapter pagerAdapter = new AppriaseAnswerPagerAdapter(
							getSupportFragmentManager(), quesDetails, studentId, homeworkId);
					answerParsePager.setAdapter(pagerAdapter);
					answerParsePager.setOnPageChangeListener(new OnPageChangeListener() {

						@Override
						public void onPageScrollStateChanged(int state) {
						}

						@Override
						public void onPageScrolled(int position, float positionOffset,
								int positionOffsetPixels) {
						}

						@Override
						public void onPageSelected(int position) {
							// Swipes, the arrow buttons and onActivityResult all reach
							// showQuestion through this callback when the page changes.
							showQuestion(position);
						}
					});
					// onPageSelected is not fired for the initial page 0, so the first question is
					// shown explicitly. An empty list skips this because showQuestion indexes into
					// it.
					if (!quesDetails.isEmpty()) {
						showQuestion(0);
					}
				} else {
					ToastUtil.showToast(context,
							result.getErrorMsg(), 0);
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				String message = VolleyErrorHelper.getInstance().getMessage(context,
						getString(R.string.loading_homework_status_failed));

				ToastUtil.showToast(context, message, 0);
			}
		}, context, getSupportFragmentManager());
		// 20-second timeout with Volley's default retry count and backoff.
		request.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// This tag is the one cancelled in onDestroy.
		XyApplication.getInstance().addToRequestQueue(request,
				"get_complete_homework_status_request");

	}

	private void requestStudentAnswerImgs() {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtil.showToast(context,
					getString(R.string.net_notconnect), 0);
			return;
		}

		UrlBuilder builder = new UrlBuilder();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("studentid", studentId);
		params.put("homeworkid", homeworkId);
		String url = builder.buildUrl(ApiUrls.GET_STUDENT_ANSWER_IMG, params, null);

		ApiRequest request = new ApiRequest(url, new Listener<String>() {

			@Override
			public void onResponse(String response) {

				StudentAnswerImgsResult result = JsonMapper.fromJson(response,
						StudentAnswerImgsResult.class);
				if (result == null) {
					ToastUtil.showToast(context,
							getString(R.string.data_error), 0);
				} else if (result.isNoError()) {
					String[] urls = result.getData();

					// The list is cleared first so a repeated response does not duplicate URLs.
					imageUrls.clear();
					for (String string : urls) {
						imageUrls.add(string);
					}

					int imageNumber = urls.length;
					// Either the image list or the no-images text is shown, never both.
					if (imageNumber > 0) {
						noAnswerImgsText.setVisibility(View.GONE);
						answerImgsListView.setVisibility(View.VISIBLE);
						// The adapter gets the array and the zoom screen gets imageUrls; both hold
						// the same URLs in the same order.
						AppraiseAnswerImgListAdapter imgListAdapter = new AppraiseAnswerImgListAdapter(
								context, urls);
						answerImgsListView.setAdapter(imgListAdapter);
					} else {
						answerImgsListView.setVisibility(View.GONE);
						noAnswerImgsText.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.showToast(context,
							result.getErrorMsg(), 0);
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				String message = VolleyErrorHelper.getInstance().getMessage(context,
						getString(R.string.loading_student_answer_imgs_failed));

				ToastUtil.showToast(context, message, 0);
			}
		}, context, getSupportFragmentManager());
		request.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		XyApplication.getInstance().addToRequestQueue(request,
				"get_student_answer_img_request");
	}

	/**
	 * Precondition: questionIndex is a valid index into quesDetails.
	 */
	private void showQuestion(int questionIndex) {
		currentQuesIndex = questionIndex;

		// ViewPager fires onPageSelected only when the item changes, so calling this from
		// onPageSelected does not loop.
		answerParsePager.setCurrentItem(questionIndex);
		// Only the previous arrow is hidden, on the first page; Next stays visible on the last
		// page because pressing it there opens the correction summary.
		preQuesButton.setVisibility(questionIndex > 0 ? View.VISIBLE
				: View.INVISIBLE);

		QuesDetail detail = quesDetails.get(questionIndex);
		quesOrderText.setText(getString(R.string.doc_ques_number, detail.getOrderNumber()));
		fullMarkText.setText(getString(R.string.full_mark, detail.getScore()));

		if (detail.isSubjectiveQues()) {
			// An unscored subjective question gets an empty, editable field.
			if (detail.isNotEnterPoint()) {
				// The setText("") on the next line runs the watcher's empty branch, which sets
				// this flag back to true.
				pointNotEntered = false;
				quesPointEdit.setText("");
			} else {
				quesPointEdit.setText(String.valueOf(detail.getPoint()));
			}
			quesPointEdit.setEnabled(true);
		} else {
			// Objective questions show their stored point read-only; the watcher still re-stores
			// that value and marks it entered.
			quesPointEdit.setText(String.valueOf(detail.getPoint()));
			quesPointEdit.setEnabled(false);
		}
	}

	/**
	 * Either bus event closes the screen; registration is paired with the unregister in onDestroy.
	 */
	public void onEvent(ClosePageEvent event) {
		finish();
	}

	public void onEvent(DismissPageEvent event) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Taps too close together are dropped before any branch runs.
		if (ClickGuard.isFastClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.pre_ques_IBTN:
			showPreviousQues();
			break;
		case R.id.next_ques_IBTN:
			showNextQues();
			break;
		case R.id.back_LL:
			// In correcting mode leaving first asks through the hand-score dialog, matching the
			// hardware back key in onKeyDown.
			if (isCorrecting) {
				showHandScoreTip();
			} else {
				finish();
			}
			break;
		case R.id.next_BTN:
			// With no subjective questions there is nothing to score, so submit just closes.
			if (hasSubjectiveQues) {
				trySubmit();
			} else {
				finish();
			}
			break;
		}
	}

	private void trySubmit() {
		if (quesDetails == null) {
			ToastUtil.showToast(context,
					getString(R.string.data_error), 0);
			return;
		}
		
		// Submits when every subjective question or none of them has a score; a partial set only
		// shows a toast.
		if (checkAllPointsEntered()) {
			submitQuesPoints();
		} else {
			ToastUtil.showToast(context,
					getString(R.string.not_all_ques_score), 0);
		}
	}

	/**
	 * Counts only subjective questions. With 3 subjective and 0 unscored: returns true,
	 * allPointsEntered true. With 3 of 3 unscored: true, allPointsEntered false, so no scores are
	 * sent. With 1 of 3 unscored: false. With no subjective questions: true with allPointsEntered
	 * true and an empty score string.
	 */
	private boolean checkAllPointsEntered() {
		boolean ret = false;
		int notEnterPointNumber = 0;
		int quesCount = 0;
		for (QuesDetail detail : quesDetails) {
			if (detail.isSubjectiveQues()) {
				quesCount++;
				if (detail.isNotEnterPoint())
					notEnterPointNumber++;
			}
		}
		if (notEnterPointNumber == 0) {
			allPointsEntered = true;
			ret = true;
		} else if (notEnterPointNumber == quesCount) {
			allPointsEntered = false;
			ret = true;
		} else {
			allPointsEntered = false;
			ret = false;
		}
		return ret;
	}


	private void showPreviousQues() {
		int currentItem = answerParsePager.getCurrentItem();
		// On the first page this does nothing; otherwise the page change reaches showQuestion.
		if (currentItem > 0) {
			answerParsePager.setCurrentItem(currentItem - 1);
		}
	}

	private void showNextQues() {
		int currentItem = answerParsePager.getCurrentItem();
		// getAdapter() is null until the homework status response arrives, so pressing Next before
		// then does nothing.
		if (answerParsePager.getAdapter() == null) {
			return;
		}
		// With 5 pages, items 0 to 3 advance; on item 4 the correction summary opens instead.
		if (currentItem < answerParsePager.getAdapter().getCount() - 1) {
			answerParsePager.setCurrentItem(currentItem + 1);
		} else {
			answerParsePager.setEnabled(false);
			openCorrectState();
			answerParsePager.setEnabled(true);
		}
	}
	

	/**
	 * Copies imageUrls into an array for the intent; position is the image the zoom screen opens
	 * on.
	 */
	final void openImageZoom(int position) {
		int size = imageUrls.size();
		String[] urls = imageUrls.toArray(new String[size]);
		Intent intent = new Intent(context, ImgListZoomActivity.class);
		intent.putExtra("IMAGE_URLS", urls);
		intent.putExtra("POSITION", position);
		startActivity(intent);
	}
	
	/**
	 * Flattens the server's question list into quesDetails, one entry per standalone question and
	 * one per child of a compound question. A null string field becomes "". The body and answer
	 * markers are stripped, double full-width spaces become &nbsp;, and "<br/>" is removed from
	 * options. This method appends without clearing, so calling it twice duplicates entries.
	 */
	private void buildQuesDetails(GetCompleteHomeWrokStatusResult result){
		// One enter-point name covers the whole response and is copied into every detail.
		String enterPointName = result.getData().getEnterPointName();
		List<DataEntity.QuesInfosEntity> quesInfos = result.getData()
				.getQuesInfos();
		if (quesInfos != null) {
			
			for (QuesInfosEntity info : quesInfos) {
				// A value of 0 marks a standalone question; any other value is treated as compound
				// with children.
				if (info.getHasChildQues() == 0) {
					QuesDetail detail = new QuesDetail();
					detail.setId(info.getQuesID());
					detail.setQuesType(info.getQuesType());
					detail.setQuesTypeId(info.getQuesTypeID());
					
					String quesBody = info.getQuesBody() == null ? "" : info
							.getQuesBody();
					quesBody = quesBody.replace("【题文】", "");
					quesBody = quesBody.replace("　　", "&nbsp;");
					detail.setQuesBody(quesBody);
					
					String quesAnswer = info.getQuesAnswer() == null ? "" : info
							.getQuesAnswer();
					quesAnswer = quesAnswer.replace("【答案】", "");
					quesAnswer = quesAnswer.replace("　　", "&nbsp;");
					detail.setQuesAnswer(quesAnswer);

					String quesParse = info.getQuesParse() == null ? "" : info
							.getQuesParse();
					quesParse = quesParse.replace("　　", "&nbsp;");
					detail.setQuesParse(quesParse);

					String optionA = info.getOptionA() == null ? "" : info
							.getOptionA();
					optionA = optionA.replace("<br/>", "");
					detail.setOptionA(optionA);
					String optionB = info.getOptionB() == null ? "" : info
							.getOptionB();
					optionB = optionB.replace("<br/>", "");
					detail.setOptionB(optionB);
					String optionC = info.getOptionC() == null ? "" : info
							.getOptionC();
					optionC = optionC.replace("<br/>", "");
					detail.setOptionC(optionC);
					String optionD = info.getOptionD() == null ? "" : info
							.getOptionD();
					optionD = optionD.replace("<br/>", "");
					detail.setOptionD(optionD);
					detail.setEnterPointStudentName(enterPointName);
					detail.setStudentAnswer(info.getStudentAnswer());
					detail.setOrderNumber(info.getOrderNumber());
					detail.setPoint(info.getPoint());
					detail.setScore(info.getScore());
					
					detail.setVideoPath(info.getVideoPath());
					detail.setAudioPath(info.getAudioPath());

					quesDetails.add(detail);
				} else {
					List<DataEntity.QuesInfosEntity.ChildQuesListEntity> childQuesList = info
							.getChildQuesList();

					// A compound question with no children adds no entry, so it gets no page.
					if (childQuesList == null || childQuesList.isEmpty()) {
						continue;
					}

					// Child numbering restarts at 1 for each parent; a parent with three children
					// gives them 1, 2 and 3.
					int quesNumber = 1;
					for (ChildQuesListEntity childQuesListEntity : childQuesList) {
						QuesDetail detail = new QuesDetail();
						detail.setId(childQuesListEntity.getQuesID());
						detail.setQuesType(childQuesListEntity.getQuesType());
						detail.setQuesTypeId(childQuesListEntity
								.getQuesTypeID());

						String mainQuesBody = info.getQuesBody() == null ? ""
								: info.getQuesBody();
						String childQuesBody = childQuesListEntity
								.getQuesBody() == null ? "" : childQuesListEntity
								.getQuesBody();
						// The parent body is prepended to each child body before the markers are
						// stripped, so parent "P" and child "a" give "Pa".
						String quesBody = mainQuesBody + childQuesBody;
						quesBody = quesBody.replace("【题文】", "");
						quesBody = quesBody.replace("　　", "&nbsp;");
						detail.setQuesBody(quesBody);
						
						String quesAnswer = childQuesListEntity.getQuesAnswer() == null ? ""
								: childQuesListEntity.getQuesAnswer();
						quesAnswer = quesAnswer.replace("【答案】", "");
						quesAnswer = quesAnswer.replace("　　", "&nbsp;");
						detail.setQuesAnswer(quesAnswer);

						String quesParse = childQuesListEntity.getQuesParse() == null ? ""
								: childQuesListEntity.getQuesParse();
						quesParse = quesParse.replace("　　", "&nbsp;");
						detail.setQuesParse(quesParse);

						String optionA = childQuesListEntity.getOptionA() == null ? ""
								: childQuesListEntity.getOptionA();
						optionA = optionA.replace("<br/>", "");
						detail.setOptionA(optionA);
						String optionB = childQuesListEntity.getOptionB() == null ? ""
								: childQuesListEntity.getOptionB();
						optionB = optionB.replace("<br/>", "");
						detail.setOptionB(optionB);
						String optionC = childQuesListEntity.getOptionC() == null ? ""
								: childQuesListEntity.getOptionC();
						optionC = optionC.replace("<br/>", "");
						detail.setOptionC(optionC);
						String optionD = childQuesListEntity.getOptionD() == null ? ""
								: childQuesListEntity.getOptionD();
						optionD = optionD.replace("<br/>", "");
						detail.setOptionD(optionD);

						detail.setEnterPointStudentName(enterPointName);
						detail.setStudentAnswer(childQuesListEntity
								.getStudentAnswer());
						detail.setOrderNumber(childQuesListEntity
								.getOrderNumber());
						detail.setPoint(childQuesListEntity.getPoint());
						detail.setScore(childQuesListEntity.getScore());
						
						detail.setVideoPath(childQuesListEntity.getVideoPath());
						detail.setAudioPath(childQuesListEntity.getAudioPath());

						detail.setParentId(info.getQuesID());
						// Unlike quesBody, the parent body is stored as received, with no null
						// replacement or marker stripping.
						detail.setParentQuesBody(info.getQuesBody());
						detail.setQuesNumber(quesNumber++);
						quesDetails.add(detail);
					}
				}
			}
		}
	}
	
	private void submitQuesPoints() {
		// Offline, nothing is sent and the screen stays open.
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtil.showToast(context,
					getString(R.string.net_notconnect), 0);
			return;
		}

		// Stays empty unless allPointsEntered was set by checkAllPointsEntered. Both callers run
		// that check before calling this method.
		String quesPoints = "";
		if (allPointsEntered) {
			StringBuffer buffer = new StringBuffer();
			for (QuesDetail detail : quesDetails) {
				if (detail.isSubjectiveQues()) {
					// Each subjective question appends id, "|", point and "^". Two scored
					// questions give id1|point1^id2|point2^, and the trailing "^" is then cut.
					buffer.append(detail.getId());
					buffer.append("|");
					buffer.append(detail.getPoint());
					buffer.append("^");
				}
			}
			quesPoints = buffer.toString();
			// drop the trailing separator
			if (quesPoints.length() > 0) {
				quesPoints = quesPoints.substring(0, quesPoints.length() - 1);
			}
		}

		// Evaluation values are read from preferences and reset to 0 and "" by clearEvaluateCache
		// after a successful submit.
		int paperStar = PrefsUtil.getInt("xueyiteacher_paperStar");
		int answerSteps = PrefsUtil.getInt("xueyiteacher_answerStep");
		int writeStandard = PrefsUtil.getInt("xueyiteacher_writeStandard");
		int overallEvaluate = PrefsUtil.getInt("xueyiteacher_overallEvaluate");
		String teacherRemarks = PrefsUtil
				.getString("xueyiteacher_teacherRemarks");
		EvaluateModel model = new EvaluateModel();
		// studentId and homeworkId must be numeric strings here; Integer.valueOf throws on null or
		// non-numeric text.
		model.setHwStudentId(Integer.valueOf(studentId));
		model.setHomeworkId(Integer.valueOf(homeworkId));
		model.setPaperStar(paperStar);
		model.setAnswerSteps(answerSteps);
		model.setWriteStandardize(writeStandard);
		model.setOverallEvaluation(overallEvaluate);
		model.setTeacherRemarks(teacherRemarks);
		model.setQuesPoints(quesPoints);
		Map<String, Object> map = ParamSigner.toMap(model);
		// The TreeMap puts the entries in key order before they are encoded.
		TreeMap<String, Object> sortedMap = new TreeMap<String, Object>(map);
		Set<Entry<String, Object>> set = sortedMap.entrySet();
		final String param = ParamEncoder.encode(set);

		// The dialog is shown only after the offline check passes and is dismissed in both
		// listeners.
		showProgressDialog();

		// These locals re-read user and class from preferences; the local userId hides the field.
		String userId = PrefsUtil
				.getString("xueyiteacher_userId");
		String classId = PrefsUtil
				.getString("xueyiteacher_classId");
		UrlBuilder builder = new UrlBuilder();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("classid", classId);

		Map<String, String> postData = new HashMap<String, String>();
		postData.put("param", param);
		String url = builder.buildUrl(ApiUrls.SET_UPDATE_QUES_POINT, params, postData);

		// The encoded param goes both into the URL builder's post data and, through getParams,
		// into the POST body.
		ApiRequest request = new ApiRequest(Method.POST, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						dismissProgressDialog();
						UpdateCorrectResult result = JsonMapper
								.fromJson(response,
										UpdateCorrectResult.class);
						// On success the evaluation cache is cleared, one of two local broadcasts
						// is sent depending on isCorrecting, and the screen closes.
						if (result != null && result.isNoError()) {
							clearEvaluateCache();

							if (isCorrecting) {
								Intent i = new Intent(
										Constants.ACTION_NEXT_CORRECT_HOMEWORK);
								LocalBroadcastManager.getInstance(context)
										.sendBroadcast(i);
							} else {
								Intent i = new Intent(
										Constants.ACTION_UPDATE_STUDENT_POINT);
								Bundle bundle = new Bundle();
								bundle.putString(
										"HOMEWORK_EVALUATE_STATUS_TEXT",
										getString(R.string.homework_appraise));
								// The percent value is the integer data returned by the update
								// call.
								bundle.putInt("HOMEWORK_EVALUATE_PERCENT_TEXT",
										result.getData());
								i.putExtras(bundle);
								LocalBroadcastManager.getInstance(context)
										.sendBroadcast(i);
							}
							finish();
						} else {
							// A failed or unmappable response keeps the screen open; the flag
							// tells the error dialog whether the device is now offline.
							CustomProgressDialogHelper
									.showErrorDialogWithNoTitle(
											getSupportFragmentManager(),
											!NetworkUtil
													.isNetworkConnected(context),
											getString(R.string.update_homework_failed));
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissProgressDialog();
						CustomProgressDialogHelper.showErrorDialog(
								getSupportFragmentManager(),
								!NetworkUtil.isNetworkConnected(context),
								getString(R.string.update_homework_failed));
					}
				}, context, getSupportFragmentManager()) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("param", param);
				return params;
			}
		};
		// 30-second timeout with zero retries, so the POST is sent at most once.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		XyApplication.getInstance().addToRequestQueue(request,
				"set_update_ques_point_request");
	}

	final void openCorrectState() {
		if (!hasSubjectiveQues) {
			return;
		}
		// The correction summary receives the question list plus the ids and mode; its result only
		// picks a page to return to.
		Intent intent = new Intent(context, CorrectStateActivity.class);
		intent.putExtra("QUES_LIST", (Serializable) quesDetails);
		intent.putExtra("STUDENT_ID", studentId);
		intent.putExtra("HOMEWORK_ID", homeworkId);
		intent.putExtra("IS_CORRECTING", isCorrecting);
		// Request code 0 is the case handled in onActivityResult.
		startActivityForResult(intent, 0);

		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// With RESULT_OK the result intent is expected to be non-null; moving the pager to
				// another page refreshes the header and point field through onPageSelected.
				int currentPosition = data.getIntExtra("POSITION", 0);
				answerParsePager.setCurrentItem(currentPosition);
				break;
			}
		}
	}

	private void showHandScoreTip() {
		HandScoreTipDialog dialog = new HandScoreTipDialog(
				handScoreDialogListener);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Each call builds a new dialog with the shared listener.
		dialog.show(ft, "handscoreTipFragment");
	}

	private void bindRecordDetails() {
		// Reads a static field on another activity; it is null unless that screen has set it.
		recordDetailsHolder = RecordDetailsActivity.countdownTimer;
		if (recordDetailsHolder != null) {
			recordDetailsHolder.setHandler(handler);
		}
	}

	private void showProgressDialog() {
		// At most one dialog exists: a call while one is held does nothing, and dismiss clears the
		// field so the next call builds a new one.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.please_waiting));
			progressDialog.show();
		}
	}

	final void dismissProgressDialog() {
		// Calling this with no dialog showing changes nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	final void clearEvaluateCache() {
		PrefsUtil.putInt("xueyiteacher_paperStar", 0);
		PrefsUtil.putInt("xueyiteacher_answerStep", 0);
		PrefsUtil.putInt("xueyiteacher_writeStandard", 0);
		PrefsUtil.putInt("xueyiteacher_overallEvaluate", 0);
		PrefsUtil.putString("xueyiteacher_teacherRemarks", "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled, so holding the key does not open the
		// dialog repeatedly; the event is consumed in both branches.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isCorrecting) {
				showHandScoreTip();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch that reaches the activity itself hides the soft keyboard of whichever view has
		// focus.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Attaches the handler again when the screen returns from the background.
		if (recordDetailsHolder != null) {
			recordDetailsHolder.setHandler(handler);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and resume are paired with page end and pause in onPause.
		PageTracker.onPageStart(getClass().getName());
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		PageTracker.onPageEnd(getClass().getName());
		PageTracker.onPause(this);
		super.onPause();
	}

	/**
	 * Only the two read requests are cancelled, when the screen is destroyed. The submit request is
	 * left running so that its success broadcast and finish still happen.
	 */
	@Override
	protected void onDestroy() {
		XyApplication.getInstance().cancelPendingRequests("get_complete_homework_status_request");
		XyApplication.getInstance().cancelPendingRequests("get_student_answer_img_request");
		// Matches the register call in onCreate so bus events stop reaching a destroyed screen.
		EventBus.getDefault().unregister(this);
		XyApplication.getInstance();
		XyApplication.removeActivity(this);
		super.onDestroy();
	}
}
