package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A row of rating stars; once locked it only shows its rating.
 */
public class RatingBarView extends RatingBar {

    public RatingBarView(Context context) {
        super(context);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After this the stars only show the rating, and the user cannot change them.
     */
    public void lock() {
        setIsIndicator(true);
    }

    /** Told the new number of stars when the user changes them. */
    public void setOnRatingChangedListener(RatingChangeListener listener) {
        // The rating is truncated to an int, so 3.5 reaches the listener as 3. Changes made from
        // code are passed on too, since fromUser is not checked.
        setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChange((int) rating));
    }

    public interface RatingChangeListener {
        void onRatingChange(int newValue);
    }
}
