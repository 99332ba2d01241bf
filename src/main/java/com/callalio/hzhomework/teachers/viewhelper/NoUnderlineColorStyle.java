/*
 * Character span that draws its text in the correct_warning_link colour with underlining turned
 * off, resolving the colour through the stored Context on each draw-state update.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.core.content.ContextCompat;

import com.callalio.hzhomework.teachers.R;

/**
 * 不带下划线的字
 */
public class NoUnderlineColorStyle extends CharacterStyle {
    private Context context;

    public NoUnderlineColorStyle(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.correct_warning_link));
        ds.setUnderlineText(false);
    }
}
