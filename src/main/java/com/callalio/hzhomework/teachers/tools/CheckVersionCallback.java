/*
 * Handles the server's version-check reply for an AppUpdateManager, deciding whether to show the
 * update dialog or report that there is no update, and passing the privacy-agreement version on.
 * Every path that does not show the dialog clears the manager's checking flag and calls
 * notifyNoNewVersion. The dialog path leaves checking set for the dialog buttons to clear.
 */
package com.callalio.hzhomework.teachers.tools;

import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CheckVersionBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;

class CheckVersionCallback extends RequestCallback {

    final AppUpdateManager updater;
    final String localVersion;

    CheckVersionCallback(AppUpdateManager manager, String localVersion) {
        updater = manager;
        this.localVersion = localVersion;
    }

    @Override
    public void onError(String errorCode) {
        updater.checking = false;
        updater.notifyNoNewVersion();
    }

    @Override
    public void onSuccess(String result) {
        CheckVersionBean bean = JsonUtils.fromJson(result, CheckVersionBean.class);
        if (bean != null && bean.getData() != null) {
            CheckVersionBean.DataBean dataBean = bean.getData();
            if (dataBean.isNewVersion()) {
                // Spaces are stripped before the value is compared and stored, so a saved declined
                // version matches only this normalized form.
                updater.latestVersionCode = dataBean.getVersionCode().replace(" ", "");
                // The server flag alone is not enough; the local version must also compare as
                // older, e.g. local 2.1 against 2.2 shows the dialog, while local 2.1 against
                // 2.1.1 does not, because isOlderVersion returns false for equal prefixes.
                if (TextFormatUtils.isOlderVersion(localVersion, updater.latestVersionCode)) {
                    String updateInfo = dataBean.getVersionInfo();
                    String apkUrl = dataBean.getVersionPath();
                    updater.forceUpdate = dataBean.isVersionForce();
                    String time = PreferenceHelper.getString("xueyiteacher_checkVersionDate");
                    String versionSaved = PreferenceHelper.getString("xueyiteacher_checkNewVersion");
                    // If the user already declined this exact version today, as saved by
                    // UpdateConfirmListener or DownloadCancelListener, the dialog stays hidden
                    // until the date changes or a different version is offered.
                    if (time.equals(DateUtils.getToday()) && versionSaved.equals(updater.latestVersionCode)) {
                        updater.checking = false;
                        updater.notifyNoNewVersion();
                    } else {
                        updater.showUpdateDialog(updateInfo, apkUrl);
                        updater.notifyHasNewVersion();
                    }
                } else {
                    if (updater.showNoUpdateTip) {
                        ToastUtils.showToast(updater.context, updater.context.getString(R.string.latestVersion), Toast.LENGTH_SHORT);
                    }
                    updater.checking = false;
                    updater.notifyNoNewVersion();
                }
            } else {
                if (updater.showNoUpdateTip) {
                    ToastUtils.showToast(updater.context, updater.context.getString(R.string.latestVersion), Toast.LENGTH_SHORT);
                }
                updater.checking = false;
                updater.notifyNoNewVersion();
            }
            // Runs for every reply that carries data, whether or not an update was found.
            int privacyVersion = dataBean.getUserPrivacy();
            updater.saveUserPrivacyVersion(privacyVersion);
        } else {
            // An unparseable reply or missing data counts as no new version, and no privacy
            // version is saved.
            updater.checking = false;
            updater.notifyNoNewVersion();
        }
    }
}
