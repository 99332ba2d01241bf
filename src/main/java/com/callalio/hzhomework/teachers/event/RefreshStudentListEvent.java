package com.callalio.hzhomework.teachers.event;

//空的实体类

// Posted when a homework's student lists changed (a submission sent back to redo): the submitted and unsubmitted lists load again.
public class RefreshStudentListEvent {

}
