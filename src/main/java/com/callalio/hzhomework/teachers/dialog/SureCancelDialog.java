/*
 * A plain yes/no dialog with no text of its own. The layout supplies the wording, positive calls
 * the optional OnSureButtonListener, and either button dismisses. Unlike the other dialogs here it
 * keeps the window's default size, since onStart is not overridden.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;

public class SureCancelDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Optional; when null, the positive button only dismisses.
     */
    private SureCancelDialog.OnSureButtonListener listener;

    /**
     * Wires both buttons to onClick; no text is set, so the layout's own labels are shown.
     */
    private void findViewsAndSetListener(View rootView) {
        ((Button) rootView.findViewById(R.id.btn_positive)).setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.btn_cancel)).setOnClickListener(this);
    }

    public void setListener(SureCancelDialog.OnSureButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_positive:
                // The listener runs before dismiss, while the dialog is still attached.
                if (listener != null) {
                    listener.onSureButtonClick();
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar before inflating so the window shows only the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_sure_or_cancel, container);
        findViewsAndSetListener(root);
        return root;
    }


    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Adds to the given transaction and commits, returning the commit id.
        transaction.add(this, tag);
        return transaction.commit();
    }

    public interface OnSureButtonListener {
        void onSureButtonClick();
    }
}
