package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.famousvideo.YourOwnerBean;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;

/**
 * Delivers a successful GetVideoListAll response, or null when it fails. RelatedVideoCallback and
 * LikeSearchCallback produce the same YourOwnerBean type.
 */
class VideoListCallback extends BaseRetrofitCallback<YourOwnerBean> {

    final FamousVideoRepository repository;
    final MutableLiveData<YourOwnerBean> liveData;

    VideoListCallback(FamousVideoRepository repository, MutableLiveData<YourOwnerBean> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(YourOwnerBean result) {
        liveData.setValue(result);
    }

    @Override
    public void onFail(String errorString) {
        super.onFail(errorString);
        // The list's observer undoes a load-more's page and stops its animation.
        liveData.setValue(null);
    }
}
