package com.callalio.hzhomework.teachers.dialog;

import com.callalio.hzhomework.teachers.bean.QuesDetail;

/**
 * Told the question whose score was given by hand in HandScoreFragment.
 */
public interface ScoreCallback {
    /**
     * The question is passed with the score the teacher gave.
     */
    void onScored(QuesDetail quesDetail);
}
