/*
 * Prepares a new file path for a photo and hands it to a listener. capture first checks that
 * external storage is mounted. It then makes sure the temp directory from ServerUrls.FileDirs
 * exists, creating it if needed, and appends a name of the form IMG_yyyyMMdd_HHmmss.jpg built from
 * the current time. On either failure it shows a long toast and the listener is not called. With
 * no listener set, the path is dropped.
 */
package app.photosearch.upload;

import android.content.Context;
import android.widget.Toast;

import app.config.ServerUrls;
import app.res.string.StringIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCapture {
    private PathListener listener;
    private Context context;

    public ImageCapture(Context context) {
        this.context = context;
    }

    public interface PathListener {
        void onImageReady(String path);
    }

    private String createFileName() {
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private String getImageFilePath() {
        String dir = ServerUrls.FileDirs.getTempDir(context);
        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        // The directory string is joined to the name with no separator added. The name has second
        // resolution, so two captures within the same second get the same path.
        return dir + createFileName();
    }

    public void capture() {
        if (!StorageUtils.isSdCardMounted()) {
            ToastUtils.showToast(context, context.getString(StringIds.photosearch_sdcard_writable_error), Toast.LENGTH_LONG);
            return;
        }

        String path = getImageFilePath();
        if (path != null) {
            if (listener != null) {
                listener.onImageReady(path);
            }
        } else {
            ToastUtils.showToast(context, context.getString(StringIds.photosearch_read_sdcard_error), Toast.LENGTH_LONG);
        }
    }

    public ImageCapture setListener(PathListener listener) {
        this.listener = listener;
        return this;
    }
}
