/*
 * Handles the server reply to a homework delete request. A parsed true result shows a success
 * toast and reloads the list. Otherwise the server's message is shown, or a generic failure text
 * if there is none.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class HomeworkDeleteCallback extends RequestCallback {
    final HomeWorkListFragment fragment;

    HomeworkDeleteCallback(HomeWorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        BoolDataBean bean = JsonUtils.fromJson(s, BoolDataBean.class);
        // A null result here is treated the same as a failed delete.
        if (bean != null) {
            if (bean.isData()) {
                ToastUtils.showToast(fragment.context, fragment.getString(R.string.delete_success),
                        0);
                // The list is fetched again, so the deleted entry goes away without any local
                // removal.
                fragment.loadHomeWorkList();
            } else {
                String message = bean.getMessage();
                // Falls back to the generic failure text when the server sent no message.
                if (message != null) {
                    ToastUtils.showToast(fragment.context, message, 0);
                } else {
                    ToastUtils.showToast(fragment.context, fragment.getString(R.string.delete_fail),
                            0);
                }
            }
        } else {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.delete_fail),
                    0);
        }
    }

    @Override
    public void onError(String error) {
    
    }
}
