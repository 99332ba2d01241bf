/*
 * Like QuestionDataCallback, but it also passes error text to the given ErrorListener after the
 * toast. On Code 1200 it sets the SearchQuestionData on the LiveData from the Handler's thread.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.network.callback.BaseCallback;
import app.network.callback.ErrorListener;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

class QuestionSearchCallback extends BaseCallback<SearchQuestionData> {
    final SearchRepository repository;
    final MutableLiveData liveData;

    QuestionSearchCallback(SearchRepository repository, ErrorListener listener, MutableLiveData liveData) {
        super(listener);
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(SearchQuestionData vo) {
        liveData.setValue(vo);

    }

}
