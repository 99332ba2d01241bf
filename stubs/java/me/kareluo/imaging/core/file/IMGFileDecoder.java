/*
 * Stand-in for the picture decoder of kareluo's Imaging (me.kareluo.imaging), which the registry
 * does not serve: written from the app's calls. Decodes a file or content URI.
 */
package me.kareluo.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class IMGFileDecoder {

    private final Uri uri;

    public IMGFileDecoder(Uri uri) {
        this.uri = uri;
    }

    /** The picture at the URI's path, or only its size when the options ask for bounds. */
    public Bitmap decode(BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }
}
