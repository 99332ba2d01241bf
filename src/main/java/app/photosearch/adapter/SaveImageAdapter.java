/*
 * Renders image slots for a saved question. Item type 0 is the question-body image and type 1 is a
 * parse image; both use one layout and differ only in which views are shown. convert registers
 * child-click views per row. onItemChildClick then turns taps on the add button or either image
 * into calls on ImageActionListener.
 */
package app.photosearch.adapter;

import android.view.View;
import android.widget.ImageView;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import app.res.string.StringIds;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.photosearch.bean.SaveImageBean;

import java.util.List;

public class SaveImageAdapter extends BaseMultiItemQuickAdapter<SaveImageBean,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Receives add and image taps. While it is null, onItemChildClick ignores every child click.
     */
    private ImageActionListener imageListener;
    public SaveImageAdapter(List<SaveImageBean> data) {
        super(data);
        // Both types share one layout, and the switch in convert decides which image area is
        // visible.
        addItemType(0, LayoutRes.photosearch_item_save_image);
        addItemType(1, LayoutRes.photosearch_item_save_image);

    }

    @Override
    protected void convert(BaseViewHolder helper, SaveImageBean item) {

        // Adapter position drives the title and add-button rules below, so they depend on list
        // order rather than item type.
        int position = helper.getAdapterPosition();

        //只有前两项显示标题
        helper.setGone(ResourceIds.tv_image_title, position < 2);


        //判断是否 需要显示 添加图片 按钮
        if(position == getData().size() -1 && position < 3){//最后一项且不超过三张
            helper.setGone(ResourceIds.btn_add_image, true);
        }else{
            helper.setGone(ResourceIds.btn_add_image, false);
        }

        String imagePath = item.getPath();

        switch (item.getItemType()) {
            
            case 0: {//题目图片

                helper.setGone(ResourceIds.iv_ques_image, true);
                helper.setGone(ResourceIds.cv_parse_image, false);
                // Question rows always hide the add and remove buttons, overriding the
                // position-based choice above. The add button can therefore only survive on parse
                // rows.
                helper.setGone(ResourceIds.btn_add_image, false);
                helper.setGone(ResourceIds.btn_remove_image, false);

                helper.setText(ResourceIds.tv_image_title, mContext.getString(StringIds.photosearch_ques_body_image));
                // A null path and an empty path both count as having no image.
                boolean empty = (imagePath == null || "".equals(imagePath)) ? true : false;

                if(!empty){
                    helper.setGone(ResourceIds.iv_ques_image, true);
                    helper.addOnClickListener(ResourceIds.iv_ques_image);
                    helper.addOnClickListener(ResourceIds.btn_remove_image);
                    Glide.with(mContext).load(item.getPath()).into((ImageView) helper.getView(ResourceIds.iv_ques_image));
                }else{
                    // Without a path, the question image view is hidden, leaving only the title,
                    // which shows on positions below 2.
                    helper.setGone(ResourceIds.iv_ques_image, false);
                }
            }
            break;

            case 1: {//解析图片

                helper.setGone(ResourceIds.iv_ques_image, false);
                helper.setGone(ResourceIds.cv_parse_image, true);
                helper.setText(ResourceIds.tv_image_title, mContext.getString(StringIds.photosearch_ques_parse_image));

                // The add-button click is registered on every parse row. It only matters where the
                // earlier check left the button visible.
                helper.addOnClickListener(ResourceIds.btn_add_image);
                boolean empty = (imagePath == null || "".equals(imagePath)) ? true : false;

                // A parse row with a path shows both the image and its remove button, and
                // registers clicks on each.
                if(!empty){
                    helper.setGone(ResourceIds.iv_parse_image, true);
                    helper.setGone(ResourceIds.btn_remove_image, true);
                    helper.addOnClickListener(ResourceIds.iv_parse_image);
                    helper.addOnClickListener(ResourceIds.btn_remove_image);
                    Glide.with(mContext).load(item.getPath()).into((ImageView) helper.getView(ResourceIds.iv_parse_image));
                }else{
                    helper.setGone(ResourceIds.iv_parse_image, false);
                    helper.setGone(ResourceIds.btn_remove_image, false);
                }
            }
            break;

        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Routing: the add button calls onAddClick, and either image calls onImageClick with the
        // adapter position. Any other id, including the remove button, does nothing here.
        int viewId = view.getId();
        if(imageListener != null){
            if(viewId == ResourceIds.btn_add_image){
                imageListener.onAddClick();
            }else if(viewId == ResourceIds.iv_ques_image || viewId == ResourceIds.iv_parse_image){
                imageListener.onImageClick(position);
            }
        }
    }

    /**
     * Host-side hooks: one for adding an image, and one for tapping an existing image at a given
     * list position.
     */
    public interface ImageActionListener{
        void onAddClick();
        void onImageClick(int position);
    }
}
