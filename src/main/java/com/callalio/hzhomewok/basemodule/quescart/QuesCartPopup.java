/*
 * Full-screen popup that shows the question cart for the course id stored in preferences, grouped
 * by question type with a count for each group. The constructor reads the course id, starts the
 * load request, then builds the views. The three Cart callbacks write back into the
 * package-visible fields quesList, adapter, difficulty and removeQuesListener. Deleting one group
 * goes through a confirm dialog to deleteQues and CartRefreshCallback, and clearing everything
 * goes through clearCart and CartRemoveCallback. toggle shows the popup above a target view or
 * hides it.
 */
package com.callalio.hzhomewok.basemodule.quescart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kongzue.dialog.v3.MessageDialog;
import com.callalio.hzhomewok.basemodule.IdResources;
import com.callalio.hzhomewok.basemodule.LayoutResources;
import com.callalio.hzhomewok.basemodule.StringResources;
import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomewok.basemodule.bean.DeleteQuesModel;
import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomewok.basemodule.prefs.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuesCartPopup extends PopupWindow implements View.OnClickListener {

    /**
     * The package-visible state below is shared with the Cart callbacks in this package; quesList
     * is the same list object the adapter displays.
     */
    final Context context;
    List<QuesResumeResult.DataBean.ListBean> quesList = new ArrayList<>();
    CartAdapter adapter;
    private int courseId;
    /**
     * Difficulty level from the last response; getDifficultyLabel maps 1 to 5 to a label and any
     * other value to none.
     */
    int difficulty;
    private TextView difficultyText;
    OnRemoveQuesListener removeQuesListener;
    private TranslateAnimation slideAnimation;
    private LinearLayout basketLayout;

    public QuesCartPopup(Context context) {
        this.context = context;

        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutResources.popup_window_ques_cart, null);
        // The course id must be read before loadCartItems builds its request. The load callback
        // posts its work to a Handler on this thread, so that work runs after the constructor has
        // returned and initViews has created the adapter it uses.
        loadCourseId();
        loadCartItems();
        initViews(view);
        setContentView(view);
        setupPopupWindow();
    }

    /**
     * Asks for confirmation before clearCart; context must be an AppCompatActivity because of the
     * cast.
     */
    private void showClearCartDialog() {
        MessageDialog.show(((AppCompatActivity) context),
                context.getString(StringResources.message_title),
                context.getString(StringResources.clear_cart_msg),
                context.getString(StringResources.sure),
                context.getString(StringResources.cancel)).setOnOkButtonClickListener((baseDialog, v) -> {
            clearCart();
            return false;
        });
    }

    final void updateDifficultyText() {
        String difficultyStr = getDifficultyLabel();
        // An unknown difficulty gives an empty label, and in that case the text is blanked instead
        // of formatted.
        if (null == difficultyStr || "".equals(difficultyStr)) {
            difficultyText.setText("");
        } else {
            difficultyText.setText(context.getString(StringResources.whole_diff_level, difficultyStr));
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.cl_popup_window) {
            this.dismiss();
        } else if (id == IdResources.clear_ques_cart_BTN) {
            showClearCartDialog();
        }
    }

    private void initViews(View contentView) {
        ConstraintLayout rlPopupWindow = (ConstraintLayout) contentView.findViewById(IdResources.cl_popup_window);
        rlPopupWindow.setOnClickListener(this);
        difficultyText = (TextView) contentView.findViewById(IdResources.diff_level_TV);
        Button mClearQuesCart = (Button) contentView.findViewById(IdResources.clear_ques_cart_BTN);
        mClearQuesCart.setOnClickListener(this);
        ListView mQuesItems = (ListView) contentView.findViewById(IdResources.ques_statistics_LV);
        // The adapter wraps quesList itself, so callbacks that change quesList only need to call
        // notifyDataSetChanged.
        adapter = new CartAdapter(quesList);
        mQuesItems.setAdapter(adapter);

        basketLayout = (LinearLayout) contentView.findViewById(IdResources.ll_ques_basket);
        // Y moves from one full basket height below its place to zero while X stays fixed, so the
        // basket slides up into view over 150 ms.
        slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(150);
    }

    private void loadCartItems() {
        // Sent as a string form field; with courseId 12 the map holds courseId mapped to "12".
        String courseId = String.valueOf(this.courseId);
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        RetrofitClient.getInstance()
                .create(BasketService.class)
                .resumeBasket(params)
                .enqueue(new CartLoadCallback(this));
    }

    private void loadCourseId() {
        courseId = PrefsUtil.getInt("xueyiteacher_courseId");
    }

    private void setupPopupWindow() {
        // Turning clipping off lets the window extend past the screen bounds. With MATCH_PARENT
        // size and the translucent black backdrop the popup covers the whole screen, and being
        // focusable and outside-touchable lets back presses and outside taps dismiss it.
        setClippingEnabled(false);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void clearCart() {
        String courseId = String.valueOf(this.courseId);
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        RetrofitClient.getInstance()
                .create(BasketService.class)
                .deleteAllQues(params)
                .enqueue(new CartRemoveCallback(this));
    }

    private void deleteQues(QuesResumeResult.DataBean.ListBean bean) {
        List<String> allQuesIds = new ArrayList<>();
        // A null id list becomes an empty one, so the request is still sent for that group.
        if (null != bean.getQuesIdList()) allQuesIds.addAll(bean.getQuesIdList());
        // Unlike the load and clear requests, this one sends the numeric course id inside a model
        // object.
        DeleteQuesModel deleteQuesModel = new DeleteQuesModel(courseId, allQuesIds);

        RetrofitClient.getInstance()
                .create(BasketService.class)
                .deleteQues(deleteQuesModel)
                .enqueue(new CartRefreshCallback(this));
    }

    private void showDeleteDialog(final QuesResumeResult.DataBean.ListBean bean) {
        MessageDialog.show(
                (AppCompatActivity) context,
                context.getString(StringResources.message_title),
                context.getString(StringResources.delete_ques_type_msg),
                context.getString(StringResources.sure),
                context.getString(StringResources.cancel)
        ).setOnOkButtonClickListener((baseDialog, v) -> {
            deleteQues(bean);
            return false;
        });
    }

    private String getDifficultyLabel() {
        switch (difficulty) {
            case 5:
                return context.getString(StringResources.difficulty_ques);
            case 4:
                return context.getString(StringResources.little_difficulty_ques);
            case 3:
                return context.getString(StringResources.common_ques);
            case 2:
                return context.getString(StringResources.little_easy_ques);
            case 1:
                return context.getString(StringResources.easy_ques);
            default:
                return "";
        }
    }

    public void toggle(View target) {
        if (!isShowing()) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            manager.getDefaultDisplay().getRealSize(point);
            int windowHeight = point.y;

            int[] viewLocation = new int[2];
            target.getLocationInWindow(viewLocation);
            int y = viewLocation[1];

            // With BOTTOM gravity the offset is measured up from the bottom edge, so the popup's
            // bottom lines up with the target's top: on a 2000 px tall display with the target at
            // y = 1800, the offset is 200.
            showAtLocation(target, Gravity.BOTTOM, 0, windowHeight - y);
            // 启动滑出动画
            basketLayout.startAnimation(slideAnimation);
        } else {
            this.dismiss();
        }
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the popup.
     */
    public QuesCartPopup setRemoveQuesListener(OnRemoveQuesListener listener) {
        removeQuesListener = listener;
        return this;
    }

    /**
     * Called after a single group is deleted or the whole cart is cleared, before the popup's list
     * is rebuilt or the popup is closed.
     */
    public interface OnRemoveQuesListener {
        void onRemoveQues();
    }

    class CartAdapter extends BaseAdapter {

        private final List<QuesResumeResult.DataBean.ListBean> items;

        public CartAdapter(List<QuesResumeResult.DataBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids do not stay stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CartItemViewHolder viewHolder;

            // Each row is inflated once and its subviews are cached in a holder kept as the view's
            // tag; recycled rows reuse that holder.
            if (null == convertView) {
                convertView = View.inflate(context, LayoutResources.item_ques_cart, null);
                viewHolder = new CartItemViewHolder();
                viewHolder.typeNameView = (TextView) convertView.findViewById(IdResources.ques_type_TV);
                viewHolder.quesCountView = (TextView) convertView.findViewById(IdResources.ques_count_TV);
                viewHolder.deleteView = (RelativeLayout) convertView.findViewById(IdResources.del_ques_RL);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CartItemViewHolder) convertView.getTag();
            }

            final QuesResumeResult.DataBean.ListBean listBean = items.get(position);

            viewHolder.typeNameView.setText(listBean.getTypeName());
            viewHolder.quesCountView.setText(String.valueOf(listBean.getQuesCount()));
            // The listener is reset on every bind, so a recycled row deletes the group it
            // currently shows, not the one it was first created for.
            viewHolder.deleteView.setOnClickListener(view -> showDeleteDialog(listBean));

            return convertView;
        }

        private class CartItemViewHolder {
            TextView typeNameView;
            TextView quesCountView;
            RelativeLayout deleteView;
        }
    }
}
