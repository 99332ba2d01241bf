/*
 * Receives the result of the BuBianFirstNode request that FamousVideoRepository enqueues, and
 * publishes a successful body to the LiveData the caller passed in.
 */
package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.famousvideo.JingpinFirstNode;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;

class BuBianFirstNodeCallback extends BaseRetrofitCallback<JingpinFirstNode> {

    final FamousVideoRepository repository;
    final MutableLiveData<JingpinFirstNode> liveData;

    BuBianFirstNodeCallback(FamousVideoRepository repository, MutableLiveData<JingpinFirstNode> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(JingpinFirstNode result) {
        // setValue must run on the main thread and replaces any earlier value, so observers see
        // only the newest node.
        liveData.setValue(result);
    }
}
