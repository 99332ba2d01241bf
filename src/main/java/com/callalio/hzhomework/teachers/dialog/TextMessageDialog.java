/*
 * Blocking message dialog with a single confirm button: it is marked not cancelable, back presses
 * are swallowed and outside touches ignored, so confirm is the user's way out. The message comes
 * from the one-argument constructor, and confirm notifies the TextMessageListener, if any, before
 * dismissing.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;

public class TextMessageDialog extends DialogFragment implements View.OnClickListener {
    private TextMessageListener listener;
    /**
     * Kept only in a field, so a fragment rebuilt through the no-argument constructor shows the
     * fallback text.
     */
    private String message;

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    public TextMessageDialog() {
    }

    public TextMessageDialog(String message) {
        // a null message falls back to the default text once the view exists
        this.message = message;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupDialog();
        // Inflated after setupDialog, since window features must be requested before content is
        // set.
        View view = inflater.inflate(R.layout.dialog_text_message, container);
        findViewsAndSetListener(view);
        return view;
    }

    private void setupDialog(){
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);

        getDialog().setCanceledOnTouchOutside(false);

        // Returning true for KEYCODE_BACK consumes both the down and up events, so back never
        // reaches the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    private void findViewsAndSetListener(View view) {
        TextView textMessage = view.findViewById(R.id.success_message);
        textMessage.setText(message == null ? getString(R.string.network_error) : message);

        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
    }

    public void setListener(TextMessageListener listener) {
        this.listener = listener;
    }

    public interface TextMessageListener {
        void onSureButtonClick();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered, so any other id is ignored.
        if (v.getId() == R.id.btn_confirm) {
            if (listener != null) {
                listener.onSureButtonClick();
            }
            dismiss();
        }
    }
}
