/*
 * Binds a tree of knowledge point beans to one shared row layout, indenting the name row by view
 * type and picking an icon and check mark by the bean's type string. Tapping a row expands or
 * collapses it through KnowledgePointClickListener, while taps on the check mark go to the
 * adapter's child click listener.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomework.teachers.R;

import java.util.List;

public class KnowledgePointAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public KnowledgePointAdapter(List<MultiItemEntity> data) {
        super(data);

        // item types 0 to 6 all share one layout
        addItemType(0, R.layout.adapter_test_item);
        addItemType(1, R.layout.adapter_test_item);
        addItemType(2, R.layout.adapter_test_item);
        addItemType(3, R.layout.adapter_test_item);
        addItemType(4, R.layout.adapter_test_item);
        addItemType(5, R.layout.adapter_test_item);
        addItemType(6, R.layout.adapter_test_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each item must be a KnowledgePointBean; other entities fail this cast.
        KnowledgePointBean bean = (KnowledgePointBean) item;
        // Fresh wrap-content params are built on each bind, so nothing from a recycled row's
        // layout carries over.
        ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Indent grows by 80 pixels per step of helper.getItemViewType(); for example 2 gives a 160 pixel left
        // margin.
        p.leftMargin = 80 * helper.getItemViewType();
        // anchor the name row to the parent
        p.topToTop = 0;
        p.bottomToBottom = 0;
        p.leftToLeft = 0;
        helper.getView(R.id.ll_name).setLayoutParams(p);

        helper.setImageResource(R.id.iv_check, bean.isChecked() ? R.drawable.ic_select : R.drawable.ic_unselect);
        helper.setImageResource(R.id.iv_icon, bean.isExpanded() ? R.drawable.ic_down : R.drawable.ic_right);
        helper.setText(R.id.tv_point_name, bean.getName());
        // Registers the check mark as a child view, so its taps reach the item child click
        // listener rather than the row listener set below.
        helper.addOnClickListener(R.id.iv_check);
        // NODE rows get a book icon and hide the check mark while keeping its space; in every
        // branch the arrow shows only when the bean has sub-items.
        if ("NODE".equals(bean.getType())) {
            Drawable drawablel = mContext.getResources().getDrawable(R.drawable.ic_book);
            ((TextView) helper.getView(R.id.tv_point_name)).setCompoundDrawablesWithIntrinsicBounds(drawablel,
                    null, null, null);
            helper.setVisible(R.id.iv_check, false);
            helper.setVisible(R.id.iv_icon, bean.hasSubItem());
        } else if ("KNOWLEDGE_POINT".equals(bean.getType())) {
            // Knowledge point rows get a text icon and a visible check mark.
            Drawable drawablel = mContext.getResources().getDrawable(R.drawable.ic_text);
            ((TextView) helper.getView(R.id.tv_point_name)).setCompoundDrawablesWithIntrinsicBounds(drawablel,
                    null, null, null);
            helper.setVisible(R.id.iv_check, true);
            helper.setVisible(R.id.iv_icon, bean.hasSubItem());
        } else if (bean.getType().contains("TESTING")) {
            // Any type containing TESTING gets a test paper icon and a visible check mark; a type
            // matching no branch keeps the icon and visibility a recycled row had.
            Drawable drawablel = mContext.getResources().getDrawable(R.drawable.ic_test_paper);
            ((TextView) helper.getView(R.id.tv_point_name)).setCompoundDrawablesWithIntrinsicBounds(drawablel,
                    null, null, null);
            helper.setVisible(R.id.iv_check, true);
            helper.setVisible(R.id.iv_icon, bean.hasSubItem());
        }
        helper.itemView.setOnClickListener(new KnowledgePointClickListener(this, helper, bean));
    }

}
