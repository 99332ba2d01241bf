package app.photosearch.upload;

import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;

import h.b_2;
import h.d_2;
import h.v;

import app.R;

class OcrUploadCallback implements d_2<UploadOcrImageResult> {

    final OcrImageUploader uploader;

    OcrUploadCallback(OcrImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(b_2<UploadOcrImageResult> call, Throwable t) {
        if (uploader.listener != null) {
            uploader.listener.onFailure();
        }
        ToastUtils.showToast(uploader.context, uploader.context.getString(R.string.photosearch_upload_image_error));
    }

    @Override
    public void onResponse(b_2<UploadOcrImageResult> call, v<UploadOcrImageResult> response) {
        if (uploader.listener != null) {
            try {
                uploader.listener.onSuccess(response.a());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(uploader.context, uploader.context.getString(R.string.photosearch_upload_image_error));
            }
        }
    }
}
