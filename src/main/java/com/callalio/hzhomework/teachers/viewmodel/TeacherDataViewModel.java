package com.callalio.hzhomework.teachers.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.FamousCommoditysBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.FamousSubjectBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.JingpinFirstNode;
import com.callalio.hzhomework.teachers.bean.famousvideo.YourOwnerBean;
import com.callalio.hzhomework.teachers.injection.component.DaggerFragmentComponent;
import com.callalio.hzhomework.teachers.remote.FamousVideoRepository;

import java.util.Map;

import javax.inject.Inject;

/**
 * The famous-teacher video requests, one holder per request: each load method sends one request
 * and its result reaches the holder that the matching get method returns.
 */
public class TeacherDataViewModel extends ViewModel {

    /**
     * Package-visible so that the injector in this package can set it.
     */
    @Inject
    FamousVideoRepository repository;

    private final MutableLiveData<FamousSubjectBean> subjects = new MutableLiveData<>();
    // The first-level nodes of the three kinds: JingPin, micro lessons (Vk) and BuBian.
    private final MutableLiveData<JingpinFirstNode> firstNodes = new MutableLiveData<>();
    private final MutableLiveData<JingpinFirstNode> firstNodeResult = new MutableLiveData<>();
    private final MutableLiveData<JingpinFirstNode> firstNodeList = new MutableLiveData<>();
    // A node's videos, a search's videos and a video's related videos.
    private final MutableLiveData<YourOwnerBean> ownerList = new MutableLiveData<>();
    private final MutableLiveData<YourOwnerBean> ownerDetail = new MutableLiveData<>();
    private final MutableLiveData<YourOwnerBean> ownerResult = new MutableLiveData<>();
    private final MutableLiveData<FamousCommoditysBean> commodities = new MutableLiveData<>();
    private final MutableLiveData<BoolDataBean> boolResult = new MutableLiveData<>();

    public TeacherDataViewModel() {
        // Injects itself from a new fragment component, so a no-argument ViewModel creation works
        // without a factory.
        DaggerFragmentComponent.create().inject(this);
    }

    public void loadSubjects(Map<String, String> params) {
        // Repeated loads of one kind all deliver into the same holder, and observers of that
        // holder see each answer.
        repository.getFamousSubject(params, subjects);
    }

    public LiveData<FamousSubjectBean> getSubjects() {
        return subjects;
    }

    public void loadFirstNodes(Map<String, String> params) {
        // The JingPin first-level nodes.
        repository.getJpFirstNode(params, firstNodes);
    }

    public LiveData<JingpinFirstNode> getFirstNodes() {
        return firstNodes;
    }

    public void loadFirstNodeResult(Map<String, String> params) {
        // The micro-lesson (Vk) first-level nodes, despite the method's name.
        repository.getVkFirstNode(params, firstNodeResult);
    }

    public LiveData<JingpinFirstNode> getFirstNodeResult() {
        return firstNodeResult;
    }

    public void loadFirstNodeList(Map<String, String> params) {
        // The BuBian first-level nodes.
        repository.getBuBianFirstNode(params, firstNodeList);
    }

    public LiveData<JingpinFirstNode> getFirstNodeList() {
        return firstNodeList;
    }

    public void loadOwnerList(Map<String, String> params) {
        repository.getVideoListAll(params, ownerList);
    }

    public LiveData<YourOwnerBean> getOwnerList() {
        return ownerList;
    }

    public void loadOwnerDetail(Map<String, String> params) {
        // The like-search of videos, delivered to the ownerDetail holder.
        repository.getLikeSearch(params, ownerDetail);
    }

    public LiveData<YourOwnerBean> getOwnerDetail() {
        return ownerDetail;
    }

    public void loadOwnerResult(Map<String, String> params) {
        // A video's related videos.
        repository.getRelatedVideo(params, ownerResult);
    }

    public LiveData<YourOwnerBean> getOwnerResult() {
        return ownerResult;
    }

    public void loadCommodities(Map<String, String> params) {
        repository.getFamousCommoditys(params, commodities);
    }

    public LiveData<FamousCommoditysBean> getCommodities() {
        return commodities;
    }

    public void loadBoolResult(Map<String, String> params) {
        // The likes request, whose answer is a bool result.
        repository.getLikes(params, boolResult);
    }

    public LiveData<BoolDataBean> getBoolResult() {
        return boolResult;
    }
}
