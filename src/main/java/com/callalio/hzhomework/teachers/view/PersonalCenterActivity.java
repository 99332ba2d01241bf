/*
 * Builds the teacher's personal-center screen and routes each tap to another screen, a web page or
 * a network action. The screen shows the stored name, the masked phone number and a version label
 * chosen by build type. Every tapped view goes through one onClick switch, which drops taps that
 * come too quickly. The rows with ids rl_upload_data, rl_check_update and rl_update_database
 * start, in turn, a database version check over Retrofit, an app update check, and a confirm
 * dialog that logs the user out. Logging out clears the server platform, the push alias and the
 * stored session, then opens LoginActivity and posts a LogoutEvent.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CheckDbVersionBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.DatabaseDownloadDialog;
import com.callalio.hzhomework.teachers.dialog.SureCancelDialog2;
import com.callalio.hzhomework.teachers.event.LogoutEvent;
import com.callalio.hzhomework.teachers.network.CheckDbVersionApi;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.AppVersion;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.TextFormatUtils;
import com.callalio.hzhomework.teachers.tools.AppUpdateManager;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.ResourceUtil;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, so every view registered in findViewsAndSetListener is
 * handled by the single onClick method below.
 */
public class PersonalCenterActivity extends BaseFragActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate. It stays null until then, and every method below relies on it for
     * intents, dialogs and toasts.
     */
    private Context mContext;
    /**
     * Kept across clicks so checkUpdate can see whether an earlier check is still running.
     */
    private AppUpdateManager updateVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        mContext = this;
        // This must run after setContentView, because findViewById can only find views in the
        // layout inflated there.
        findViewsAndSetListener();
    }

    private void findViewsAndSetListener() {
        LinearLayout btnReturn = findViewById(R.id.btn_return);
        btnReturn.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.txtTitle);
        tvTitle.setText(getString(R.string.text_personalCenter));
        LinearLayout btnLogOut = findViewById(R.id.btn_logOut);
        btnLogOut.setOnClickListener(this);
        TextView tvUserName = findViewById(R.id.tv_user_name);
        String userName = PreferenceHelper.getString("xueyiteacher_trueName");
        tvUserName.setText(getString(R.string.text_user_name, userName));
        TextView textUserPhone = findViewById(R.id.text_userPhone);
        // The phone number read from preferences is masked by TextFormatUtils before it is put
        // into the format string.
        textUserPhone.setText(getString(R.string.text_user_phone, TextFormatUtils.maskPhone(PreferenceHelper.getString("xueyiteacher_phonenumber"))));
        RelativeLayout rlAlterPwd = findViewById(R.id.rl_alter_pwd);
        rlAlterPwd.setOnClickListener(this);
        RelativeLayout rlAlterInfo = findViewById(R.id.rl_alter_info);
        rlAlterInfo.setOnClickListener(this);
        RelativeLayout rlBindClass = findViewById(R.id.rl_bind_class);
        rlBindClass.setOnClickListener(this);
        RelativeLayout rlHelp = findViewById(R.id.rl_help);
        rlHelp.setOnClickListener(this);
        RelativeLayout rlReportFeedback = findViewById(R.id.rl_report_feedback);
        rlReportFeedback.setOnClickListener(this);
        // With help disabled, the help and report rows are hidden along with their divider lines.
        // Their listeners are still set, but a GONE view cannot be tapped.
        if (!ResourceUtil.isHelpEnabled()) {
            rlHelp.setVisibility(View.GONE);
            findViewById(R.id.line_j).setVisibility(View.GONE);
            rlReportFeedback.setVisibility(View.GONE);
            findViewById(R.id.line_sc).setVisibility(View.GONE);
        }
        RelativeLayout rlFeedback = findViewById(R.id.rl_feedback);
        rlFeedback.setOnClickListener(this);
        RelativeLayout rlUpdateDatabase = findViewById(R.id.rl_update_database);
        rlUpdateDatabase.setOnClickListener(this);
        RelativeLayout rlCheckUpdate = findViewById(R.id.rl_check_update);
        rlCheckUpdate.setOnClickListener(this);
        RelativeLayout rlUploadData = findViewById(R.id.rl_upload_data);
        rlUploadData.setOnClickListener(this);

        TextView txt_version = findViewById(R.id.txt_version);
        // The version label format depends on ApiEnvironment.current. Test and PreRelease share
        // one format. If none of the four build types matches, the text stays as the layout
        // defines it.
        if (ApiEnvironment.current == ApiEnvironment.BuildType.Debug) {
            txt_version.setText(getString(R.string.text_version_debug, AppVersion.getVersionName(mContext)));
        } else if (ApiEnvironment.current == ApiEnvironment.BuildType.Test || ApiEnvironment.current == ApiEnvironment.BuildType.PreRelease) {
            txt_version.setText(getString(R.string.text_version_test, AppVersion.getVersionName(mContext)));
        } else if (ApiEnvironment.current == ApiEnvironment.BuildType.Release) {
            txt_version.setText(getString(R.string.text_release_debug, AppVersion.getVersionName(mContext)));
        }

        LinearLayout llCheckUpdate = findViewById(R.id.lv_check_update);
        // The whole check-update container is hidden or shown. The row inside it is also gated
        // again at tap time by canCheckUpdate.
        llCheckUpdate.setVisibility(!ResourceUtil.isCheckUpdateVisible() ? View.GONE : View.VISIBLE);

        Button btn_agreement = findViewById(R.id.btn_agreement);
        Button btn_privacy = findViewById(R.id.btn_privacy_policy);
        btn_agreement.setOnClickListener(this);
        btn_privacy.setOnClickListener(this);
    }

    /**
     * Tells the server that this user's platform is now "None". Without a network it returns
     * silently. Both callbacks are empty, so a failed request goes unnoticed.
     */
    public void cleanUserPlatform() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            return;
        }
        // The user id is read here, so this method must run before logOut clears it.
        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("platform", "None");
        // The parameters are signed into the URL by RequestSigner before the request is made.
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.setUserPlatformUrl, map, null);
        // The request is tagged "set_user_platform_request". onDestroy cancels only
        // "check_version_request", so leaving this screen does not stop this request.
        RequestFacade.getRequest(mContext, url, new RequestCallback() {

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(String error) {

            }
        }, "set_user_platform_request");
    }

    @Override
    public void onClick(View view) {
        // This guard sits ahead of the switch, so it covers every button: a second tap right after
        // any other tap is dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_logOut:
                // The logout button does not run logOut. When canCancelAccount allows it, the
                // button opens the web page at logoutUrl in WebAty.
                if (ResourceUtil.canCancelAccount())
                    skipToLogout();
                break;
            case R.id.rl_alter_pwd:
                startActivity(new Intent(mContext, UpdatePwdNewActivity.class));
                break;
            case R.id.rl_alter_info:
                startActivity(new Intent(mContext, UpdateStuInfoActivity.class));
                break;
            case R.id.rl_help:
                Intent intent = new Intent(mContext, WebAty.class);
                intent.putExtra("URL", ServerUrls.ApiUrls.helpUrl);
                startActivity(intent);
                break;
            case R.id.rl_report_feedback:
                skipToReportFeedback();
                break;
            case R.id.rl_bind_class:
                Intent intent1 = new Intent(mContext, BindClassActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_check_update:
                // The update check runs only when ResourceUtil allows it. Otherwise the tap does
                // nothing.
                if (ResourceUtil.canCheckUpdate())
                    checkUpdate();
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.rl_upload_data:
                updateData();
                break;
            case R.id.rl_update_database:
                // This row opens the confirm dialog, and pressing its sure button runs logOut.
                showLogOutDialog();
                break;
            case R.id.btn_agreement:
                skipToAgreement();
                break;
            case R.id.btn_privacy_policy:
                skipToPrivacyPolicy();
                break;
            default:
                break;
        }
    }

    private void skipToAgreement() {
        Intent intent = new Intent(mContext, WebAty.class);
        intent.putExtra("URL", ServerUrls.ApiUrls.agreementUrl);
        startActivity(intent);
    }

    private void skipToPrivacyPolicy() {
        Intent intent = new Intent(mContext, WebAty.class);
        intent.putExtra("URL", ServerUrls.ApiUrls.privacyUrl);
        startActivity(intent);
    }

    private void skipToLogout() {
        Intent intent = new Intent(mContext, WebAty.class);
        intent.putExtra("URL", ServerUrls.ApiUrls.logoutUrl);
        startActivity(intent);
    }

    private void skipToReportFeedback() {
        Intent intent = new Intent(mContext, WebAty.class);
        intent.putExtra("URL", ServerUrls.ApiUrls.accusationUrl);
        startActivity(intent);
    }

    /**
     * Hands the newer version code and its download URL to the dialog. It is shown without a
     * fragment tag.
     */
    private void showUploadDataDialog(int versionCode, String url) {
        DatabaseDownloadDialog dialog = DatabaseDownloadDialog.newInstance(versionCode, url);
        dialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    private void showLogOutDialog() {
        // Only the sure button has a listener here. Cancelling just closes the dialog and changes
        // nothing.
        SureCancelDialog2 dialog = SureCancelDialog2.newInstance();
        dialog.setListener(new SureCancelDialog2.SureCancelListener() {
            @Override
            public void onSureButtonClick() {
                logOut();
            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    /**
     * Builds a new Retrofit client against the OSS host on every call. It then fetches the version
     * list and compares the "teacher-db" entry with the locally stored DATABASE_VERSION.
     */
    private void updateData() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerUrls.getOssHost())
                .addConverterFactory(GsonConverterFactory.create())
                // Answers on the main thread, as Retrofit does by itself on Android only.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);
        Retrofit retrofitClient = builder.build();
        retrofitClient.create(CheckDbVersionApi.class).getDbVersion()
                .enqueue(new Callback<CheckDbVersionBean>() {
                    @Override
                    public void onResponse(Call<CheckDbVersionBean> call, Response<CheckDbVersionBean> response) {
                        // Retrofit gives a null body for unsuccessful HTTP responses, so a server
                        // error ends here with the failure toast and no dialog.
                        CheckDbVersionBean bean = response.body();
                        if (bean == null) {
                            ToastUtils.showToast(getString(R.string.check_update_failed));
                            return;
                        }
                        List<CheckDbVersionBean.VersionsBean> list = bean.getVersions();
                        // Every entry with id "teacher-db" is handled, so several such entries
                        // would each show a dialog or a toast.
                        for (CheckDbVersionBean.VersionsBean versionsBean : list) {
                            String type = versionsBean.getId();
                            if ("teacher-db".equals(type)) {
                                int code = versionsBean.getCode();
                                int dbVersion = PreferenceHelper.getInt("DATABASE_VERSION");
                                // Example: a server code of 5 with a stored version of 3 opens the
                                // download dialog. A stored version of 5 or more shows the
                                // up-to-date toast instead.
                                if (code > dbVersion) {
                                    showUploadDataDialog(code, versionsBean.getUrl());
                                } else {
                                    ToastUtils.showToast(getString(R.string.new_database_version));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckDbVersionBean> call, Throwable t) {
                        ToastUtils.showToast(getString(R.string.check_update_failed));
                    }
                });
    }

    /**
     * Checks for a newer app version, provided the network is up.
     */
    private void checkUpdate() {
        // 没网
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.net_work_anomalies));
            return;
        }
        // 清空上以次检查后的版本信息
        PreferenceHelper.putString("xueyiteacher_checkNewVersion", "");
        // 获取新版本信息
        if (updateVersion == null || !updateVersion.isChecking()) {
            updateVersion = new AppUpdateManager(mContext, true);
            updateVersion.checkVersion();
        }
    }

    /**
     * The order matters: cleanUserPlatform reads the user id and builds its URL right away, so it
     * must run before the id is set to null below.
     */
    private void logOut() {
        cleanUserPlatform();
        XyApplication.getInstance().clearJPushAlias();
        // After logout the login flag is false, the user id is null, the class and bank entries
        // are empty strings, and the token key is removed entirely.
        PreferenceHelper.putBoolean("xueyiteacher_isLogin", false);
        PreferenceHelper.putString("xueyiteacher_userId", null);// 用户id
        PreferenceHelper.putString("xueyiteacher_classId", "");// 班级id
        PreferenceHelper.putString("xueyiteacher_bankId", "");//题库id
        PreferenceHelper.putString("xueyiteacher_bankAndClassNew", "");// 新题库body
        PreferenceHelper.remove("xueyiteacher_userToken");// 用户令牌
        // This activity does not finish itself here. The LogoutEvent goes out on the default
        // EventBus, so any registered subscriber can react to it.
        startActivity(new Intent(mContext, LoginActivity.class));
        EventBus.getDefault().post(new LogoutEvent());
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged "check_version_request" when this screen is destroyed, so
        // a version check started here does not keep running after the screen is gone.
        XyApplication.getInstance().cancelRequests("check_version_request");
        // The cancel runs before super.onDestroy, while the activity is still being torn down.
        super.onDestroy();
    }
}
