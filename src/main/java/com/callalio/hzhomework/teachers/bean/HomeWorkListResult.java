package com.callalio.hzhomework.teachers.bean;

import java.util.List;

/**
 * The homework of one class and subject (homeworkListUrl), one row per assignment to the class.
 */
public class HomeWorkListResult {
    /**
     * Only Data has a getter. BussCode, Code and Message are parsed but cannot be read through
     * this class.
     */
    private int BussCode;
    private int Code;
    private String Message;
    private List<DataEntity> Data;

    /**
     * This is null when the response has no Data, and HomeworkListSuccessListener treats that as
     * no homework.
     */
    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        /** Id of the assignment of the homework to this class; a rename or new dates go to it. */
        private String AssignID;
        private int TRHomeWorkID;
        private String TRHomeWorkName;
        /** The teacher who made the homework; only that teacher edits or assigns it again. */
        private String UserID;
        private int PFlag;
        private int IsExam;
        private String StartDateStr;
        private String CompleteDateStr;
        /** 0 under way, 1 not started yet, 2 past its deadline. */
        private int Status;
        /** True while no student of the class has handed it in. */
        private boolean Cancelable;
        private int PreviewVideo;
        private String PreviewVideoImgPath;
        private int ReviewVideo;
        private String ReviewVideoImgPath;
        /** The row last opened; local state, not a server field. */
        private boolean isChecked;

        public String getAssignID() {
            return AssignID;
        }

        public int getTRHomeWorkID() {
            return TRHomeWorkID;
        }

        public String getTRHomeWorkName() {
            return TRHomeWorkName;
        }

        /**
         * The name and the two dates are the only server fields with setters. Every other field
         * changes only when the list is reloaded.
         */
        public void setTRHomeWorkName(String TRHomeWorkName) {
            this.TRHomeWorkName = TRHomeWorkName;
        }

        public String getUserID() {
            return UserID;
        }

        public int getPFlag() {
            return PFlag;
        }

        public int getIsExam() {
            return IsExam;
        }

        public String getStartDateStr() {
            return StartDateStr;
        }

        public void setStartDateStr(String startDateStr) {
            StartDateStr = startDateStr;
        }

        public String getCompleteDateStr() {
            return CompleteDateStr;
        }

        public void setCompleteDateStr(String completeDateStr) {
            CompleteDateStr = completeDateStr;
        }

        public int getStatus() {
            return Status;
        }

        public boolean isCancelable() {
            return Cancelable;
        }

        public int getPreviewVideo() {
            return PreviewVideo;
        }

        public String getPreviewVideoImgPath() {
            return PreviewVideoImgPath;
        }

        public int getReviewVideo() {
            return ReviewVideo;
        }

        public String getReviewVideoImgPath() {
            return ReviewVideoImgPath;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The setter is named setIsChecked after the field. Since the flag is not a server field,
         * objects parsed again start at false.
         */
        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
