/*
 * Binds the user's own videos to grid cards like OwnerVideoAdapter, but a display type picks both
 * the label texts and each card's size. convert fills the play count, title and rounded thumbnail;
 * onBindViewHolder first sizes the item view from the screen width and a 30 dp padding, then lets
 * the base class call convert.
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
import com.callalio.hzhomework.teachers.bean.famousvideo.YourOwnerBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.tools.GlideRoundTransform;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;

import java.util.List;

public class OwnerVideoGridAdapter extends BaseQuickAdapter<YourOwnerBean.DataBean, BaseViewHolder> {
    /**
     * Expected values are 0 to 4; when sizing, any other value is treated like 4.
     */
    private int displayType;

    public OwnerVideoGridAdapter(@Nullable List<YourOwnerBean.DataBean> data,
                                 int displayType) {
        super(R.layout.adapter_jingpin_grid, data);
        this.displayType = displayType;
    }

    @Override
    protected void convert(BaseViewHolder helper, YourOwnerBean.DataBean item) {
        ImageView thumbnail = helper.getView(R.id.iv_thumbnail);
        TextView numberCountText = helper.getView(R.id.tv_number_count);
        TextView titleText = helper.getView(R.id.tv_title);
        String title = "";
        String allPlays=" ";
        if (item != null) {
            if (item.getName()!=null&&item.getName().trim().length() > 0) {
                title = item.getName();
            }
            // Types 0, 1, 3 and 4 put the play count in its own label and the name in the title;
            // type 2 joins them in the title and leaves the count label untouched.
            switch (displayType){
                case 0:
                    numberCountText.setText("已播放"+item.getPlay()+"次");
                    titleText.setText(title);
                    break;
                case 1:
                    numberCountText.setText("已播放"+item.getPlay()+"次");
                    titleText.setText(title);
                    break;
                case 2:
                    allPlays=title+"   已播放"+item.getPlay()+"次";
                    titleText.setText(allPlays);
                    break;
                case 3:
                    numberCountText.setText("已播放"+item.getPlay()+"次");
                    titleText.setText(title);
                    break;
                case 4:
                    numberCountText.setText("已播放"+item.getPlay()+"次");
                    titleText.setText(title);
                    break;
            }


            // A null key becomes empty before it fills the {vosskey} placeholder of the URL
            // template.
            String imageUrl = item.getNewOsskey() == null ? "" : item.getNewOsskey();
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
        float padding = ScreenUtils.dip2px(mContext, 30);
        // Default height fits a half-width 16:9 image and current height a full-width one, each
        // plus the padding. With a 1080 pixel screen and 90 pixel padding, default is 990 / 32 * 9
        // + 90 ≈ 368 and current is 990 / 16 * 9 + 90 ≈ 646 after the int cast.
        float defaultSpanHeight = (ScreenUtils.getScreenWidth(mContext) - padding) / 32.0f * 9 + padding;
        float currentSpanHeight = (ScreenUtils.getScreenWidth(mContext) - padding) / 16.0f * 9 + padding;


        // Half of the width left after padding, 495 pixels in the example above.
        float itemDefaultWidth = (ScreenUtils.getScreenWidth(mContext) - padding) / 2.0f;
        float itemCurrentWidth = ScreenUtils.getScreenWidth(mContext);



        switch (displayType){
            case 0:
                // An empty list only sets the width to the full screen width and leaves the height
                // as it is.
                if (mData.size() == 0) {
                    ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                    layoutParams.width = (int) itemCurrentWidth;
                } else {
                    // With an odd count the first card gets the taller height and the rest the
                    // shorter one, so 5 items give position 0 about 646 pixels and positions 1 to
                    // 4 about 368.
                    if (mData.size() % 2 == 1 && position == 0 || mData.size() == 0) {
                        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                        layoutParams.height = (int) currentSpanHeight;
                    } else {
                        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                        layoutParams.height = (int) defaultSpanHeight;
                    }
                }

                break;
            case 1:
                if (mData.size() == 0) {
                    ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                    layoutParams.width = (int) itemCurrentWidth;
                } else {
                    // Type 1 uses a fixed half-width card, 495 wide and 495 * 9 / 16 + 90 ≈ 368
                    // high in the example.
                    helper.itemView.getLayoutParams().width =  (int) itemDefaultWidth;
                    helper.itemView.getLayoutParams().height =  (int) (itemDefaultWidth * 9 / 16 +padding);
                }
                break;
            case 2:
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                layoutParams.height = (int) (defaultSpanHeight);
                break;
            case 3:
                helper.itemView.getLayoutParams().height =  (int) defaultSpanHeight;
                break;
            case 4:
            default:
                ViewGroup.LayoutParams layoutParams4 = helper.itemView.getLayoutParams();
                layoutParams4.height = (int) (defaultSpanHeight);
                break;
        }
        // The size is set before super so convert and the layout see the final dimensions.
        super.onBindViewHolder(helper, position);
    }



}
