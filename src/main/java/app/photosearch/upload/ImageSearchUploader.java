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
        builder.a(new NonGifFilter(this));
        builder.a(new CompressCallback(this));
        builder.a();
    }

    void uploadImage(String path) {
        if (listener != null) {
            listener.onStart();
        }
        UploadApi uploadApi = TrustAllRetrofitClient.getInstance().a(UploadApi.class);
        File file = new File(path);
        e.M requestFile = e.M.create(e.C.b("multipart/form-data"), file);
        e.D.b_2 body = e.D.b_2.a("image", file.getName(), requestFile);
        h.b_2<UploadSearchImageResult> call = uploadApi.uploadSearchQuesImage(body);
        call.a(new ImageSearchCallback(this));
    }

    public interface ImageSearchListener {
        void onSuccess(UploadSearchImageResult result);

        void onFailure();

        void onStart();
    }
}
