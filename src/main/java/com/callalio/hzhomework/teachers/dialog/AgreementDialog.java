/*
 * Shows the agreement and privacy text with two tappable spans and reports the user's choice to a
 * callback. onAttach keeps the context the span handlers need. onCreateView blocks dismissing by
 * touch outside or by the back key, builds the linked text and wires the two buttons. Each button
 * dismisses the dialog first, then calls the callback if one was set.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.callalio.hzhomework.teachers.R;

/**
 * 用户协议与隐私政策对话框：同意后才可使用，两个链接打开协议页面。
 */
public class AgreementDialog extends DialogFragment {
    /**
     * Set in onAttach and given to both link handlers when the text is built.
     */
    Context context;
    private AgreementDialogCallback callback;

    public static AgreementDialog newInstance() {
        return new AgreementDialog();
    }

    /**
     * Returns this, so the callback can be chained onto newInstance().
     */
    public AgreementDialog setCallback(AgreementDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Only the two buttons close the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        View view = inflater.inflate(R.layout.dialog_agreement, container);
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(linkedText());
        // LinkMovementMethod makes taps on the text reach the click spans; without it the spans
        // would not respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // Dismissing before calling back means the dialog is already closing when the callback
            // acts.
            dismiss();
            if (callback != null) {
                callback.onAgree();
            }
        });
        view.findViewById(R.id.btn_not_agree).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onNotAgree();
            }
        });
        return view;
    }

    private CharSequence linkedText() {
        String agreement = getString(R.string.user_agreement);
        String privacy = getString(R.string.privacy_policy);
        // The format string inserts both names; their positions in the result are then looked up
        // to place the spans.
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.agreement_content, agreement, privacy));
        // indexOf takes the first occurrence. Example: a name of length 4 found at 10 gets a span
        // over 10 to 14.
        int start = text.toString().indexOf(agreement);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
        text.setSpan(new FirstWebLinkClickHandler(this, context), start, start + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = text.toString().indexOf(privacy);
        text.setSpan(new SecondWebLinkClickHandler(this, context), start, start + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public interface AgreementDialogCallback {
        void onAgree();

        void onNotAgree();
    }
}
