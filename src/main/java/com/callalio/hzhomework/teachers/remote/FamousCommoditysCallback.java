/*
 * Carries a successful GetFamousCommoditys response into the LiveData handed to
 * FamousVideoRepository.getFamousCommoditys.
 */
package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.famousvideo.FamousCommoditysBean;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;

/**
 * Unlike VideoListCallback, it has no onFail override, so it does not clear the holder itself when
 * the request fails.
 */
class FamousCommoditysCallback extends BaseRetrofitCallback<FamousCommoditysBean> {

    final FamousVideoRepository repository;
    final MutableLiveData<FamousCommoditysBean> liveData;

    FamousCommoditysCallback(FamousVideoRepository repository, MutableLiveData<FamousCommoditysBean> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(FamousCommoditysBean result) {
        // setValue needs the main thread; inactive observers get this value when they become
        // active.
        liveData.setValue(result);
    }
}
