/*
 * Single-method contract for any object that supplies a display string.
 */
package com.callalio.hzhomework.teachers.bean;

public interface DateTime {
    String getShowMsg();
}
