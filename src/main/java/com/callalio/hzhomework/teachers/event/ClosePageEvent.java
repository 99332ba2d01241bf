package com.callalio.hzhomework.teachers.event;

/**
 * Posted to close the marking screen (AppraiseQuesParseActivity).
 */
public class ClosePageEvent {
}
