package com.callalio.hzhomework.teachers.event;

//空的实体类

// Posted when a submission was sent back to redo: the student's record (RecordDetailsActivity) closes.
public class CloseRecordDetailsEvent {

}
