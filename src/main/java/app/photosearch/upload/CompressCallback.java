package app.photosearch.upload;

import app.res.string.StringIds;

import i.a.a.h_2;

import java.io.File;

class CompressCallback implements h_2 {
    final ImageSearchUploader owner;

    CompressCallback(ImageSearchUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void a(File file) {
        // The compressed file, not the original, is what gets uploaded.
        owner.uploadImage(file.getPath());
    }

    @Override
    public void a(Throwable e) {
        // The failure listener is optional; the toast is shown either way.
        if (owner.listener != null) {
            owner.listener.onFailure();
        }
        ToastUtils.showToast(owner.context,
                owner.context.getString(StringIds.photosearch_compress_image_error));
    }
}
