/*
 * Title-less dialog with confirm and cancel buttons using the dialog_only_common_confirm layout.
 * Confirm calls the SureMessageListener, if one was set, and then dismisses; cancel dismisses
 * only.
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

public class SureMessageDialog extends DialogFragment implements View.OnClickListener {

    private SureMessageListener listener;
    /**
     * Adds this fragment to the given transaction under tag and commits, returning commit's
     * result.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must precede setting the content view, which the fragment does after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_only_common_confirm, container);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The listener runs before dismiss, while the dialog is still attached.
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
     * A null listener is allowed; confirm then only closes the dialog.
     */
    public void setListener(SureMessageListener listener) {
        this.listener = listener;
    }

    public interface SureMessageListener{
        void onSureButtonClick();
    }
}
