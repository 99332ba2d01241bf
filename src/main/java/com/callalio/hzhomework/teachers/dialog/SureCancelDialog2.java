/*
 * Title-less confirm/cancel dialog built through newInstance with an empty arguments bundle.
 * setListener returns the dialog itself, so creation, listener and show can be chained in one
 * expression. Confirm notifies the SureCancelListener then dismisses; cancel only dismisses.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;

public class SureCancelDialog2 extends DialogFragment implements View.OnClickListener {

    /**
     * Held only in this field, not in arguments, so it is null again after the framework recreates
     * the fragment.
     */
    private SureCancelListener listener;

    /**
     * Adds this fragment to the given transaction under tag and commits it, returning commit's
     * result.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    public static SureCancelDialog2 newInstance() {
        Bundle b = new Bundle();
        SureCancelDialog2 sureCancelDialog = new SureCancelDialog2();
        sureCancelDialog.setArguments(b);
        return sureCancelDialog;
    }

    /**
     * Replaces any earlier listener; passing null makes confirm behave like cancel.
     */
    public SureCancelDialog2 setListener(SureCancelListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before the layout is inflated and before the content is set, as window features
        // require.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_sure_cancel, container);
        findViewsAndSetListener(view);
        return view;
    }

    private void findViewsAndSetListener(View view) {
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);


    }
    public interface SureCancelListener {
        void onSureButtonClick();
    }

    @Override
    public void onClick(View v) {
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
}
