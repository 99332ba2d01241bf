package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box whose state can be set with or without the change being animated.
 */
public class SmoothCheckBox extends AppCompatCheckBox {

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean animate) {
        if (animate) {
            // The fade to half opacity and back is only visual. The checked state below changes at
            // once, not when the animation ends.
            animate().alpha(0.5f).withEndAction(() -> animate().alpha(1f)).start();
        }
        setChecked(checked);
    }
}
