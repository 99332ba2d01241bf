/*
 * Shows a two-button confirmation dialog whose texts, title and button layout are set through
 * setters before showing, then copied into the inflated views in onCreateView. A sure tap runs the
 * sure listener and then dismisses; a cancel tap dismisses and then runs the cancel listener.
 * Back-key handling is delegated to ConfirmDialogKeyListener, which reads backCancelable and
 * backListener directly, so those two fields stay package-visible.
 */
package com.callalio.hzhomework.photosearch.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;

public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {
    private String sureText = "";
    private String cancelText = "";
    private String messageText = "";
    private String titleText = "";
    /**
     * Read by setupDialog during onCreateView, so changing it after the view is created does not
     * affect an open dialog.
     */
    private boolean cancelableOutside= true;
    boolean backCancelable = true;
    private boolean titleVisible = true;

    /**
     * A value of 1 hides the cancel button; any other value, including the default 2, keeps both
     * buttons.
     */
    private int buttonStyle = 2;
    private SureClickListener sureListener;
    private CancelListener cancelListener;
    BackClickListener backListener;

    /**
     * Needs getDialog() to be non-null, which holds inside onCreateView, where it is called.
     */
    private void setupDialog()
    {
        Dialog dialog = getDialog();
        dialog.setOnKeyListener(new ConfirmDialogKeyListener(this));
        dialog.setCanceledOnTouchOutside(cancelableOutside);
    }

    private void findViewsAndSetListener(View view)
    {
        Button sureButton = (Button)view.findViewById(ResourceIds.sure_BTN);
        sureButton.setText(sureText);
        sureButton.setOnClickListener(this);
        Button cancelButton = (Button)view.findViewById(ResourceIds.cancel_BTN);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(this);
        TextView messageTextView = (TextView)view.findViewById(ResourceIds.message_TV);
        messageTextView.setText(messageText);
        TextView titleTextView = (TextView)view.findViewById(ResourceIds.title_TV);
        // An empty or null title leaves whatever text the layout already gives the title view.
        if (!TextUtils.isEmpty(titleText)) {
            titleTextView.setText(titleText);
        }
        // Checked after the title is set, so hiding clears even a non-empty titleText.
        if (!isTitleVisible()) {
            titleTextView.setText("");
        }
        if(buttonStyle==1){
            cancelButton.setVisibility(View.GONE);
        }
    }

    public interface SureClickListener
    {
        void onSureButtonClick();
    }

    public interface CancelListener
    {
        void onCancel();
    }

    public interface BackClickListener
    {
        void onBackClick();
    }

    public void setSureText(String sureText)
    {
        this.sureText = sureText;
    }

    public void setCancelText(String cancelText)
    {
        this.cancelText = cancelText;
    }
    public void setMessageText(String messageText)
    {
        this.messageText = messageText;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleText(String titleText){
        this.titleText = titleText;
    }

    public void setSureListener(SureClickListener onSureButtonClickListener)
    {
        this.sureListener = onSureButtonClickListener;
    }


    public void onClick(View view)
    {
        int clickedViewID = view.getId();
        // Sure notifies before dismissing, while cancel dismisses first; a null listener is
        // skipped.
        if (clickedViewID == ResourceIds.sure_BTN)
        {
            if (sureListener != null)
            {
                sureListener.onSureButtonClick();
            }

            this.dismiss();
        }
        else if (clickedViewID == ResourceIds.cancel_BTN) {
            this.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the layout is inflated, because window features cannot be requested once
        // content has been added.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(LayoutRes.photosearch_dialog_common_tobutton, container);
        setupDialog();
        findViewsAndSetListener(view);
        return view;
    }

    public void onStart() {
        super.onStart();
        Window dialogWindow = this.getDialog().getWindow();
        // 0.5 dims the screen behind the dialog by half; a null background drops the default
        // window frame, so only the layout's own background shows.
        dialogWindow.setDimAmount(0.5F);
        dialogWindow.setBackgroundDrawable(null);
    }

    /**
     * Adds this fragment under the given tag and returns the identifier that
     * FragmentTransaction.commit gives back.
     */
    public int show(FragmentTransaction fragmentTransaction, String tag)
    {
        fragmentTransaction.add(this, tag);
        return fragmentTransaction.commit();
    }
}
