/*
 * A two-button message dialog whose message and button labels travel in fragment arguments, so
 * they survive re-creation. newInstance stores them, findViewsAndSetListener applies only those
 * that are non-null, and either button calls its callback on the optional TwoButtonListener before
 * dismissing. setListener returns the dialog so it can be chained after newInstance.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;

public class TwoButtonDialog extends DialogFragment implements View.OnClickListener {
    private Button positiveButton, negativeButton;
    private TextView messageView;
    private TwoButtonListener listener;

    /**
     * Any of the three strings may be null; a null leaves the layout's default text in that view.
     */
    public static TwoButtonDialog newInstance(String msg, String positiveText, String negativeText) {
        Bundle args = new Bundle();
        args.putString("MSG", msg);
        args.putString("POSITIVE_TEXT", positiveText);
        args.putString("NEGATIVE_TEXT", negativeText);
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private void findViewsAndSetListener(View rootView) {
        messageView = rootView.findViewById(R.id.tv_message);
        // Each key is checked for null first so the layout text is not replaced by nothing.
        if (getArguments().getString("MSG") != null) {
            messageView.setText(getArguments().getString("MSG"));
        }
        positiveButton = rootView.findViewById(R.id.btn_confirm);
        if (getArguments().getString("POSITIVE_TEXT") != null) {
            positiveButton.setText(getArguments().getString("POSITIVE_TEXT"));
        }
        positiveButton.setOnClickListener(this);
        negativeButton = rootView.findViewById(R.id.btn_negative);
        if (getArguments().getString("NEGATIVE_TEXT") != null) {
            negativeButton.setText(getArguments().getString("NEGATIVE_TEXT"));
        }
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Negative also notifies the listener, unlike the cancel buttons in the other dialogs,
            // which only dismiss.
            case R.id.btn_negative:
                if (listener != null) {
                    listener.onNegativeClick();
                }
                dismiss();
                break;
            // The positive callback runs, then the dialog closes; with no listener only the
            // dismiss happens.
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onPositiveClick();
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_two_button, container);
        findViewsAndSetListener(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width, with the height the window already has.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    public interface TwoButtonListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * The listener is held in a field, not in the arguments, so a re-created dialog has none until
     * this is called again.
     */
    public TwoButtonDialog setListener(TwoButtonListener listener) {
        this.listener = listener;
        return this;
    }
}
