/*
 * Shows a single message passed to newInstance in a narrow dialog with one button that closes it.
 * The message travels in the fragment arguments, is read in onCreate and is put into the text view
 * when the view is built.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;

/**
 * 显示未通过信息的对话框
 */

public class UnpassDialog extends DialogFragment implements View.OnClickListener {

    private String message;

    private void findViewsAndSetListener(View view) {
        TextView textView = view.findViewById(R.id.datum);
        textView.setText(message);

        Button sureBtn = view.findViewById(R.id.button_sure);
        sureBtn.setOnClickListener(this);
    }

    public static UnpassDialog newInstance(String message) {
        Bundle args = new Bundle();
        // Stored in the arguments, which Android restores when it re-creates the fragment, under
        // the key that onCreate reads.
        args.putString("UNPASS_MSG", message);

        UnpassDialog fragment = new UnpassDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sure:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the message is ready when findViewsAndSetListener
        // sets the text.
        message = getArguments().getString("UNPASS_MSG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.unpass_dialog, container);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sets the width to 80% of the screen and the height to fit the content, so a
        // 1080-pixel-wide screen gives 864.
        window.setLayout((int) (0.8 * metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adds to the caller's transaction and returns the commit identifier.
        transaction.add(this, tag);
        return transaction.commit();
    }
}
