/*
 * Retrofit callback for the OCR upload. Transport errors and non-2xx responses both go through
 * onFailure, which notifies the listener and shows an upload-error toast; a successful body goes
 * to listener.onSuccess.
 */
package app.photosearch.upload;

import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.R;

class OcrUploadCallback implements Callback<UploadOcrImageResult> {

    final OcrImageUploader uploader;

    OcrUploadCallback(OcrImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(Call<UploadOcrImageResult> call, Throwable t) {
        if (uploader.listener != null) {
            uploader.listener.onFailure();
        }
        ToastUtils.showToast(uploader.context, uploader.context.getString(R.string.photosearch_upload_image_error));
    }

    @Override
    public void onResponse(Call<UploadOcrImageResult> call, Response<UploadOcrImageResult> response) {
        if (!response.isSuccessful()) {
            // A non-2xx response reuses onFailure so the listener and the toast are handled in one
            // place; e.g. a 500 becomes Exception("HTTP 500"), whose message onFailure does not
            // read.
            onFailure(call, new Exception("HTTP " + response.code()));
            return;
        }
        if (uploader.listener != null) {
            // If the listener's onSuccess throws, the error is printed and a toast is shown, but
            // listener.onFailure is not called.
            try {
                uploader.listener.onSuccess(response.body());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(uploader.context, uploader.context.getString(R.string.photosearch_upload_image_error));
            }
        }
    }
}
