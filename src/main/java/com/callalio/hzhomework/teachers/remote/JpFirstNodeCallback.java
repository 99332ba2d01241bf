/*
 * Relays a successful JpFirstNode response into the JingpinFirstNode holder passed to
 * FamousVideoRepository.getJpFirstNode.
 */
package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.famousvideo.JingpinFirstNode;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;

class JpFirstNodeCallback extends BaseRetrofitCallback<JingpinFirstNode> {

    final FamousVideoRepository repository;
    final MutableLiveData<JingpinFirstNode> liveData;

    JpFirstNodeCallback(FamousVideoRepository repository, MutableLiveData<JingpinFirstNode> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(JingpinFirstNode result) {
        // Main thread only; this overwrites any node already held, including one from another
        // endpoint.
        liveData.setValue(result);
    }
}
