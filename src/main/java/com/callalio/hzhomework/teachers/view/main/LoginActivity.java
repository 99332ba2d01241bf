/*
 * Drives the teachers' app login screen, which offers account-and-password login and SMS-code
 * login on two switchable tabs. Either path validates input, shows a cancellable wait dialog,
 * queues a tagged request on the app-wide queue and hands the response to loginResult. On success,
 * loginResult stores the session in preferences, registers push with the user id and opens the
 * main screen. A version check runs on resume when ResourceUtil allows it, and its listener may
 * raise the privacy agreement dialog. The isMessagePwdLogin flag, newPhoneNumber and the agreement
 * checkbox hold state across clicks, and either a broadcast receiver or a double back press shuts
 * the whole app down.
 */
package com.callalio.hzhomework.teachers.view.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.LoginModel;
import com.callalio.hzhomework.teachers.bean.LoginResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.AgreementDialog;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.AppUpdateManager;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.DesUtils;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ResourceUtil;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.ForgetPwdActivity;
import com.callalio.hzhomework.teachers.view.SmoothCheckBox;
import com.callalio.hzhomework.teachers.view.WebAty;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseFragActivity implements View.OnClickListener {

    public static final String INPUT_USER_NAME = "INPUT_USER_NAME";
    private Context mContext;
    /**
     * Tag shared by the version-check request and its cancellation, both in onStop and in the wait
     * dialog's back handler. It is passed to AppUpdateManager so that all of these refer to the
     * same requests.
     */
    private String requestTag = "login_check_version_request";
    /**
     * Kept between checks so that checkUpdate can skip starting a new check while one is running.
     * onStop clears it unless its progress view is showing.
     */
    private AppUpdateManager updateVersion;
    private Button btnGetVerifyCode;
    private LinearLayout llAccountLogin;
    private LinearLayout llMessageLogin;
    private LinearLayout llMsgLogin;
    private LinearLayout llAccountPwdLogin;
    private TextView tvAccountLogin;
    private TextView tvMsgLogin;
    private EditText etUserName;
    private EditText etPwd;
    private EditText etPhoneNumber;
    private EditText etMessagePwd;
    private TextView tvLoginInfo;
    private String userName;
    private String truePassWord;
    private ImageView ivLoginInLogo;
    /**
     * Chooses which branch the login button takes and which name saveUserInfo stores. Only the two
     * tab-switch methods set it.
     */
    private boolean isMessagePwdLogin = false;// 默认密码登录
    /**
     * Null until a code is first requested, which messageLogin treats as no code having been sent.
     * messageLogin also requires the phone field to still match it and sends this value, not the
     * field.
     */
    private String newPhoneNumber;// 获取验证码时的手机号
    /**
     * Countdown that keeps the code button locked after a code has been sent.
     */
    private TimeCount timer;
    private LinearLayout llPasswordMsg;
    private LinearLayout llAppError;
    /**
     * Filled only by a 1506 login response and opened by startDownloadPage. It stays null until
     * then, so a tap on the update link does nothing.
     */
    private String mDownloadUrl;
    /**
     * True for two seconds after a first back press; a second press within that window exits.
     */
    private Boolean mIsExit = false; // 是否退出应用标志
    private SmoothCheckBox cb_agreement;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        mContext = this;
        // 60,000 ms in total with 1,000 ms ticks gives a 60-second wait before another code can be
        // requested.
        timer = new TimeCount(60000, 1000);
        findViewsAndSetListener();
        // Registered here because onDestroy unregisters it unconditionally.
        registerBoradcastReceiver();
        // Runs after findViewsAndSetListener because it sets the image on ivLoginInLogo, which is
        // found there.
        setLoginInLogo();
    }

    @Override
    protected void onDestroy() {
        dismissWaitDialog();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        // Cancels by tag every login and code request still in flight, so Volley does not deliver
        // their callbacks to the finished screen.
        XyApplication.getInstance().cancelRequests("login_in_request");
        XyApplication.getInstance().cancelRequests("SEND_LOGIN_VALIDATION_CODE_REQUEST");
        XyApplication.getInstance().cancelRequests("MESSAGE_LOGIN_REQUEST");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume that ResourceUtil allows, not only on first creation, so
        // returning to this screen can start a new check.
        if (ResourceUtil.shouldCheckUpdate()) {
            checkUpdate();
        }
    }

    @Override
    protected void onStop() {
        // Hides the update prompt when the screen leaves view. The manager object is kept only
        // while its progress view is showing; otherwise the next checkUpdate builds a fresh one.
        if (updateVersion != null && updateVersion.isDialogShowing()) {
            updateVersion.dismissDialog();
        }

        if (updateVersion != null && !updateVersion.isProgressShowing()) {
            updateVersion = null;
        }
        // Stops any pending version-check request under the shared tag.
        XyApplication.getInstance().cancelRequests(requestTag);
        super.onStop();
    }

    private void checkUpdate() {
        // Offline, no check starts and no wait dialog appears.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            return;
        }
        // Prevents a second concurrent check when onResume fires again while one is running.
        if (updateVersion != null && updateVersion.isChecking())
            return;
        updateVersion = new AppUpdateManager(mContext, requestTag);
        // onHasNewVersion and onNoNewVersion both just close the wait dialog. onNewUserPrivacy
        // shows the agreement dialog only while ResourceUtil still asks for it.
        updateVersion.setListener(new AppUpdateManager.UpdateListener() {
            @Override
            public void onCancelUpdate() {
            }

            @Override
            public void onHasNewVersion() {
                dismissWaitDialog();
            }

            @Override
            public void onNoNewVersion() {
                dismissWaitDialog();
            }

            @Override
            public void onNewUserPrivacy() {
                if (ResourceUtil.shouldShowAgreement()) {
                    showAgreementDialog();
                }
            }

        });
        updateVersion.checkVersion();
        showCheckVersionProgress();
    }

    private void showCheckVersionProgress() {
        // Back in this dialog cancels the version check, clears the password field and closes the
        // dialog.
        showWaitDialog(getString(R.string.checking_version)).setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                XyApplication.getInstance().cancelRequests(requestTag);
                etPwd.setText("");
                dismissWaitDialog();
                return false;
            }
        });
    }

    /**
     * Listens for the force-update action registered in onCreate. On receipt, it blanks the stored
     * update time, finishes this screen, runs the application's exit routine and ends the process
     * with System.exit.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.callalio.hzhomework.teachers.FORCE_UPDATA")) {
                PreferenceHelper.putString("xueyiteacher_UpdateTime", "");
                LoginActivity.this.finish();
                XyApplication.getInstance().exitApp();
                System.exit(0);
            }
        }
    };

    private void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalio.hzhomework.teachers.FORCE_UPDATA");
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void findViewsAndSetListener() {
        ivLoginInLogo = (ImageView) findViewById(R.id.ivLoginInLogo);
        llAccountLogin = (LinearLayout) findViewById(R.id.llAccountLogin);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPwd = (EditText) findViewById(R.id.etPwd);
        tvLoginInfo = (TextView) findViewById(R.id.tvLoginInfo);

        llAccountPwdLogin = (LinearLayout) findViewById(R.id.llAccountPwdLogin);
        // Each clickable view routes to this activity's onClick, which switches on the view id.
        llAccountPwdLogin.setOnClickListener(this);
        tvAccountLogin = (TextView) findViewById(R.id.tvAccountLogin);
        llMsgLogin = (LinearLayout) findViewById(R.id.llMsgLogin);
        llMsgLogin.setOnClickListener(this);
        tvMsgLogin = (TextView) findViewById(R.id.tvMsgLogin);

        llMessageLogin = (LinearLayout) findViewById(R.id.llMessageLogin);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etMessagePwd = (EditText) findViewById(R.id.etMessagePwd);
        btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);
        btnGetVerifyCode.setOnClickListener(this);
        llPasswordMsg = (LinearLayout) findViewById(R.id.llPasswordMsg);
        TextView forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
        forgetPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        forgetPwdView.setOnClickListener(this);
        llAppError = (LinearLayout) findViewById(R.id.llAppError);
        TextView downloadView = (TextView) findViewById(R.id.tv_app_error);
        downloadView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        downloadView.setOnClickListener(this);

        Button loginBtn = findViewById(R.id.btnLogin);
        loginBtn.setOnClickListener(this);

        TextView helpView = findViewById(R.id.tv_help);
        helpView.setOnClickListener(this);
        boolean isHelpEnabled = ResourceUtil.isHelpEnabled();
        // INVISIBLE rather than GONE keeps the help link's space in the layout when help is
        // disabled.
        helpView.setVisibility(isHelpEnabled ? View.VISIBLE : View.INVISIBLE);

        TextView createAccountView = findViewById(R.id.tv_create_account);
        createAccountView.setOnClickListener(this);

        // Called only after every view that it and hideLoginMsg touch has been found; it sets the
        // initial password mode.
        switchToPwdLogin();

        cb_agreement = findViewById(R.id.cb_agreement);
        // Tapping the row around the checkbox toggles the checkbox in onClick.
        findViewById(R.id.lyt_checkbox).setOnClickListener(this);
        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
    }

    private void setLoginInLogo() {
        // Looks up the drawable by the name login_in_logo rather than by a compiled R id.
        int resourceId = ResourceUtil.getResourceId(mContext, "login_in_logo");
        ivLoginInLogo.setImageResource(resourceId);
    }

    /**
     * Validates the password-mode fields in order and stops at the first failure with a toast or
     * warning. The checks are: both fields non-empty, user name at least 3 characters, password at
     * least 6, agreement checked. For example, user name "ab" with password "123456" fails the
     * second check, which focuses and selects the user name. Lengths are checked on the raw field
     * text, while login later trims it.
     */
    private boolean checkValues() {
        // 去掉用户名中的"@@@"
        etUserName.setText(etUserName.getText().toString().replace("@@@", ""));
        if (etUserName.length() < 1 || etPwd.length() < 1) {
            ToastUtils.showToast(mContext, getString(R.string.username_pwd_incomplete));
            return false;
        }
        // 用户名至少为3个字符
        if (etUserName.length() < 3 && etUserName.length() > 0) {
            etUserName.requestFocus();
            etUserName.selectAll();
            ToastUtils.showToast(mContext, getString(R.string.username_too_short_simple));
            return false;
        }
        if (etPwd.length() < 6) {
            etPwd.requestFocus();
            etPwd.selectAll();
            ToastUtils.showToast(mContext, getString(R.string.password_empty));
            return false;
        }
        // The agreement check comes last, so field errors are reported before the agreement
        // warning.
        if (!cb_agreement.isChecked()) {
            showWarnMessage("同意以下协议才可以登录哦");
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release is intercepted and consumed. Default back handling runs on release,
        // so consuming it replaces closing the screen with the double-press exit, while the
        // press-down still goes to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            exitBy2Click();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // 双击退出函数
    private void exitBy2Click() {
        // A second back press while the flag is still set finishes this screen, runs the
        // application's exit routine and kills the process.
        if (mIsExit) {
            finish();
            XyApplication.getInstance().exitApp();
            System.exit(0);

        } else {
            mIsExit = true;
            ToastUtils.showToast(this, getString(R.string.app_exit), 0);
            // A one-thread scheduler clears the flag on its own thread after two seconds. A second
            // press at 1.5 s therefore exits, while one at 2.5 s shows the toast again.
            Executors.newScheduledThreadPool(1).schedule(new Runnable() {
                @Override
                public void run() {
                    mIsExit = false;// 取消退出
                }
            }, 2, TimeUnit.SECONDS);// 2秒后重置退出标志
        }
    }

    private void login() {
        // Offline, a dialog offers the wireless settings screen and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            new AlertDialog.Builder(mContext).setTitle(getString(R.string.network_irregularities))
                    .setMessage(getString(R.string.toast_network_unavailable)).setPositiveButton(getString(R.string.set_network_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    LoginActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            }).setNegativeButton(getString(R.string.cancel), null).show();
            return;
        }
        // Trimmed values are kept in fields because volleyHandle and saveUserInfo read them later.
        // Only the DES-encrypted password is stored in a field; the plain one stays local to this
        // method.
        userName = etUserName.getText().toString().trim();
        String passWord = etPwd.getText().toString().trim();
        truePassWord = DesUtils.encryptDes(passWord);
        volleyHandle();
    }

    private void hideLoginMsg() {
        // Resets all three result areas. tvLoginInfo uses INVISIBLE to keep its space, while the
        // two panels collapse with GONE.
        tvLoginInfo.setVisibility(View.INVISIBLE);
        llPasswordMsg.setVisibility(View.GONE);
        llAppError.setVisibility(View.GONE);
    }

    /**
     * Maps a Volley error subtype to a message by checking classes in order, falling back to a
     * generic failure text for other types and for null. Subclasses match their parent's branch,
     * so Volley's NoConnectionError, which extends NetworkError, gets the network message.
     */
    private static String getErrorMessage(VolleyError error) {
        String errorMsg = "获取数据失败";
        if (error instanceof NetworkError) {
            errorMsg = "网络链接异常，请切换网络";
        } else if (error instanceof TimeoutError) {
            errorMsg = "连接超时";
        } else if (error instanceof AuthFailureError) {
            errorMsg = "身份验证失败";
        } else if (error instanceof ParseError) {
            errorMsg = "解析错误";
        } else if (error instanceof ServerError) {
            errorMsg = "服务器响应错误";
        }
        return errorMsg;
    }

    /**
     * Builds and queues the password login request from the userName and truePassWord fields set
     * by login. The model's fields are turned into a map, copied into a TreeMap so the keys are
     * sorted, and serialised to one JSON string. That string is passed to the signer as the para
     * parameter and also sent as the raw POST body. Success and failure both close the wait dialog
     * before handling the result.
     */
    public void volleyHandle() {
        // 显示加载进度条
        showProgressDialog();
        RequestSigner signer = new RequestSigner();
        // Both values are URL-encoded before going into the JSON, so the server receives the
        // encoded forms. The one-argument URLEncoder.encode uses the platform default charset.
        LoginModel model = new LoginModel(URLEncoder.encode(userName), URLEncoder.encode(truePassWord), 2, 1);
        Map<String, String> tempParams = BeanConverter.toMap(model);

        Map<String, String> signedParams = new TreeMap<>(tempParams);
        final String strJson = JsonUtils.mapToJson(signedParams.entrySet());
        Map<String, String> postParams = new HashMap<>();
        postParams.put("para", strJson);
        // Parameters go in the third argument here, whereas messageLogin and getVerfiycode pass
        // theirs in the second.
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.appLoginUrl, null, postParams);

        Request<String> request = new TextRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.log("login", response);
                dismissWaitDialog();
                loginResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 隐藏加载进度条
                dismissWaitDialog();
                // Status stays 0 when there was no HTTP response. A timeout, for example, gives
                // the timeout text followed by (0), while a 500 reply shows the server-error text
                // with (500).
                int statusCode = 0;
                if (error != null && error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
                String errorMsg = getErrorMessage(error) + "(" + statusCode + ")";
                ToastUtils.showToast(mContext, errorMsg);
            }
        }) {

            @Override
            public byte[] getBody() {
                // Overrides the body so the JSON string itself is sent, encoded by String.getBytes
                // with the platform default charset.
                return strJson.getBytes();
            }
        };

        // 10000 * 12 gives a 120,000 ms (two-minute) initial timeout per attempt, with Volley's
        // default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(10000 * 12, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged so that onDestroy and the wait dialog's back handler can cancel it.
        XyApplication.getInstance().addToRequestQueue(request, "login_in_request");

    }

    private void showProgressDialog() {
        // Shared by both login modes. Back cancels the password login tag, clears the password
        // field and closes the dialog.
        showWaitDialog(getString(R.string.waiting_Login)).setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                XyApplication.getInstance().cancelRequests("login_in_request");
                etPwd.setText("");
                dismissWaitDialog();
                return false;
            }
        });
    }

    /**
     * Handles the responses of both login modes. Unparseable JSON goes to ErrorHandler, and code
     * 1200 means success. Code 1506 reveals the update link and keeps the message as the download
     * address. Any other code shows the server message, plus the password help panel when the
     * message contains the account-missing or account-locked text. For example, code 1200 with
     * userType 1 shows a message and stays here, while userType 2 saves and moves on.
     */
    private void loginResult(String response) {
        LoginResult result = JsonUtils.fromJson(response, LoginResult.class);
        if (result == null) {
            ErrorHandler.handleError(mContext, response, getString(R.string.json_error));
        } else if (result.getCode() == 1200) {
            if(result.getData().getUserType()!=1){// 1: 学生端账号
                tvLoginInfo.setVisibility(View.INVISIBLE);
                // Order matters: setJpushTokenAndAlias reads the user id back from preferences
                // written by saveUserInfo, and switAty finishes this screen last.
                saveUserInfo(result);
                setJpushTokenAndAlias();
                switAty();
            }else {
                tvLoginInfo.setText("学生端账号，不能登录教师端");
                tvLoginInfo.setVisibility(View.VISIBLE);
            }
            llPasswordMsg.setVisibility(View.GONE);
            llAppError.setVisibility(View.GONE);
        } else if (result.getCode() == 1506) { // 需更新APP，message为下载地址
            tvLoginInfo.setVisibility(View.GONE);
            llPasswordMsg.setVisibility(View.GONE);
            llAppError.setVisibility(View.VISIBLE);
            mDownloadUrl = result.getMessage();
        } else {
            llAppError.setVisibility(View.GONE);
            String message = result.getMessage();
            tvLoginInfo.setText(message);
            tvLoginInfo.setVisibility(View.VISIBLE);
            if (message.contains(getString(R.string.account_not_exist)) || message.contains(getString(R.string.account_locked))) {
                llPasswordMsg.setVisibility(View.VISIBLE);
            } else {
                llPasswordMsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Persists the session under fixed preference keys. The stored user name is the phone number
     * the code was sent to in SMS mode and the typed user name otherwise. The user id is stored as
     * a string by concatenation.
     */
    private void saveUserInfo(LoginResult result) {
        PreferenceHelper.putString("xueyiteacher_userId", "" + result.getData().getUserID());
        PreferenceHelper.putString("xueyiteacher_userName", isMessagePwdLogin ? newPhoneNumber : userName);
        PreferenceHelper.putString("xueyiteacher_TruePassWord", truePassWord);
        PreferenceHelper.putString("xueyiteacher_schoolName", result.getData().getSchoolName());
        PreferenceHelper.putInt("xueyiteacher_schoolId", result.getData().getSchoolId());
        PreferenceHelper.putString("xueyiteacher_trueName", result.getData().getTrueName());
        PreferenceHelper.putString("xueyiteacher_phonenumber", result.getData().getMobile());
        PreferenceHelper.putString("xueyiteacher_userToken", result.getData().getToken());
        PreferenceHelper.putBoolean("xueyiteacher_isLogin", true);
    }

    // 初始化jpush并设置别名
    private void setJpushTokenAndAlias() {
        // Push starts only after a successful login, with debug mode on, using the application
        // context rather than this activity.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(XyApplication.getAppContext());
        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        // 上传用户 id 和 平台
        XyApplication.getInstance().uploadUserPlatform(userId);
        // 设置别名
        XyApplication.getInstance().setJPushAlias(userId);
    }

    private void switAty() {
        // Finishing after starting the main screen removes login from the back stack.
        startActivity(new Intent(mContext, NewMainActivity.class));
        finish();
    }

    private void startDownloadPage() {
        // Does nothing until a 1506 response has supplied a URL; after that, it opens the URL with
        // whatever app handles ACTION_VIEW.
        if (mDownloadUrl != null && !mDownloadUrl.isEmpty()) {
            Uri uri = Uri.parse(mDownloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils judges too quick after the previous one are dropped for every view,
        // which also keeps the login button from queuing duplicate requests.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // The create-account case falls through, so it opens the same screen as forgot
            // password.
            case R.id.tv_create_account:
            case R.id.tv_forget_pwd: //忘记密码
                startActivity(new Intent(mContext, ForgetPwdActivity.class));
                break;
            case R.id.tv_app_error: //更新APP
                startDownloadPage();
                break;
            case R.id.llAccountPwdLogin: // 密码登录
                switchToPwdLogin();
                break;
            case R.id.llMsgLogin: // 短信登录
                switchToMsgLogin();
                break;
            case R.id.btnGetVerifyCode: // 获取验证码
                getVerfiycode();
                break;

            case R.id.btnLogin:
                // Clears the previous attempt's messages before validating, so stale errors do not
                // linger.
                hideLoginMsg();
                // Password mode validates here with checkValues; SMS mode validates inside
                // messageLogin.
                if (isMessagePwdLogin) {
                    // 短信登录
                    messageLogin();
                } else {
                    // 密码登录
                    if (checkValues()) {
                        login();
                    }
                }
                break;

            case R.id.lyt_checkbox:
                cb_agreement.setChecked(!cb_agreement.isChecked(), true);
                break;

            case R.id.tvAgreement:
                // The three web links share one intent variable declared in this case. Each passes
                // its address to WebAty under the URL extra.
                Intent intent = new Intent(mContext, WebAty.class);
                intent.putExtra("URL", ServerUrls.ApiUrls.agreementUrl);
                startActivity(intent);
                break;

            case R.id.tvPrivacy:
                intent = new Intent(mContext, WebAty.class);
                intent.putExtra("URL", ServerUrls.ApiUrls.privacyUrl);
                startActivity(intent);
                break;

            case R.id.tv_help:
                intent = new Intent(mContext, WebAty.class);
                intent.putExtra("URL", ServerUrls.ApiUrls.helpUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示密码登录
     */
    private void switchToPwdLogin() {
        // Styles the password tab as selected and the SMS tab as unselected, shows the password
        // form, clears the mode flag and hides old messages. switchToMsgLogin mirrors it step for
        // step.
        llAccountPwdLogin.setBackgroundResource(R.drawable.tab_selected_background);
        Drawable pwd = getResources().getDrawable(R.drawable.pwd_select);
        tvAccountLogin.setCompoundDrawablesWithIntrinsicBounds(pwd, null, null, null);
        tvAccountLogin.setTextColor(getResources().getColor(R.color.login_light_gray));
        llMsgLogin.setBackgroundResource(R.drawable.tab_unselected_background);
        Drawable message;
        message = getResources().getDrawable(R.drawable.message_unselect);
        tvMsgLogin.setCompoundDrawablesWithIntrinsicBounds(message, null, null, null);
        tvMsgLogin.setTextColor(getResources().getColor(R.color.login_gray));
        llAccountLogin.setVisibility(View.VISIBLE);
        llMessageLogin.setVisibility(View.GONE);
        isMessagePwdLogin = false;
        hideLoginMsg();
    }

    /**
     * 显示短信登录
     */
    private void switchToMsgLogin() {
        llAccountPwdLogin.setBackgroundResource(R.drawable.tab_unselected_background);
        Drawable pwd = getResources().getDrawable(R.drawable.pwd_unselect);
        tvAccountLogin.setCompoundDrawablesWithIntrinsicBounds(pwd, null, null, null);
        tvAccountLogin.setTextColor(getResources().getColor(R.color.login_gray));
        llMsgLogin.setBackgroundResource(R.drawable.tab_selected_background);
        Drawable message;
        message = getResources().getDrawable(R.drawable.message_select);
        tvMsgLogin.setCompoundDrawablesWithIntrinsicBounds(message, null, null, null);
        tvMsgLogin.setTextColor(getResources().getColor(R.color.login_light_gray));
        llAccountLogin.setVisibility(View.GONE);
        llMessageLogin.setVisibility(View.VISIBLE);
        isMessagePwdLogin = true;
        hideLoginMsg();
    }

    /**
     * 获取验证码
     */
    private void getVerfiycode() {
        // Kept in a field because messageLogin must later send this same number and compare the
        // phone field against it.
        newPhoneNumber = etPhoneNumber.getText().toString().trim();
        if ("".equals(newPhoneNumber)) {
            ToastUtils.showToast(mContext, getString(R.string.phone_number_hint), 0);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.network_unavailable), 0);
            return;
        }
        // 锁定下获取验证按钮，避免多次点击
        btnGetVerifyCode.setClickable(false);
        RequestSigner signer = new RequestSigner();
        Map<String, String> postParams = new HashMap<>();
        postParams.put("phone", newPhoneNumber);
        // The phone goes in the second argument here, the opposite slot to volleyHandle's JSON.
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.sendLoginCodeUrl, postParams, null);

        // The button is re-enabled on a request error, on a false data flag (the server message is
        // shown) and on unparseable JSON. Only success leaves it locked and starts the 60-second
        // timer, whose onFinish unlocks it.
        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onError(String msg) {
                btnGetVerifyCode.setClickable(true);
            }

            @Override
            public void onSuccess(String result) {
                BoolDataBean bean = JsonUtils.fromJson(result, BoolDataBean.class);
                if (bean != null) {
                    if (bean.isData()) {
                        timer.start();
                        ToastUtils.showToast(mContext, "获取验证码成功", 1);
                    } else {
                        // 解锁获取验证按钮，并提示错误信息
                        btnGetVerifyCode.setClickable(true);
                        ToastUtils.showToast(mContext, bean.getMessage());
                    }
                } else {
                    btnGetVerifyCode.setClickable(true);
                    ErrorHandler.handleError(mContext, result, "获取验证码接口失败，请重新获取验证码");
                }
            }
        }, "SEND_LOGIN_VALIDATION_CODE_REQUEST");
    }

    /**
     * Runs its callbacks on the main thread via CountDownTimer. The button stays unclickable
     * throughout because it was locked before the request and only onFinish unlocks it.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setText(getString(R.string.get_verify_code));
            btnGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.common_blue));
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // Gray while counting; onFinish restores the blue. Integer division drops the
            // fraction, so 42,600 ms left shows 42 seconds.
            btnGetVerifyCode.setBackgroundColor(0xFF888888);
            btnGetVerifyCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Validates in order and toasts at the first failure. The checks are: phone field filled, a
     * code requested since the screen opened, the field still equal to the number the code went
     * to, code filled, network up, agreement checked. For example, requesting a code for one
     * number and then editing the field to another is rejected with the mismatch message.
     */
    private void messageLogin() {
        String curPhoneNumber = etPhoneNumber.getText().toString().trim();
        if ("".equals(curPhoneNumber)) {
            ToastUtils.showToast(mContext, getString(R.string.phone_number_hint));
            return;
        }
        if (newPhoneNumber == null) {
            ToastUtils.showToast(mContext, getString(R.string.no_verify_code));
            return;
        }
        if (!"".equals(newPhoneNumber) && !curPhoneNumber.equals(newPhoneNumber)) {
            ToastUtils.showToast(mContext, getString(R.string.not_match_code));
            return;
        }
        String messagePwd = etMessagePwd.getText().toString().trim();
        if ("".equals(messagePwd)) {
            ToastUtils.showToast(mContext, getString(R.string.verify_code_hint), 0); // 当验证码为空时的提示信息
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.network_unavailable), 0);
            return;
        }
        if (!cb_agreement.isChecked()) {
            showWarnMessage("同意以下协议才可以登录哦");
            return;
        }

        showProgressDialog();
        RequestSigner signer = new RequestSigner();
        Map<String, String> postParams = new HashMap<>();
        // Sends the stored number, which the check above compared with the field; type is fixed at
        // 2.
        postParams.put("phone", newPhoneNumber);
        postParams.put("type", "2");
        postParams.put("validation", messagePwd);
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.messageLoginUrl, postParams, null);

        // Unlike password login this is a GET with its parameters in the signed URL, but it reuses
        // loginResult and the same error toast format.
        Request<String> request = new TextRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.log("login", response);
                dismissWaitDialog();
                loginResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 隐藏加载进度条
                dismissWaitDialog();
                int statusCode = 0;
                if (error != null && error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
                String errorMsg = getErrorMessage(error) + "(" + statusCode + ")";
                ToastUtils.showToast(mContext, errorMsg);
            }
        });
        // Same two-minute timeout as the password login.
        request.setRetryPolicy(new DefaultRetryPolicy(10000 * 12, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged for cancellation in onDestroy.
        XyApplication.getInstance().addToRequestQueue(request, "MESSAGE_LOGIN_REQUEST");
    }

    /**
     * 显示隐私协议对话框
     */
    private void showAgreementDialog() {
        // Agreeing stores false under SHOW_AGREEMENT_DIALOG; declining stores true and finishes
        // this screen. The dialog is shown from the version-check listener, through a fragment
        // transaction with no tag.
        AgreementDialog.newInstance().setCallback(new AgreementDialog.AgreementDialogCallback() {
            @Override
            public void onAgree() {
                PreferenceHelper.putBoolean("SHOW_AGREEMENT_DIALOG", false);
            }

            @Override
            public void onNotAgree() {
                PreferenceHelper.putBoolean("SHOW_AGREEMENT_DIALOG", true);
                LoginActivity.this.finish();
            }
        }).show(getSupportFragmentManager().beginTransaction(), null);
    }

}
