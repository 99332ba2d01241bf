package com.callalio.hzhomework.teachers.view.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.LoginResult;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Exchanges the APP_CODE and TOKEN intent extras for a teacher login through the third-authorize
 * endpoint. On success it stores the session and opens NewMainActivity. On any failure it shows a
 * dialog that closes this screen.
 */
public class ThreeWayLoginActivity extends BaseFragActivity {

    public static final String APP_CODE = "APP_CODE";
    public static final String TOKEN = "TOKEN";

    private Context mContext;

    private String appCode, token; // Used to get third authorize

    private LinearLayout llLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_way_login);

        mContext = this;

        getBasicData();
        findViewsAndSetListener();
        getThirdAuthorize();
    }

    private void getBasicData() {
        appCode = getIntent().getStringExtra(APP_CODE);
        token = getIntent().getStringExtra(TOKEN);
    }

    private void findViewsAndSetListener() {
        llLoading = (LinearLayout) findViewById(R.id.llLoading);
    }

    private void getThirdAuthorize() {
        // Hiding the loading view here also stops onRestart from retrying. The error dialog then
        // finishes the activity.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            llLoading.setVisibility(View.GONE);
            showErrorDialog(getString(R.string.text_network_not_available));
            return;
        }

        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("appcode", appCode);
        params.put("token", token);
        String requestUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.thirdAuthorizeUrl, params, null);
        RequestFacade.getRequest(mContext, requestUrl, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                llLoading.setVisibility(View.GONE);
                loginResult(response);
            }

            @Override
            public void onError(String errorMsg) {
                llLoading.setVisibility(View.GONE);
                showErrorDialog(errorMsg);
            }
        }, "GET_THIRD_AUTHORIZE_REQUEST");
    }

    private void loginResult(String response) {
        LoginResult result = JsonUtils.fromJson(response, LoginResult.class);
        if (result != null) {
            // Only bussCode 2006 counts as a refusal, and nothing is saved for it. Any other
            // parsed code is stored as a successful login.
            if (result.getBussCode() == 2006) {
                showErrorDialog(result.getMessage());
            } else {
                saveUserInfo(result);
                // Must run after saveUserInfo, because setJpushTokenAndAlias reads the user id
                // back from preferences.
                setJpushTokenAndAlias();
                skipToMainPage();
            }

        } else {
            ErrorHandler.handleError(mContext, response, getString(R.string.text_parse_json_error));
        }
    }

    private void saveUserInfo(LoginResult result) {
        // Check user old sp data
        String userId = String.valueOf(result.getData().getUserID());
        // Preferences are cleared only when a different user id logs in. The same user logging in
        // again keeps their stored data.
        if (!(userId).equals(PreferenceHelper.getString("xueyiteacher_userId"))) {
            PreferenceHelper.clearUnkept();
        }

        // Save user new sp data
        PreferenceHelper.putString("xueyiteacher_userId", String.valueOf(result.getData().getUserID()));
        PreferenceHelper.putString("xueyiteacher_userName", result.getData().getUserName());
        PreferenceHelper.putString("xueyiteacher_schoolName", result.getData().getSchoolName());
        PreferenceHelper.putInt("xueyiteacher_schoolId", result.getData().getSchoolId());
        PreferenceHelper.putString("xueyiteacher_trueName", result.getData().getTrueName());
        PreferenceHelper.putString("xueyiteacher_phonenumber", result.getData().getMobile());
        PreferenceHelper.putString("xueyiteacher_userToken", result.getData().getToken());
        PreferenceHelper.putBoolean("xueyiteacher_isLogin", true);
    }

    private void setJpushTokenAndAlias() {
        JPushInterface.setDebugMode(true);
        // Init
        JPushInterface.init(XyApplication.getAppContext());

        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        // Upload platform token
        XyApplication.getInstance().uploadUserPlatform(userId);

        // Set jpush alias
        XyApplication.getInstance().setJPushAlias(userId);
    }

    private void showErrorDialog(String errorMsg) {
        CircleDialog.Builder AlertParams = new CircleDialog.Builder();
        AlertParams.setCanceledOnTouchOutside(true);
        AlertParams.setCancelable(false);
        // Every way out of this dialog finishes the activity, because without authorization there
        // is nothing to show.
        AlertParams.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> finish());
        AlertParams.setWidth(0.7f);
        AlertParams.setText(errorMsg);
        AlertParams.configText((ConfigText) params -> {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.textColor = Color.BLACK;
        });
        AlertParams.setPositive(getString(R.string.confirm_exit), v -> finish());
        AlertParams.configPositive((ConfigButton) button -> button.textColor = Color.BLACK);
        AlertParams.show(getSupportFragmentManager());
    }

    private void skipToMainPage() {
        Intent intent = new Intent(mContext, NewMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The loading view is still visible only if the request was cancelled in onStop before it
        // answered. Success and error both hide it, so finished requests are never repeated.
        if (llLoading.getVisibility() == View.VISIBLE) {
            getThirdAuthorize();
        }
    }

    @Override
    protected void onStop() {
        // This tag must match the one passed in getThirdAuthorize, or the pending request survives
        // the stop.
        XyApplication.getInstance().cancelRequests("GET_THIRD_AUTHORIZE_REQUEST");
        super.onStop();
    }
}
