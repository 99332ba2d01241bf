/*
 * Moves a successful GetSubject response into the FamousSubjectBean holder supplied to
 * FamousVideoRepository.getFamousSubject.
 */
package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.famousvideo.FamousSubjectBean;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;

class FamousSubjectCallback extends BaseRetrofitCallback<FamousSubjectBean> {

    final FamousVideoRepository repository;
    final MutableLiveData<FamousSubjectBean> liveData;

    FamousSubjectCallback(FamousVideoRepository repository, MutableLiveData<FamousSubjectBean> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(FamousSubjectBean result) {
        // Must run on the main thread; a later response overwrites this one.
        liveData.setValue(result);
    }
}
