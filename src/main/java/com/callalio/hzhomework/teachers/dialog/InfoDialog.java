/*
 * A full-width confirm dialog showing a title, body and footer set by the constructor. The
 * positive button calls the optional OnConfirmListener and dismisses; cancel only dismisses. The
 * texts live in fields, not fragment arguments.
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

public class InfoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set only by the three-argument constructor; with the empty constructor all three stay null
     * when bound.
     */
    private String title, content, footer;
    private OnConfirmListener listener;

    /**
     * Required by the fragment framework for re-creation; the texts stay null in that case.
     */
    public InfoDialog() {
    }

    public InfoDialog(String title, String content, String footer) {
        this.title = title;
        this.content = content;
        this.footer = footer;
    }

    /**
     * Copies the three texts into their views and routes both buttons to onClick.
     */
    private void findViewsAndSetListener(View rootView) {
        ((TextView) rootView.findViewById(R.id.title)).setText(title);
        ((TextView) rootView.findViewById(R.id.content)).setText(content);
        ((TextView) rootView.findViewById(R.id.footer)).setText(footer);
        ((Button) rootView.findViewById(R.id.btn_positive)).setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.btn_cancel)).setOnClickListener(this);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_positive:
                // The listener is optional; without one, positive behaves like cancel.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar before inflation so only the custom layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_common_info, container);
        findViewsAndSetListener(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window takes the full screen width and keeps its current height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Adds this fragment to the caller's transaction and commits it, returning the commit id.
        transaction.add(this, tag);
        return transaction.commit();
    }

    /**
     * Called once on positive, before the dismiss.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
