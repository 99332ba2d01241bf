package com.callalio.hzhomework.teachers.event;

/**
 * Posted to close the evaluation screen (CorrectStateActivity).
 */
public class CloseCorrectStateEvent {
}
