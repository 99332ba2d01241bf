/*
 * Shows a list of plain strings, one per row of view_clazz_child. A new row is inflated only when
 * no recycled view is given, and the text view is kept in a holder stored as the view's tag so
 * reused rows skip the lookup.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget asks for no rows; a non-null list is
        // read live by reference.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringListViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_clazz_child, null);
            holder = new StringListViewHolder();
            holder.textView = convertView.findViewById(R.id.choice);
            convertView.setTag(holder);
        } else {
            holder = (StringListViewHolder)convertView.getTag();
        }
        String content = items.get(position);
        holder.textView.setText(content);
        return convertView;
    }

    /**
     * Static, so holders keep no hidden reference to the adapter instance.
     */
    static class StringListViewHolder {
        TextView textView;
    }
}
