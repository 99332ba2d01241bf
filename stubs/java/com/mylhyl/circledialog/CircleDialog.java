// Stand-in for the CircleDialog library (not the real library): Builder collects a message,
// up to two buttons and their look, or a progress text, and show(FragmentManager) shows them as
// an AlertDialog inside a DialogFragment. A button click calls its listener and closes the dialog.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;
        /** Width as a share of the screen width; 0 keeps the platform width. */
        private float width;
        private String text;
        private String progressText;
        private final TextParams textParams = new TextParams();
        private String positiveText;
        private View.OnClickListener positiveListener;
        private final ButtonParams positiveParams = new ButtonParams();
        private String negativeText;
        private View.OnClickListener negativeListener;
        private final ButtonParams negativeParams = new ButtonParams();

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        /** Width as a share of the screen width, e.g. 0.7f. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setProgressText(String progressText) {
            this.progressText = progressText;
            return this;
        }

        /** The progress look (bar or spinner); the stand-in shows the progress text alone. */
        public Builder setProgressStyle(int progressStyle) {
            return this;
        }

        public Builder configText(ConfigText configText) {
            configText.onConfig(textParams);
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton configButton) {
            configButton.onConfig(positiveParams);
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder configNegative(ConfigButton configButton) {
            configButton.onConfig(negativeParams);
            return this;
        }

        /** Shows the dialog through the fragment manager and returns its fragment. */
        public DialogFragment show(FragmentManager manager) {
            CircleDialogFragment fragment = new CircleDialogFragment();
            fragment.builder = this;
            fragment.setCancelable(cancelable);
            fragment.show(manager, "CircleDialog");
            return fragment;
        }
    }

    /** Fragment holding the dialog; the builder is not kept across re-creation. */
    public static class CircleDialogFragment extends DialogFragment {
        Builder builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                dismissAllowingStateLoss();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (builder == null) {
                return super.onCreateDialog(savedInstanceState);
            }
            AlertDialog.Builder alert = new AlertDialog.Builder(requireContext())
                    .setMessage(builder.text != null ? builder.text : builder.progressText);
            if (builder.positiveText != null) {
                alert.setPositiveButton(builder.positiveText, clickTo(builder.positiveListener));
            }
            if (builder.negativeText != null) {
                alert.setNegativeButton(builder.negativeText, clickTo(builder.negativeListener));
            }
            Dialog dialog = alert.create();
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            return dialog;
        }

        private DialogInterface.OnClickListener clickTo(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            };
        }

        /** Applies width, text and button look once the dialog's views exist. */
        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (builder == null || !(dialog instanceof AlertDialog)) {
                return;
            }
            AlertDialog alert = (AlertDialog) dialog;
            TextView message = alert.findViewById(android.R.id.message);
            if (message != null) {
                message.setGravity(builder.textParams.gravity);
                message.setTextColor(builder.textParams.textColor);
            }
            Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setTextColor(builder.positiveParams.textColor);
            }
            Button negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negative != null) {
                negative.setTextColor(builder.negativeParams.textColor);
            }
            Window window = alert.getWindow();
            if (window != null && builder.width > 0) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                window.setLayout((int) (screenWidth * builder.width),
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            if (builder != null && builder.onCancelListener != null) {
                builder.onCancelListener.onCancel(dialog);
            }
        }
    }
}
