/*
 * Binds similar-question results to rows. Each row has a question view filled with the item's full
 * content and a wrong-question-book button. The button's colour, background and label follow
 * whether the item is already in the book. The detail and book buttons are registered as child
 * clicks, so the host handles them through the adapter's child-click listener.
 */
package app.photosearch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.string.ColorRes;
import app.res.string.DrawableRes;
import app.res.string.LayoutRes;
import app.res.string.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.photosearch.bean.SimilarQuesListResultBean;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import java.util.List;

public class SimilarQuesAdapter extends BaseQuickAdapter<SimilarQuesListResultBean.DataBean, BaseViewHolder> {

    public SimilarQuesAdapter(List<SimilarQuesListResultBean.DataBean> data) {
        super(LayoutRes.photosearch_item_similar_ques_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimilarQuesListResultBean.DataBean item) {

        ImageView bgView = (ImageView) helper.getView(ResourceIds.iv_alpa_bg);
        TextView detailView = (TextView) helper.getView(ResourceIds.tv_detail);
        TextView errorBookView = (TextView) helper.getView(ResourceIds.tv_error_book);
        MyQuesView quesView = (MyQuesView) helper.getView(ResourceIds.wv_webview);

        // Items already in the book show a grey "remove" label on one background. Other items show
        // a white "add" label on another.
        if (item.isAddWrongBook()) {
            errorBookView.setTextColor(mContext.getResources().getColor(ColorRes.photosearch_9A9A9A));
            errorBookView.setBackgroundResource(DrawableRes.photosearch_error_in_bg);
            errorBookView.setText("移出错题本");
        } else {
            errorBookView.setTextColor(mContext.getResources().getColor(ColorRes.photosearch_white));
            errorBookView.setBackgroundResource(DrawableRes.photosearch_error_not_in_bg);
            errorBookView.setText("加入错题本");
        }
        // The background image is made visible on every bind; no case here hides it.
        bgView.setVisibility(View.VISIBLE);

        // Zoom and the built-in zoom controls are turned off each time a row is bound, before the
        // content is set.
        quesView.getSettings().setSupportZoom(false);//设置网页是否支持缩放
        quesView.getSettings().setBuiltInZoomControls(false);//设置网页是否显示放大缩小的缩放控件
        quesView.setText(item.getFullQuesContent());//设置题目内容
        // The question view is set non-focusable and non-clickable on every bind.
        quesView.setFocusable(false);
        quesView.setClickable(false);
        // Only these two views report child clicks; the question view itself registers none.
        helper.addOnClickListener(ResourceIds.tv_detail);
        helper.addOnClickListener(ResourceIds.tv_error_book);
    }
}
