/*
 * Title-less dialog from dialog_common_get_confirm with confirm and cancel buttons. After
 * setListener registers a SureListener, confirm invokes it and then dismisses; cancel dismisses
 * without a callback.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;

public class SureTipDialog extends DialogFragment implements View.OnClickListener {

    private SureListener listener;

    /**
     * Adds this fragment to the transaction under tag, commits, and passes commit's return value
     * back.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Feature requests must come before the content view is set, hence first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_common_get_confirm, container);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Unregistered ids fall through the switch untouched.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onSureButtonClick();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void findViewsAndSetListener(View view) {
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
    }

    /**
     * A listener set while the dialog is showing is used by the next confirm click.
     */
    public void setListener(SureListener listener) {
        this.listener = listener;
    }

    public interface SureListener {
        void onSureButtonClick();
    }
}
