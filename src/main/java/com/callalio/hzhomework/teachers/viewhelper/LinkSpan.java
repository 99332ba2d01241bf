/*
 * Clickable text span that draws its text in a fixed color without underline; clicking it does
 * nothing.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 富文本中特殊的链接（预留位）
 */

public class LinkSpan extends ClickableSpan {
    private Context context;

    public LinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets the link color and the underline first, and the two lines after it
        // override both, so this call must stay before them.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#2096D7"));
        ds.setUnderlineText(false);
    }
}
