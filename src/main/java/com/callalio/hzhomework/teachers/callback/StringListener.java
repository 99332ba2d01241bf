/*
 * Callback that hands a single string result to its implementer.
 */
package com.callalio.hzhomework.teachers.callback;

public interface StringListener {

    void onStringResult(String name);
}
