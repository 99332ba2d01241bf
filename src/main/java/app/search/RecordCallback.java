/*
 * Used by SearchRepository.searchRecords: a Code 1200 SearchRecordBean is set on the LiveData from
 * the thread that built the callback, which setValue requires to be the main thread.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.network.callback.BaseCallback;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchRecordBean;

class RecordCallback extends BaseCallback<SearchRecordBean> {
    final SearchRepository repository;
    final MutableLiveData liveData;

    RecordCallback(SearchRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(SearchRecordBean vo) {
        liveData.setValue(vo);

    }

}
