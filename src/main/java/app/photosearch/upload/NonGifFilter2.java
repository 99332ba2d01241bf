/*
 * Luban compression predicate for OcrImageUploader: a path is accepted unless it is empty or ends
 * in .gif, in any letter case.
 */
package app.photosearch.upload;

import android.text.TextUtils;

import top.zibin.luban.CompressionPredicate;

class NonGifFilter2 implements CompressionPredicate{

    final OcrImageUploader uploader;

    NonGifFilter2(OcrImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public boolean apply(String s) {
        return !(TextUtils.isEmpty(s) || s.toLowerCase().endsWith(".gif"));
    }
}
