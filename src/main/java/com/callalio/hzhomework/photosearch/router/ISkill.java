package com.callalio.hzhomework.photosearch.router;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A skill obtained as an ARouter provider. show2 puts the skill's UI into the view with id
 * containerId through the given FragmentManager, and release frees the skill.
 */
public interface ISkill extends IProvider {

    /**
     * 获取skill名称
     * @return 名称
     */
    String getSkillName();

    /**
     * 获取类型
     * @return 具体类型
     */
    int getSkillType() ;

    /**
     * 设置参数
     * @param key 属性
     * @param value 值
     */
    void setSkillParam(int key, String value);


    /**
     * 展示Skill
     */
    void show2(FragmentManager fragment, int containerId);

    /**
     * 释放Skill
     */
    void release();

    /**
     * 调用skill,有结果回调
     * @param skillType 具体skill类型
     * @param apiType 不同接口类型
     * @param callback 结果回调
     */
    void requestSkill(int skillType, int apiType, SkillResultCallback callback);

    /**
     * 异步调用skill,有结果回调
     * @param skillType 具体skill类型
     * @param apiType 不同接口类型
     * @param callback 结果回调
     */
    void requestSkillAsync(int skillType, int apiType, SkillResultCallback callback);

}
