package com.callalio.hzhomework.teachers.tools;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the characters that break a name sent in a request or a page out of a text field.
 */
public class SpecialCharFilter implements InputFilter {
    private static final String SPECIAL = "<>\"'\\/&%#*|?:;{}[]^`~$";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            // Checked per char; every listed character is in the basic plane.
            if (SPECIAL.indexOf(source.charAt(i)) < 0) {
                kept.append(source.charAt(i));
            }
        }
        // Null keeps the input unchanged when nothing was removed.
        return kept.length() == end - start ? null : kept;
    }
}
