/*
 * Collects written feedback and posts it to the server. Tapping submit checks the connection and
 * the message, then builds a FeedBackModel from the inputs, using stored profile values as
 * fallbacks. The model is flattened into one key-sorted string and sent as the "feedback" body
 * parameter of a POST FeedbackRequest queued under the "add_feedback_request" tag. onStop cancels
 * that tag, so a request still pending when the screen leaves view is dropped.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.FeedBackModel;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.FeedBackResultFragment;
import com.callalio.hzhomework.teachers.net.UrlBuilder;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.BeanUtil;
import com.callalio.hzhomework.teachers.tools.ClickUtil;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.ParamsUtil;
import com.callalio.hzhomework.teachers.tools.PreferencesUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FeedbackActivity extends BaseFragActivity implements
		OnClickListener {

	Context context;

	EditText contentET;

	private EditText contactorET;
	private EditText contactorPhoneET;

	FeedBackResultFragment resultFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// 将Activity添加到ActivityManager中进行统一管理
		XyApplication.getInstance().addActivity(FeedbackActivity.this);
		// The application context, not the activity, is kept for toasts and string lookups.
		context = getApplicationContext();
		initViews();

	}

	private void initViews() {
		((LinearLayout) findViewById(R.id.back_LL)).setOnClickListener(this);
		((TextView) findViewById(R.id.title_TV))
				.setText(getString(R.string.feedback));
		((Button) findViewById(R.id.submit_feedback_BTN))
				.setOnClickListener(this);

		contentET = (EditText) findViewById(R.id.feedback_ET);
		contactorET = (EditText) findViewById(R.id.feedback_contactor_ET);
		contactorPhoneET = (EditText) findViewById(R.id.feedback_contactorphone_ET);
	}

	@Override
	public void onClick(View v) {
		// When ClickUtil reports a rapid repeat tap, the click is dropped entirely, including the
		// back action.
		if (ClickUtil.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.submit_feedback_BTN:
			submitFeedback();

			break;
		case R.id.back_LL:
			finish();

			break;
		default:
			break;
		}

	}

	private void submitFeedback() {
		String feedbackStr;

		// Without a connection only a toast is shown and no model is built.
		if (!NetworkUtil.isConnected(FeedbackActivity.this)) {
			ToastUtil.show(context, context.getString(R.string.net_notconnect),
					Toast.LENGTH_SHORT);
		} else {
			UrlBuilder urlBuilder = new UrlBuilder();
			FeedBackModel model = new FeedBackModel();

			// Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
			// integer, which ends the submission.
			model.setUserID(Integer
					.parseInt(PreferencesUtil.getString("xueyiteacher_userId")));

			// 获取反馈意见内容
			String content = contentET.getText().toString().trim();

			// Content is trimmed first, so whitespace-only text counts as empty and returns here
			// before any request is made.
			if (!content.equals("")) {
				model.setMessage(content);
			} else {
				ToastUtil.show(context, getString(R.string.feedback_message_is_null), Toast.LENGTH_SHORT);
				return;
			}

			String contactor = contactorET.getText().toString().trim();
			// A blank contact name or phone falls back to the name and phone values kept in
			// preferences.
			if (!contactor.equals("")) {
				model.setUserName(contactor);
			} else {
				model.setUserName(PreferencesUtil.getString("xueyiteacher_trueName"));
			}

			String contactorPhone = contactorPhoneET.getText().toString().trim();
			if (!contactorPhone.equals("")) {
				model.setPhone(contactorPhone);
			} else {
				model.setPhone(PreferencesUtil.getString("xueyiteacher_phonenumber"));

			}

			Map<String, String> paramsMap = BeanUtil.toMap(model);

			// Copying into a TreeMap orders entries by key, so the formatted string has the same
			// field order on every submission whatever map BeanUtil returns.
			feedbackStr = ParamsUtil.format(new TreeMap<String, String>(paramsMap)
					.entrySet());
			Map<String, String> bodyParams = new HashMap<String, String>();
			bodyParams.put("feedback", feedbackStr);

			// The formatted string is the only body parameter, under the key "feedback".
			String url = urlBuilder.buildUrl(ApiUrls.ADD_FEEDBACK_URL, null,
					bodyParams);

			// The request also receives feedbackStr and the support fragment manager directly.
			ApiRequest request = new FeedbackRequest(FeedbackActivity.this, com.android.volley.Request.Method.POST, url,
					new FeedbackSuccessListener(FeedbackActivity.this),
					new FeedbackErrorListener(FeedbackActivity.this),
					context, getSupportFragmentManager(), feedbackStr);
			// Uses a 30 000 ms timeout and 0 retries, so Volley does not resend a failed or
			// timed-out submission.
			request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			XyApplication.getInstance().addToRequestQueue(request,
					"add_feedback_request");
		}
	}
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

	@Override
	protected void onStop() {
		super.onStop();
		// Uses the same tag that submitFeedback gave to addToRequestQueue.
		XyApplication.getInstance().cancelPendingRequests(
				"add_feedback_request");
	}

	@Override
	protected void onDestroy() {
		// 将Activity从ActivityManager中移除
		XyApplication.getInstance().removeActivity(FeedbackActivity.this);
		super.onDestroy();
	}
}
