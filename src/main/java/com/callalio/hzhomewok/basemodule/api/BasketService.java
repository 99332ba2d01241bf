/*
 * Declares the basket's add, get, update, resume and delete endpoints, plus a question lookup by
 * id in a separate resource service. GET methods send the given map as query parameters. POST
 * methods serialize their body object with the converter the Retrofit instance was built with.
 */
package com.callalio.hzhomewok.basemodule.api;

import com.callalio.hzhomewok.basemodule.bean.AddQuesModel;
import com.callalio.hzhomewok.basemodule.bean.DeleteQuesModel;
import com.callalio.hzhomewok.basemodule.bean.QuesCartResult;
import com.callalio.hzhomewok.basemodule.bean.QuesDetailResult;
import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.bean.ReplaceQuesResult;
import com.callalio.hzhomewok.basemodule.bean.SearchByIdModel;

import retrofit2.Call;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the question basket; each method returns an unexecuted Retrofit Call for
 * the caller to run.
 */
public interface BasketService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path on
     * the base URL. Paths without the slash, such as the GET endpoints here, are appended to the
     * base URL's path.
     */
    @POST("/hwk-zy-service/basket/addQues")
    Call<QuesCartResult> addQues(@Body AddQuesModel cartModel);

    @GET("hwk-zy-service/basket/get")
    Call<QuesDetailResult> getBasket(@QueryMap Map<String, String> paramsMap);

    @POST("hwk-zy-service/basket/update")
    Call<QuesDetailResult> updateBasket(@Body QuesDetailResult.DataBean dataBean);

    @GET("hwk-zy-service/basket/resume")
    Call<QuesResumeResult> resumeBasket(@QueryMap Map<String, String> paramsMap);

    @POST("/hwk-zy-service/basket/deleteQues")
    Call<QuesResumeResult> deleteQues(@Body DeleteQuesModel deleteQuesModel);


    @GET("hwk-zy-service/basket/deleteQuesAll")
    Call<QuesResumeResult> deleteAllQues(@QueryMap Map<String, String> paramsMap);

    /**
     * id fills the {id} segment, so 42 gives question/searchById/42, and the model is sent as the
     * body.
     */
    @POST("hwk-que-resource-microservice/question/searchById/{id}")
    Call<ReplaceQuesResult> searchById(@Path("id") int ID,@Body SearchByIdModel searchByIdModel);

}
