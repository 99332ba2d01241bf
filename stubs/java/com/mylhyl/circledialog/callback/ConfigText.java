// Stand-in for the CircleDialog library (not the real library): lets the caller adjust the
// dialog's message text before it shows.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
