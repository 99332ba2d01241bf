/*
 * Holds one push message payload: a type string, recid, relatedid, a pushtype string and a from
 * string. Each field has a plain getter and setter with no checks. Ints left unset read as 0 and
 * strings read as null.
 */
package com.callalio.hzhomework.teachers.bean;

public class JpushMessageBean {
    /**
     * type : user
     * recid : 105
     */

    private String type;
    private int recid;
    private int relatedid;
    private String pushtype;
    private String from;




    public String getPushtype() {
        return pushtype;
    }

    public void setPushtype(String pushtype) {
        this.pushtype = pushtype;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRecid(int recid) {
        this.recid = recid;
    }

    public void setRelatedid(int relatedid) {
        this.relatedid = relatedid;
    }

    public String getType() {
        return type;
    }

    public int getRecid() {
        return recid;
    }


    public int getRelatedid() {
        return relatedid;
    }
}
