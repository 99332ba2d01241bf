/*
 * Stand-in for the WheelView library's selection listener (com.contrarywind:wheelview, not
 * served), written from the app's calls.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
