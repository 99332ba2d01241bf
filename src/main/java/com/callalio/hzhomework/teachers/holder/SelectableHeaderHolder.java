/*
 * Renders a knowledge-point row with a checkbox that mirrors the tree node's selected flag. Each
 * change to the checkbox is written back to the node. The row also shows a type icon and, for
 * nodes with children, an arrow. Tapping a leaf's label flips its checkbox.
 */
package com.callalio.hzhomework.teachers.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomework.teachers.holder.IntelligenceIconTreeItemHolder.IntelligenceIconTreeItem;
import com.callalio.hzhomework.teachers.tools.LogUtils;

public class SelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<IntelligenceIconTreeItem> {
    private TextView tvValue;
    private ImageView arrowView;
    private CheckBox nodeSelector;

    public SelectableHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, IntelligenceIconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_selectable_header, null, false);

        tvValue = (TextView) view.findViewById(R.id.node_value);
        tvValue.setText(value.knowledgePointBean.getName());

        ImageView typeIcon = (ImageView) view.findViewById(R.id.icon);
        // TESTING is checked before KNOWLEDGE here, so a type containing both gets the test icon.
        if (value.knowledgePointBean.getType().contains("NODE")) {
            typeIcon.setImageResource(R.drawable.chapter_node);
        }else if (value.knowledgePointBean.getType().contains("TESTING")) {
            typeIcon.setImageResource(R.drawable.test_node);
        }else if (value.knowledgePointBean.getType().contains("KNOWLEDGE")) {
            typeIcon.setImageResource(R.drawable.knowledge_node);
        }

        arrowView = (ImageView) view.findViewById(R.id.arrow_icon);
        // GONE removes the arrow's space entirely, so leaf rows close up.
        if (!value.knowledgePointBean.isHasChild()){
            arrowView.setVisibility(View.GONE);
        }else {
            arrowView.setVisibility(View.VISIBLE);
        }

        nodeSelector = (CheckBox) view.findViewById(R.id.node_selector);
        // The listener is set before setChecked, so restoring the node's state also calls node.setSelected
        // with the same value.
        nodeSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                node.setSelected(isChecked);
            }
        });
        nodeSelector.setChecked(node.isSelected());

        // 叶子节点点击文字即切换勾选状态
        if (!value.knowledgePointBean.isHasChild()) {
            tvValue.setClickable(true);
            tvValue.setOnClickListener(new ViewClickListener(value.knowledgePointBean, nodeSelector));
        }else {
            tvValue.setClickable(false);
        }

        return view;
    }

    @Override
    public void toggle(boolean active) {
        arrowView.setImageResource(active ? R.drawable.intelligence_bottom : R.drawable.intelligence_right);
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        nodeSelector.setVisibility(View.VISIBLE);
        nodeSelector.setChecked(mNode.isSelected());
    }

    /**
     * Flips the checkbox, and because the checkbox listener is already set, the flip also updates
     * the node's selected state.
     */
    class ViewClickListener implements View.OnClickListener {

        private KnowledgePointBean knowledgePointBean;
        private CheckBox checkBox;

        public ViewClickListener(KnowledgePointBean knowledgePointBean, CheckBox checkBox) {
            this.knowledgePointBean = knowledgePointBean;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View view) {
            boolean selectMode = checkBox.isChecked();
            LogUtils.d("onClick","dsfs"+selectMode);
            checkBox.setChecked(!selectMode);
        }
    }
}
