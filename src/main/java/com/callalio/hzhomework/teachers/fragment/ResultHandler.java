/*
 * Handles messages for the chart fragment; it acts only on what 2 and ignores every other value.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    final EchartsFragment host;

    ResultHandler(EchartsFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                // obj is split on !@#, so "a!@#b" stores b as pendingScript before
                // loadPowerLevelRate runs; without the separator, index 1 is out of range.
                String result = (String) msg.obj;
                String script = result.split("!@#")[0];
                host.pendingScript = result.split("!@#")[1];
                host.loadPowerLevelRate();
                break;
        }

    }
}
