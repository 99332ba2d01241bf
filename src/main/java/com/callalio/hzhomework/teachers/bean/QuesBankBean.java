/*
 * Holds one bank record: a name, an id, two numeric codes, four text fields, an order index and a
 * closed flag. Values are stored and returned as given through plain accessors; nothing here
 * validates, parses or derives them.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：题库
 */

public class QuesBankBean {
    /**
     * The no-arg constructor leaves every int at 0 and every String at null until setters run, and
     * keeps the class instantiable by reflection.
     */
    public QuesBankBean() {
    }

    /**
     * Sets only quesBank, so id, the numeric fields and orderIndex stay 0 and every include string
     * stays null.
     */
    public QuesBankBean(String quesBank) {
        this.quesBank = quesBank;
    }

    private int id;
    private String quesBank;
    private int eductional;
    private int subject;
    /**
     * These four include fields are kept as raw strings; any list or tree inside them is not split
     * or checked in this class.
     */
    private String includePaperType;
    private String includeQuesType;
    private String includeQuesAblityLevel;
    private String includeQuesCategoryTree;
    private int orderIndex;
    /**
     * isClose is an int, not a boolean, so callers compare it with a number instead of testing it
     * directly.
     */
    private int isClose;

    public int getId() {
        return id;
    }

    /**
     * Setter parameters are capitalized while the fields are not, so a parameter never shadows its
     * field.
     */
    public void setId(int Id) {
        this.id = Id;
    }

    public String getQuesBank() {
        return quesBank;
    }

    public void setQuesBank(String QuesBank) {
        this.quesBank = QuesBank;
    }

    public int getEductional() {
        return eductional;
    }

    public void setEductional(int Eductional) {
        this.eductional = Eductional;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int Subject) {
        this.subject = Subject;
    }

    public String getIncludePaperType() {
        return includePaperType;
    }

    public void setIncludePaperType(String IncludePaperType) {
        this.includePaperType = IncludePaperType;
    }

    public String getIncludeQuesType() {
        return includeQuesType;
    }

    public void setIncludeQuesType(String IncludeQuesType) {
        this.includeQuesType = IncludeQuesType;
    }

    public String getIncludeQuesAblityLevel() {
        return includeQuesAblityLevel;
    }

    public void setIncludeQuesAblityLevel(String IncludeQuesAblityLevel) {
        this.includeQuesAblityLevel = IncludeQuesAblityLevel;
    }

    public String getIncludeQuesCategoryTree() {
        return includeQuesCategoryTree;
    }

    public void setIncludeQuesCategoryTree(String IncludeQuesCategoryTree) {
        this.includeQuesCategoryTree = IncludeQuesCategoryTree;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int OrderIndex) {
        this.orderIndex = OrderIndex;
    }

    public int getIsClose() {
        return isClose;
    }

    public void setIsClose(int IsClose) {
        this.isClose = IsClose;
    }
}
