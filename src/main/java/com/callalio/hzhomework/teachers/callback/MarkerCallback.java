package com.callalio.hzhomework.teachers.callback;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface MarkerCallback {
}
