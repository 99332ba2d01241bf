/*
 * Checks a server for a newer app version, offers it in a dialog, downloads the package and starts
 * its installation, and reports each outcome to an optional UpdateListener. checkVersion sends a
 * signed request with the product code and local version name, and CheckVersionCallback handles
 * the reply, calling showUpdateDialog when a newer version is found. The dialog's buttons lead
 * either to DownloadClickListener, which calls downloadApk and then showDownloadProgress, or to
 * UpdateConfirmListener. DownloadTaskListener updates the progress dialog and calls installApk
 * when the download completes. The package-private fields checking, forceUpdate,
 * latestVersionCode, apkPath, progressDialog and context are shared state that these helper
 * classes read and write.
 */
package com.callalio.hzhomework.teachers.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppUpdateManager {

    /**
     * Version name read once at construction and shown as the current version in the update
     * dialog.
     */
    private String appVersion;
    /**
     * Tag passed to RequestFacade with the check request; the second constructor replaces this
     * default.
     */
    private String requestTag = "check_version_request";
    Context context;
    private UpdateListener listener;

    /** 是否强制升级 */
    boolean forceUpdate = false;

    /** 正在检查更新 */
    boolean checking = false;
    /**
     * Created only by showDownloadProgress; DownloadTaskListener uses it without a null check, so
     * it must exist before the download's first callback arrives, which DownloadClickListener
     * arranges by opening it right after starting the task.
     */
    ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    /**
     * Absolute path of the latest download target, set by downloadApk and read by
     * DownloadTaskListener.completed to install the file.
     */
    String apkPath;
    /**
     * When true, a toast tells the user the app is already up to date.
     */
    boolean showNoUpdateTip;
    /**
     * One listener per manager; DownloadCancelListener pauses downloads by this same object, so it
     * must be the listener attached in downloadApk.
     */
    FileDownloadListener downloadListener = new DownloadTaskListener(this);
    /**
     * Server version code with spaces removed, set by CheckVersionCallback before the dialog is
     * built and saved when the user declines.
     */
    String latestVersionCode;

    public AppUpdateManager(Context context, boolean showTip) {
        this.context = context;
        appVersion = AppVersion.getVersionName(context);
        showNoUpdateTip = showTip;
    }

    /**
     * Delegates with showTip false, so managers built this way never show the up-to-date toast.
     */
    public AppUpdateManager(Context context, String requestTag) {
        this(context, false);
        this.requestTag = requestTag;
    }

    public boolean isDialogShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    final void notifyCancelUpdate() {
        if (listener != null) listener.onCancelUpdate();
    }

    final void notifyHasNewVersion() {
        if (listener != null) listener.onHasNewVersion();
    }

    private void notifyNewUserPrivacy() {
        if (listener != null) listener.onNewUserPrivacy();
    }

    final void notifyNoNewVersion() {
        if (listener != null) listener.onNoNewVersion();
    }

    /** 升级回调 */
    public interface UpdateListener {

        void onHasNewVersion();

        void onNoNewVersion();

        void onCancelUpdate();

        void onNewUserPrivacy();

    }

    /**
     * Builds a new non-cancelable horizontal dialog on each call, so the back key cannot close it
     * and its negative button, wired to DownloadCancelListener, is the way out;
     * DownloadTaskListener.pending sets its maximum to 100.
     */
    final void showDownloadProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIcon(ResourceUtil.getDrawableId(context, "ic_launcher"));
        progressDialog.setTitle(context.getString(R.string.version_update));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条风格，风格为长形
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel_text),
                new DownloadCancelListener(this));
        progressDialog.show();
    }

    /**
     * 安装 apk 文件
     */
    final void installApk(String path) {
        File apkFile = new File(path);
        // A missing file gives a toast and no install attempt.
        if (!apkFile.exists()) {
            Toast.makeText(context, "下载的安装包不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // From Android N onward a file URI cannot be handed to another app, so the file is exposed
        // through the FileProvider authority with read permission granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.callalio.hzhomework.teachers.fileProvider", new File(path));
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        } else {
            // Older versions accept a plain file URI; FLAG_ACTIVITY_NEW_TASK lets the intent start
            // from a context that is not an activity.
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }
    }

    /**
     * Sets checking before the request, so isChecking reports true until a callback or a dialog
     * button clears it; the local version name is both sent as versioncode and given to the
     * callback for comparison.
     */
    public void checkVersion() {
        checking = true;
        String prodcode = context.getResources().getString(ResourceUtil.getStringId(context, "produce_number"));
        String local = AppVersion.getVersionName(context);
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("productcode", prodcode);
        params.put("versioncode", local);

        // The parameters are signed by RequestSigner with a null third argument, and the resulting
        // URL is fetched as a GET under requestTag.
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.appVersionCheckUrl, params, null);
        RequestFacade.getRequest(context, url, new CheckVersionCallback(this, local), requestTag);
    }

    /**
     * 保存新的隐私协议版本号，老用户需要重新弹出协议
     */
    void saveUserPrivacyVersion(int privacyVersion) {
        // Only a strictly higher server value is stored, so equal, lower or zero values change
        // nothing; an old value of 0 counts as a first-time user, e.g. old 0 and new 3 just stores
        // 3, while old 2 and new 3 also sets SHOW_AGREEMENT_DIALOG and notifies onNewUserPrivacy.
        int oldPrivacyVersion = ServerUrls.privacyVersion;
        if (privacyVersion > oldPrivacyVersion) { // 有新的隐私协议版本
            PreferenceHelper.putInt("USER_PRIVACY_VERSION", privacyVersion);
            ServerUrls.privacyVersion = privacyVersion;
            if (oldPrivacyVersion > 0) { // 老用户，需要弹出协议
                PreferenceHelper.putBoolean("SHOW_AGREEMENT_DIALOG", true);
                notifyNewUserPrivacy();
            }
        }
    }

    /**
     * The message fills update_content with appVersion, latestVersionCode, the server text and a
     * label that depends on forceUpdate, so both fields must be set before this call; the dialog
     * cannot be cancelled, so only its two buttons close it.
     */
    final void showUpdateDialog(String updateInfo, final String apkUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(ResourceUtil.getDrawableId(context, "ic_launcher"));
        builder.setTitle(context.getString(R.string.check_version_text));
        String info = context.getString(R.string.update_content, appVersion, latestVersionCode, updateInfo,
                context.getString(forceUpdate ? R.string.skip_update : R.string.next_time_remind));
        builder.setMessage(info);
        builder.setCancelable(false);
        // The negative button starts the download; the positive button goes to
        // UpdateConfirmListener, which does not download.
        builder.setNegativeButton(context.getString(R.string.update_now), new DownloadClickListener(this, apkUrl));
        builder.setPositiveButton(context.getString(R.string.ok_text), new UpdateConfirmListener(this));
        // Dismisses a dialog left by an earlier check, so repeated checks leave one dialog on
        // screen.
        if (alertDialog != null && alertDialog.isShowing()) { // 清除重复的弹窗
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = builder.create();
        alertDialog.show();
    }

    void downloadApk(String apkUrl) {
        File apkDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The millisecond timestamp gives each download its own file name, appupdate<millis>.apk,
        // so an older package is never overwritten.
        String apkName = "appupdate" + System.currentTimeMillis() + ".apk";
        apkPath = new File(apkDir, apkName).getAbsolutePath();

        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(apkUrl);
        downloadTask.setPath(apkPath);
        // The library retries a failing download up to three times before calling
        // DownloadTaskListener.error.
        downloadTask.setAutoRetryTimes(3);
        downloadTask.setListener(downloadListener);
        downloadTask.start();
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * True from checkVersion until a no-update result, a dialog button, or the end of the download
     * clears it.
     */
    public boolean isChecking() {
        return checking;
    }

}
