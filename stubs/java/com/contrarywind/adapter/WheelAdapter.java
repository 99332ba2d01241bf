/*
 * Stand-in for the WheelView library's adapter (com.contrarywind:wheelview, not served), written
 * from the app's calls: the items a wheel shows.
 */
package com.contrarywind.adapter;

/**
 * Unlike the library's interface, this one has no indexOf.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
