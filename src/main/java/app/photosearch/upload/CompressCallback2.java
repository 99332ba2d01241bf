/*
 * Luban compression listener for OcrImageUploader. On success it uploads the compressed file's
 * path; on error it tells the uploader's listener about the failure and shows a compression-error
 * toast.
 */
package app.photosearch.upload;

import app.R;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class CompressCallback2 implements OnCompressListener {

    final OcrImageUploader uploader;

    CompressCallback2(OcrImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        uploader.uploadImage(file.getPath());
    }

    @Override
    public void onError(Throwable e) {
        if (uploader.listener != null) {
            uploader.listener.onFailure();
        }
        ToastUtils.showToast(uploader.context, uploader.context.getString(R.string.photosearch_compress_image_error));
    }
}
