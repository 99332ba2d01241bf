/*
 * Delivers OssUploader results on the given looper. Message 1 passes its String obj to the
 * callback's onSuccess. Message 2 calls onFailure, then clears the uploader's cache and toasts the
 * uploadfailmove string. Other codes are ignored.
 */
package com.callalio.hzhomework.teachers.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class UploadHandler extends Handler {
    final OssUploader uploader;

    UploadHandler(OssUploader ossUploader, Looper looper) {
        super(looper);
        uploader = ossUploader;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                String address = (String)message.obj;
                if (uploader.callback != null) {
                    uploader.callback.onSuccess(address);
                }
                break;
            case 2:
                // The callback is optional, but cache clearing and the toast happen even without
                // one.
                if (uploader.callback != null) {
                    uploader.callback.onFailure();
                }

                uploader.clearCache();
                ToastUtils.showToast(uploader.context, uploader.context.getString(R.string.uploadfailmove));
        }

    }
}
