package com.callalio.hzhomework.teachers.network;

import com.callalio.hzhomework.teachers.bean.CheckDbVersionBean;

import h.b_2;

import retrofit2.http.GET;

/**
 * Retrofit service reading the database version JSON from a fixed path under the API host.
 */
public interface CheckDbVersionApi {
    @GET("/apppackage/sqlite/db-version.json")
    b_2<CheckDbVersionBean> getDbVersion();
}
