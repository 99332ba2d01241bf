package com.callalio.hzhomework.teachers.bean;

import java.util.List;

/**
 * The reminder to hand a homework in: the homework, the teacher, the class and the students.
 */
public class RemindModel {
    private int HomeWorkID;
    private int UserID;
    private int ClassID;
    private List<Integer> StudentIDs;

    public RemindModel(int homeWorkId, int userId, int classId, List<Integer> studentIds) {
        HomeWorkID = homeWorkId;
        UserID = userId;
        ClassID = classId;
        // The list is kept as passed, not copied; changing it later changes this request. There
        // are no getters.
        StudentIDs = studentIds;
    }
}
