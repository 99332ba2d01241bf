// Stand-in for the Kongzue DialogV3 library (not the real library): callback for the back key
// on a shown dialog.
package com.kongzue.dialog.interfaces;

public interface OnBackClickListener {

    /** Returns true when the back press is handled here; false lets the dialog handle it. */
    boolean onBackClick();
}
