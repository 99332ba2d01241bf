package com.callalio.hzhomework.teachers.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.callalio.hzhomework.teachers.R;

/**
 * Checks the score typed in HandScoreFragment: a number from 0 to the question's full score hides
 * the tip; anything else shows it, and the confirm button then does nothing.
 */
class ScoreTextWatcher implements TextWatcher {

    final HandScoreFragment owner;
    final EditText editText;

    ScoreTextWatcher(HandScoreFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean valid;
        try {
            // parseFloat trims spaces. Empty text throws and shows the tip. "NaN" fails both
            // comparisons and is invalid too.
            float score = Float.parseFloat(s.toString());
            // Both bounds are inclusive: a full score of 10 accepts 0 and 10 and rejects -1 and
            // 10.5.
            valid = score >= 0 && score <= owner.quesDetail.getScore();
        } catch (NumberFormatException e) {
            valid = false;
        }
        owner.scoretipTV.setVisibility(valid ? View.GONE : View.VISIBLE);
        // The text is set on every change, even while the tip is hidden.
        owner.scoretipTV.setText(R.string.handscore_handerror);
    }
}
