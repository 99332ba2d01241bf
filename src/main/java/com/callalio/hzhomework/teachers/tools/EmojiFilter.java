package com.callalio.hzhomework.teachers.tools;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji out of a text field: a typed or pasted text loses its emoji (characters outside the
 * basic plane, and the symbol and dingbat blocks).
 */
public class EmojiFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        // Steps by code point, so a surrogate pair is kept or dropped as a whole.
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            // FE0F is the emoji presentation selector, dropped with the emoji it follows.
            if (codePoint > 0xFFFF || (codePoint >= 0x2600 && codePoint <= 0x27BF) || codePoint == 0xFE0F) {
                changed = true;
            } else {
                kept.append(source, i, i + length);
            }
            i += length;
        }
        // Null tells the field to keep the input as typed; the shorter text replaces it only when
        // something was removed.
        return changed ? kept : null;
    }
}
