/*
 * Shows a subject's catalog as an expandable tree. onCreate loads the catalog rows for the
 * SUBJECT_ID intent extra through CatalogDao and links them into TreeNode objects by parent id.
 * Only then is the finished root handed to an AndroidTreeView placed in the container layout.
 * loadData must run before initViews, because the view is built from rootTree.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.JPSPCatalogBean;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.db.CatalogDao;
import com.callalio.hzhomework.teachers.holder.ExcellentVideosHolder;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;

import java.util.List;

public class ExcellentVideosActivity extends FragmentActivity implements
		OnClickListener {

	private List<JPSPCatalogBean> catalogs;

	private Context context;

	private RelativeLayout container;
	private TreeNode rootTree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 将Activity添加到ActivityManager中进行统一管理
		XyApplication.getInstance().addActivity(ExcellentVideosActivity.this);

		setContentView(R.layout.activity_excellent_videos);
		context = ExcellentVideosActivity.this;

		loadData();

		initViews();
	}

	private void loadData() {
		// A missing extra yields subject 0, which is still passed to the DAO.
		int subJectId = getIntent().getIntExtra("SUBJECT_ID", 0);
		CatalogDao dao = new CatalogDao(context);
		catalogs = dao.getCatalogs(subJectId);
		rootTree = TreeNode.root();
		// Catalogs whose parent id is 0 become the top-level children of the root.
		buildTree(rootTree, 0);
	}

	// 递归地把父ID为id的目录挂到tree下
	private void buildTree(TreeNode tree, int id) {
		for (JPSPCatalogBean catalog : catalogs) {
			if (catalog.getParentId() == id) {
				// The depth is stored on the bean itself, derived from the parent node rather than
				// read from the database.
				catalog.setLevel(tree.getLevel() + 1);
				TreeNode node = new TreeNode(catalog)
						.setViewHolder(new ExcellentVideosHolder(context));
				tree.addChild(node);

				buildTree(node, catalog.getId());
			}
		}
	}

	private void initViews() {
		((LinearLayout) findViewById(R.id.back_LL)).setOnClickListener(this);
		((Button) findViewById(R.id.next_BTN)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_TV)).setText(getString(R.string.xueyi_video));

		container = (RelativeLayout) findViewById(R.id.container_RL);
		AndroidTreeView view = new AndroidTreeView(context, rootTree);
		view.setDefaultAnimation(true);
		container.addView(view.getView());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_LL:
			finish();
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onPageStart(this.getClass().getName());
		StatisticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		StatisticsHelper.onPageEnd(this.getClass().getName());
		StatisticsHelper.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 将Activity从ActivityManager中移除
		XyApplication.getInstance().removeActivity(ExcellentVideosActivity.this);
		// Cancels any queued requests tagged "get_more_url_request" when the screen is destroyed.
		XyApplication.getInstance().cancelRequests("get_more_url_request");
		super.onDestroy();
	}
}
