/*
 * Binds book rows for a BRVAH list: each item is cast to GetTeacBooksResult.DataBean, its title is
 * set as text and its cover URL is loaded by Glide into the cover image.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetTeacBooksResult;

import java.util.List;

public class BookAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public BookAdapter(List<MultiItemEntity> data) {
        super(R.layout.item_book, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item in the list must be a GetTeacBooksResult.DataBean; any other MultiItemEntity
        // throws ClassCastException here.
        GetTeacBooksResult.DataBean data = (GetTeacBooksResult.DataBean) item;
        helper.setText(R.id.item_title, data.getTitle());
        // Glide shows icon_reply_default while loading and the platform ic_delete drawable if the
        // load fails.
        com.bumptech.glide.Glide.with(mContext).load(data.getCoverUrl())
                .placeholder(R.drawable.icon_reply_default).error(android.R.drawable.ic_delete)
                .into((ImageView) helper.getView(R.id.item_book_cover));
    }
}
