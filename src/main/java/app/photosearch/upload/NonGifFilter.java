package app.photosearch.upload;

import android.text.TextUtils;

import i.a.a.b_2;

class NonGifFilter implements b_2 {
    final ImageSearchUploader owner;

    NonGifFilter(ImageSearchUploader owner) {
        this.owner = owner;
    }

    @Override
    public boolean apply(String path) {
        // Rejects empty paths and any path ending in ".gif", regardless of letter case.
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }
}
