// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served here);
// written from this app's calls: inflates a layout (or sets it as an activity's content) and returns
// the binding that the app's mapper makes for it. A layout name that is an alias of another layout
// is bound as that layout.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(content, 0, layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        // A null parent with attachToParent set throws here; the library then binds the inflated
        // view alone.
        int start = attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            return bindToAddedViews(parent, start, layoutId);
        }
        return bind(null, view, layoutOf(view.getContext(), layoutId));
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) MAPPER.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedViews(ViewGroup parent, int start, int layoutId) {
        int layout = layoutOf(parent.getContext(), layoutId);
        int added = parent.getChildCount() - start;
        if (added == 1) {
            return bind(null, parent.getChildAt(start), layout);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(start + i);
        }
        return (T) MAPPER.getDataBinder(null, views, layout);
    }

    /** The layout resource that this layout id stands for (itself, unless it is an alias). */
    private static int layoutOf(Context context, int layoutId) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(layoutId, value, true);
        return value.resourceId != 0 ? value.resourceId : layoutId;
    }
}
