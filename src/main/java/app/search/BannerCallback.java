/*
 * Banner-request callback: once BaseCallback accepts Code 1200, onSuccess sets the
 * PhotoSearchBannerBean on the LiveData. setValue needs the main thread, so build this callback
 * there.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.network.callback.BaseCallback;

import com.callalio.hzhomework.photosearch.bean.PhotoSearchBannerBean;

class BannerCallback extends BaseCallback<PhotoSearchBannerBean> {
    final SearchRepository repository;
    final MutableLiveData liveData;

    BannerCallback(SearchRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(PhotoSearchBannerBean vo) {
        liveData.setValue(vo);

    }

}
