/*
 * Keeps a list bean's checked flag in step with its checkbox and reports each change to the owning
 * adapter's callback, if one is set.
 */
package app.photosearch.adapter;

import android.widget.CompoundButton;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchRecordBean;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SearchRecordBean.DataBean.ListBean bean;
    final SearchRecordAdapter adapter;
    CheckedChangeListener(SearchRecordAdapter adapter, SearchRecordBean.DataBean.ListBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The bean is updated before the callback fires, so the stored flag already matches when
        // onResult runs.
        bean.setChecked(isChecked);
        if (adapter.listener != null) adapter.listener.onResult(isChecked);
    }
}
