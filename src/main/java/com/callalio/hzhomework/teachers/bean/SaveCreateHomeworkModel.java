/*
 * Carries the fields of a save request: a teacher id, a course grouping id, a name and two JSON
 * strings, each set and read through plain accessors with no checks.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：保存手动组卷
 */

public class SaveCreateHomeworkModel {
    /**
     * UserId:教师Id
     * CourseId:班级课程分组表id
     * HomeWorkName:试卷名称
     * HomeWorkQuestion:题目Json串
     * HomeWorkSection:答题卡Json串
     */
    private int    UserId;
    private int    CourseId;
    private String HomeWorkName;
    /**
     * The question and section values stay raw JSON text; this class neither builds nor validates
     * them.
     */
    private String HomeWorkQuestion;
    private String HomeWorkSection;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        // Field and parameter differ only in case, so no this prefix is needed.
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
