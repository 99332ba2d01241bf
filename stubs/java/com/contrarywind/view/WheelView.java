/*
 * Stand-in for the WheelView library's picker wheel (com.contrarywind:wheelview, not served),
 * written from the app's calls: a list of the adapter's items, one of them chosen; tapping an
 * item chooses it and tells the listener.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends ListView {
    private WheelAdapter<?> adapter;
    // Named in full: inside a ListView, OnItemSelectedListener is AdapterView's own.
    private com.contrarywind.listener.OnItemSelectedListener listener;
    private int current;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Only a tap chooses an item here. The library's wheel chooses the item a scroll comes to
        // rest on in its middle, and tells the listener then.
        setOnItemClickListener((parent, view, position, id) -> {
            setCurrentItem(position);
            if (listener != null) {
                listener.onItemSelected(position);
            }
        });
    }

    /** The list ends at its first and last item (a wheel that does not wrap around). */
    public void setCyclic(boolean cyclic) {
    }

    public void setAdapter(WheelAdapter<?> wheelAdapter) {
        adapter = wheelAdapter;
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = convertView != null ? (TextView) convertView
                        : new TextView(parent.getContext());
                text.setText(String.valueOf(adapter.getItem(position)));
                text.setActivated(position == current);
                return text;
            }
        });
    }

    public void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        current = index;
        setItemChecked(index, true);
        setSelection(index);
    }
}
