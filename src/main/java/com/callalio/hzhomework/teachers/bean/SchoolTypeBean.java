package com.callalio.hzhomework.teachers.bean;

/**
 * School-renown filter option of the paper filter (all, top hundred, provincial key school).
 */
public class SchoolTypeBean {

    /**
     * Id and name are final; only choice changes, as the filter's selection moves between options.
     */
    private final int typeId;
    private final String typeName;
    private boolean choice;

    public SchoolTypeBean(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
