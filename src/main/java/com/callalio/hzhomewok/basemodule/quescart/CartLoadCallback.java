/*
 * Handles the first cart load for QuesCartPopup: it appends the returned question groups to the
 * popup's shared list, refreshes the adapter and the difficulty label, and broadcasts the total
 * question count over EventBus.
 */
package com.callalio.hzhomewok.basemodule.quescart;

import com.callalio.hzhomewok.basemodule.StringResources;
import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.event.IntWrapper;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;
import com.callalio.hzhomewok.basemodule.prefs.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

class CartLoadCallback extends ResultCallback<QuesResumeResult> {

    final QuesCartPopup quesCart;

    CartLoadCallback(QuesCartPopup quesCart) {
        this.quesCart = quesCart;
    }

    @Override
    public void onSuccess(QuesResumeResult response) {
        // A null response, data or list shows the fetch-error toast and leaves the popup
        // unchanged.
        if (null == response || null == response.getData() || null == response.getData().getList()) {
            ToastUtil.showToastShort(quesCart.context.getString(StringResources.common_get_data_error));
            return;
        }

        int quesCount = response.getData().getQuesCount();
        quesCart.difficulty = response.getData().getDiff();

        final List<QuesResumeResult.DataBean.ListBean> list = response.getData().getList();
        // Appends without clearing; the popup starts this load only once, from its constructor.
        quesCart.quesList.addAll(list);
        quesCart.adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new IntWrapper(quesCount));
        quesCart.updateDifficultyText();

        // An empty cart closes the popup and tells the user so.
        if (quesCart.quesList.isEmpty()) {
            quesCart.dismiss();
            ToastUtil.showToastShort(quesCart.context.getString(StringResources.ques_cart_is_empty));
        }
    }
}
