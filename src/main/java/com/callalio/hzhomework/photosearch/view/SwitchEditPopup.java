/*
 * Drop-down popup offering two actions, show the original image or edit the text, and reporting
 * them to an optional OnActionListener. The constructor inflates the layout and registers this
 * popup as the click listener of both buttons. toggle shows the popup just below an anchor, or
 * closes it if it is already open. Every click closes the popup after dispatching.
 */
package com.callalio.hzhomework.photosearch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;

public class SwitchEditPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private OnActionListener actionListener;

    public SwitchEditPopup(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(LayoutRes.photosearch_layout_switch_edit, null);
        setContentView(contentView);
        bindButtons(contentView);
        // Sizes to the inflated content rather than to the anchor or the screen.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(()-> {
        });
    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            // No horizontal shift, and 5 px down from the anchor's bottom edge.
            showAsDropDown(anchor, 0, 5);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons are told apart by view id. With no listener set, a click only closes the popup.
        if (id == ResourceIds.btn_original_image) {
            if (actionListener != null) actionListener.onOriginalImageClick();
        } else if (id == ResourceIds.btn_edit_text) {
            if (actionListener != null) actionListener.onEditTextClick();
        }
        // Runs for any click, including ids that match neither button.
        dismiss();
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void bindButtons(View contentView) {
        // The layout must contain both ids; a missing button makes setOnClickListener throw a
        // NullPointerException.
        Button btnOriginImage = contentView.findViewById(ResourceIds.btn_original_image);
        btnOriginImage.setOnClickListener(this);
        Button btnEditText = contentView.findViewById(ResourceIds.btn_edit_text);
        btnEditText.setOnClickListener(this);
    }

    public interface OnActionListener {
        void onOriginalImageClick();
        void onEditTextClick();
    }
}
