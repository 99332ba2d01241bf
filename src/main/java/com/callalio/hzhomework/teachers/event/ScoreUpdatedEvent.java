package com.callalio.hzhomework.teachers.event;

/**
 * Posted when a question's score was handed in: the marking screen closes.
 */
public class ScoreUpdatedEvent {
}
