/*
 * Declares two Retrofit endpoints for teacher homework: a GET that returns the homework structure
 * and a POST that saves a question-basket homework.
 */
package com.callalio.hzhomework.teachers.remote;

import retrofit2.Call;

import com.callalio.hzhomewok.basemodule.bean.QuesDetailResult;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.GetHomeworkStructure;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HomeworkApi {
    @GET("/Teacher/HomeWork/GetHomeWorkStructure")
    Call<GetHomeworkStructure> getHomeWorkStructure(@QueryMap Map<String, String> params);

    @POST("/Teacher/HomeWork/SaveQuesBasketHomeWork")
    @Headers("Content-Type:application/x-www-form-urlencoded;")
    Call<IntDataBean> saveQuesBasketHomeWork(@QueryMap Map<String, String> params, @Body QuesDetailResult.DataBean databean);
}
