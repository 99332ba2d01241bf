package com.callalio.hzhomework.teachers.event;

/**
 * Asks the class tabs to clear the highlight of the chosen homework.
 */
public class ClearHomeworkCheckEvent {
}
