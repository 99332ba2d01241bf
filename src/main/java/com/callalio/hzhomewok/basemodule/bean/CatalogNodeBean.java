/*
 * Represents one node of a textbook catalog tree shown in an expandable recycler list. getLevel
 * and getItemType both come from depth, so a node's view type is fixed by how deep it sits.
 * Children live in mSubItems, filled by addSubItem or setSubItems, and the expanded state lives in
 * mExpandable. Only id, depth, kPointIds, name, ordinal, parentId, textBookId and isChecked are
 * written and read by CatalogNodeBeanDao. The count fields, children and expansion state exist
 * only in memory.
 */
package com.callalio.hzhomewok.basemodule.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogNodeBean extends AbstractExpandableItem<CatalogNodeBean> implements Serializable,MultiItemEntity,IExpandable<CatalogNodeBean> {


    /**
     * A fixed value, so Java does not compute a new one each time the class's fields change.
     */
    private static final long serialVersionUID = 564380042812261242L;
    //是否展开的标识
    public boolean mExpandable = false;
    /**
     * Reached through two accessor pairs, getIsChecked/setIsChecked and isChecked/setChecked,
     * which all read or write this same field.
     */
    private boolean isChecked;

    private long id;//目录ID
    private int depth;//深度
    /**
     * Like isChecked, this has two accessor pairs, getKPointIds/setKPointIds and
     * getkPointIds/setkPointIds, on the same field.
     */
    private String kPointIds;
    private String name;//名称
    private int ordinal;
    private long parentId; // 表中 ParentId是long
    private int textBookId; //课本ID
    /**
     * Not among the columns CatalogNodeBeanDao persists. A node read from the database holds 0
     * here until a setter runs.
     */
    private int maxCount;
    private int currentCount;

    /**
     * The A to E pairs work like maxCount and currentCount: plain in-memory values with no logic
     * that ties a current count to its max.
     */
    private int maxcountA;
    private int currentCountA;
    /**
     * null until addSubItem or setSubItems runs, so callers of getSubItems must handle null.
     */
    public List<CatalogNodeBean> mSubItems;

    private int maxcountB;
    private int currentCountB;
    private int maxcountC;
    private int currentCountC;

    private int maxcountD;
    private int currentCountD;
    private int maxcountE;
    private int currentCountE;


    public CatalogNodeBean() {
    }

    /**
     * Takes exactly the persisted columns, in the order CatalogNodeBeanDao reads them. Counts and
     * children keep their defaults, and the node starts collapsed.
     */
    public CatalogNodeBean(long id, int depth, String kPointIds, String name, int ordinal, long parentId, int textBookId, boolean isChecked) {
        this.id = id;
        this.depth = depth;
        this.kPointIds = kPointIds;
        this.name = name;
        this.ordinal = ordinal;
        this.parentId = parentId;
        this.textBookId = textBookId;
        this.isChecked = isChecked;
    }


    public int getCurrentCount() {
        return currentCount;
    }

    public int getCurrentCountA() {
        return currentCountA;
    }

    public int getCurrentCountB() {
        return currentCountB;
    }

    public int getCurrentCountC() {
        return currentCountC;
    }

    public int getCurrentCountD() {
        return currentCountD;
    }

    public int getCurrentCountE() {
        return currentCountE;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * The view type equals the level. For example, depth 1 gives type 0 and depth 3 gives type 2,
     * so the adapter must register a layout for each level it can see.
     */
    @Override
    public int getItemType() {
        return getLevel();
    }

    public String getKPointIds() {
        return this.kPointIds;
    }

    public void setKPointIds(String kPointIds) {
        this.kPointIds = kPointIds;
    }

    /**
     * Levels count from 0 while depth counts from 1. A node with depth 0 would report level -1.
     */
    @Override
    public int getLevel() {
        return (depth -1);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxcountA() {
        return maxcountA;
    }

    public int getMaxcountB() {
        return maxcountB;
    }

    public int getMaxcountC() {
        return maxcountC;
    }

    public int getMaxcountD() {
        return maxcountD;
    }

    public int getMaxcountE() {
        return maxcountE;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrdinal() {
        return this.ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public long getParentId() {
        return this.parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * May return null, as well as an empty or filled list.
     */
    @Override
    public List<CatalogNodeBean> getSubItems() {
        return mSubItems;
    }

    /**
     * Stores the given list reference as is; passing null clears the children.
     */
    @Override
    public void setSubItems(List<CatalogNodeBean> mSubItems) {
        this.mSubItems = mSubItems;
    }

    public int getTextBookId() {
        return this.textBookId;
    }

    public void setTextBookId(int textBookId) {
        this.textBookId = textBookId;
    }

    public String getkPointIds() {
        return this.kPointIds;
    }

    public void setkPointIds(String kPointIds) {
        this.kPointIds = kPointIds;
    }

    //是否有子列表
    @Override
    public boolean hasSubItem() {
        // False both when no list exists and when the list is empty.
        return mSubItems != null
                && mSubItems.size() > 0;
    }

    /**
     * Same field as getIsChecked; both getters always agree.
     */
    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    //是否展开的标记
    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setCurrentCountA(int currentCountA) {
        this.currentCountA = currentCountA;
    }

    public void setCurrentCountB(int currentCountB) {
        this.currentCountB = currentCountB;
    }

    public void setCurrentCountC(int currentCountC) {
        this.currentCountC = currentCountC;
    }

    public void setCurrentCountD(int currentCountD) {
        this.currentCountD = currentCountD;
    }

    public void setCurrentCountE(int currentCountE) {
        this.currentCountE = currentCountE;
    }

    /**
     * Sets the field that isExpanded reads.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.mExpandable = expanded;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMaxcountA(int maxcountA) {
        this.maxcountA = maxcountA;
    }

    public void setMaxcountB(int maxcountB) {
        this.maxcountB = maxcountB;
    }

    public void setMaxcountC(int maxcountC) {
        this.maxcountC = maxcountC;
    }

    public void setMaxcountD(int maxcountD) {
        this.maxcountD = maxcountD;
    }

    public void setMaxcountE(int maxcountE) {
        this.maxcountE = maxcountE;
    }

    /**
     * Creates the list on first use. Nothing checks for duplicates, so adding the same node twice
     * puts it in the list twice.
     */
    @Override    //添加一个子项
    public void addSubItem(CatalogNodeBean mSubItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(mSubItem);
    }


}
