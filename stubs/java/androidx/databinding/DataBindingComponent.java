// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served here);
// written from this app's calls: what a binding is made with (the app supplies none).
package androidx.databinding;

public interface DataBindingComponent {
}
