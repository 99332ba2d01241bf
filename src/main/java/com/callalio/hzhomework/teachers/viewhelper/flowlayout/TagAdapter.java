package com.callalio.hzhomework.teachers.viewhelper.flowlayout;

import android.view.View;

import java.util.List;

/**
 * The tags of a TagFlowLayout: one view per item, and which items start selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> items;
    private TagFlowLayout layout;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Called once per tag every time the tags are built; parent is the layout.
     */
    public abstract View getView(FlowItemHolder parent, int position, T item);

    /** True when the item's tag starts selected. */
    public boolean setSelected(int position, T item) {
        // By default no tag starts selected.
        return false;
    }

    public int getCount() {
        // A null list counts as empty, so getItem is never reached for it.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** Builds the tags again from the items. */
    public void notifyDataChanged() {
        // Does nothing until the adapter is set on a layout. After several setAdapter calls, only
        // the last layout is rebuilt.
        if (layout != null) {
            layout.showTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
