/*
 * Connects a form layout's views to one click listener and keeps the included title bar refreshed
 * with it. The public constructor maps the inflated views into six slots, and the private one
 * hands the title bar and edits to the base class and keeps the root and button itself.
 * invalidateAll and setClickListener set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, applies the listener if either bit was set, then runs the
 * title bar's own pending pass.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.R;

/**
 * Binding for the password form; the title bar is included under the root into slot 1, the button
 * (tagged slot 5) gets the listener.
 */
public class FormWithTitleBarBindingImpl extends FormWithTitleBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0, the root, includes the title-bar layout, whose binding is placed in slot 1.
        sIncludes.setIncludes(0, new String[] {"layout_title_bar"}, new int[] {1},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remarkEdit, 2);
        sViewsWithIds.put(R.id.answerEdit, 3);
        sViewsWithIds.put(R.id.contentEdit, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button resetButton;

    public FormWithTitleBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots from the view tree: the root at 0, the included binding at
        // 1, the three edits at 2 to 4 by their ids, and the button at 5 by its tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FormWithTitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (SearchBarBinding) bindings[1]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root and button were found through their view tags, which are cleared once the views
        // are held.
        this.rootLayout.setTag(null);
        this.resetButton = (Button) bindings[5];
        this.resetButton.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass applies the listener even if no setter
        // was ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and setClickListener uses 0x1; executeBindings
                // reacts to either.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated with this one, so a full refresh also reaches the
        // title bar.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included title bar counts as pending here too.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // OR-ing keeps a bit that is already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter that runs during the
            // pass sets its bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so the button
        // gets the current listener, which is null if none was set. A later setClickListener gives
        // 0x1 and sets the listener again.
        if ((dirtyFlags & 0x3L) != 0) {
            this.resetButton.setOnClickListener(clickListener);
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
