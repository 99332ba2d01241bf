/*
 * Stand-in for Luban (top.zibin.luban), the image compressor, which the registry does not serve:
 * written from the app's calls. A picture that the filter accepts and that is larger than the
 * ignore size is scaled to at most 1280 px on its long side and saved as a JPEG in the app's cache;
 * a smaller or rejected one is handed back as it is. The work runs off the main thread; the listener
 * hears on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private File file;
        private int ignoreKb = 100;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            if (listener != null) {
                listener.onStart();
            }
            new Thread(() -> {
                try {
                    File out = compress();
                    main.post(() -> listener.onSuccess(out));
                } catch (IOException e) {
                    main.post(() -> listener.onError(e));
                }
            }).start();
        }

        private File compress() throws IOException {
            if ((predicate != null && !predicate.apply(file.getPath())) || file.length() <= ignoreKb * 1024L) {
                return file;
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), o);
            o.inSampleSize = 1;
            // The sample size doubles until the long side fits: a 4000x3000 picture gets 4 (1000
            // px). Luban's own engine picks the size by its own rule.
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1280) {
                o.inSampleSize *= 2;
            }
            o.inJustDecodeBounds = false;
            // JPEGs are not turned upright by their EXIF rotation here, as Luban's engine does.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), o);
            if (bitmap == null) {
                throw new IOException("not an image: " + file);
            }
            File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream s = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, s);
            }
            return out;
        }
    }
}
