/*
 * Adapter for AlbumActivity's grid of local images. It reads activity.images on every call, so it
 * shows that list's current contents and each bean's checked flag. ImageItemClickListener flips
 * those flags and calls notifyDataSetChanged on this adapter.
 */
package com.callalio.homework.bbsmodule.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.callalio.hzhomewok.basemodule.bean.LocalImageBean;
import com.callalio.hzhomework.teachers.R;

/**
 * The phone's images in the album, each with its check mark.
 */
final class LocalImageAdapter extends BaseAdapter {

    private final AlbumActivity activity;

    LocalImageAdapter(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.bbs_image_item, null);
        }
        LocalImageBean image = activity.images.get(position);
        ImageGridAdapter.showThumbnail((ImageView) convertView.findViewById(R.id.image_IV), image.getPath());
        ((CheckBox) convertView.findViewById(R.id.image_CB)).setChecked(image.isChecked());
        return convertView;
    }
}
