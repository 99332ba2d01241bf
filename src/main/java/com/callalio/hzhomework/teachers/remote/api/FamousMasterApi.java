/*
 * Declares the famous-video endpoints that FamousVideoRepository calls. Every method is a GET
 * whose query string comes from the caller's map, and each returns a Call that Retrofit runs once,
 * by enqueue or execute. Three methods yield JingpinFirstNode and three yield YourOwnerBean, so
 * result types alone do not tell the endpoints apart. Paths begin with a slash, so Retrofit
 * resolves them from the host root of the base URL.
 */
package com.callalio.hzhomework.teachers.remote.api;

import retrofit2.Call;

import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.FamousCommoditysBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.FamousSubjectBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.JingpinFirstNode;
import com.callalio.hzhomework.teachers.bean.famousvideo.YourOwnerBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface FamousMasterApi {
    /**
     * The only path here under /Student/Pay; the rest sit under /Student/FamousMaster.
     */
    @GET("/Student/Pay/GetFamousCommoditys")
    Call<FamousCommoditysBean> getFamousCommoditys(@QueryMap Map<String, String> parms);

    @GET("/Student/FamousMaster/BuBianFirstNode")
    Call<JingpinFirstNode> getBuBianFirstNode(@QueryMap Map<String, String> params);

    @GET("/Student/FamousMaster/GetVideoListAll")
    Call<YourOwnerBean> getVideoListAll(@QueryMap Map<String, String> params);

    /**
     * Method name and path differ: the repository calls getSubject for its getFamousSubject.
     */
    @GET("/Student/FamousMaster/GetSubject")
    Call<FamousSubjectBean> getSubject(@QueryMap Map<String, String> params);

    @GET("/Student/FamousMaster/RelatedVideo")
    Call<YourOwnerBean> getRelatedVideo(@QueryMap Map<String, String> params);

    @GET("/Student/FamousMaster/JpFirstNode")
    Call<JingpinFirstNode> getJpFirstNode(@QueryMap Map<String, String> params);

    @GET("/Student/FamousMaster/VkFirstNode")
    Call<JingpinFirstNode> getVkFirstNode(@QueryMap Map<String, String> params);

    @GET("/Student/FamousMaster/LikeSearch")
    Call<YourOwnerBean> getLikeSearch(@QueryMap Map<String, String> params);

    /**
     * Although it is a GET, it returns a BoolDataBean rather than a list.
     */
    @GET("/Student/FamousMaster/Likes")
    Call<BoolDataBean> getLikes(@QueryMap Map<String, String> params);

}
