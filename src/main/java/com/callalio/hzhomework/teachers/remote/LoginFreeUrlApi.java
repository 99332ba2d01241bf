/*
 * Declares a single Retrofit GET that fetches a login-free URL, wrapped in a StringDataBean.
 */
package com.callalio.hzhomework.teachers.remote;

import retrofit2.Call;

import com.callalio.hzhomework.teachers.bean.CommonBean.StringDataBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LoginFreeUrlApi {
    @GET("/Teacher/Testing/GetLoginFreeUrl")
    Call<StringDataBean> getLoginFreeUrl(@QueryMap Map<String, String> params);
}
