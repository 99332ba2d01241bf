/*
 * Title-less dialog with a sure and a close button, created through newInstance and configured by
 * the chainable setListener; it uses DialogFragment's inherited show methods. Close dismisses it,
 * while sure goes to the SureOnlyListener.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.callalio.hzhomework.teachers.R;

public class SureOnlyDialog extends DialogFragment implements View.OnClickListener {

    private SureOnlyListener listener;

    /**
     * Arguments are an empty bundle; no parameters are passed.
     */
    public static SureOnlyDialog newInstance() {
        Bundle b = new Bundle();
        SureOnlyDialog sureOnlyDialog = new SureOnlyDialog();
        sureOnlyDialog.setArguments(b);
        return sureOnlyDialog;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public SureOnlyDialog setListener(SureOnlyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_only_sure, container);
        findViewsAndSetListener(view);
        return view;
    }

    private void findViewsAndSetListener(View view) {
        // Both buttons route to onClick, which tells them apart by id.
        Button btnCancel = view.findViewById(R.id.btn_close);
        btnCancel.setOnClickListener(this);
        Button btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the sure button does nothing at all and the dialog stays open.
        switch (v.getId()) {
            case R.id.btn_sure:
                // the sure button leaves closing the dialog to the listener
                if (listener != null) {
                    listener.onSure();
                }
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    public interface SureOnlyListener {
        void onSure();
    }
}
