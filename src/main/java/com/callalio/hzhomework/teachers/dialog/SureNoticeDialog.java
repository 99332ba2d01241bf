/*
 * Title-less confirm/cancel dialog inflated from dialog_get_hw_confirm. The caller attaches a
 * SureNoticeListener via setListener; confirm calls onSureButtonClick when a listener is present
 * and then dismisses, cancel just dismisses.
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

public class SureNoticeDialog extends DialogFragment implements View.OnClickListener {

    private SureNoticeListener listener;
    /**
     * Commits the caller's transaction after adding this fragment under tag; the return value is
     * commit's.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting no title has to come before the content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_get_hw_confirm, container);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Notify first, then dismiss, so the listener runs while the dialog is still showing.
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
     * Set the listener before any click; setting null reverts confirm to a plain close.
     */
    public void setListener(SureNoticeListener listener) {
        this.listener = listener;
    }

    public interface SureNoticeListener {
        void onSureButtonClick();
    }
}
