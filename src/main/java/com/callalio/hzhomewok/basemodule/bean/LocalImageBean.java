/*
 * Holds one image as the app handles it: a picture found on the device, a placeholder entry
 * flagged as an add button, or an answer image tied to a student and homework with a key and
 * dimensions from an upload result. Each constructor fills a different subset of fields. The two
 * constructors that take a display width and height cap the width at 900, scale the height to keep
 * the aspect ratio and set largeImage. The class is Serializable and is also the entity stored by
 * LocalImageBeanDao, which persists imageId, studentId, homeworkId, imgWidth, imgHeight, imgKey
 * and path.
 */
package com.callalio.hzhomewok.basemodule.bean;

import java.io.Serializable;

public class LocalImageBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
     * long as field changes stay compatible.
     */
    private static final long serialVersionUID = -6912575810326042275L;
    private int id;
    private String title;
    private String displayName;
    private String mimeType;
    private String path;
    private long size;
    private boolean checked;
    /**
     * width and height are display dimensions, capped by the 900-wide constructors. imgWidth and
     * imgHeight below are set separately and are never scaled in this class.
     */
    private int width, height;
    private boolean isAddBtn = false;//判断是否是添加按钮
    private boolean largeImage;//图片宽度大于900
    private String imgKey;
    private String url;
    private boolean isFromNet = false;//是否是服务器返回的
    private int studentId;
    private long homeworkId;
    /**
     * Boxed so it can be null before the row is inserted; LocalImageBeanDao then binds no value
     * and writes the generated row id back through setImageId.
     */
    private Long imageId;
    private int imgWidth;
    private int imgHeight;

    public String getDisplayName() {
        return displayName;
    }

    public int getHeight() {
        return height;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public int getId() {
        return id;
    }

    public Long getImageId() {
        return imageId;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public String getImgKey() {
        return imgKey;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAddBtn() {
        return isAddBtn;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isFromNet() {
        return isFromNet;
    }

    public boolean isLargeImage() {
        return largeImage;
    }

    public void setAddBtn(boolean addBtn) {
        isAddBtn = addBtn;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFromNet(boolean fromNet) {
        isFromNet = fromNet;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setLargeImage(boolean largeImage) {
        this.largeImage = largeImage;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public LocalImageBean() {
    }

    /**
     * The parameter order matches the cursor column order that LocalImageBeanDao.readEntity uses
     * when it builds an entity from a row.
     */
    public LocalImageBean(Long imageId, int studentId, long homeworkId, int imgWidth, int imgHeight, String imgKey, String path) {
        this.imageId = imageId;
        this.studentId = studentId;
        this.homeworkId = homeworkId;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.imgKey = imgKey;
        this.path = path;
    }

    /**
     * Sets both display and stored image dimensions exactly as given, without the 900-pixel cap
     * that the other two dimension constructors apply.
     */
    public LocalImageBean(int id, String title, String displayName, String mimeType, String path, long size,
                          boolean checked, int width, int height, String imgKey, int imgWidth, int imgHeight) {
        this.id = id;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.checked = checked;
        this.width = width;
        this.height = height;
        this.imgKey = imgKey;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    /**
     * 本地构造器，初始化本地所有图片
     */
    public LocalImageBean(int id, String title, String displayName, String mimeType, String path, long size,
                          boolean checked, int width, int height) {
        this.id = id;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.checked = checked;
        this.width = width;
        // Example: width 1800 and height 1200 give this.width 900 and this.height 1200 * (900.0 /
        // 1800) = 600. The cast truncates, so 1000x333 gives a height of 299 (from 299.7). A width
        // of exactly 900 takes the else branch and is kept unchanged.
        if(width > 900) {
            largeImage =true;
            this.width = 900;
            this.height = (int)(height*(900.0/(float)width));
        }else {
            this.height = height;
        }
    }

    /**
     * Used to make a placeholder entry; every other field keeps its default value.
     */
    public LocalImageBean(boolean b) {
        isAddBtn = b;
    }

    /**
     * Applies the same 900 cap and height scaling as the device-image constructor, for an image
     * known only by its path and size.
     */
    public LocalImageBean(String path, int width, int height) {
        this.path = path;
        this.width = width;
        if(width > 900) {
            largeImage =true;
            this.width = 900;
            this.height = (int)(height*(900.0/(float)width));
        }else {
            this.height = height;
        }
    }

    /**
     * Copies the key and stored dimensions from one entry of an upload result. entity must be
     * non-null because its getters are called directly.
     */
    public LocalImageBean(int studentId, long homeworkId, String path, UploadImagesResult.DataEntity entity) {
        this.studentId = studentId;
        this.homeworkId = homeworkId;
        this.path = path;
        imgKey = entity.getImgKey();
        imgWidth = entity.getImgWidth();
        imgHeight = entity.getImgHeight();
    }

    /**
     * Leaves imgWidth and imgHeight at 0 and imageId null, so a row saved from this object gets
     * zero dimensions and a newly assigned key.
     */
    public LocalImageBean(int studentId,long homeworkId, String path, String imgKey) {
        this.studentId = studentId;
        this.homeworkId = homeworkId;
        this.path = path;
        this.imgKey = imgKey;

    }
}
