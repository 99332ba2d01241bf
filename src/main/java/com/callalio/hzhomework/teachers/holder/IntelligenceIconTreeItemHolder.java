/*
 * Renders a display-only knowledge-point row showing the name, with an arrow image that follows
 * the node's expanded state and no click handling of its own.
 */
package com.callalio.hzhomework.teachers.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;

public class IntelligenceIconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IntelligenceIconTreeItemHolder.IntelligenceIconTreeItem> {

    private ImageView arrowView;
    private TextView tvValue;

    public IntelligenceIconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IntelligenceIconTreeItem value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.intelligence_item_tree_view, null, false);

        tvValue = (TextView) view.findViewById(R.id.label_TV);
        tvValue.setText(value.knowledgePointBean.getName());
        arrowView = (ImageView) view.findViewById(R.id.expand_icon_IV);
        return view;
    }

    @Override
    public void toggle(boolean active) {
        arrowView.setImageResource(active ? R.drawable.intelligence_bottom : R.drawable.intelligence_right);
    }

    /**
     * Node value shared with SelectableHeaderHolder; it wraps only the knowledge point, with no
     * course id.
     */
    public static class IntelligenceIconTreeItem {
        public KnowledgePointBean knowledgePointBean;

        public IntelligenceIconTreeItem(KnowledgePointBean knowledgePointBean) {
            this.knowledgePointBean = knowledgePointBean;
        }

    }

}
