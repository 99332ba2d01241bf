/*
 * Lets a signed-in teacher change their password. The old, new and confirm fields are checked on
 * the device, then sent as a signed GET to the modify-password endpoint. onCreate binds the layout
 * and stores the context before initDatas reads the saved user id and wires the click handlers, so
 * both happen before any click can arrive. On a true result the stored login flag and token are
 * cleared, a LogoutEvent is posted and LoginActivity is opened. onDestroy cancels the request by
 * the same tag it was sent under.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.databinding.FormWithTitleBarBinding;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.LogoutEvent;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdNewActivity extends BaseFragActivity{
	private FormWithTitleBarBinding updatePwdnewBinding;
	private Context mContext;
	private String userid;

	private void initDatas() {
		// Read once from preferences under the login key and later sent as the "userid" parameter.
		userid = PreferenceHelper.getString("xueyiteacher_userId");

		updatePwdnewBinding.titleBar.titleView
				.setText(getString(R.string.update_questions));
		// Only the title bar's left area reacts; any other title-bar click falls to default and
		// does nothing.
		updatePwdnewBinding.titleBar.setClickListener(v -> {
			switch (v.getId()) {
			case R.id.activity_left_ll:
				finish();
				break;
			default:
				break;
			}
		});
		// The form's only handled click is the reset button; all validation and the request run
		// from it.
		updatePwdnewBinding.setClickListener(v -> {
			switch (v.getId()) {
			case R.id.resetBtn:
				updateDefaultPwd();
				break;
			default:
				break;
			}
		});

	}

	private void updateDefaultPwd() {
		// Only plain spaces are removed, before the length check, so "abc 123" counts as six
		// characters and is sent as "abc123".
		String oldpwd = updatePwdnewBinding.remarkEdit.getText().toString().replace(" ", "");
		if (oldpwd.equals("")) {
			ToastUtils.showToast(mContext,
					getString(R.string.tv_input_old_pwd), Toast.LENGTH_SHORT);
			return;
		}
		// After stripping, the length must be 6 to 16 inclusive; the new password is held to the
		// same range below.
		if (oldpwd.length() < 6 || oldpwd.length() > 16) {
			ToastUtils.showToast(mContext,
					getString(R.string.tv_pwd_toast2), Toast.LENGTH_SHORT);
			return;
		}
		String newpwd = updatePwdnewBinding.answerEdit.getText().toString().replace(" ", "");
		if (newpwd.equals("")) {
			ToastUtils.showToast(mContext,
					getString(R.string.tv_input_new_pwd), Toast.LENGTH_SHORT);
			return;
		}
		if (newpwd.length() < 6 || newpwd.length() > 16) {
			ToastUtils.showToast(mContext,
					getString(R.string.tv_new_pwd_length_tip), Toast.LENGTH_SHORT);
			return;
		}
		// The confirm field is stripped the same way, so the equality check below compares both
		// fields in the same space-free form.
		String confirmPwd = updatePwdnewBinding.contentEdit.getText().toString().replace(" ", "");
		if (confirmPwd.equals("")) {
			ToastUtils.showToast(mContext,
					getString(R.string.tv_input_confirm_pwd), Toast.LENGTH_SHORT);
			return;
		}
		if (!newpwd.equals(confirmPwd)) {
			ToastUtils.showToast(mContext,
					getString(R.string.tv_not_equals_new_pwd),
					Toast.LENGTH_SHORT);
			return;
		}
		// A new password equal to this literal is refused even when it passes every other check.
		if (newpwd.equals("666666")) {
			ToastUtils.showToast(mContext,
					getString(R.string.tv_new_pwd_can_not_be_666666),
					Toast.LENGTH_SHORT);
			return;
		}
		// The network is checked last, so input errors are still reported while offline.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ToastUtils
					.showToast(mContext, mContext.getString(R.string.tv_network_tips), Toast.LENGTH_SHORT);
			return;
		}

		RequestSigner signer = new RequestSigner();
		Map<String, String> parameters = new HashMap<>();
		// userid is a String, so if it is null String.valueOf yields the text "null" instead of
		// throwing.
		parameters.put("userid", String.valueOf(userid));
		parameters.put("oldpassword", oldpwd);
		parameters.put("newpassword", newpwd);
		String modifyPwdUrl = signer.buildSignedUrl(
				ServerUrls.ApiUrls.modifyPasswordUrl, parameters, null);

		// The tag passed last must match the one onDestroy cancels.
		RequestFacade.getRequest(mContext, modifyPwdUrl,
				new RequestCallback() {
					@Override
					public void onSuccess(String response) {
						BoolDataBean boolDataBean = JsonUtils.fromJson(response,
								BoolDataBean.class);
						// A null bean means the response did not parse and gets the generic
						// failure toast; a parsed bean whose data is false shows the server's own
						// message instead.
						if (boolDataBean != null) {
							if (boolDataBean.isData()) {
								ToastUtils.showToast(
										mContext,
										getString(R.string.tv_pwd_update_success));
								// 更改完毕后退出登录 跳转至登录界面
								PreferenceHelper.putBoolean("xueyiteacher_isLogin",
										false);
								// The login flag and token are cleared before LogoutEvent is
								// posted and the login screen is started, so anything reacting to
								// the event already finds the logged-out state.
								PreferenceHelper.remove("xueyiteacher_userToken");
								EventBus.getDefault().post(new LogoutEvent());
								Intent intent = new Intent(mContext,
										LoginActivity.class);
								startActivity(intent);
								finish();
							} else {
								ToastUtils.showToast(mContext,
										boolDataBean.getMessage(),
										Toast.LENGTH_LONG);
							}
						} else {
							ToastUtils.showToast(mContext,
									getString(R.string.tv_pwd_update_fail),
									Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onError(String response) {

					}
				}, "modify_password_request");
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		updatePwdnewBinding = DataBindingUtil.setContentView(this, R.layout.activity_update_pwd_new);
        mContext = this;
		initDatas();
	}

	@Override
	public void onDestroy() {
		XyApplication.getInstance()
				.cancelRequests("modify_password_request");
		super.onDestroy();
	}

}
