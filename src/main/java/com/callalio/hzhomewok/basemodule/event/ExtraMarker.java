package com.callalio.hzhomewok.basemodule.event;

/**
 * Posted when the questions of a homework being made or edited change (one deleted or replaced).
 */
public class ExtraMarker {
}
