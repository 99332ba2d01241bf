/*
 * Handles a broadcast whose integer extra "index" picks one action: 1 shows the "msg" extra as a
 * short toast on the top activity, 2 only writes a log line, and 3 opens the system installer for
 * the APK at the "filePath" extra. Any other index does nothing.
 */
package com.callalio.hzhomework.teachers.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.LogUtils;

import java.io.File;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "index" extra reads as 0, which matches no branch.
        int index = intent.getExtras().getInt("index");
        LogUtils.d("index", intent.getExtras().getInt("index") + "");
        if (index == 1) {
            if (intent.getExtras().getString("msg") != null) {
                Toast.makeText(XyApplication.getTopActivity(), intent.getExtras().getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } else if (index == 2) {
            LogUtils.log("硬更新");
        } else if (index == 3) {
            File apkFile = new File(intent.getExtras().getString("filePath"));
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // From Android N on, a file URI given to another app throws, so a FileProvider content
            // URI under this authority is used instead.
            Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "com.callalio.hzhomework.teachers.fileProvider", apkFile) : Uri.fromFile(apkFile);
            // Lets the installer read the content URI.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri,"application/vnd.android.package-archive");
            // Uses the current top activity, which must exist when the broadcast arrives.
            XyApplication.getTopActivity().startActivityForResult(i, 0);
        }
    }
}
