package com.callalio.hzhomework.teachers.event;

//空的实体类

// Asks the class tabs to clear the highlight of the chosen homework.
public class ClearHomeworkCheckEvent {

}
