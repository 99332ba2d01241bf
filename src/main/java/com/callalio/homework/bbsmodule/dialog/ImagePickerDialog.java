/*
 * DialogFragment with two choices, camera or phone images. It calls the matching method on the
 * post or reply screen that created it.
 */
package com.callalio.homework.bbsmodule.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.callalio.homework.bbsmodule.activity.BbsPostAty;
import com.callalio.homework.bbsmodule.activity.BbsReplyAty;
import com.callalio.hzhomework.teachers.R;

/**
 * Asks whether to take a photo or to pick images from the phone, and hands the choice to the post
 * or reply screen that opened it.
 */
public class ImagePickerDialog extends DialogFragment {

    /**
     * Set only by newInstance. A dialog the system recreates, for example after rotation, comes
     * back through the no-argument constructor with this field null.
     */
    private Activity owner;

    public static ImagePickerDialog newInstance(Activity owner) {
        ImagePickerDialog dialog = new ImagePickerDialog();
        dialog.owner = owner;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to the hosting activity, so a recreated dialog still reaches its screen.
        if (owner == null) {
            owner = getActivity();
        }
        String[] items = {getString(R.string.take_photo), getString(R.string.choose_imgs_from_phone)};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, (dialog, which) -> {
                    // Item 0 is the camera and item 1 is the phone's images, matching the order of
                    // items. The two screens name their camera methods differently. Any other
                    // owner makes a tap do nothing but close the dialog.
                    if (owner instanceof BbsPostAty) {
                        if (which == 0) {
                            ((BbsPostAty) owner).takePhoto();
                        } else {
                            ((BbsPostAty) owner).openAlbum();
                        }
                    } else if (owner instanceof BbsReplyAty) {
                        if (which == 0) {
                            ((BbsReplyAty) owner).openCamera();
                        } else {
                            ((BbsReplyAty) owner).openAlbum();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
