package com.callalio.hzhomework.photosearch.router;

/**
 * 请求skill结果回调
 */
public interface SkillResultCallback {

    /**
     * 成功
     */
    void onSuccess();


    /**
     * 失败
     */
    void onFailure();
}
