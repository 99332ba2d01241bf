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
        String targetPath = cacheDir + "TEMP_" + imagePath.substring(imagePath.lastIndexOf("/") + 1);
        File targetFile = new File(targetPath);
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
        i.a.a.g_2.a_2 builder = i.a.a.g_2.a(context);
        builder.a(file);
        builder.a(100);
        builder.a(new NonGifFilter2(this));
        builder.a(new CompressCallback2(this));
        builder.a();
    }

    void uploadImage(String path) {
        if (listener != null) {
            listener.onStart();
        }
        UploadApi uploadApi = ApiClient.getInstance().a(UploadApi.class);
        File file = new File(path);
        e.M requestFile = e.M.create(e.C.b("multipart/form-data"), file);
        e.D.b_2 body = e.D.b_2.a("image", file.getName(), requestFile);
        HashMap<String, String> params = new HashMap<>();
        SignUtil.sign(params);
        h.b_2<UploadOcrImageResult> call = uploadApi.getPhotoSearchQuestion(
                params, body);
        call.a(new OcrUploadCallback(this));
    }

    public interface OcrListener {
        void onSuccess(UploadOcrImageResult result);

        void onFailure();

        void onStart();
    }
}
