package com.callalio.hzhomework.teachers.event;

/**
 * Posted when the marking time is up and the teacher stops.
 */
public class RecordStopEvent {
}
