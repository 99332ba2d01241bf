// Stand-in for the Kongzue DialogV3 library (not the real library): told when a dialog closes.
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
