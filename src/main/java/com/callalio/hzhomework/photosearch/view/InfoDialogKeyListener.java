/*
 * Handles the Back key for an InfoDialogFragment by reading its backCancelable flag and
 * backListener; returning true swallows the key, and false leaves it to the dialog.
 */
package com.callalio.hzhomework.photosearch.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class InfoDialogKeyListener
        implements DialogInterface.OnKeyListener
{
    final InfoDialogFragment owner;

    InfoDialogKeyListener(InfoDialogFragment owner)
    {
        this.owner = owner;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (owner.backCancelable)
            {
                if (owner.backListener != null)
                {
                    // Only the key release reaches the listener, so one press calls onBackClick
                    // once; this branch still returns false, as it does when no listener is set.
                    if (event.getAction() == KeyEvent.ACTION_UP)
                    {
                        owner.backListener.onBackClick();
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                // Back is not allowed here, so consuming the key keeps the dialog open.
                result = true;
            }
        }
        return result;
    }
}
