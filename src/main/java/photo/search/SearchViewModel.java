package photo.search;

import androidx.lifecycle.F;
import androidx.lifecycle.t;

import app.network.callback.ErrorListener;
import app.search.SearchRepository;

import com.callalio.hzhomework.photosearch.base.BoolDataBean;
import com.callalio.hzhomework.photosearch.bean.PhotoSearchBannerBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchRecordBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchSubjectBean;

import di.component.DaggerAppComponent;

import java.util.Map;

import javax.inject.Inject;

/**
 * ViewModel holding one live data holder per search request; each load method writes its results
 * into the matching holder.
 */
public class SearchViewModel extends F {

    @Inject
    SearchRepository repository;

    private t<SearchSubjectBean> subjectData;

    private t<SearchRecordBean> recordData;

    private t<BoolDataBean> statusData;

    private t<BoolDataBean> resultData;

    private t<SearchQuestionData> questionData;

    private t<SearchQuestionData> moreQuestionData;

    private t<PhotoSearchBannerBean> bannerData;

    public SearchViewModel() {
        // The repository is injected in the constructor, so it is set before any load method runs.
        DaggerAppComponent.create().inject(this);
        subjectData = new t<>();
        recordData = new t<>();
        statusData = new t<>();
        resultData = new t<>();
        questionData = new t<>();
        moreQuestionData = new t<>();
        // All holders are created once here, so the getters never return null and observers can
        // attach before loading.
        bannerData = new t<>();
    }

    public void loadSubjects(Map<String, String> params, ErrorListener listener) {
        repository.searchSubjects(params, subjectData, listener);
    }

    /**
     * banner位接口
     */
    public void loadBanner(Map<String, String> params) {
        repository.searchBanners(params, bannerData);
    }

    public t<BoolDataBean> getStatusData() {
        return statusData;
    }

    public void loadRecords(Map<String, String> params) {
        repository.searchRecords(params, recordData);
    }

    public void loadResults(Map<String, String> params) {
        repository.postBoolQuery(params, resultData);
    }

    public t<SearchQuestionData> getQuestionData() {
        return questionData;
    }

    public t<SearchRecordBean> getRecordData() {
        return recordData;
    }

    public t<SearchSubjectBean> getSubjectData() {
        return subjectData;
    }

    public t<BoolDataBean> getResultData() {
        return resultData;
    }

    public void loadStatus(Map<String, String> params) {
        repository.getBoolQuery(params, statusData);
    }

    /**
     * Extra questions go to a separate holder so that paging does not overwrite the first result
     * set.
     */
    public void loadMoreQuestions(Map<String, String> params) {
        repository.searchQuestions(params, moreQuestionData);
    }

    public t<PhotoSearchBannerBean> getBannerData() {
        return bannerData;
    }

    public t<SearchQuestionData> getMoreQuestionData() {
        return moreQuestionData;
    }

    /**
     * Only this call and loadSubjects take an ErrorListener; the other loads pass no error
     * handler.
     */
    public void loadQuestions(Map<String, String> params, String bodyText, ErrorListener listener) {
        repository.searchQuestionsByBody(params, bodyText, questionData, listener);
    }
}
