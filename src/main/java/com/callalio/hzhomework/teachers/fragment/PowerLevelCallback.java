/*
 * Shows the power level rate in a popup once the request returns, replacing any popup the host
 * fragment already holds.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.Gravity;

import com.callalio.hzhomework.teachers.bean.PowerLevelRateBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.viewhelper.PowerLevelPopup;

class PowerLevelCallback extends RequestCallback {
    final EchartsFragment host;

    PowerLevelCallback(EchartsFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String result) {
        PowerLevelRateBean powerLevelRateBean = JsonUtils.fromJson(result, PowerLevelRateBean.class);
        // Any existing popup is dismissed before a new one is created, so each response leaves one
        // popup from this callback; both branches then place it the same way.
        if (host.viewHelper != null) {
            host.viewHelper.dismiss();
            host.viewHelper = new PowerLevelPopup(host.context);
            // The popup is anchored to the bottom of host.container and lifted by 110 dp,
            // converted to pixels for the screen.
            host.viewHelper.showAtLocation(host.container, Gravity.BOTTOM, 0, ScreenUtils.dp2px(host.context, 110.0F));
            // pendingScript is the text ResultHandler stores before it calls loadPowerLevelRate.
            host.viewHelper.setData(host.pendingScript, powerLevelRateBean);
        } else {
            host.viewHelper = new PowerLevelPopup(host.context);
            host.viewHelper.showAtLocation(host.container, Gravity.BOTTOM, 0, ScreenUtils.dp2px(host.context, 110.0F));
            host.viewHelper.setData(host.pendingScript, powerLevelRateBean);
        }
        
    }

    @Override
    public void onError(String message) {

    }

}
