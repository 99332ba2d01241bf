/*
 * Feeds a wheel picker: it reports the list size and, for each valid index, the item's getShowMsg
 * text.
 */
package com.callalio.hzhomework.teachers.adapter;

import com.callalio.hzhomework.teachers.bean.DateTime;

import java.util.List;

import com.contrarywind.adapter.WheelAdapter;

public class DateWheelAdapter<T> implements WheelAdapter {
    private List<T> items;

    public DateWheelAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index gives an empty string instead of throwing; for an index in range,
        // the item must be a DateTime or the cast fails.
        if (index>=0&&index<items.size()){
            return ((DateTime)items.get(index)).getShowMsg();
        }

        return "";
    }
}
