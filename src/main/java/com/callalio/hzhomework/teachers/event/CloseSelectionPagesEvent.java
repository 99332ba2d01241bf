package com.callalio.hzhomework.teachers.event;

//空的实体类

public class CloseSelectionPagesEvent {

}
