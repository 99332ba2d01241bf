/*
 * Used by SearchRepository.searchQuestions: a Code 1200 SearchQuestionData is set on the LiveData.
 * With no ErrorListener, error text reaches only the toast.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.network.callback.BaseCallback;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

class QuestionDataCallback extends BaseCallback<SearchQuestionData> {
    final SearchRepository repository;
    final MutableLiveData liveData;

    QuestionDataCallback(SearchRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(SearchQuestionData vo) {
        liveData.setValue(vo);

    }

}
