package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.t;

import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;

/**
 * Delivers the BoolDataBean from the Likes endpoint. The repository reference is kept but never
 * read here.
 */
class LikesCallback extends BaseRetrofitCallback<BoolDataBean> {

    final FamousVideoRepository repository;
    final t<BoolDataBean> liveData;

    LikesCallback(FamousVideoRepository repository, t<BoolDataBean> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(BoolDataBean result) {
        // Only success updates the holder. On failure it keeps its last value.
        liveData.a(result);
    }
}
