package com.callalio.hzhomework.teachers.event;

/**
 * Posted when a question count of the smart selection changed: the totals are counted again.
 */
public class QuestionCountChangedEvent {
}
