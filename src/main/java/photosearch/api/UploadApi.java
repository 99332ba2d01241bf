package photosearch.api;

import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;
import com.callalio.hzhomework.photosearch.bean.UploadSearchImageResult;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Uploads of a picture: for a search (its storage key and recognised text come back), or for the
 * recognised text of a question to print.
 */
public interface UploadApi {

    @Multipart
    @POST("PhotoSearch/UploadImage")
    Call<UploadSearchImageResult> uploadSearchQuesImage(@Part MultipartBody.Part image);

    @Multipart
    @POST("PhotoSearch/OcrImage")
    Call<UploadOcrImageResult> getPhotoSearchQuestion(@QueryMap Map<String, String> params, @Part MultipartBody.Part image);
}
