/*
 * Binds the user's own videos to a card showing the name, a play count line and a rounded Glide
 * thumbnail whose URL is a server template with {vosskey} replaced by the item's newOsskey.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.famousvideo.YourOwnerBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.tools.GlideRoundTransform;

import java.util.List;

public class OwnerVideoAdapter extends BaseQuickAdapter<YourOwnerBean.DataBean, BaseViewHolder> {
    public OwnerVideoAdapter(@Nullable List<YourOwnerBean.DataBean> data) {
        super(R.layout.adapter_jingpin_grid_second, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YourOwnerBean.DataBean item) {
        ImageView thumbnail = helper.getView(R.id.iv_thumbnail);
        // In this layout the name goes into the view with id tv_number_count.
        TextView titleText = helper.getView(R.id.tv_number_count);
        // Cleared first so a recycled row shows no stale name when the new one is null or blank.
        titleText.setText("");
        TextView playCountText = helper.getView(R.id.tv_play_count);
        if(item != null){
            if( item.getName()!=null&&item.getName().trim().length() > 0){
                titleText.setText(item.getName());
            }

            playCountText.setText("播放次数: " + item.getPlay() + "次");
            // A null key becomes empty, so the placeholder is still replaced; failed loads fall
            // back to the same image as the placeholder.
            String imageUrl = ServerUrls.ApiUrls.ossPicUrl.replaceAll("\\{vosskey\\}",
                    item.getNewOsskey() == null ? "" : item.getNewOsskey());
            Glide.with(mContext).load(imageUrl)
                    .placeholder(R.drawable.ic_launcher_comm_bac)
                    .error(R.drawable.ic_launcher_comm_bac)
                    .transform(new GlideRoundTransform(mContext, 10))
                    .into(thumbnail);
        }
    }

}
