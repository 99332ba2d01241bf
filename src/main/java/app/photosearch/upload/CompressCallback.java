/*
 * Receives the outcome of a Luban compression run for an ImageSearchUploader. A compressed file's
 * path goes to the owner's uploadImage. An error notifies the owner's listener, if one is set, and
 * shows a toast.
 */
package app.photosearch.upload;

import app.res.string.StringIds;

import top.zibin.luban.OnCompressListener;

import java.io.File;

class CompressCallback implements OnCompressListener {
    final ImageSearchUploader owner;

    CompressCallback(ImageSearchUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        owner.uploadImage(file.getPath());
    }

    @Override
    public void onError(Throwable e) {
        if (owner.listener != null) {
            owner.listener.onFailure();
        }
        ToastUtils.showToast(owner.context,
                owner.context.getString(StringIds.photosearch_compress_image_error));
    }
}
