/*
 * Handles the reply to clearing the whole cart: a response with code 1200 notifies the removal
 * listener and closes the popup, and anything else shows the remove-error toast.
 */
package com.callalio.hzhomewok.basemodule.quescart;

import com.callalio.hzhomewok.basemodule.StringResources;
import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;
import com.callalio.hzhomewok.basemodule.prefs.ToastUtil;

class CartRemoveCallback extends ResultCallback<QuesResumeResult> {

    final QuesCartPopup quesCart;

    CartRemoveCallback(QuesCartPopup quesCart) {
        this.quesCart = quesCart;
    }

    @Override
    public void onSuccess(QuesResumeResult response) {
        if (null == response || response.getCode() != 1200) {
            ToastUtil.showToastShort(quesCart.context.getString(StringResources.remove_ques_error));
        } else {
            if (quesCart.removeQuesListener != null) {
                quesCart.removeQuesListener.onRemoveQues();
            }
            // The list is not cleared here; the popup is only closed.
            quesCart.dismiss();
        }
    }
}
