package com.callalio.hzhomework.teachers.event;

//空的实体类

// Asks the class tabs to load their homework lists again.
public class HomeworkListReloadEvent {

}
