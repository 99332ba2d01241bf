package com.callalio.hzhomewok.basemodule.bean;

/**
 * Area (province) of the question bank's "Area" table; choosed is the filter's UI state and is not
 * stored.
 */
public class AreaBean {
    /**
     * id is the value stored in the table; choosed starts false and only the filter screens change
     * it.
     */
    private int id;
    private String name;
    private String shortName;
    private boolean choosed;

    public AreaBean(int id, String name, String shortName) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
    }

    /** An entry that is not in the table, such as "all areas"; the filters show the short name. */
    public AreaBean(int id, String shortName) {
        // Name and short name get the same text, so code reading either one shows this entry's
        // label.
        this(id, shortName, shortName);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
