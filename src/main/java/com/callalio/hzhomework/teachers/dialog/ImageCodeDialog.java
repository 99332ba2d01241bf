/*
 * Shows a generated captcha image with cancel and confirm buttons, and tapping the image draws a
 * new one. Cancel dismisses the dialog, while confirm passes control to the OnSureListener without
 * closing it. No arguments are read.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.viewhelper.CaptchaManager;

public class ImageCodeDialog extends DialogFragment implements View.OnClickListener {

    private Context context;

    private ImageView captchaView;

    /**
     * Optional; with none set, the confirm button does nothing.
     */
    private OnSureListener listener;

    private void findViewsAndSetListener(View view) {
        captchaView = view.findViewById(R.id.iv_captcha);
        // A fresh bitmap is drawn when the view is built and again on every tap of the image.
        captchaView.setImageBitmap(CaptchaManager.getInstance().createBitmap());
        captchaView.setOnClickListener(this);

        TextView cancelButton = view.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);

        TextView confirmButton = view.findViewById(R.id.button_sure);
        confirmButton.setOnClickListener(this);
    }

    public static ImageCodeDialog newInstance() {
        Bundle args = new Bundle();

        ImageCodeDialog fragment = new ImageCodeDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance. The listener is held only in this
     * field, not in the arguments.
     */
    public ImageCodeDialog setOnSureListener(OnSureListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_sure:
                if (listener != null) {
                    // The dialog stays open here, and closing it is left to the listener.
                    listener.onSure("");
                }
                break;
            case R.id.iv_captcha:
                captchaView.setImageBitmap(CaptchaManager.getInstance().createBitmap());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the same edit_form layout as VerifyCodeDialog.
        View view = inflater.inflate(R.layout.edit_form, container);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sets the width to 80% of the screen and keeps the window's current height, so a
        // 1080-pixel-wide screen gives 864.
        getDialog().getWindow().setLayout((int)(0.8 * metrics.widthPixels), getDialog().getWindow().getAttributes().height);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adds to the caller's transaction and returns the commit identifier.
        transaction.add(this, tag);
        return transaction.commit();
    }


    public interface OnSureListener {
        /**
         * Called when the confirm button is tapped.
         */
        void onSure(String captcha);
    }
}
