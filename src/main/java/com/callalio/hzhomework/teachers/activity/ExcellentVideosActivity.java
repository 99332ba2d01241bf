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

import com.c.a.a.b.a_2;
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
	private a_2 rootTree;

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
		int subJectId = getIntent().getIntExtra("SUBJECT_ID", 0);
		CatalogDao dao = new CatalogDao(context);
		catalogs = dao.getCatalogs(subJectId);
		rootTree = a_2.a();
		buildTree(rootTree, 0);
	}

	// 递归地把父ID为id的目录挂到tree下
	private void buildTree(a_2 tree, int id) {
		for (JPSPCatalogBean catalog : catalogs) {
			if (catalog.getParentId() == id) {
				catalog.setLevel(tree.k() + 1);
				a_2 node = new a_2(catalog)
						.a(new ExcellentVideosHolder(context));
				tree.a(node);

				buildTree(node, catalog.getId());
			}
		}
	}

	private void initViews() {
		((LinearLayout) findViewById(R.id.back_LL)).setOnClickListener(this);
		((Button) findViewById(R.id.next_BTN)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_TV)).setText(getString(R.string.xueyi_video));

		container = (RelativeLayout) findViewById(R.id.container_RL);
		com.c.a.a.c.a_2 view = new com.c.a.a.c.a_2(context, rootTree);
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
	public void onStop() {
		XyApplication.getInstance().cancelPendingRequests("get_more_url_request");
		super.onStop();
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
		super.onDestroy();
	}
}
