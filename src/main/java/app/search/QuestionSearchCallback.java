package app.search;

import androidx.lifecycle.t;

import app.network.callback.BaseCallback;
import app.network.callback.ErrorListener;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

/**
 * Used for body-based searches. Errors are also reported to the listener, so the caller can react
 * beyond the toast.
 */
class QuestionSearchCallback extends BaseCallback<SearchQuestionData> {
    final SearchRepository repository;
    final t liveData;

    QuestionSearchCallback(SearchRepository repository, ErrorListener listener, t liveData) {
        super(listener);
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(SearchQuestionData vo) {
        liveData.a(vo);

    }

}
