package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The teacher's own videos, one page of them, newest upload first; capitalised field names are
 * the wire keys.
 */
public class GetUserVideoResult {
    private int Code;
    private String Message;
    private List<DataEntity> Data;

    public int getCode() {
        return Code;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * It is Serializable so that an entry can be put into an Intent or Bundle as it is.
     */
    public static class DataEntity implements Serializable {
        private int VideoID;
        private String Title;
        private String VideoPath;
        private String JpgPath;
        /**
         * Bytes.
         */
        private int FileSize;
        /**
         * "yyyy-MM-ddTHH:mm:ss".
         */
        private String UpLoadDate;
        /**
         * 0 waiting for transcoding, 1 waiting for review, 2 refused, 3 transcoding failed, 4
         * reported, 10 passed.
         */
        private int ExamineStatus;
        private int PlayTimes;
        /**
         * Why a refused video was refused.
         */
        private String Reason;

        public int getVideoID() {
            return VideoID;
        }

        public String getTitle() {
            return Title;
        }

        public String getVideoPath() {
            return VideoPath;
        }

        public String getJpgPath() {
            return JpgPath;
        }

        public int getFileSize() {
            return FileSize;
        }

        public String getUpLoadDate() {
            return UpLoadDate;
        }

        public int getExamineStatus() {
            return ExamineStatus;
        }

        public int getPlayTimes() {
            return PlayTimes;
        }

        public void setPlayTimes(int playTimes) {
            PlayTimes = playTimes;
        }

        public String getReason() {
            return Reason;
        }
    }
}
