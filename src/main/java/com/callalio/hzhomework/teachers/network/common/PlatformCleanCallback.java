/*
 * Handles the reply to cleanUserPlatform: success only logs the server's message, and failures
 * take the base class's toast path.
 */
package com.callalio.hzhomework.teachers.network.common;

import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.tools.LogUtils;

final class PlatformCleanCallback extends BaseRetrofitCallback<IntDataBean>{

    @Override
    public void onSuccess(IntDataBean response) {
        LogUtils.log("set_user_platform", response.getMessage());
    }
}
