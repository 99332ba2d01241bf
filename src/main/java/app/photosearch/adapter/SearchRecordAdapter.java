/*
 * Shows search-record rows with a date, a subject and a thumbnail from the first photo. When an
 * item is in edit mode, extra spacing and a checkbox appear. The checkbox mirrors the bean's
 * checked flag, and each change goes through CheckedChangeListener to the public BooleanCallback.
 */
package app.photosearch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.res.string.DrawableRes;
import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import app.network.listener.BooleanCallback;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchRecordBean;

import java.util.List;

public class SearchRecordAdapter extends BaseQuickAdapter<SearchRecordBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * CheckedChangeListener reads this callback and skips it when null.
     */
    public BooleanCallback listener;

    public SearchRecordAdapter(Context context, List<SearchRecordBean.DataBean.ListBean> data, BooleanCallback listener) {
        super(LayoutRes.photosearch_item_multi_paper, data);
        this.listener = listener;
    }

    @Override
    protected void convert( BaseViewHolder helper, final SearchRecordBean.DataBean.ListBean item) {

        if (item.isEdited()) {
            helper.getView(ResourceIds.dateSpace).setVisibility(View.VISIBLE);
            helper.getView(ResourceIds.itemCheckBox).setVisibility(View.VISIBLE);
            helper.getView(ResourceIds.subjectSpace).setVisibility(View.VISIBLE);
            CheckBox checkBox= helper.getView(ResourceIds.itemCheckBox);
            // The new row's listener is attached before setChecked. A recycled checkbox therefore
            // reports the state change to this row's bean instead of the previous one. The
            // setChecked calls below also fire this listener, so the callback runs while the row
            // is bound.
            checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this,item));
            if (item.isChecked()) {
                ((CheckBox) helper.getView(ResourceIds.itemCheckBox)).setChecked(true);
            } else {
                ((CheckBox) helper.getView(ResourceIds.itemCheckBox)).setChecked(false);
            }
        } else {
            // Outside edit mode, the spacing views and the checkbox are hidden, and the box is
            // unchecked.
            helper.getView(ResourceIds.dateSpace).setVisibility(View.GONE);
            helper.getView(ResourceIds.itemCheckBox).setVisibility(View.GONE);
            helper.getView(ResourceIds.subjectSpace).setVisibility(View.GONE);
            ((CheckBox) helper.getView(ResourceIds.itemCheckBox)).setChecked(false);
        }

        if (item.getPhotos() != null && item.getPhotos().size() > 0) {

            item.getPhotos().get(0).getId();
        }

        helper.setText(ResourceIds.dateTV, item.getDate());
        helper.setText(ResourceIds.subjectTV, item.getSubjectName());

        ImageView quesIV = helper.getView(ResourceIds.quesIV);
        // Only the first photo is used, and without photos the path stays an empty string.
        String path = "";
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            path = item.getPhotos().get(0).getImgPath();
        }
        // Glide shows a loading drawable while the image loads and the system delete icon if
        // loading fails.
        Glide.with(mContext).load(path)
                .placeholder(DrawableRes.photosearch_image_loading)
                .error(android.R.drawable.ic_delete)
                .into(quesIV);

    }



}
