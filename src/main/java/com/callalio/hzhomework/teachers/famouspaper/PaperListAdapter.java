/*
 * Fits the shared paper list into the platform's two-line list row. It reads the list on every
 * call, so the owner must notify the adapter after changing the list.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The famous-paper list's rows: each paper's title, with its year and note below.
 */
public class PaperListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, not copied, so counts and rows follow the list as it is now.
     */
    private final List<PaperBean> papers;

    public PaperListAdapter(Context context, List<PaperBean> papers) {
        this.context = context;
        this.papers = papers;
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; a reused row gets both texts
            // overwritten below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Year and note are joined with a space, and Java string joining turns a missing value
        // into the text null, so year 2019 with no note shows "2019 null".
        PaperBean paper = papers.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(paper.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(paper.getPaperYear() + " " + paper.getNote());
        return convertView;
    }
}
