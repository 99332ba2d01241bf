package com.callalio.hzhomework.teachers.bean;

/**
 * A node of the excellent-video catalogue (a row of the JPSPCatalog table): a chapter, or a video
 * with its OSS key, duration and number of one-minute slices; level is its depth in the tree.
 */
public class JPSPCatalogBean {
    /**
     * Every field starts at 0 or null and is filled only through the setters, so an unset parentId
     * or level reads 0.
     */
    private int id;
    private int parentId;
    private String name;
    private String osskey;
    private int duration;
    /**
     * Stored as given; nothing here derives it from duration.
     */
    private int totalSlice;
    private int subject;
    private int level;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getOsskey() { return osskey; }
    public void setOsskey(String osskey) { this.osskey = osskey; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getTotalSlice() { return totalSlice; }
    public void setTotalSlice(int totalSlice) { this.totalSlice = totalSlice; }
    public int getSubject() { return subject; }
    public void setSubject(int subject) { this.subject = subject; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
