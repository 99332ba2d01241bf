/*
 * Used by SearchRepository.searchSubjects: a Code 1200 SearchSubjectBean is set on the LiveData.
 * Error text is toasted and handed to the ErrorListener passed through to BaseCallback.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.network.callback.BaseCallback;
import app.network.callback.ErrorListener;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchSubjectBean;

class SubjectSearchCallback extends BaseCallback<SearchSubjectBean> {
    final SearchRepository repository;
    final MutableLiveData liveData;

    SubjectSearchCallback(SearchRepository repository, ErrorListener listener, MutableLiveData liveData) {
        super(listener);
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(SearchSubjectBean vo) {
        liveData.setValue(vo);
    }

}
