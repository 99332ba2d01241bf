/*
 * ORMLite entity for the CatalogNodes table; each row is one catalog entry of a textbook. The
 * parentId links a node to another node's id, which gives the catalog its tree shape. The tools
 * annotations mark id, parentId and name as tree node id, parent id and label. Only fields
 * carrying @DatabaseField map to columns. The question counts, the per-letter counts and the
 * checked flag live only in memory and start at 0 or false on each loaded row.
 */
package com.callalio.hzhomework.teachers.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callalio.hzhomework.teachers.tools.TreeNodeId;
import com.callalio.hzhomework.teachers.tools.TreeNodeLabel;
import com.callalio.hzhomework.teachers.tools.TreeNodePid;

import java.io.Serializable;

/**
 * 描述：作业目录JavaBean
 */
@DatabaseTable(tableName = "CatalogNodes")
public class CatalogNodeBean implements Serializable {
    /**
     * Level of the node in the catalog tree, read from the Depth column.
     */
    @DatabaseField(columnName = "Depth")
    private int depth;// 层级
    @DatabaseField(columnName = "KPointIds")
    private String kPointIds;//知识点
    @DatabaseField(columnName = "Ordinal")
    private int ordinal;
    @DatabaseField(columnName = "ParentId")
    @TreeNodePid
    private int parentId;
    @DatabaseField(columnName = "TextBookId")
    private int textBookId;
    @DatabaseField(columnName = "Id")
    @TreeNodeId
    private int id;
    @DatabaseField(columnName = "Name")
    @TreeNodeLabel
    private String name;// 目录名称
    /**
     * 最大题目数量
     */
    private int maxCount;
    /**
     * 实际记录题目数量
     */
    private int currentCount;
    /**
     * Five in-memory maximums, A to E, each paired with the matching currentCount field below.
     * None of them is persisted, and nothing here keeps a current count at or below its maximum.
     */
    private int maxcountA;
    private int maxcountB;
    private int maxcountC;
    private int maxcountD;
    private int maxcountE;
    private int currentCountA;
    private int currentCountB;
    private int currentCountC;
    private int currentCountD;
    private int currentCountE;
    /**
     * In memory only and starts false, so every node read from the database begins unchecked.
     */
    private boolean isChecked = false;// 是否选中

    /**
     * ORMLite needs a no-argument constructor to build an object for each row it reads.
     */
    public CatalogNodeBean() {
        super();
    }

    /**
     * Sets only the three tree fields. Depth, ordinal, textbook id, counts and knowledge-point ids
     * stay at 0 or null.
     */
    public CatalogNodeBean(int id, String name, int pid) {
        super();
        this.id = id;
        this.name = name;
        this.parentId = pid;
    }

    public int getMaxcountA() {
        return maxcountA;
    }

    public void setMaxcountA(int maxcountA) {
        this.maxcountA = maxcountA;
    }

    public int getMaxcountB() {
        return maxcountB;
    }

    public void setMaxcountB(int maxcountB) {
        this.maxcountB = maxcountB;
    }

    public int getMaxcountC() {
        return maxcountC;
    }

    public void setMaxcountC(int maxcountC) {
        this.maxcountC = maxcountC;
    }

    public int getMaxcountD() {
        return maxcountD;
    }

    public void setMaxcountD(int maxcountD) {
        this.maxcountD = maxcountD;
    }

    public int getMaxcountE() {
        return maxcountE;
    }

    public void setMaxcountE(int maxcountE) {
        this.maxcountE = maxcountE;
    }

    public int getCurrentCountA() {
        return currentCountA;
    }

    public void setCurrentCountA(int currentCountA) {
        this.currentCountA = currentCountA;
    }

    public int getCurrentCountB() {
        return currentCountB;
    }

    public void setCurrentCountB(int currentCountB) {
        this.currentCountB = currentCountB;
    }

    public int getCurrentCountC() {
        return currentCountC;
    }

    public void setCurrentCountC(int currentCountC) {
        this.currentCountC = currentCountC;
    }

    public int getCurrentCountD() {
        return currentCountD;
    }

    public void setCurrentCountD(int currentCountD) {
        this.currentCountD = currentCountD;
    }

    public int getCurrentCountE() {
        return currentCountE;
    }

    public void setCurrentCountE(int currentCountE) {
        this.currentCountE = currentCountE;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changes only the in-memory selection; nothing is written back to the table.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Returns the KPointIds column exactly as stored; no parsing into separate ids happens here.
     */
    public String getkPointIds() {
        return kPointIds;
    }

    public void setkPointIds(String kPointIds) {
        this.kPointIds = kPointIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getTextBookId() {
        return textBookId;
    }

    public void setTextBookId(int textBookId) {
        this.textBookId = textBookId;
    }
}
