/*
 * Copies a local image into the temp directory, compresses the copy with Luban and uploads it for
 * OCR question lookup. NonGifFilter2 decides which paths Luban compresses. CompressCallback2 calls
 * uploadImage with the compressed file or reports failure, and OcrUploadCallback delivers the
 * server result to listener. Because uploadImage is called from CompressCallback2, the uploaded
 * file is Luban's output, not imagePath.
 */
package app.photosearch.upload;

import android.content.Context;

import app.config.ServerUrls;
import app.network.ApiClient;
import app.network.callback.SignUtil;
import photosearch.api.UploadApi;

import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class OcrImageUploader {

    Context context;

    private String imagePath;

    private final String cacheDir;

    OcrListener listener;

    public OcrImageUploader(Context context, String imagePath, OcrListener listener) {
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
        // Target name is cacheDir plus TEMP_ plus the source's name after its last slash; cacheDir
        // must end with a separator for this to land inside the directory.
        String targetPath = cacheDir + "TEMP_" + imagePath.substring(imagePath.lastIndexOf("/") + 1);
        File targetFile = new File(targetPath);
        if (!targetFile.exists()) {
            try {
                // A creation failure is only printed, and copying proceeds anyway.
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // From here on the copy, not imagePath, is what gets compressed and uploaded.
        FileUtils.copyFile(imagePath, targetPath);
        compressImage(new File(targetPath));
    }

    private void compressImage(File file) {
        top.zibin.luban.Luban.Builder builder = top.zibin.luban.Luban.with(context);
        builder.load(file);
        // Files below 100 kilobytes are left uncompressed by Luban.
        builder.ignoreBy(100);
        builder.filter(new NonGifFilter2(this));
        builder.setCompressListener(new CompressCallback2(this));
        // Compression runs in the background, so this method returns before any upload.
        builder.launch();
    }

    /**
     * listener.onStart fires before the request is built, and the result comes back later through
     * OcrUploadCallback.
     */
    void uploadImage(String path) {
        if (listener != null) {
            listener.onStart();
        }
        UploadApi uploadApi = ApiClient.getInstance().create(UploadApi.class);
        File file = new File(path);
        okhttp3.RequestBody requestFile = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        okhttp3.MultipartBody.Part body = okhttp3.MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // params starts empty and is passed to SignUtil.sign before it is sent alongside the image
        // part.
        HashMap<String, String> params = new HashMap<>();
        SignUtil.sign(params);
        retrofit2.Call<UploadOcrImageResult> call = uploadApi.getPhotoSearchQuestion(
                params, body);
        call.enqueue(new OcrUploadCallback(this));
    }

    public interface OcrListener {
        void onSuccess(UploadOcrImageResult result);

        void onFailure();

        void onStart();
    }
}
