/*
 * Handles the reply to deleting one question group: it notifies the popup's removal listener, then
 * replaces the shown list with the server's remaining groups, and closes the popup when none
 * remain.
 */
package com.callalio.hzhomewok.basemodule.quescart;

import com.callalio.hzhomewok.basemodule.StringResources;
import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;
import com.callalio.hzhomewok.basemodule.prefs.ToastUtil;

import java.util.List;

class CartRefreshCallback extends ResultCallback<QuesResumeResult> {

    final QuesCartPopup quesCart;

    CartRefreshCallback(QuesCartPopup quesCart) {
        this.quesCart = quesCart;
    }

    @Override
    public void onSuccess(QuesResumeResult response) {
        if (null == response || null == response.getData() || null == response.getData().getList()) {
            ToastUtil.showToastShort(quesCart.context.getString(StringResources.common_get_data_error));
            return;
        }
        // The listener is called before the list is rebuilt, and it is called even when the new
        // list turns out empty.
        if (quesCart.removeQuesListener != null) {
            quesCart.removeQuesListener.onRemoveQues();
        }

        quesCart.difficulty = response.getData().getDiff();

        final List<QuesResumeResult.DataBean.ListBean> list = response.getData().getList();
        quesCart.quesList.clear();
        quesCart.quesList.addAll(list);

        // No adapter refresh is needed when the list is empty, because the popup is dismissed
        // instead.
        if (quesCart.quesList.isEmpty()) {
            quesCart.dismiss();
        } else {
            quesCart.adapter.notifyDataSetChanged();
            quesCart.updateDifficultyText();
        }
    }
}
