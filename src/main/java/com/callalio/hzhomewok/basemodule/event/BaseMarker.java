package com.callalio.hzhomewok.basemodule.event;

/**
 * Posted when the server says the session is no longer valid; open screens ask for a new login.
 */
public class BaseMarker {
}
