/*
 * Renders knowledge-point tree rows whose children are loaded lazily from the local database.
 * Tapping the arrow of a node with no children yet records that node and its course id, shows a
 * blocking dialog and queries the children on a worker thread. Each child's has-child flag is set
 * by counting its own children, and the list is posted to the handler. The handler adds the child
 * nodes, expands the parent and dismisses the dialog. Tapping the label of a knowledge or testing
 * point opens the question list for that point.
 */
package com.callalio.hzhomework.teachers.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.view.QuesListActivity;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomework.teachers.db.KnowledgePointDao;

import java.util.List;

public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {
    private ImageView arrowView;
    private TextView tvValue;
    /**
     * Written by the arrow click just before a load and read by the handler when the results
     * arrive; holds the node of the most recent load.
     */
    TreeNode mTreeNode;
    private ProgressDialog progressDialog;
    int mCourseId;
    /**
     * Message code for a finished child load; any other code only dismisses the dialog.
     */
    private final int LOAD_DATAS_FINISH = 0;
    /**
     * Created with no explicit looper, so it binds to the looper of the thread that builds the
     * holder. Tree changes therefore run there and not on the loader thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATAS_FINISH:
                    // msg.obj is the list that loadKnowledgeList put in the message.
                    List<KnowledgePointBean> childs = (List<KnowledgePointBean>) msg.obj;
                    for (KnowledgePointBean child : childs) {
                        IconTreeItem item = new IconTreeItem(mCourseId, child);
                        TreeNode node = new TreeNode(item);
                        getTreeView().addNode(mTreeNode, node);
                    }
                    // Expands only after every child has been added, so the parent opens once with
                    // its full list.
                    getTreeView().expandNode(mTreeNode);
                    dissmissProgressDialog();
                    break;

                default:
                    dissmissProgressDialog();
                    break;
            }
        }
    };

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_tree_view, null, false);

        tvValue = (TextView) view.findViewById(R.id.label_TV);
        tvValue.setText(value.knowledgePointBean.getName());
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = value.knowledgePointBean.getType();
                // Only the two point types open questions; for any other type the tap does
                // nothing.
                if (type.equals("KNOWLEDGE_POINT") || type.equals("TESTING_POINT")) {
                    int id = value.knowledgePointBean.getId();
                    Intent intent = new Intent(context, QuesListActivity.class);
                    intent.putExtra("COURSE_ID", value.courseId);
                    // Passes condition id 0 and the point id widened to long as the filter value.
                    intent.putExtra("CONDITION_ID", 0);
                    intent.putExtra("CONDITION_VALUE", (long) id);
                    context.startActivity(intent);
                }
            }
        });

        arrowView = (ImageView) view.findViewById(R.id.expand_icon_IV);
        // hasChild comes from the count step in loadKnowledgeList for nodes loaded there.
        if (value.knowledgePointBean.isHasChild()) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.INVISIBLE);
        }
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 子节点尚未加载时先从数据库加载
                if (node.getChildren().isEmpty()) {
                    // These fields let the handler know which node and course the loaded children
                    // belong to.
                    mTreeNode = node;
                    mCourseId = value.courseId;
                    loadKnowledgeList(value.knowledgePointBean.getId());
                } else if (node.isExpanded()) {
                    getTreeView().collapseNode(node);
                } else {
                    getTreeView().expandNode(node);
                }
            }
        });

        ImageView iconIV = (ImageView) view.findViewById(R.id.type_icon_IV);
        // The checks run in order, so a type containing both "NODE" and "KNOWLEDGE" gets the
        // chapter icon. A type matching none of them keeps the layout's default image.
        if (value.knowledgePointBean.getType().contains("NODE")) {
            iconIV.setImageResource(R.drawable.chapter_node);
        } else if (value.knowledgePointBean.getType().contains("KNOWLEDGE")) {
            iconIV.setImageResource(R.drawable.knowledge_node);
        } else if (value.knowledgePointBean.getType().contains("TESTING")) {
            iconIV.setImageResource(R.drawable.test_node);
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        arrowView.setImageResource(active ? R.drawable.intelligence_bottom : R.drawable.intelligence_right);
    }

    /**
     * Holds the value of one tree node; the course id is copied into every child created by the
     * handler.
     */
    public static class IconTreeItem {
        public KnowledgePointBean knowledgePointBean;
        public int courseId;

        public IconTreeItem(int courseId, KnowledgePointBean knowledgePointBean) {
            this.courseId = courseId;
            this.knowledgePointBean = knowledgePointBean;
        }

    }

    /**
     * Reads the children of parentId off the main thread. Each child costs one extra count query,
     * so n children take n + 1 queries.
     */
    final void loadKnowledgeList(final int parentId) {
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                super.run();
                KnowledgePointDao kpd = new KnowledgePointDao(context);
                List<KnowledgePointBean> knowledgePointBeen = kpd.queryChildren(
                        parentId);
                for (KnowledgePointBean kpBean : knowledgePointBeen) {
                    long childrenCount = new KnowledgePointDao(context).countChildren(kpBean.getId());
                    if (childrenCount > 0) {
                        kpBean.setHasChild(true);
                    } else {
                        kpBean.setHasChild(false);
                    }
                }
                Message msg = Message.obtain();
                msg.what = LOAD_DATAS_FINISH;
                msg.obj = knowledgePointBeen;
                // Handing the list to the handler moves the tree update off this worker thread.
                handler.sendMessage(msg);
            }
        }.start();

    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user waits until the handler dismisses the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.is_loading));
        progressDialog.show();
    }

    final void dissmissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
