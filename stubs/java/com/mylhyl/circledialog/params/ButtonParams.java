// Stand-in for the CircleDialog library (not the real library): look of a dialog button.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

public class ButtonParams {
    /** Colour of the button text. */
    public int textColor = Color.BLUE;
}
