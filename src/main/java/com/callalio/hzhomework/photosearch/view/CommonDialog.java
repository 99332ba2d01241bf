/*
 * Builds a two-button confirmation dialog from an inflated layout and shows it as soon as it is
 * constructed. The setters later relabel the title and buttons and attach click listeners on views
 * that are already visible. Each setter checks its view for null, so a layout lacking one of the
 * ids makes that setter do nothing instead of crashing. dismiss acts only while the dialog is
 * showing, so repeated calls are harmless.
 */
package com.callalio.hzhomework.photosearch.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;

public class CommonDialog {
    private Dialog dialog;
    private TextView cancelView,ensureView;
    private TextView titleView;

    /**
     * Delegates with cancelable true, so both the back key and a touch outside close the dialog.
     */
    public CommonDialog(Context context) {
        this(context, true);
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void setEnsureButton(String title,View.OnClickListener listener){
        if(ensureView != null) {
            ensureView.setText(title);
            ensureView.setOnClickListener(listener);
        }
    }

    public CommonDialog(Context context, boolean cancelable) {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.photosearch_layout_notitle_dialog, null);
        LinearLayout llAll = rootView.findViewById(ResourceIds.li_all);
        titleView = rootView.findViewById(ResourceIds.tv_title);
        cancelView = rootView.findViewById(ResourceIds.tv_cancel);
        ensureView = rootView.findViewById(ResourceIds.tv_ensure);

        // The content view is set only after show, because an AlertDialog installs its own content
        // when first shown and would replace a view set earlier. A failure in show is only logged,
        // and the content is still set.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(rootView);
    }

    public void setTitle(String title){
            if(titleView != null){
                titleView.setText(title);
            }
    }

    public void setCancelButton(String title,View.OnClickListener listener){
        if(cancelView != null){
            cancelView.setText(title);
            cancelView.setOnClickListener(listener);
        }
    }
}
