/*
 * Wraps one checked boolean, set at construction and read through isChecked.
 */
package com.callalio.hzhomework.teachers.event

class CheckedState(private var checked: Boolean) {

    fun isChecked(): Boolean {
        return checked
    }
}
