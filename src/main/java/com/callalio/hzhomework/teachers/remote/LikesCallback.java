/*
 * Posts the BoolDataBean from the Likes endpoint to the holder passed to
 * FamousVideoRepository.getLikes.
 */
package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;

class LikesCallback extends BaseRetrofitCallback<BoolDataBean> {

    final FamousVideoRepository repository;
    final MutableLiveData<BoolDataBean> liveData;

    LikesCallback(FamousVideoRepository repository, MutableLiveData<BoolDataBean> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(BoolDataBean result) {
        // Must run on the main thread; each completed request replaces the previous flag.
        liveData.setValue(result);
    }
}
