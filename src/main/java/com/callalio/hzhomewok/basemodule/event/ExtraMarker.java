package com.callalio.hzhomewok.basemodule.event;

/**
 * Posted when the question basket changed elsewhere: its screens read it again.
 */
public class ExtraMarker {
}
