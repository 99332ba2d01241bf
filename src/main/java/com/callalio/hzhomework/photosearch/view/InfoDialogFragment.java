package com.callalio.hzhomework.photosearch.view;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;

public class InfoDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Read only when the view is built in onCreateView, so this and the other setters must be
     * called before the dialog is shown to have an effect.
     */
    private String infoText = "";
    /**
     * Passed straight to ProgressBar.setVisibility, so it should be View.VISIBLE, View.INVISIBLE
     * or View.GONE.
     */
    private int progressVisibility  = View.VISIBLE;
    private InfoDialogFragment.SureClickListener sureListener;
    private InfoDialogFragment.CancelListener cancelListener;
    BackClickListener backListener;
    private int dialogStyle = 2;
    /**
     * Applied once in setupDialog, so changing it after the view is created does not change the
     * live dialog.
     */
    private boolean canceledOnOutside = false;
    boolean backCancelable = false;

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

    /**
     * getDialog() returns null when the fragment is not shown as a dialog, so the null check skips
     * the key listener and outside-touch setting in that case.
     */
    private void setupDialog()
    {
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            dialog.setOnKeyListener(new InfoDialogKeyListener(this));
            dialog.setCanceledOnTouchOutside(canceledOnOutside);
        }
    }

    /**
     * The text and progress views are used without a null check and must exist in the layout,
     * while either button may be absent and is then skipped.
     */
    private void findViewsAndSetListener(View view)
    {
        TextView messageTextView = (TextView)view.findViewById(ResourceIds.tv_info);
        messageTextView.setText(infoText);
        ProgressBar progress = (ProgressBar)view.findViewById(ResourceIds.progress_bar);
        progress.setVisibility(progressVisibility);
        View sureButton = view.findViewById(ResourceIds.sure_BTN);
        if (sureButton != null)
        {
            sureButton.setOnClickListener(this);
        }
        View cancelButton = view.findViewById(ResourceIds.cancel_BTN);
        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(this);
        }
    }

    /**
     * The sure button calls its listener before dismissing, but the cancel button dismisses first
     * and then calls its listener.
     */
    public void onClick(View view)
    {
        int clickedViewID = view.getId();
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

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The no-title feature is requested before inflation, because window features must be set
        // before the dialog's content view is installed.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(LayoutRes.photosearch_dialog_common_info, container);
        setupDialog();
        findViewsAndSetListener(view);
        return view;
    }

    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 75% of the screen width, e.g. 1080 px gives 810 px, and the height wraps
        // the content; this runs on every onStart.
        getDialog().getWindow().setLayout((int)(dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);

        Window dialogWindow = this.getDialog().getWindow();
        dialogWindow.setDimAmount(0.5F);
        // Clearing the window background removes the default dialog frame, so only the inflated
        // layout's own background is drawn.
        dialogWindow.setBackgroundDrawable(null);

    }

    /**
     * The transaction is only scheduled. commit() returns the back-stack entry id, or a negative
     * number because no addToBackStack call is made here.
     */
    public int show(FragmentTransaction fragmentTransaction, String tag)
    {
        fragmentTransaction.add(this, tag);
        return fragmentTransaction.commit();
    }

    public void setBackListener(BackClickListener backListener)
    {
        this.backListener = backListener;
    }

    public void setSureListener(SureClickListener sureListener)
    {
        this.sureListener = sureListener;
    }

    public void setCancelListener(CancelListener cancelListener)
    {
        this.cancelListener = cancelListener;
    }

    public void setCanceledOnOutside(boolean canceledOnOutside) {
        this.canceledOnOutside = canceledOnOutside;
    }

    public void setBackCancelable(boolean backCancelable) {
        this.backCancelable = backCancelable;
    }

    public void setInfoText(String messageText) {
        this.infoText = messageText;
    }

    public void setProgressVisibility(int progressVisibility) {
        this.progressVisibility = progressVisibility;
    }
}
