package com.callalio.hzhomework.teachers.famouspaper;

/**
 * A paper type of a question bank (a row of the PaperType table), as the famous-paper filter
 * lists it.
 */
public class PaperTypeBean {
    private int paperTypeId;
    private String name;

    public PaperTypeBean(int paperTypeId, String name) {
        this.paperTypeId = paperTypeId;
        this.name = name;
    }

    public int getPaperTypeId() {
        return paperTypeId;
    }

    public String getName() {
        return name;
    }
}
