/*
 * Stand-in for the base fragment that WeakSpotFragment and BlankFragment extend, and that
 * KPointListFragment extends under its obfuscated name (b.h.a.a.a.a.a.a_2, the same package
 * shape). No registry serves it; its subclasses use only androidx Fragment members.
 */
package lib.ui.support.app.base.core.fragment;

import androidx.fragment.app.Fragment;

public class BaseSupportFragment extends Fragment {
}
