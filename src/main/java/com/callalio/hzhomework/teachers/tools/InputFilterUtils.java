/*
 * Limits an EditText to 30 characters and adds the special-character and emoji filters.
 */
package com.callalio.hzhomework.teachers.tools;

import android.text.InputFilter;
import android.widget.EditText;

public class InputFilterUtils {
    public static void applyLengthFilter(EditText editText) {
        if (editText == null) {
            return;
        }
        InputFilter specialCharFilter = new SpecialCharFilter();
        InputFilter emojiFilter = new EmojiFilter();
        // setFilters replaces any filters already set on the field.
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(30), specialCharFilter, emojiFilter
        });
    }
}
