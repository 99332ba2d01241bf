/*
 * Represents one paper type as a QuesFilter, with a checked flag for selection. getId and getName
 * return the same fields as getPaperTypeId and getPaperTypeName, so either pair reads the same
 * values. Setting the id or name through one pair changes what the other pair returns.
 */
package com.callalio.hzhomework.teachers.bean;

public class PaperTypeBean implements QuesFilter{

    /**
     * paperTypeId : 26
     * paperTypeName : 阶段性测试
     */

    private int paperTypeId;
    private String paperTypeName;
    private boolean checked;

    /**
     * Leaves checked false, so the type starts unselected.
     */
    public PaperTypeBean(int paperTypeId, String paperTypeName) {
        this.paperTypeId = paperTypeId;
        this.paperTypeName = paperTypeName;
    }

    public int getId() {
        return paperTypeId;
    }

    public String getName() {
        return paperTypeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPaperTypeId() {
        return paperTypeId;
    }

    public void setPaperTypeId(int paperTypeId) {
        this.paperTypeId = paperTypeId;
    }

    public String getPaperTypeName() {
        return paperTypeName;
    }

    public void setPaperTypeName(String paperTypeName) {
        this.paperTypeName = paperTypeName;
    }

    public PaperTypeBean(int paperTypeId, String paperTypeName, boolean checked) {
        this.paperTypeId = paperTypeId;
        this.paperTypeName = paperTypeName;
        this.checked = checked;
    }
}
