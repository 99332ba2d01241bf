/*
 * Used by SearchRepository.getBoolQuery, with the same flow as BoolActionCallback: a Code 1200
 * BoolDataBean goes to the LiveData, and errors are only toasted.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.network.callback.BaseCallback;

import com.callalio.hzhomework.photosearch.base.BoolDataBean;

class BoolResultCallback extends BaseCallback<BoolDataBean> {
    final SearchRepository repository;
    final MutableLiveData liveData;

    BoolResultCallback(SearchRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(BoolDataBean vo) {
        liveData.setValue(vo);

    }

}
