/*
 * Describes one knowledge point of a course as a node in a tree, holding its position (depth,
 * parentId, ordinal), paired max and current counts for letters A to E, and a checked flag. It
 * implements MultiItemEntity and IExpandable from the BaseRecyclerViewAdapterHelper library so
 * that an expandable list adapter can show it. getItemType and getLevel both derive from depth,
 * while the sub item list and the expanded flag tell the adapter what to show beneath the node.
 * Because it is Serializable, the whole object, child lists included, can be passed along in
 * serialized form.
 */
package com.callalio.hzhomewok.basemodule.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//知识点
public class KnowledgePointBean implements Serializable,MultiItemEntity,IExpandable<MultiItemEntity> {

    /**
     * Selection state held only by this object; it starts false and neither constructor sets it.
     */
    private boolean isChecked = false;

    private int id;
    private int courseId;
    private int depth;
    private String name;
    private int ordinal;
    private int parentId;
    private String type;
    /**
     * Holds child points as plain beans and is separate from mSubItems; nothing in this class
     * copies entries between the two lists.
     */
    private List<KnowledgePointBean> childKnowledgePointList;
    private boolean hasChild=false;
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
     * Fixed so that serialized instances stay readable after compatible class changes; changing
     * the value makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -1823740988494550133L;
    public KnowledgePointBean() {

    }

    /**
     * Leaves hasChild, isChecked and mExpandable false, every count at zero and both child lists
     * null.
     */
    public KnowledgePointBean(int id, int courseId, int depth, String name, int ordinal, int parentId, String type) {
        this.id = id;
        this.courseId = courseId;
        this.depth = depth;
        this.name = name;
        this.ordinal = ordinal;
        this.parentId = parentId;
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<KnowledgePointBean> getChildKnowledgePointList() {
        return childKnowledgePointList;
    }

    public void setChildKnowledgePointList(List<KnowledgePointBean> childKnowledgePointList) {
        this.childKnowledgePointList = childKnowledgePointList;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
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
    /**
     * Public and not transient, so sub items are serialized along with the node; each one must
     * also be serializable, or writing the object throws NotSerializableException.
     */
    public List<MultiItemEntity> mSubItems;
    public boolean mExpandable = false;
    public void addSubItem(MultiItemEntity subItem) {
        // The list is created on the first add, so a node that never gets a child keeps a null
        // list and getSubItems returns null.
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
    public boolean hasSubItem(){
        // Returns false both for a null list and for an empty one.
        return (mSubItems!=null&&mSubItems.size()>0);
    }

    @Override
    public List<MultiItemEntity> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<MultiItemEntity> subItems) {
        mSubItems = subItems;
    }

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public int getItemType() {
        // The adapter picks a layout by item type, and here the type equals the level, so all
        // nodes of the same depth share one layout.
        return getLevel();
    }

    @Override
    public int getLevel() {
        // Depth counts from 1 and the level from 0: a root point with depth 1 gets level 0, a
        // child with depth 2 gets level 1, and a depth of 0 would give -1.
        return depth-1;
    }
}
