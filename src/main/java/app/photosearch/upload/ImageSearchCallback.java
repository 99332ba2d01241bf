package app.photosearch.upload;

import com.callalio.hzhomework.photosearch.bean.UploadSearchImageResult;

import h.b_2;
import h.d_2;
import h.v;

class ImageSearchCallback implements d_2<UploadSearchImageResult> {

    final ImageSearchUploader uploader;

    ImageSearchCallback(ImageSearchUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(b_2<UploadSearchImageResult> call, Throwable t) {
        if (uploader.listener != null) {
            uploader.listener.onFailure();
        }
    }

    @Override
    public void onResponse(b_2<UploadSearchImageResult> call, v<UploadSearchImageResult> response) {
        if (uploader.listener != null) {
            try {
                uploader.listener.onSuccess(response.a());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
