// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served here);
// written from this app's calls: makes the binding of a layout's inflated views, and names the
// mappers of the libraries the app's layouts rely on.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
