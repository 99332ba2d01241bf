/*
 * Retrofit callback for the search-image upload that forwards results to the ImageSearchUploader's
 * listener. Network failures and non-2xx responses call onFailure, a successful response passes
 * its body to onSuccess, and nothing happens when the listener is null.
 */
package app.photosearch.upload;

import com.callalio.hzhomework.photosearch.bean.UploadSearchImageResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ImageSearchCallback implements Callback<UploadSearchImageResult> {

    final ImageSearchUploader uploader;

    ImageSearchCallback(ImageSearchUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(Call<UploadSearchImageResult> call, Throwable t) {
        if (uploader.listener != null) {
            uploader.listener.onFailure();
        }
    }

    @Override
    public void onResponse(Call<UploadSearchImageResult> call, Response<UploadSearchImageResult> response) {
        if (uploader.listener != null) {
            if (!response.isSuccessful()) {
                uploader.listener.onFailure();
                return;
            }
            // An exception thrown by the listener's onSuccess is printed and not propagated, and
            // onFailure is not called for it.
            try {
                uploader.listener.onSuccess(response.body());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
