/*
 * Item-click handler shared by the album, post and reply screens; which constructor was used
 * decides the branch. In AlbumActivity it toggles the tapped image's checked flag within
 * album.maxChoose and redraws the album adapter. On the other screens it opens
 * ViewCurrentImageActivity with the image path as IMAGE_URL.
 */
package com.callalio.homework.bbsmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomewok.basemodule.bean.LocalImageBean;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * In the album a tap checks or unchecks an image, up to the album's limit; on the post and reply
 * screens it shows the chosen image.
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {

    private final Activity activity;

    ImageItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    ImageItemClickListener(BbsPostAty activity) {
        this.activity = activity;
    }

    ImageItemClickListener(BbsReplyAty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the clicked view's adapter, which must therefore hold LocalImageBean
        // items.
        LocalImageBean image = (LocalImageBean) parent.getItemAtPosition(position);
        if (activity instanceof AlbumActivity) {
            AlbumActivity album = (AlbumActivity) activity;
            // Only a new check counts against the limit; unchecking always goes through. With
            // maxChoose 6 and six already checked, a seventh tap shows the toast and changes
            // nothing.
            if (!image.isChecked()) {
                // The count is rebuilt from the whole list on each tap, so it always matches the
                // beans' own flags.
                int checked = 0;
                for (LocalImageBean bean : album.images) {
                    if (bean.isChecked()) {
                        checked++;
                    }
                }
                if (checked >= album.maxChoose) {
                    ToastUtils.showToast(album, album.getString(R.string.max_count_is_six));
                    return;
                }
            }
            image.setChecked(!image.isChecked());
            album.adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(activity, ViewCurrentImageActivity.class);
            intent.putExtra("IMAGE_URL", image.getPath());
            activity.startActivity(intent);
        }
    }
}
