/*
 * Lets Luban compress only non-empty paths that do not end in .gif in any letter case, so GIF
 * files and empty paths are skipped.
 */
package app.photosearch.upload;

import android.text.TextUtils;

import top.zibin.luban.CompressionPredicate;

class NonGifFilter implements CompressionPredicate {
    final ImageSearchUploader owner;

    NonGifFilter(ImageSearchUploader owner) {
        this.owner = owner;
    }

    @Override
    public boolean apply(String path) {
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }
}
