/*
 * Turns the server reply to an add-collect request into a call on the CollectManager's listener.
 * It calls onSuccess only when the reply parses to a BoolDataBean whose data is true, and
 * onFailure in every other case.
 */
package com.callalio.hzhomework.teachers.tools;

import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;

class AddCollectCallback extends RequestCallback {

    private final CollectManager manager;

    AddCollectCallback(CollectManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(String message) {
        // A network error is reported as a failure, and its message is dropped.
        if (manager.listener != null) {
            manager.listener.onFailure();
        }
    }

    @Override
    public void onSuccess(String response) {
        BoolDataBean boolDataBean = JsonUtils.fromJson(response, BoolDataBean.class);
        // An unparsable reply makes JsonUtils.fromJson return null, which counts as a failure just
        // like a false flag.
        if (boolDataBean == null || !boolDataBean.isData()) {
            if (manager.listener != null) {
                manager.listener.onFailure();
            }
        } else {
            if (manager.listener != null) {
                manager.listener.onSuccess();
            }
        }
    }
}
