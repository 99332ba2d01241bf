/*
 * Prepares a local image and uploads it for question search. compressAndUpload copies the image
 * into the app's temp directory under a TEMP_ name, then hands the copy to Luban together with a
 * filter and a listener built from this uploader. uploadImage posts a file as a multipart image
 * part and reports through listener via ImageSearchCallback, which reads that field directly.
 */
package app.photosearch.upload;

import android.content.Context;

import app.config.ServerUrls;
import app.network.TrustAllRetrofitClient;
import photosearch.api.UploadApi;

import com.callalio.hzhomework.photosearch.bean.UploadSearchImageResult;

import java.io.File;
import java.io.IOException;

public class ImageSearchUploader {

    Context context;

    private String imagePath;

    private final String cacheDir;

    ImageSearchListener listener;

    public ImageSearchUploader(Context context, String imagePath, ImageSearchListener listener) {
        this.context = context;
        this.imagePath = imagePath;
        this.listener = listener;
        cacheDir = ServerUrls.FileDirs.getTempDir(context);
    }

    public void compressAndUpload() {
        final File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Keeps the file name after the last slash; e.g. /sdcard/DCIM/a.jpg becomes cacheDir +
        // TEMP_a.jpg. cacheDir is joined without a separator, so it must end with one.
        String targetPath = cacheDir + "TEMP_" + imagePath.substring(imagePath.lastIndexOf("/") + 1);
        File targetFile = new File(targetPath);
        // An IOException here is only printed, and the copy still runs.
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileUtils.copyFile(imagePath, targetPath);
        compressImage(new File(targetPath));
    }

    private void compressImage(File file) {
        top.zibin.luban.Luban.Builder builder = top.zibin.luban.Luban.with(context);
        builder.load(file);
        // Sets Luban's ignore threshold to 100 kilobytes; smaller files are not compressed.
        builder.ignoreBy(100);
        builder.filter(new NonGifFilter(this));
        builder.setCompressListener(new CompressCallback(this));
        // launch runs compression in the background, so compressAndUpload returns before any
        // upload starts.
        builder.launch();
    }

    /**
     * listener.onStart fires before the request is built. The call is enqueued, so its result
     * arrives later in ImageSearchCallback.
     */
    void uploadImage(String path) {
        if (listener != null) {
            listener.onStart();
        }
        UploadApi uploadApi = TrustAllRetrofitClient.getInstance().create(UploadApi.class);
        File file = new File(path);
        // Sends the whole file as a multipart form part named image, carrying the file's own name.
        okhttp3.RequestBody requestFile = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        okhttp3.MultipartBody.Part body = okhttp3.MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        retrofit2.Call<UploadSearchImageResult> call = uploadApi.uploadSearchQuesImage(body);
        call.enqueue(new ImageSearchCallback(this));
    }

    public interface ImageSearchListener {
        void onSuccess(UploadSearchImageResult result);

        void onFailure();

        void onStart();
    }
}
