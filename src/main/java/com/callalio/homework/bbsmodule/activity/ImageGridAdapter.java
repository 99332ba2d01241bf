/*
 * Grid adapter that shows as thumbnails the images chosen on BbsPostAty or BbsReplyAty. It keeps
 * the activity rather than a list, so every call sees that screen's current list. Its static
 * showThumbnail is shared with LocalImageAdapter.
 */
package com.callalio.homework.bbsmodule.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.callalio.hzhomewok.basemodule.bean.LocalImageBean;
import com.callalio.hzhomework.teachers.R;

import java.util.List;

/**
 * The images chosen for a new topic or a reply, as small pictures.
 */
final class ImageGridAdapter extends BaseAdapter {

    private final Activity activity;

    ImageGridAdapter(BbsPostAty activity) {
        this.activity = activity;
    }

    ImageGridAdapter(BbsReplyAty activity) {
        this.activity = activity;
    }

    /** Read each time: the screens replace their lists when the album returns. */
    private List<LocalImageBean> images() {
        // Any owner that is not a BbsPostAty is cast to BbsReplyAty; the two constructors accept
        // only these two types.
        return activity instanceof BbsPostAty ? ((BbsPostAty) activity).images : ((BbsReplyAty) activity).chosenImages;
    }

    @Override
    public int getCount() {
        return images().size();
    }

    @Override
    public Object getItem(int position) {
        return images().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated only when no recycled one is given. A recycled row is refilled
            // below, which overwrites its old picture.
            convertView = View.inflate(activity, R.layout.bbs_image_item, null);
        }
        showThumbnail((ImageView) convertView.findViewById(R.id.image_IV), images().get(position).getPath());
        // Hidden on every bind because the layout is shared with the album grid, where
        // LocalImageAdapter shows this check box.
        convertView.findViewById(R.id.image_CB).setVisibility(View.GONE);
        return convertView;
    }

    /** Decodes the file at about a tenth of its size. */
    static void showThumbnail(ImageView view, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 8 keeps every eighth pixel in each direction, so a 4000x3000 photo decodes
        // to 500x375. If decodeFile cannot decode the file, it gives null and the view is cleared.
        options.inSampleSize = 8;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
