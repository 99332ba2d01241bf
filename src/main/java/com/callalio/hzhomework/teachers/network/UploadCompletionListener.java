/*
 * Forwards an OSS upload's outcome to the OssUploader's handler. Sending a message moves the
 * outcome onto the handler's thread, whatever thread the callback itself runs on.
 */
package com.callalio.hzhomework.teachers.network;

import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * The end of an upload: the uploader's handler gets message 1 with the file's name, or 2.
 */
class UploadCompletionListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final OssUploader uploader;
    final String fileName;

    UploadCompletionListener(OssUploader uploader, String fileName) {
        this.uploader = uploader;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Message.obtain takes a pooled message aimed at this handler, with what set to 1 and the
        // file name as obj.
        uploader.handler.sendMessage(Message.obtain(uploader.handler, 1, fileName));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // The failure message has no payload and ignores which exception is set, so the handler
        // cannot tell a client error from a service error.
        uploader.handler.sendEmptyMessage(2);
    }
}
