/*
 * Turns FamousMasterApi calls into LiveData updates for the famous-video screens. Each public
 * method builds a Retrofit call from the caller's query map, enqueues it, and attaches a new
 * callback holding this repository and the target holder. Nothing is returned, so callers must
 * observe the holder rather than wait on the method. BuBianFirstNode, JpFirstNode and VkFirstNode
 * all fill JingpinFirstNode holders, so a holder shared between them shows whichever answer lands
 * last. The api is the only state kept, and repeating a call sends another request.
 */
package com.callalio.hzhomework.teachers.remote;

import androidx.lifecycle.MutableLiveData;

import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.FamousCommoditysBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.FamousSubjectBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.JingpinFirstNode;
import com.callalio.hzhomework.teachers.bean.famousvideo.YourOwnerBean;
import com.callalio.hzhomework.teachers.remote.api.FamousMasterApi;

import java.util.Map;

public class FamousVideoRepository {

    private FamousMasterApi api;

    public FamousVideoRepository(FamousMasterApi api) {
        this.api = api;
    }

    public void getBuBianFirstNode(Map<String, String> params, MutableLiveData<JingpinFirstNode> liveData) {
        api.getBuBianFirstNode(params)
                .enqueue(new BuBianFirstNodeCallback(this, liveData));
    }

    public void getFamousCommoditys(Map<String, String> params, MutableLiveData<FamousCommoditysBean> liveData) {
        api.getFamousCommoditys(params)
                .enqueue(new FamousCommoditysCallback(this, liveData));
    }

    /**
     * Routes to the api's getSubject, whose path is GetSubject.
     */
    public void getFamousSubject(Map<String, String> params, MutableLiveData<FamousSubjectBean> liveData) {
        api.getSubject(params)
                .enqueue(new FamousSubjectCallback(this, liveData));
    }

    /**
     * Three endpoints (GetVideoListAll, RelatedVideo and LikeSearch) yield YourOwnerBean.
     * Overlapping requests on one holder can land out of order. A failed GetVideoListAll reaches
     * the holder as null.
     */
    public void getVideoListAll(Map<String, String> params, MutableLiveData<YourOwnerBean> liveData) {
        api.getVideoListAll(params)
                .enqueue(new VideoListCallback(this, liveData));
    }

    /**
     * Same result type as getBuBianFirstNode and getVkFirstNode, but a different endpoint and
     * callback class.
     */
    public void getJpFirstNode(Map<String, String> params, MutableLiveData<JingpinFirstNode> liveData) {
        api.getJpFirstNode(params)
                .enqueue(new JpFirstNodeCallback(this, liveData));
    }

    public void getRelatedVideo(Map<String, String> params, MutableLiveData<YourOwnerBean> liveData) {
        api.getRelatedVideo(params)
                .enqueue(new RelatedVideoCallback(this, liveData));
    }

    public void getVkFirstNode(Map<String, String> params, MutableLiveData<JingpinFirstNode> liveData) {
        api.getVkFirstNode(params)
                .enqueue(new VkFirstNodeCallback(this, liveData));
    }

    public void getLikeSearch(Map<String, String> params, MutableLiveData<YourOwnerBean> liveData) {
        api.getLikeSearch(params)
                .enqueue(new LikeSearchCallback(this, liveData));
    }

    public void getLikes(Map<String, String> params, MutableLiveData<BoolDataBean> liveData) {
        api.getLikes(params)
                .enqueue(new LikesCallback(this, liveData));
    }
}
