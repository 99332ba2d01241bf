package com.callalio.hzhomework.teachers.event;

//空的实体类

// Posted when a homework changed on the server (assigned to classes): the class tabs load their lists again.
public class HomeworkChangedEvent {

}
