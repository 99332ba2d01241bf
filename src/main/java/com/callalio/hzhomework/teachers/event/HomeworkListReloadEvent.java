package com.callalio.hzhomework.teachers.event;

/**
 * Asks the class tabs to load their homework lists again.
 */
public class HomeworkListReloadEvent {
}
