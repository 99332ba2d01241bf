/*
 * Relays a successful VkFirstNode response into the JingpinFirstNode holder passed to
 * FamousVideoRepository.getVkFirstNode.
 */
package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.famousvideo.JingpinFirstNode;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;

class VkFirstNodeCallback extends BaseRetrofitCallback<JingpinFirstNode> {

    final FamousVideoRepository repository;
    final MutableLiveData<JingpinFirstNode> liveData;

    VkFirstNodeCallback(FamousVideoRepository repository, MutableLiveData<JingpinFirstNode> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(JingpinFirstNode result) {
        // Main thread only; a later response, from this or another first-node endpoint, overwrites
        // this value.
        liveData.setValue(result);
    }
}
