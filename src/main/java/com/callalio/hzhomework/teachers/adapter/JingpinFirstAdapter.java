/*
 * Binds video series items to a card with a thumbnail, an episode count label and a title,
 * choosing label texts by a display type fixed at construction. The thumbnail URL is a server
 * template with its {vosskey} placeholder replaced by the item's node key, loaded by Glide with
 * rounded corners. Each row's height is set before binding.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.famousvideo.JingpinFirstNode;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.tools.GlideRoundTransform;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;

import java.util.List;

public class JingpinFirstAdapter extends BaseQuickAdapter<JingpinFirstNode.DataBean,BaseViewHolder> {
    /**
     * Only 2, 3 and 4 produce label text; any other value leaves both labels as the layout or a
     * recycled row left them.
     */
    private int displayType;

    public JingpinFirstAdapter(@Nullable List<JingpinFirstNode.DataBean> data,
                               int displayType) {
        super(R.layout.adapter_jingpinone, data);
        this.displayType =displayType;
    }

    @Override
    protected void convert(BaseViewHolder helper, JingpinFirstNode.DataBean item) {
        ImageView thumbnail = helper.getView(R.id.iv_thumbnail);
        TextView numberCountText = helper.getView(R.id.tv_number_count);
        TextView titleText = helper.getView(R.id.tv_title);
        String title = "";
        String allPlays=" ";
//全部课程 共几期
        if (item != null) {
            // A null or blank name leaves the title empty.
            if (item.getName()!=null&&item.getName().trim().length() > 0) {
                title = item.getName();
            }
            switch (displayType){
                case 2:
                    // Types 2 and 3 show the total episode count and append the play count to the
                    // title.
                    numberCountText.setText("全"+item.getVideoCount()+"期");
                    allPlays=title+"   已播放"+item.getPlay()+"次";
                    titleText.setText(allPlays);
                    break;
                case 3:
                    numberCountText.setText("全"+item.getVideoCount()+"期");
                    allPlays=title+"   已播放"+item.getPlay()+"次";
                    titleText.setText(allPlays);
                    break;
                case 4:
                    // Type 4 shows the latest episode reached and the bare title.
                    numberCountText.setText("更新至"+item.getVideoCount()+"期");
                    titleText.setText(title);
                    break;
            }

            // A missing key becomes an empty string, so the template placeholder is still
            // replaced.
            String imageUrl = item.getNodeKey() == null ? "" : item.getNodeKey();
            imageUrl = ServerUrls.ApiUrls.ossPicUrl.replaceAll(
                    "\\{vosskey\\}", imageUrl);
            Glide.with(mContext).load(imageUrl)
                    .placeholder(R.drawable.ic_launcher_comm_bac)
                    .error(R.drawable.ic_launcher_comm_bac)
                    .transform(new GlideRoundTransform(mContext, 10))
                    .into(thumbnail);

        }
    }

//这里高单独计算啊
    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        // For a 1440 pixel wide screen the image part is 1440 / 16 * 9 = 810 pixels, plus 30 dp in
        // pixels; the height is set before super so the row is bound at its final size.
        float imageHeight = ScreenUtils.getScreenWidth(helper.itemView.getContext()) / 16 * 9 + ScreenUtils.dip2px(helper.itemView.getContext(), 30);
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.height = (int) imageHeight;
        super.onBindViewHolder(helper, position);
    }
}
