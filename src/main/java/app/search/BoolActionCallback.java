/*
 * Used by SearchRepository.postBoolQuery: a Code 1200 BoolDataBean goes to the LiveData through
 * setValue, so build the callback on the main thread. Errors are only toasted.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.network.callback.BaseCallback;

import com.callalio.hzhomework.photosearch.base.BoolDataBean;

class BoolActionCallback extends BaseCallback<BoolDataBean> {
    final SearchRepository repository;
    final MutableLiveData liveData;

    BoolActionCallback(SearchRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(BoolDataBean vo) {
        liveData.setValue(vo);

    }

}
