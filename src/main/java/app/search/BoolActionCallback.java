package app.search;

import androidx.lifecycle.t;

import app.network.callback.BaseCallback;

import com.callalio.hzhomework.photosearch.base.BoolDataBean;

/**
 * Posts the boolean result of a wrong-book action. Errors only show a toast.
 */
class BoolActionCallback extends BaseCallback<BoolDataBean> {
    final SearchRepository repository;
    final t liveData;

    BoolActionCallback(SearchRepository repository, t liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(BoolDataBean vo) {
        liveData.a(vo);

    }

}
