/*
 * Resets a teacher's password through phone verification. Tapping the get-code button makes
 * requestVerifyCode generate a four-character code on the device, store it in the static
 * verifyCode and send it with the phone to the server; the same tap also starts a user lookup by
 * that phone. On confirm, validateInput checks the account, the phone, the typed code against
 * verifyCode, and the password rules. modifyPassword then runs at once if userId is already
 * filled; otherwise a progress dialog appears and the lookup is repeated with needSend false. Each
 * request is queued under its own tag so that onStop can cancel all three kinds.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetUserInfoByNameResult;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.net.UrlBuilder;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.ToastUtil;
import com.callalio.hzhomework.teachers.tools.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends FragmentActivity {

	Context context;

	@Bind(R.id.back_LL)
	LinearLayout backLL;
	@Bind(R.id.title_TV)
	TextView titleTV;
	@Bind(R.id.getverfiycode_BTN)
	Button getverfiycodeBTN;
	@Bind(R.id.inputphone_ET)
	EditText inputphoneET;
	@Bind(R.id.phoneLayout)
	RelativeLayout phoneLayout;
	@Bind(R.id.verfiy_code_ET)
	EditText verfiyCodeET;
	@Bind(R.id.password_ET)
	EditText passwordET;
	@Bind(R.id.passwordconfirm_ET)
	EditText passwordconfirmET;
	@Bind(R.id.confirm_BTN)
	Button confirmBTN;

	private String phone;
	/**
	 * Static, so the last generated code is shared by all instances and survives recreation of the
	 * activity within the process. Its initial empty value can never match, because validateInput
	 * rejects empty input first.
	 */
	private static String verifyCode = "";
	private String newPassword;
	private String confirmPassword;

	VerifyCodeTimer verifyCodeTimer;

	GetUserInfoByNameResult.DataEntity userInfo;

	/**
	 * Starts empty. onClick treats an empty or null value as not yet looked up, and validateInput
	 * treats "-1" as a student account that may not change its password here.
	 */
	String userId = "";

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		// Must follow setContentView, since binding looks up the annotated views in the inflated
		// layout.
		ButterKnife.bind(this);
		context = ForgetPwdActivity.this;

		// 将Activity添加到ActivityManager中进行统一管理
		XyApplication.getInstance().addActivity(ForgetPwdActivity.this);

		initViews();
	}

	private void initViews() {
		titleTV.setText(getString(R.string.update_pwd));

		// Built once with 60000L and 1000L; within this class it is only constructed, never
		// started or cancelled.
		verifyCodeTimer = new VerifyCodeTimer(this, 60000L, 1000L);

	}

	@OnClick({ R.id.getverfiycode_BTN, R.id.confirm_BTN, R.id.back_LL })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getverfiycode_BTN:
			requestVerifyCode();
			// Both requests go out on the same tap, each repeating the phone and network checks on
			// its own.
			requestUserInfo(true);
			break;
		case R.id.confirm_BTN:
			/**
			 * 先验证输入是否合法，然后请求后台，根据返回值修改密码
			 */

			if (validateInput()) {
				// Both branches show the same indeterminate, non-cancelable dialog; they differ
				// only in whether the user id is already known.
				if (userId != null && !userId.equals("")) {
					progressDialog = ProgressDialog.show(context, "", "修改密码中，请稍后",
							true, false);
					progressDialog.show();
					modifyPassword();
				} else {
					progressDialog = ProgressDialog.show(context, "", "修改密码中，请稍后",
							true, false);
					progressDialog.show();
					requestUserInfo(false);
				}

			}
			break;
		case R.id.back_LL:
			finish();
			break;
		}

	}

	/**
	 * 修改密码时验证输入合法性
	 */
	private boolean validateInput() {
		if (userId.equals("-1")) {
			ToastUtil.show(context, "学生端用户，不可在教师端修改密码",
					Toast.LENGTH_SHORT);
			return false;
		}
		// Spaces are removed everywhere, not only at the ends, so a number typed in spaced groups
		// is checked as one run of digits.
		phone = inputphoneET.getText().toString().trim().replace(" ", "");
		if (phone.equals("")) {
			ToastUtil.show(context, "请输入手机号", Toast.LENGTH_SHORT);
			return false;
		} else if (!ValidateUtil.isMobile(phone)) {
			ToastUtil.show(context, "请输入正确的手机号", Toast.LENGTH_SHORT);
			return false;
		}

		String realInputCode = verfiyCodeET.getText().toString()
				.replace(" ", "");
		if (realInputCode.equals("")) {
			ToastUtil.show(context, "请输入验证码", Toast.LENGTH_SHORT);
			return false;
		} else if (!verifyCode.equals(realInputCode)) {
			ToastUtil.show(context, "请输入正确的验证码", Toast.LENGTH_SHORT);
			return false;
		}

		newPassword = passwordET.getText().toString().replace(" ", "");
		confirmPassword = passwordconfirmET.getText().toString()
				.replace(" ", "");
		// Length is counted after spaces are removed: "abc 123" becomes "abc123", six characters,
		// which passes; five or seventeen characters fail.
		int length = newPassword.length();
		if (length < 6 || length > 16) {
			ToastUtil.show(context, "密码长度不对，请重新输入",
					Toast.LENGTH_SHORT);
			return false;
		} else if (!newPassword.equals(confirmPassword)) {
			ToastUtil.show(context, "密码与确认密码不同，请重新输入",
					Toast.LENGTH_SHORT);
			return false;
		}

		if (!NetworkUtil.isConnected(context)) {
			ToastUtil.show(context, context.getString(R.string.net_notconnect),
					Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {
		phone = inputphoneET.getText().toString().trim().replace(" ", "");
		if (phone.equals("")) {
			ToastUtil.show(context, "请输入手机号", Toast.LENGTH_SHORT);
			return;
		} else if (!ValidateUtil.isMobile(phone)) {
			ToastUtil.show(context, "请输入正确的手机号", Toast.LENGTH_SHORT);
			return;
		}
		if (!NetworkUtil.isConnected(context)) {
			ToastUtil.show(context, context.getString(R.string.net_notconnect),
					Toast.LENGTH_SHORT);
			return;
		}
		// The code is generated on the device and stored before the request is sent.
		verifyCode = ValidateUtil.randomCode(4);

		// Disabled before sending so that repeated taps cannot generate new codes; nothing in this
		// class makes it clickable again.
		getverfiycodeBTN.setClickable(false);

		UrlBuilder urlBuilder = new UrlBuilder();
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("phone", phone);
		bodyParams.put("code", verifyCode);
		String url = urlBuilder.buildUrl(ApiUrls.SEND_VALIDATION_CODE_URL,
				bodyParams, null);
		ApiRequest request = new ApiRequest(url,
				new VerifyCodeSuccessListener(this), new VerifyCodeErrorListener(
						this), context, getSupportFragmentManager());
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		XyApplication.getInstance().addToRequestQueue(request,
				"send_validation_code_request");

	}

	/**
	 * 根据手机号请求用户信息
	 * 
	 * @param needSend
	 *            获取验证码时为true，确认修改密码时为false
	 */
	private void requestUserInfo(boolean needSend) {
		phone = inputphoneET.getText().toString().trim().replace(" ", "");
		if (phone.equals("")) {
			ToastUtil.show(context, "请输入手机号", Toast.LENGTH_SHORT);
			return;
		} else if (!ValidateUtil.isMobile(phone)) {
			ToastUtil.show(context, "请输入正确的手机号", Toast.LENGTH_SHORT);
			return;
		}
		if (!NetworkUtil.isConnected(context)) {
			ToastUtil.show(context, context.getString(R.string.net_notconnect),
					Toast.LENGTH_SHORT);
			return;
		}
		UrlBuilder urlBuilder = new UrlBuilder();
		Map<String, String> bodyParams = new HashMap<String, String>();
		// The phone number is sent under the username key.
		bodyParams.put("username", phone);

		String url = urlBuilder.buildUrl(ApiUrls.GET_USER_INFO_BY_NAME_URL,
				bodyParams, null);
		ApiRequest request = new ApiRequest(url,
				new UserInfoSuccessListener(this, needSend),
				new UserInfoErrorListener(this, needSend), context,
				getSupportFragmentManager());
		// Uses a 30 000 ms timeout and no retries, the same policy as the other two requests.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		XyApplication.getInstance().addToRequestQueue(request,
				"get_userinfobyname_request");

	}

	/**
	 * Reads the userId field and the newPassword stored by validateInput, so calling it before a
	 * successful validateInput sends a stale or null password.
	 */
	final void modifyPassword() {
		UrlBuilder urlBuilder = new UrlBuilder();
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("userid", userId);
		// oldpassword is sent as the four-letter string "null", not left out.
		bodyParams.put("oldpassword", "null");
		bodyParams.put("newpassword", newPassword);

		String url = urlBuilder.buildUrl(ApiUrls.MODIFY_PASSWORD_URL,
				bodyParams, null);
		ApiRequest request = new ApiRequest(url,
				new ModifyPasswordSuccessListener(this),
				new ModifyPasswordErrorListener(this), context,
				getSupportFragmentManager());
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		XyApplication.getInstance().addToRequestQueue(request,
				"modify_password_request");

	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels all three request tags, so leaving the screen drops pending code, lookup and
		// password requests.
		XyApplication.getInstance().cancelPendingRequests("send_validation_code_request");
		XyApplication.getInstance().cancelPendingRequests("get_userinfobyname_request");
		XyApplication.getInstance().cancelPendingRequests("modify_password_request");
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
	protected void onDestroy() {
		// 将Activity从ActivityManager中移除
		XyApplication.getInstance().removeActivity(ForgetPwdActivity.this);
		super.onDestroy();
	}

}
