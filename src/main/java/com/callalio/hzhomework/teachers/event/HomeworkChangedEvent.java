package com.callalio.hzhomework.teachers.event;

/**
 * Posted when a homework changed on the server (assigned to classes): the class tabs load their
 * lists again.
 */
public class HomeworkChangedEvent {
}
