/*
 * Plain carrier for editing a homework again. It holds the homework, user and course ids and the
 * homework's name, question and section strings, and does no checks or conversion.
 */
package com.callalio.hzhomework.teachers.bean;

public class EditHomeworkAgainModel {

    /**
     * The ids are ints that stay 0 until set, so an unset id is indistinguishable from id 0.
     */
    private int HomeWorkId;
    private int UserId;
    private int CourseId;
    private String HomeWorkName;
    /**
     * Question and section are held as opaque strings; their format is neither built nor parsed
     * here.
     */
    private String HomeWorkQuestion;
    private String HomeWorkSection;

    public int getHomeWorkId() {
        return HomeWorkId;
    }

    public void setHomeWorkId(int homeWorkId) {
        // The parameter name differs from the field in case, so the plain assignment writes the
        // field without needing this.
        HomeWorkId = homeWorkId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public String getHomeWorkName() {
        return HomeWorkName;
    }

    public void setHomeWorkName(String homeWorkName) {
        HomeWorkName = homeWorkName;
    }

    public String getHomeWorkQuestion() {
        return HomeWorkQuestion;
    }

    public void setHomeWorkQuestion(String homeWorkQuestion) {
        HomeWorkQuestion = homeWorkQuestion;
    }

    public String getHomeWorkSection() {
        return HomeWorkSection;
    }

    public void setHomeWorkSection(String homeWorkSection) {
        HomeWorkSection = homeWorkSection;
    }
}
