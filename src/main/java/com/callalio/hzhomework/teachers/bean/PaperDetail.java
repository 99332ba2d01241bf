/*
 * Describes one exam paper: bank, id, year, title, province, accuracy, study count, type, flags,
 * question count, school, version, page operation type, completion state and size. compareTo looks
 * only at isComplete, so sorting puts papers marked 0 ahead of those marked 1 or -1. Being
 * Serializable with a fixed serialVersionUID, instances read back only while the stored field
 * layout stays compatible.
 */
package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;

/**
 * 试卷详情.
 */
public class PaperDetail implements Serializable, Comparable {
    /**
     * Changing this value makes data serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    private int bankID;
    private String paperID;
    private String paperYear;
    private String paperTitle;
    private String paperProvince;
    private int accuracy;
    private int studayNum;
    private int paperType;
    private String isDownLoad;
    private String isGood;

    private String historyRecord;//练过的试卷分数，未练过 无历史记录

    private int quesCount;
    private int schoolId = -1; // 学校id
    private boolean isNew = false; // 新旧试卷的标识
    private int VersionCode = 0; // 试卷version
    private int operateType = -1; // 所在页面操作类型
    private int isComplete = -1; // 是否完成

    /**
     * Stays 0 unless setPaperSize is called; no constructor sets it.
     */
    private int paperSize = 0;

    /**
     * Uses raw Comparable, so the argument is an Object. A non-PaperDetail argument throws
     * ClassCastException, and null passes the cast but throws NullPointerException at
     * getIsComplete.
     */
    public int compareTo(Object o) {
        PaperDetail pd = (PaperDetail) o;

        // Example: current 0 against another -1 gives -1. Current 1 against another -1 gives 0.
        // Current 2 against another 0 gives 0, because 2 is neither 1 nor -1.
        int another = pd.getIsComplete();
        int current = getIsComplete();

        // Papers with isComplete 0 sort before those with 1 or -1; all other pairs compare equal.
        int ret = 0;

        // 当前为 0 且另一方为 1 或 -1 时排在前面
        if (current == 0 && (another == 1 || another == -1))
            ret = -1;
        else if (another == 0 && (current == 1 || current == -1))
            ret = 1;

        // Papers with different titles or ids but the same isComplete compare as 0, so their
        // relative order depends on the sort algorithm.
        return ret;
    }

    /**
     * Leaves the defaults in place: schoolId -1, operateType -1, isComplete -1, isNew false,
     * VersionCode 0, paperSize 0, quesCount 0 and every string null.
     */
    public PaperDetail() {
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getBankID() {
        return bankID;
    }

    public String getHistoryRecord() {
        return historyRecord;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public String getIsDownLoad() {
        return isDownLoad;
    }

    public String getIsGood() {
        return isGood;
    }

    /**
     * Named getNew rather than isNew, so bean tools that match on get or is prefixes see a
     * property called new.
     */
    public boolean getNew() {
        return isNew;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getPaperID() {
        return paperID;
    }

    public String getPaperProvince() {
        return paperProvince;
    }

    public int getPaperSize() {
        return paperSize;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public int getPaperType() {
        return paperType;
    }

    public String getPaperYear() {
        return paperYear;
    }

    public int getQuesCount() {
        return quesCount;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getStudayNum() {
        return studayNum;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setBankID(int bankID) {
        this.bankID = bankID;
    }

    public void setHistoryRecord(String historyRecord) {
        this.historyRecord = historyRecord;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setIsDownLoad(String isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    public void setPaperProvince(String paperProvince) {
        this.paperProvince = paperProvince;
    }

    public void setPaperSize(int paperSize) {
        this.paperSize = paperSize;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void setPaperYear(String paperYear) {
        this.paperYear = paperYear;
    }

    public void setQuesCount(int quesCount) {
        this.quesCount = quesCount;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudayNum(int studayNum) {
        this.studayNum = studayNum;
    }

    /**
     * The field is capitalized VersionCode, so the lowercase parameter needs no this prefix.
     */
    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    /**
     * Sets only the eight core fields; every other field keeps its initializer default. So
     * isComplete stays -1, and such papers sort after any paper marked 0.
     */
    public PaperDetail(int bankID, String paperID, String paperYear, String paperTitle, String paperProvince, int accuracy, int studayNum, int paperType) {
        this.bankID = bankID;
        this.paperID = paperID;
        this.paperYear = paperYear;
        this.paperTitle = paperTitle;
        this.paperProvince = paperProvince;
        this.accuracy = accuracy;
        this.studayNum = studayNum;
        this.paperType = paperType;
    }
}
