/*
 * OSS progress callback that ignores every report; it holds the uploader but never reads it, so
 * progress updates have no effect.
 */
package com.callalio.hzhomework.teachers.network;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class UploadProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final OssUploader uploader;

    UploadProgressListener(OssUploader ossUploader) {
        uploader = ossUploader;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
    }
}
