package com.callalio.hzhomework.teachers.viewhelper.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flow of tags made by a TagAdapter; a tap on a tag goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowItemHolder {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowItemHolder parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // The adapter is attached before the tags are built, so a later notifyDataChanged rebuilds
        // this layout.
        adapter.attach(this);
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    void showTags() {
        // Every tag view is made anew, with no reuse, so each tag's selection goes back to the
        // adapter's setSelected answer.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(tag(adapter, i));
        }
    }

    /**
     * The helper captures the adapter's T, so getItem and getView agree on the item type behind
     * the wildcard field.
     */
    private <T> View tag(TagAdapter<T> adapter, int position) {
        T item = adapter.getItem(position);
        View view = adapter.getView(this, position, item);
        view.setSelected(adapter.setSelected(position, item));
        // The listener is read at click time, so one set after setAdapter still applies. The
        // position is fixed when the tag is made.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTagClick(v, position, this);
            }
        });
        return view;
    }
}
