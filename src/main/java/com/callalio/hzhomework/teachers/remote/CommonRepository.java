/*
 * Starts the OSS URL request through CommonApi and routes the reply into a caller-supplied
 * LiveData through StringCallback; the api is the only state kept.
 */
package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.CommonBean.StringDataBean;
import com.callalio.hzhomework.teachers.remote.api.CommonApi;

import java.util.Map;

public class CommonRepository {

    private CommonApi api;

    public CommonRepository(CommonApi api) {
        this.api = api;
    }

    /**
     * Returns at once and the value arrives later; each call enqueues a fresh request.
     */
    public void loadOssUrl(Map<String, String> params, MutableLiveData<StringDataBean> liveData) {
        api.getOssUrl(params)
                .enqueue(new StringCallback(this, liveData));
    }

}
