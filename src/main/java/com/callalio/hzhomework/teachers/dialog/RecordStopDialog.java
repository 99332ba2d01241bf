/*
 * Title-less dialog for stopping a recording: its accept button runs StopRecordClickListener,
 * while a key listener swallows the back key and outside touches are disabled, leaving the button
 * as the user's way out.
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

public class RecordStopDialog extends DialogFragment {
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    /**
     * Built with an empty arguments bundle; the dialog takes no parameters.
     */
    public static RecordStopDialog newInstance() {
        Bundle b = new Bundle();
        RecordStopDialog sureOnlyDialog = new RecordStopDialog();
        sureOnlyDialog.setArguments(b);
        return sureOnlyDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.record_stop_dialog, container);
        ((Button) view.findViewById(R.id.iaccept)).setOnClickListener(new StopRecordClickListener(this));
        // BackKeyListener2 returns true for KEYCODE_BACK, so back presses never reach the dialog's
        // default cancel handling.
        getDialog().setOnKeyListener(new BackKeyListener2(this));
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }
}
