package app.search;

import androidx.lifecycle.t;

import app.network.callback.BaseCallback;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

/**
 * Posts question data from a parameter-only query. Errors only show a toast.
 */
class QuestionDataCallback extends BaseCallback<SearchQuestionData> {
    final SearchRepository repository;
    final t liveData;

    QuestionDataCallback(SearchRepository repository, t liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(SearchQuestionData vo) {
        liveData.a(vo);

    }

}
