/*
 * Callback for the request sent by BaseFragActivity.cleanUserPlatform; on success it only logs the
 * server's message.
 */
package com.callalio.hzhomework.teachers.base;

import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;
import com.callalio.hzhomework.teachers.tools.LogUtils;

final class SetUserPlatformCallback extends BaseRetrofitCallback<IntDataBean> {
	@Override
	public void onSuccess(IntDataBean result) {
		LogUtils.d("set_user_platform", result.getMessage());
	}
}
