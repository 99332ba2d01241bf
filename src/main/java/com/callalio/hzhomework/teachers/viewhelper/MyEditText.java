package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text with a clear icon at its right end while it holds text; a tap on the icon empties
 * it and tells the clear listener.
 */
public class MyEditText extends AppCompatEditText {

    public interface ClearEditListener {
        void onClearEdit();
    }

    private Drawable clearDrawable;
    private ClearEditListener clearEditListener;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style, so a view built from XML or code keeps the normal
        // edit text look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds are required here, because setCompoundDrawables draws with the drawable's own
        // bounds. The touch test also reads its width.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new MyEditTextWatcher(this));
        updateDrawables();
    }

    public void setClearEditListener(ClearEditListener clearEditListener) {
        this.clearEditListener = clearEditListener;
    }

    /** Shows the clear icon only while there is text to clear. */
    void updateDrawables() {
        // Keeps the left, top and bottom drawables and replaces only the right one (index 2).
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is caught, so down and move still reach the edit text. The hit area runs
        // from the icon's left edge to the right edge. For example, width 600, right padding 20
        // and a 48-wide icon give x >= 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // The clear listener is told after the text is already empty.
            setText("");
            if (clearEditListener != null) {
                clearEditListener.onClearEdit();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
