/*
 * Text watcher that calls updateDrawables on its MyEditText after every text change; the before
 * and after callbacks are empty.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.text.Editable;
import android.text.TextWatcher;

class MyEditTextWatcher implements TextWatcher {

    final MyEditText editText;

    MyEditTextWatcher(MyEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit, including setText calls, with the new text already in place.
        editText.updateDrawables();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
