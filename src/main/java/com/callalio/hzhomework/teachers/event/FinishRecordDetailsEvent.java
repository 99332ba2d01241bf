package com.callalio.hzhomework.teachers.event;

/**
 * Posted to close a student's record (RecordDetailsActivity).
 */
public class FinishRecordDetailsEvent {
}
