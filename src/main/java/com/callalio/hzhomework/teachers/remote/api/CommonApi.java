/*
 * Declares the shared /Common/User endpoints as Retrofit GETs whose query strings come straight
 * from the caller's map.
 */
package com.callalio.hzhomework.teachers.remote.api;

import retrofit2.Call;

import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.CommonBean.StringDataBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommonApi {

    @GET("/Common/User/GetOssUrl")
    Call<StringDataBean> getOssUrl(@QueryMap Map<String, String> params);

    /**
     * The reply is an IntDataBean, whereas getOssUrl replies with a StringDataBean.
     */
    @GET("/Common/User/SetUserPlatform")
    Call<IntDataBean> setUserPlatform(@QueryMap Map<String, String> params);

}
