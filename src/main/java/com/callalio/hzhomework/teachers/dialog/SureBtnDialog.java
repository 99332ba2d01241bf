/*
 * Title-less dialog with a sure button and a close button. The caller registers a SureBtnListener
 * via setListener; sure notifies it then dismisses, and close dismisses without notifying.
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

public class SureBtnDialog extends DialogFragment implements View.OnClickListener {

    private SureBtnListener listener;
    /**
     * Adds this fragment to the given transaction under tag and commits it, returning commit's
     * result.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the content view is attached, as window features must be.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_sure_btn, container);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, sure behaves exactly like close.
        switch (v.getId()) {
            case R.id.btn_sure:
                if (listener != null) {
                    listener.onSureBtnClick();
                }
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    private void findViewsAndSetListener(View view) {
        Button btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

        Button btnCancel = view.findViewById(R.id.btn_close);
        btnCancel.setOnClickListener(this);
    }

    /**
     * A later call replaces the previous listener.
     */
    public void setListener(SureBtnListener listener) {
        this.listener = listener;
    }

    public interface SureBtnListener {
        void onSureBtnClick();
    }
}
