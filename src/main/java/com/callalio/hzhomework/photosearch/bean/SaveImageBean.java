/*
 * A list item for a multi-type adapter: getItemType reports the itemType chosen at construction,
 * which the two constants mark as body or answer-and-parse content. Each item also carries an
 * image path and a key that is set later through its setter.
 */
package com.callalio.hzhomework.photosearch.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SaveImageBean implements MultiItemEntity, Serializable {

    /**题干*/
    public static final int QUES_BODY = 0;
    /**答案与解析*/
    public static final int QUES_PARSE = 1;

    private String path;
    /**
     * Has no setter, so only the constructors set it; the no-arg and path-only constructors leave
     * it at 0, which equals QUES_BODY.
     */
    private int itemType;
    private String imgKey;

    public SaveImageBean() {
    }

    public SaveImageBean(String path) {
        this.path = path;
    }

    public SaveImageBean(int itemType) {
        this.itemType = itemType;
    }

    public SaveImageBean(String path, int itemType) {
        this.path = path;
        this.itemType = itemType;
    }

    public String getImgKey() {
        return imgKey;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPath() {
        return path;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
