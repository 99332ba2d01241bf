/*
 * Holds one row of class information as six string fields and sorts instances by orderID read as a
 * number. compareTo parses both orderID values with Integer.parseInt, so sorting needs every
 * orderID to be a decimal int string. The fields are persisted by ClassNameInfoDao.
 */
package com.callalio.hzhomewok.basemodule.bean;

import java.io.Serializable;

public class ClassNameInfo implements Serializable,Comparable<ClassNameInfo> {

    /**
     * A fixed value, so Java does not compute a new one each time the class's fields change.
     */
    private static final long serialVersionUID = -9109767644622082990L;

    private String classID;
    private String className;
    private String parentID;
    private String child;
    private String orderID;
    private String channelID;

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public ClassNameInfo() {
    }

    public ClassNameInfo(String classID, String className, String parentID, String child, String orderID, String channelID) {
        this.classID = classID;
        this.className = className;
        this.parentID = parentID;
        this.child = child;
        this.orderID = orderID;
        this.channelID = channelID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * Orders by the numeric value of orderID, not its text. For example, "9" sorts before "10",
     * while a string comparison would put "10" first. A null or non-numeric orderID on either side
     * throws NumberFormatException from parseInt.
     */
    @Override
    public int compareTo(ClassNameInfo o) {
        int thatID = Integer.parseInt(o.getOrderID());
        int thisID = Integer.parseInt(this.getOrderID());
        if (thisID < thatID) {
            return -1; // compareTo 方法若返回一个负值，就意味着参数o 排在后面
        } else if (thisID > thatID) {
            return 1;
        } else if (thisID == thatID) {
            return 0;
        } else return Integer.MIN_VALUE;
    }
}
