/*
 * Binds the fragment layout and drives its two included bars. The constructor maps thirteen slots,
 * passes the views and both included bindings to FamousFragmentBinding, and queues a full bind.
 * invalidateAll and hasPendingBindings also reach into both includes. executeBindings clears its
 * flags under a lock, gives the listener to the share image and name view when bit 2 or bit 3 is
 * set, then runs the bars' own bindings.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.viewhelper.JzvdStdShowShareButtonAfterFullscreen;

public class FamousFragmentBindingImpl extends FamousFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The root, slot 0, contains two includes. The first named layout fills slot 3 and the
        // second fills slot 4, each with its own binding object rather than a plain view.
        sIncludes.setIncludes(0, new String[] {"layout_title_bar", "layout_famous_searchbar"}, new int[] {3, 4}, new int[] {R.layout.layout_title_bar, R.layout.layout_famous_searchbar});
        sViewsWithIds = new SparseIntArray();
        // The remaining views are found by id in slots 5 to 12. Slots 1 and 2 are the clickable
        // share image and name view.
        sViewsWithIds.put(R.id.coverImage, 5);
        sViewsWithIds.put(R.id.timeView, 6);
        sViewsWithIds.put(R.id.statusView, 7);
        sViewsWithIds.put(R.id.countView, 8);
        sViewsWithIds.put(R.id.contentView, 9);
        sViewsWithIds.put(R.id.tagView, 10);
        sViewsWithIds.put(R.id.coverImage_NoComment, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FamousFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, two clickable views, two includes and eight id lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FamousFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves dirty bits 0 and 1 for the includes. The casts fix which slot
        // feeds each field, so any change to the layout's ids or includes must be matched here.
        super(bindingComponent, root, 2
            , (ImageView) bindings[11]
            , (JzvdStdShowShareButtonAfterFullscreen) bindings[5]
            , (EditBarBinding) bindings[4]
            , (ImageView) bindings[1]
            , (SearchBarBinding) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (RecyclerView) bindings[12]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareImage.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit.
                mDirtyFlags = 0x8L;
        }
        // The includes are invalidated too, so a full rebind refreshes both bars as well as this
        // layout's own listeners.
        includeSearchBar.invalidateAll();
        includeEditBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, so anything that waits on this
        // binding also waits for the bars.
        if (includeSearchBar.hasPendingBindings()) {
            return true;
        }
        if (includeEditBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 2 marks a listener change. Example: after invalidateAll the flags are 0x8, and
            // setting a listener turns them into 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0xc covers the listener bit and the full-rebind bit. Bits 0 and 1, reserved for the
        // includes, do not cause the listeners to be reassigned.
        if ((dirtyFlags & 0xcL) != 0) {
            this.shareImage.setOnClickListener(clickListener);
            this.nameView.setOnClickListener(clickListener);
        }
        // Runs after this layout's own listeners are set; each include then runs its own pending
        // bindings.
        executeBindingsOn(includeSearchBar);
        executeBindingsOn(includeEditBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeSearchBar
        flag 1 (0x2L): includeEditBar
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
