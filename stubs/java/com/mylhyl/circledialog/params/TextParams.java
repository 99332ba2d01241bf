// Stand-in for the CircleDialog library (not the real library): look of the dialog's message
// text.
package com.mylhyl.circledialog.params;

import android.graphics.Color;
import android.view.Gravity;

public class TextParams {
    /** Gravity of the message inside its view. */
    public int gravity = Gravity.CENTER;
    /** Colour of the message text. */
    public int textColor = Color.DKGRAY;
}
