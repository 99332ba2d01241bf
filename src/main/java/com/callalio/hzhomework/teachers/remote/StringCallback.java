/*
 * Serves CommonRepository.loadOssUrl, publishing a successful StringDataBean to the caller's
 * holder.
 */
package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.CommonBean.StringDataBean;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;

class StringCallback extends BaseRetrofitCallback<StringDataBean> {

    final CommonRepository repository;
    final MutableLiveData<StringDataBean> liveData;

    StringCallback(CommonRepository repository, MutableLiveData<StringDataBean> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(StringDataBean result) {
        // setValue must be called on the main thread and overwrites any URL held from an earlier
        // call.
        liveData.setValue(result);
    }

}
