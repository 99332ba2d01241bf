package photosearch.api;

import com.callalio.hzhomework.photosearch.base.BoolDataBean;
import com.callalio.hzhomework.photosearch.bean.HorizontalImageListResult;
import com.callalio.hzhomework.photosearch.bean.JqZyIsAddWrongBookResult;
import com.callalio.hzhomework.photosearch.bean.PhotoSearchBannerBean;
import com.callalio.hzhomework.photosearch.bean.SimilarQuesListResultBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchRecordBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchSubjectBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The photo-search service: the questions found for an uploaded picture, the search records and
 * their subjects, the wrong-question book and similar questions. Parameters go signed in the query.
 */
public interface SearchApi {

    /**
     * Every call sends its signed parameters in the query string, POSTs included.
     */
    @GET("PhotoSearch/GetSearchSubject")
    Call<SearchSubjectBean> getSearchSubject(@QueryMap Map<String, String> params);

    @GET("PhotoSearch/GetBanner")
    Call<PhotoSearchBannerBean> getPhotoSearchBanner(@QueryMap Map<String, String> params);

    /** The questions of a search record (uid). */
    @GET("PhotoSearch/GetQuestionData")
    Call<SearchQuestionData> getQuestionData(@QueryMap Map<String, String> params);

    @GET("PhotoSearch/GetSearchRecord")
    Call<SearchRecordBean> getSearchRecord(@QueryMap Map<String, String> params);

    /** Adds a question to the wrong-question book (addrecord 1) or removes it (0). */
    @POST("PhotoSearch/WrongBook")
    Call<BoolDataBean> wrongBook(@QueryMap Map<String, String> params);

    /**
     * Like WrongBook, this POST carries everything in the query and has no body.
     */
    @POST("PhotoSearch/DeleteSearchRecord")
    Call<BoolDataBean> deleteSearchRecord(@QueryMap Map<String, String> params);

    /** The questions found for an uploaded picture (osskey), with its recognised text as the body. */
    @POST("PhotoSearch/SearchQuestion")
    Call<SearchQuestionData> getSearchQuestionData(@QueryMap Map<String, String> params, @Body RequestBody body);

    /**
     * The same query-map form as the other calls.
     */
    @GET("PhotoSearch/GetTypesetting")
    Call<HorizontalImageListResult> getTypesetting(@QueryMap Map<String, String> params);

    /**
     * The same query-map form as the other calls.
     */
    @GET("PhotoSearch/GetSimilarQuestions")
    Call<SimilarQuesListResultBean> getSimilarQuesList(@QueryMap Map<String, String> params);

    /** Whether each of the questions (questionids) is in the wrong-question book. */
    @GET("PhotoSearch/IsAddWrongBook")
    Call<JqZyIsAddWrongBookResult> isAddWrongBook(@QueryMap Map<String, String> params);
}
