/*
 * Holds one paper's fields as plain text behind getters and setters, with no checks or parsing, so
 * the year and grade stay strings.
 */
package com.callalio.hzhomework.teachers.famouspaper;

/**
 * One paper of the famous-paper list, as FamousExamListAty reads it from the list's XML.
 */
public class PaperBean {
    /**
     * Every field starts null and stays null until its setter is called; nothing here requires any
     * of them.
     */
    private String id;
    private String title;
    private String note;
    private String learnGrade;
    private String paperType;
    private String province;
    private String paperYear;
    private String paperLevel;
    private String time;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getLearnGrade() { return learnGrade; }
    public void setLearnGrade(String learnGrade) { this.learnGrade = learnGrade; }
    public String getPaperType() { return paperType; }
    public void setPaperType(String paperType) { this.paperType = paperType; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getPaperYear() { return paperYear; }
    public void setPaperYear(String paperYear) { this.paperYear = paperYear; }
    public String getPaperLevel() { return paperLevel; }
    public void setPaperLevel(String paperLevel) { this.paperLevel = paperLevel; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    /**
     * Returns only the title, so any code that shows the bean as text shows its title; a bean
     * whose title was never set returns null.
     */
    @Override
    public String toString() {
        return title;
    }
}
