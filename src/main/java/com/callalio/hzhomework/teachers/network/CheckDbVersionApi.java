package com.callalio.hzhomework.teachers.network;

import com.callalio.hzhomework.teachers.bean.CheckDbVersionBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit service reading the database version JSON from a fixed path under the OSS host.
 */
public interface CheckDbVersionApi {
    @GET("/apppackage/sqlite/db-version.json")
    Call<CheckDbVersionBean> getDbVersion();
}
