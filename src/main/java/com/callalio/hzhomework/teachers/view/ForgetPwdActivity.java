/*
 * Lets a teacher reset a forgotten password by phone number in three network steps: request a
 * verification code, look up the account by phone to get its user id, then submit the new password
 * with the code. A 60-second TimeCount locks and relabels the code button after the server
 * confirms a send. The steps share state through fields: randomCode is set by getVerifyCode and
 * required by updatePwd, while userId and userIdPhone cache the lookup result so a repeat submit
 * with the same phone goes straight to updatePwd. Each request carries a tag so the wait dialog's
 * back handler and onDestroy can cancel it.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.ErrorMsgBean;
import com.callalio.hzhomework.teachers.bean.GetUserInfoByNameResult;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.TextFormatUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseFragActivity implements View.OnClickListener {

    private Context mContext;
    private TimeCount timer;
    private Button btnGetVerifyCode;
    private EditText etInputPhone, etVerifyCode, etPassword, etPasswordConfirm;
    /**
     * phoneNumber is reread from the input before each request, randomCode stays null until a code
     * request is sent, and newPassword is set only by checkInput.
     */
    private String phoneNumber, randomCode, newPassword;
    /**
     * userId is empty until a lookup succeeds, then holds the account id, or "-1" when the lookup
     * found a student account; userIdPhone records the phone number that lookup used.
     */
    private String userId = "";
    private String userIdPhone = "";
    private GetUserInfoByNameResult.DataEntity dataEntity;
    /**
     * Sent as the clienttype parameter of the lookup request.
     */
    private final int TEACHER_TYPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forget_pwd);
        mContext = this;
        // 60000 ms total with 1000 ms ticks, so the button label counts down in whole seconds,
        // e.g. 45300 ms left shows 45秒.
        timer = new TimeCount(60000, 1000);
        findViewsAndSetListener();
    }

    private void findViewsAndSetListener() {
        LinearLayout llBack = findViewById(R.id.llBack);
        llBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.forget_pwd));
        btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);
        btnGetVerifyCode.setOnClickListener(this);
        etInputPhone = (EditText) findViewById(R.id.etInputPhone);
        etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etPasswordConfirm = (EditText) findViewById(R.id.etPasswordConfirm);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Drives the cooldown of the code button and is started only after the server confirms the
     * code was sent.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // getVerifyCode disabled clicks on this button and the success path leaves it
            // disabled, so this is what unlocks it again.
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setText(getString(R.string.get_validation_code));
            btnGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.color_main));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVerifyCode.setBackgroundColor(Color.GRAY);
            // Integer division drops the remainder, e.g. 9999 ms left shows 9秒.
            btnGetVerifyCode.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btnGetVerifyCode:
                getVerifyCode();
                break;
            case R.id.btnSubmit:
                // Inputs are validated before the wait dialog is shown, and the request callbacks
                // are what dismiss it.
                if (checkInput()) {
                    showProgressDialog();
                    // With no cached id, the lookup runs first and calls updatePwd on success;
                    // otherwise the id cached from an earlier lookup of the same phone is reused
                    // and no lookup is sent.
                    if (userId == null || "".equals(userId)) {
                        getUserInfoByName();
                    } else {
                        updatePwd();
                    }
                }
                break;
        }
    }

    private boolean checkInput() {//检测输入合法去
        // Clearing the cached id when the phone field no longer matches the looked-up number
        // forces a fresh lookup, so an id or the "-1" student marker from another number is not
        // reused.
        if (!etInputPhone.getText().toString().trim().equals(userIdPhone)) {
            userId = "";
        }
        // "-1" is the marker left by a lookup that found a student account, so the submit is
        // refused without a new request.
        if ("-1".equals(userId)) {
            ToastUtils.showToast(mContext, "学生端用户，不可在教师端修改密码", Toast.LENGTH_SHORT);
            return false;
        }
        phoneNumber = etInputPhone.getText().toString().trim();
        if ("".equals(phoneNumber)) {
            ToastUtils.showToast(mContext, "请输入手机号", Toast.LENGTH_SHORT);
            return false;
        }
        // All spaces are removed, not just leading and trailing ones, e.g. "12 34" becomes "1234".
        String verifyCode = etVerifyCode.getText().toString().replace(" ", "");
        if ("".equals(verifyCode)) {
            ToastUtils.showToast(mContext, "请输入验证码", Toast.LENGTH_SHORT);
            return false;
        }

        newPassword = etPassword.getText().toString().trim();
        String confirmPwd = etPasswordConfirm.getText().toString().trim();

        // Bounds are inclusive on the trimmed text: 6 to 16 characters pass, while 5 or 17 fail.
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            ToastUtils.showToast(mContext, "密码长度不对，请重新输入", Toast.LENGTH_SHORT);
            return false;
        }

        if (!newPassword.equals(confirmPwd)) {
            ToastUtils.showToast(mContext, "密码与确认密码不同，请重新输入", Toast.LENGTH_SHORT);
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.network_not_connect), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void getUserInfoByName() {
        phoneNumber = etInputPhone.getText().toString().trim();
        if ("".equals(phoneNumber)) {
            ToastUtils.showToast(mContext, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.network_not_connect), Toast.LENGTH_SHORT);
            return;
        }
        // A six-digit random value is signed and sent together with the username and client type.
        String random = TextFormatUtils.randomDigits(6);//6位随机数
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("username", phoneNumber);
        params.put("clienttype", String.valueOf(TEACHER_TYPE));
        params.put("random", random);
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.userInfoByNameUrl, params, null);
        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onError(String error) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(String response) {
                // A response that does not parse as a lookup result is parsed again as an error
                // body, and its message is shown if present.
                GetUserInfoByNameResult dataObj = JsonUtils.fromJson(response, GetUserInfoByNameResult.class);
                if (dataObj != null) {
                    dataEntity = dataObj.getData();
                    if (dataEntity == null) {
                        dismissWaitDialog();
                        ToastUtils.showToast(mContext, "修改失败", Toast.LENGTH_LONG);
                    } else {
                        int professionID = dataEntity.getProfessionID();
                        // Records the phone number this result belongs to, so checkInput can tell
                        // when the cached id has gone stale.
                        userIdPhone = phoneNumber;
                        // Any profession id other than 100003 is accepted and the reset continues;
                        // 100003 is treated as a student account and cached as "-1", so checkInput
                        // rejects later submits for this phone without another lookup.
                        if (professionID != 100003) {
                            userId = dataEntity.getUserId() + "";
                            updatePwd();
                        } else {
                            userId = "-1";
                            dismissWaitDialog();
                            ToastUtils.showToast(mContext, "学生端用户，不可在教师端修改密码");
                        }
                    }
                } else {
                    ErrorMsgBean error = JsonUtils.fromJson(response, ErrorMsgBean.class);
                    if (error != null && error.getMessage() != null)
                        ToastUtils.showToast(mContext, error.getMessage(), Toast.LENGTH_LONG);
                }
            }
        }, "get_userinfobyname_request");

    }

    private void getVerifyCode() {
        phoneNumber = etInputPhone.getText().toString().trim();
        if ("".equals(phoneNumber)) {
            ToastUtils.showToast(mContext, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.network_not_connect), Toast.LENGTH_SHORT);
            return;
        }
        //获取随机验证码
        randomCode = TextFormatUtils.randomDigits(4);
        //设置按钮不可点击
        btnGetVerifyCode.setClickable(false);
        //向服务器发送请求获得验证码
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("code", randomCode);
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.sendValidationCodeUrl, params, null);
        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onError(String error) {
                btnGetVerifyCode.setClickable(true);
            }

            @Override
            public void onSuccess(String response) {
                BoolDataBean dataObj = JsonUtils.fromJson(response, BoolDataBean.class);
                if (dataObj != null) {
                    // The cooldown starts only when the response parses as a bool result; its data
                    // flag is not checked here.
                    timer.start();
                    ToastUtils.showToast(mContext, "获取验证码成功", Toast.LENGTH_LONG);
                } else {
                    ErrorHandler.handleError(mContext, response, "获取验证码失败");
                    btnGetVerifyCode.setClickable(true);
                }
            }
        }, "send_validation_code_request");
    }

    private void showProgressDialog() {
        // The dialog cannot be cancelled normally; only the back handler below closes it early.
        showWaitDialog(getString(R.string.waiting))
                .setCancelable(false)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        // Back cancels the lookup and reset requests by tag before closing the
                        // dialog; the code request is not shown with this dialog and is left
                        // running.
                        XyApplication.getInstance().cancelRequests("get_userinfobyname_request");
                        XyApplication.getInstance().cancelRequests("modify_password_request");
                        dismissWaitDialog();
                        return false;
                    }
                });
    }

    private void updatePwd() {
        String checkCode = etVerifyCode.getText().toString().trim();

        // randomCode is null until getVerifyCode has run in this activity instance, and the reset
        // cannot be sent without it.
        if (randomCode == null) {
            dismissWaitDialog();
            ToastUtils.showToast(mContext, getString(R.string.unsend_code));
            return;
        }

        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("newpassword", newPassword);
        params.put("phone", phoneNumber);
        params.put("code", randomCode);
        // code is the value this client generated, and validation is what the user typed.
        params.put("validation", checkCode);

        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.forgetPasswordUrl, params, null);

        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onError(String error) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissWaitDialog();
                BoolDataBean dataObj = JsonUtils.fromJson(response, BoolDataBean.class);
                // Success needs both a parsed response and a true data flag; anything else,
                // including a parse failure, shows the error message.
                if (dataObj != null && dataObj.isData()) {
                    ToastUtils.showToast(mContext, getString(R.string.modify_pwd_success));
                    // The login screen is opened on top, and this activity is not finished here.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext, getString(R.string.modify_pwd_error));
                }
            }
        }, "modify_password_request");
    }

    @Override
    public void onDestroy() {
        // All three request tags are cancelled so that pending callbacks do not run against the
        // views of a destroyed activity.
        XyApplication.getInstance().cancelRequests("send_validation_code_request");
        XyApplication.getInstance().cancelRequests("get_userinfobyname_request");
        XyApplication.getInstance().cancelRequests("modify_password_request");
        super.onDestroy();
    }
}
