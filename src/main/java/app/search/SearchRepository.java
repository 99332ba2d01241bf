package app.search;

import androidx.lifecycle.t;

import app.network.callback.ErrorListener;
import photosearch.api.SearchApi;

import com.callalio.hzhomework.photosearch.base.BoolDataBean;
import com.callalio.hzhomework.photosearch.bean.PhotoSearchBannerBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchRecordBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchSubjectBean;

import e.C;
import e.M;

import java.util.Map;

/**
 * Each method starts an async call and returns at once. Results arrive later through the given
 * LiveData, and only on business code 1200.
 */
public class SearchRepository {
    private SearchApi api;

    public SearchRepository(SearchApi api) {
        this.api = api;
    }

    public void searchSubjects(Map<String, String> params, t<SearchSubjectBean> liveData, ErrorListener listener) {
        api.getSearchSubject(params).a(new SubjectSearchCallback(this,listener, liveData));
    }

    public void searchBanners(Map<String, String> params, t<PhotoSearchBannerBean> liveData) {
        api.getPhotoSearchBanner(params).a(new BannerCallback(this,liveData));
    }

    public void searchQuestions(Map<String, String> params, t<SearchQuestionData> liveData) {
        api.getQuestionData(params).a(new QuestionDataCallback(this,liveData));
    }

    public void searchRecords(Map<String, String> params, t<SearchRecordBean> liveData) {
        api.getSearchRecord(params).a(new RecordCallback(this,liveData));
    }

    /**
     * Despite the name, this calls wrongBook on the API.
     */
    public void postBoolQuery(Map<String, String> params, t<BoolDataBean> liveData) {
        api.wrongBook(params).a(new BoolActionCallback(this,liveData));
    }

    /**
     * Despite the name, this calls deleteSearchRecord on the API.
     */
    public void getBoolQuery(Map<String, String> params, t<BoolDataBean> liveData) {
        api.deleteSearchRecord(params).a(new BoolResultCallback(this,liveData));
    }

    public void searchQuestionsByBody(Map<String, String> params, String body, t<SearchQuestionData> liveData, ErrorListener listener) {
        // The body must already be form-encoded by the caller. It is sent as-is, with no escaping.
        M requestBody = M.create(C.b("application/x-www-form-urlencoded;"), body);
        api.getSearchQuestionData(params, requestBody).a(new QuestionSearchCallback(this,listener, liveData));
    }
}
