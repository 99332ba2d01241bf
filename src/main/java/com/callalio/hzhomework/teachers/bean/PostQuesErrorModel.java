/*
 * Builds a question error report with a description, an errortype, a fromsource, a homeworkid and
 * a quesid, for JSON output through fastjson. The JSONField ordinal values fix the key order as
 * description, errortype, fromsource, homeworkid, quesid. A field added without an ordinal gets
 * the default 0 and is written before description.
 */
package com.callalio.hzhomework.teachers.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PostQuesErrorModel {

    /**
     * description : 答案不唯一
     * quesid : 7719571
     */

    @JSONField(ordinal = 1)
    private String description;

    @JSONField(ordinal = 2)
    private String errortype;

    @JSONField(ordinal = 3)
    private int fromsource;

    @JSONField(ordinal = 4)
    private int homeworkid;

    /**
     * A long, so ids beyond int range are kept; the sample 7719571 fits either type.
     */
    @JSONField(ordinal = 5)
    private long quesid;

    /**
     * Lets fastjson or a caller create an empty report and fill it through setters; the ints stay
     * 0 and the strings null until then.
     */
    public PostQuesErrorModel(){

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getErrortype() {
        return errortype;
    }

    public void setErrortype(String errortype) {
        this.errortype = errortype;
    }

    public int getFromsource() {
        return fromsource;
    }

    public void setFromsource(int fromsource) {
        this.fromsource = fromsource;
    }

    public int getHomeworkid() {
        return homeworkid;
    }

    public void setHomeworkid(int homeworkid) {
        this.homeworkid = homeworkid;
    }

    public long getQuesid() {
        return quesid;
    }

    public void setQuesid(long quesid) {
        this.quesid = quesid;
    }

    public PostQuesErrorModel(String description, String errortype, int fromsource, int homeworkid, long quesid) {
        this.description = description;
        this.errortype = errortype;
        this.fromsource = fromsource;
        this.homeworkid = homeworkid;
        this.quesid = quesid;
    }
}
