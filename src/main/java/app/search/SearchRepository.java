/*
 * Thin layer over SearchApi: each method starts an asynchronous call with the caller's params and
 * a callback that sets the parsed bean on the caller's LiveData on Code 1200. The callbacks are
 * built inside these methods and post to the building thread's Looper, so call these methods from
 * the main thread, where LiveData.setValue must run. Only searchSubjects and searchQuestionsByBody
 * take an ErrorListener; the others report errors by toast alone.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.network.callback.ErrorListener;
import photosearch.api.SearchApi;

import com.callalio.hzhomework.photosearch.base.BoolDataBean;
import com.callalio.hzhomework.photosearch.bean.PhotoSearchBannerBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchRecordBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchSubjectBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

public class SearchRepository {
    private SearchApi api;

    public SearchRepository(SearchApi api) {
        this.api = api;
    }

    public void searchSubjects(Map<String, String> params, MutableLiveData<SearchSubjectBean> liveData, ErrorListener listener) {
        api.getSearchSubject(params).enqueue(new SubjectSearchCallback(this,listener, liveData));
    }

    public void searchBanners(Map<String, String> params, MutableLiveData<PhotoSearchBannerBean> liveData) {
        api.getPhotoSearchBanner(params).enqueue(new BannerCallback(this,liveData));
    }

    public void searchQuestions(Map<String, String> params, MutableLiveData<SearchQuestionData> liveData) {
        api.getQuestionData(params).enqueue(new QuestionDataCallback(this,liveData));
    }

    public void searchRecords(Map<String, String> params, MutableLiveData<SearchRecordBean> liveData) {
        api.getSearchRecord(params).enqueue(new RecordCallback(this,liveData));
    }

    public void postBoolQuery(Map<String, String> params, MutableLiveData<BoolDataBean> liveData) {
        api.wrongBook(params).enqueue(new BoolActionCallback(this,liveData));
    }

    public void getBoolQuery(Map<String, String> params, MutableLiveData<BoolDataBean> liveData) {
        api.deleteSearchRecord(params).enqueue(new BoolResultCallback(this,liveData));
    }

    public void searchQuestionsByBody(Map<String, String> params, String body, MutableLiveData<SearchQuestionData> liveData, ErrorListener listener) {
        // The string goes out unchanged under a form-urlencoded type, so it must already be
        // encoded, for example a=1&b=2. params are passed to the API method separately.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;"), body);
        api.getSearchQuestionData(params, requestBody).enqueue(new QuestionSearchCallback(this,listener, liveData));
    }
}
