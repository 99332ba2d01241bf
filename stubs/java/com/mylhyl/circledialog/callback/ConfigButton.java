// Stand-in for the CircleDialog library (not the real library): lets the caller adjust a
// dialog button before it shows.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
