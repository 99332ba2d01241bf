// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served here);
// written from this app's calls: the base of the app's binding classes. It finds a layout's views for
// the binding (by their binding tags, their ids, and the layouts included in them), and runs the
// binding's pending bindings on the main thread after a change is requested; an included binding
// runs within the binding that holds it.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private ViewDataBinding containingBinding;
    private boolean rebindRequested;
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            rebindRequested = false;
            executeBindingsOn(ViewDataBinding.this);
        }
    };

    /**
     * The component and localFieldCount are ignored; the library sets up that many field
     * observers.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Sets every view of the binding from its variables, as far as they changed. */
    protected abstract void executeBindings();

    /** Marks every variable changed and requests a rebind. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /** Runs the pending bindings of this (included) binding now. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    /** Runs the pending bindings soon on the main thread, or within the binding that holds this one. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
        } else if (!rebindRequested) {
            rebindRequested = true;
            // Posts to a main-thread Handler; the library waits for the next Choreographer frame
            // instead.
            MAIN.post(rebind);
        }
    }

    /** This included binding's pending bindings run within this binding's. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.containingBinding = this;
        }
    }

    /** Marks the root view as bound by this binding. */
    protected void setRootTag(View view) {
        // Replaces the view's plain tag; the library stores the binding under R.id.dataBinding and
        // keeps that tag.
        view.setTag(this);
    }

    /**
     * The views of a layout, one slot each: slot 0 is the root (tagged "layout/NAME_0"), a view
     * tagged "binding_N" fills slot N, a view whose id is in viewsWithIds fills the slot given there,
     * and a layout included under the view of slot P, as set in includes, is bound itself and its
     * binding fills the slot given there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapChildren(bindingComponent, root, 0, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapChildren(DataBindingComponent bindingComponent, View view, int slot, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            String text = tag instanceof String ? (String) tag : "";
            if (text.startsWith("layout/")) {
                // the root of an included layout: its views belong to its own binding
                int index = includes == null || slot < 0 ? -1 : includes.indexOf(slot, text);
                if (index >= 0) {
                    bindings[includes.indexes[slot][index]] =
                            DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[slot][index]);
                }
                continue;
            }
            int childSlot = -1;
            if (text.startsWith("binding_")) {
                childSlot = Integer.parseInt(text.substring("binding_".length()));
            } else if (viewsWithIds != null && child.getId() != View.NO_ID) {
                childSlot = viewsWithIds.get(child.getId(), -1);
            }
            if (childSlot >= 0 && bindings[childSlot] == null) {
                bindings[childSlot] = child;
            }
            mapChildren(bindingComponent, child, childSlot, bindings, includes, viewsWithIds);
        }
    }

    /** The layouts included in a layout: for the view of each slot, the layouts under it. */
    protected static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /** Under the view of slot {@code index}: these layouts, into these slots, of these ids. */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        int indexOf(int slot, String tag) {
            String[] names = slot < layouts.length ? layouts[slot] : null;
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    if (tag.equals("layout/" + names[i] + "_0")) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }
}
