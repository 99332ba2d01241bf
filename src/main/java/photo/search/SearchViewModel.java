/*
 * Holds one LiveData per kind of photo-search result and forwards each load request to an injected
 * SearchRepository. The constructor injects the repository through a freshly created Dagger
 * component and then creates every LiveData, so the getters never return null. Each load method
 * passes its parameters together with the matching LiveData to one repository call, and screens
 * read results through the getters. The first page of questions and additional questions use
 * separate LiveData objects.
 */
package photo.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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

public class SearchViewModel extends ViewModel {

    /**
     * Package-private so SearchViewModelMembersInjector can assign it directly.
     */
    @Inject
    SearchRepository repository;

    private MutableLiveData<SearchSubjectBean> subjectData;

    private MutableLiveData<SearchRecordBean> recordData;

    private MutableLiveData<BoolDataBean> statusData;

    private MutableLiveData<BoolDataBean> resultData;

    private MutableLiveData<SearchQuestionData> questionData;

    private MutableLiveData<SearchQuestionData> moreQuestionData;

    private MutableLiveData<PhotoSearchBannerBean> bannerData;

    public SearchViewModel() {
        // Must run before any load method, since each one dereferences repository.
        DaggerAppComponent.create().inject(this);
        subjectData = new MutableLiveData<>();
        recordData = new MutableLiveData<>();
        statusData = new MutableLiveData<>();
        resultData = new MutableLiveData<>();
        questionData = new MutableLiveData<>();
        moreQuestionData = new MutableLiveData<>();
        bannerData = new MutableLiveData<>();
    }

    /**
     * Only this method and loadQuestions accept an ErrorListener; the other loads pass just the
     * LiveData.
     */
    public void loadSubjects(Map<String, String> params, ErrorListener listener) {
        repository.searchSubjects(params, subjectData, listener);
    }

    /**
     * banner位接口
     */
    public void loadBanner(Map<String, String> params) {
        repository.searchBanners(params, bannerData);
    }

    public MutableLiveData<BoolDataBean> getStatusData() {
        return statusData;
    }

    public void loadRecords(Map<String, String> params) {
        repository.searchRecords(params, recordData);
    }

    /**
     * Uses the post query with resultData, while loadStatus uses the get query with statusData;
     * both carry BoolDataBean.
     */
    public void loadResults(Map<String, String> params) {
        repository.postBoolQuery(params, resultData);
    }

    public MutableLiveData<SearchQuestionData> getQuestionData() {
        return questionData;
    }

    public MutableLiveData<SearchRecordBean> getRecordData() {
        return recordData;
    }

    public MutableLiveData<SearchSubjectBean> getSubjectData() {
        return subjectData;
    }

    public MutableLiveData<BoolDataBean> getResultData() {
        return resultData;
    }

    public void loadStatus(Map<String, String> params) {
        repository.getBoolQuery(params, statusData);
    }

    public void loadMoreQuestions(Map<String, String> params) {
        repository.searchQuestions(params, moreQuestionData);
    }

    public MutableLiveData<PhotoSearchBannerBean> getBannerData() {
        return bannerData;
    }

    public MutableLiveData<SearchQuestionData> getMoreQuestionData() {
        return moreQuestionData;
    }

    /**
     * The body text travels separately from params, and questionData is passed here rather than
     * moreQuestionData.
     */
    public void loadQuestions(Map<String, String> params, String bodyText, ErrorListener listener) {
        repository.searchQuestionsByBody(params, bodyText, questionData, listener);
    }
}
