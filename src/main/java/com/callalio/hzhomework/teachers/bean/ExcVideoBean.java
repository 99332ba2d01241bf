/*
 * Serializable description of an exercise video. It holds the video's name, total duration, slice
 * count, subject id, storage key and a flag for local versus online playback. It also holds a list
 * of ChildVideBean slices, each with its own duration, URL, cached file name, download flag, name
 * and id. For Java serialization to succeed, the list set here and every element in it must be
 * serializable.
 */
package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.List;

public class ExcVideoBean implements Serializable{
    private String videoName;  // 习题视频名称
    /**
     * Null until set. The setter stores the caller's list reference and the getter returns it, so
     * changes made through either reference show up in this bean.
     */
    private List<ChildVideBean> childVideBeanList; // 习题切片解析视频
    private boolean isTFLocalVideo; // true 本地存储，false在线视频
    /**
     * Stored apart from the slices; nothing here keeps it equal to the sum of the slice durations.
     */
    private int duration; // 习题视频总时长
    /**
     * Set on its own; nothing here keeps it equal to the size of childVideBeanList.
     */
    private int totalSlice; // 习题视频切片总数
    private int subjectId; // 科目id
    private String ossKey; // OSS 存储键
    public String getOssKey() {
        return ossKey;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }



    public int getTotalSlice() {
        return totalSlice;
    }

    public void setTotalSlice(int totalSlice) {
        this.totalSlice = totalSlice;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public boolean isTFLocalVideo() {
        return isTFLocalVideo;
    }

    /**
     * The setter is named from the flag without its leading is, so the accessor pair is
     * isTFLocalVideo and setTFLocalVideo.
     */
    public void setTFLocalVideo(boolean TFLocalVideo) {
        isTFLocalVideo = TFLocalVideo;
    }

    public List<ChildVideBean> getChildVideBeanList() {
        return childVideBeanList;
    }

    public void setChildVideBeanList(List<ChildVideBean> childVideBeanList) {
        this.childVideBeanList = childVideBeanList;
    }

    /**
     * Being static, it holds no reference to an enclosing ExcVideoBean, so each slice serializes
     * on its own.
     */
    public static class ChildVideBean implements Serializable {
        private int childVideoDuration; // 切片持续时间
        private String url; // 切片地址
        /**
         * Name of the slice's copy in the cache, as distinct from its remote url.
         */
        private String videoFileName; // 缓存中视频名称
        /**
         * Starts false and stays false until a caller marks the slice as downloaded.
         */
        private boolean downloadSuccess;// 是否下载完成
        private String childVideoName; // 子视频解析名称
        private int id; // 子视频id

        public String getChildVideoName() {
            return childVideoName;
        }

        public void setChildVideoName(String childVideoName) {
            this.childVideoName = childVideoName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getChildVideoDuration() {
            return childVideoDuration;
        }

        public void setChildVideoDuration(int childVideoDuration) {
            this.childVideoDuration = childVideoDuration;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoFileName() {
            return videoFileName;
        }

        public void setVideoFileName(String videoFileName) {
            this.videoFileName = videoFileName;
        }

        public boolean isDownloadSuccess() {
            return downloadSuccess;
        }

        public void setDownloadSuccess(boolean downloadSuccess) {
            this.downloadSuccess = downloadSuccess;
        }
    }
}
