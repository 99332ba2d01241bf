/*
 * Title-less dialog fragment offering a manual and a smart choice through two buttons. A caller
 * registers a ChooseModeListener with setListener before showing it; each button click forwards to
 * the matching listener method, then dismisses the dialog. With no listener set, either click just
 * closes the dialog.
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

public class ChooseModeDialog extends DialogFragment implements View.OnClickListener {
    private ChooseModeListener listener;

    /**
     * Adds this fragment to the caller's transaction under tag and commits it; the returned value
     * is a back-stack id only if the caller put the transaction on the back stack, otherwise
     * negative.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_choose_mode, container);
        findViewsAndSetListener(view);
        return view;
    }

    private void findViewsAndSetListener(View view) {
        Button btnManual = view.findViewById(R.id.btn_manual_choose);
        btnManual.setOnClickListener(this);

        Button btnSmart = view.findViewById(R.id.btn_smart_choose);
        btnSmart.setOnClickListener(this);
    }

    public void setListener(ChooseModeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_manual_choose:
                if (listener != null) {
                    listener.onManualChoose();
                }
                dismiss();
                break;
            case R.id.btn_smart_choose:
                if (listener != null) {
                    listener.onSmartChoose();
                }
                dismiss();
                break;
        }
    }

    public interface ChooseModeListener {
        void onManualChoose();
        void onSmartChoose();
    }
}
