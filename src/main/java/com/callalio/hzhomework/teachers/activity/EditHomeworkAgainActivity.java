/*
 * Shows an existing homework for editing, one question per ViewPager page, and saves it back. The
 * homework id and name come from the launching intent. The question list is fetched from the
 * server and flattened into quesList, where each standalone question and each child of a composite
 * question becomes one page, with default points and section order numbers. quesList, currentIndex
 * and pagerAdapter are shared state. Replacing a question, through ChangeQuesActivity and
 * onActivityResult, and deleting one, through a confirmation dialog, both edit quesList in place,
 * then refresh the adapter, the section header and the parent-body area. Saving rebuilds two JSON
 * arrays from quesList, signs them with the other fields, and POSTs them.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.EditHomeworkAgainModel;
import com.callalio.hzhomework.teachers.bean.GetHomeworkInfoByIdResult;
import com.callalio.hzhomework.teachers.bean.GetHomeworkInfoByIdResult.DataEntity.QuestionEntity;
import com.callalio.hzhomework.teachers.bean.GetHomeworkInfoByIdResult.DataEntity.QuestionEntity.ChildQuesEntity;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.db.QuesCartDao;
import com.callalio.hzhomework.teachers.event.CartChangedEvent2;
import com.callalio.hzhomework.teachers.net.UrlBuilder;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.ChineseNumberUtil;
import com.callalio.hzhomework.teachers.tools.ClickGuard;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.ParamSigner;
import com.callalio.hzhomework.teachers.tools.ParamSigner2;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;
import com.callalio.hzhomework.teachers.view.FixedSpeedScroller;
import com.callalio.hzhomework.teachers.view.MyDialog;
import com.callalio.hzhomework.teachers.view.MyQuesView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/*编辑页面。
 * 包含显示作业信息，更换试题，删除试题，保存
 * */
public class EditHomeworkAgainActivity extends BaseFragActivity {
	@Bind(R.id.back_LL)
	LinearLayout backLL;
	@Bind(R.id.title_TV)
	TextView titleTV;
	@Bind(R.id.next_BTN)
	Button nextBTN;

	/**
	 * Shows the parent question's body above a child question's page. Its tag holds the id of the
	 * parent currently shown, as an Integer.
	 */
	private MyQuesView quesView;

	@Bind(R.id.ques_pageNum_TV)
	TextView quesPageNumTV;
	@Bind(R.id.ques_layout)
	RelativeLayout quesLayout;
	@Bind(R.id.txtParentType)
	TextView txtParentType;
	@Bind(R.id.ques_parent_body_LL)
	LinearLayout llQuesParentBody;
	@Bind(R.id.sView)
	ScrollView sView;
	@Bind(R.id.btnSplit)
	ImageView btnSplit;
	@Bind(R.id.linerSplit)
	LinearLayout linerSplit;
	@Bind(R.id.paper_detail_viewpager)
	ViewPager paperDetailViewpager;
	@Bind(R.id.rl_loading)
	RelativeLayout rlLoading;
	@Bind(R.id.bottomLayout)
	LinearLayout bottomLayout;
	@Bind(R.id.replaceBtn)
	Button replaceBTN;
	@Bind(R.id.deleteBtn)
	Button deleteBTN;

	@Bind(R.id.homeworkname_EDT)
	EditText homeworknameEDT;
	private String homeworkName;

	private int homeworkId;
	private int courseId;

	/**
	 * When this equals "QUES_CART", replacements and deletions are also written through
	 * QuesCartDao.
	 */
	String fromWhich;
	/**
	 * Index of the page treated as current by the header and split-area helpers. Pager callbacks
	 * and the edit flows keep it in step.
	 */
	int currentIndex = 0;
	/**
	 * Flattened page list. A composite question contributes one entry per child, each carrying the
	 * parent's id, type and body.
	 */
	List<QuesDetail> quesList = new ArrayList<QuesDetail>();
	QuesPagerAdapter2 pagerAdapter;
	private int pointPerQues = 0;

	/**
	 * Filled by buildJsonStrings just before saving.
	 */
	private String homeworkQuesJson;
	private String homeworkSectionJson;
	Context context;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view binding below must run after the layout is set. loadIntentExtras must run
		// before initViews, which shows homeworkName.
		setContentView(R.layout.activity_quesparse);
		XyApplication.getInstance().addActivity(this);
		ButterKnife.bind(this);
		context = this;
		loadIntentExtras();
		initViews();
		requestHomeworkInfo();
	}

	private void loadIntentExtras() {
		// Missing int extras fall back to 0. A missing name leaves homeworkName null.
		fromWhich = getIntent().getStringExtra("FROM_WHICH");
		courseId = getIntent().getIntExtra("courseid", 0);
		homeworkId = getIntent().getIntExtra("HOMEWORK_ID", 0);
		homeworkName = getIntent().getStringExtra("HOMEWORK_NAME");
	}

	private void showSavingDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("作业保存中");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog
				.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.show();
	}

	/*
	 * 显示拖动竖线按钮
	 */
	final void updateSplitVisibility() {
		// Guards against an index past the end, for example right after the list has shrunk.
		if (quesList.size() > currentIndex) {
			QuesDetail detail = quesList.get(currentIndex);

			if (detail.getParentId() == 0) {

				linerSplit.setVisibility(View.GONE);

			} else {// 汇总题的小题才显示父题区域
				linerSplit.setVisibility(View.VISIBLE);

				// The tag comparison skips reloading the parent body while paging between children
				// of the same parent. For example, with pages 3 and 4 both children of parent 12,
				// moving from 3 to 4 finds tag 12 and leaves the view as it is.
				if (detail.getParentId() != Integer.parseInt(quesView.getTag()
						.toString())) {
					quesView.setText(detail.getParentQuesBody());// 汇总题小题没变化，大题变化，刷新内容
					quesView.setTag(detail.getParentId());
					updateParentTypeText(detail);
				}
			}
		}
	}

	private void initViews() {

		nextBTN.setText("保存");
		nextBTN.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		titleTV.setText(getString(R.string.homeworkinfo_title));

		// Built in code rather than the layout, so onDestroy detaches and destroys it explicitly.
		quesView = new MyQuesView(getApplicationContext());
		// The tag starts at 0, which differs from any child's parent id, so the first child page
		// always loads its parent body.
		quesView.setTag(0);
		quesView.setScrollBarSize(0);
		quesView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		llQuesParentBody.addView(quesView);
		rlLoading.setVisibility(View.VISIBLE);
		homeworknameEDT.setText(homeworkName);

		btnSplit.setOnTouchListener(new SplitTouchListener2(this));

		setPagerScrollDuration(paperDetailViewpager, 500);// 设置viewpager滚动速度
		// Keeps two pages on each side of the current one alive.
		paperDetailViewpager.setOffscreenPageLimit(2);
		paperDetailViewpager
				.addOnPageChangeListener(new PageChangeListener(this));

		// Stays disabled until the question data has arrived.
		setButtonsEnabled(false);// 请求网络之前按钮为不可用状态

	}

	/*
	 * 请求获得试卷内容
	 */
	private void requestHomeworkInfo() {

		// When offline, only a toast is shown and no request is made, so the loading overlay stays
		// up.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showToast(
					context,
					context.getString(R.string.net_notconnect),
					Toast.LENGTH_SHORT);
		} else {
			UrlBuilder urlBuilder = new UrlBuilder();
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("homeworkid", String.valueOf(homeworkId));

			String apiUrl = urlBuilder.buildUrl(ApiUrls.GET_HOMEWORK_INFO_BY_ID, mapParams,
					null);

			ApiRequest strReq = new ApiRequest(apiUrl,
					new HomeworkInfoListener(this),
					new HomeworkInfoErrorListener(this), context,
					getSupportFragmentManager());
			// 20-second timeout, one retry, backoff multiplier 1.
			strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));

			// The tag lets onStop cancel this request.
			XyApplication.getInstance().addToRequestQueue(strReq, "get_homeworkinfo_byhomeworkid_request");
		}
	}

	/* 处理请求到的网络数据 */
	private void loadQuestions(GetHomeworkInfoByIdResult result) {
		List<GetHomeworkInfoByIdResult.DataEntity.QuestionEntity> list = result
				.getData().getQuestion();
		if (list != null) {
			for (QuestionEntity question : list) {
				// A question with no children becomes a single page marked as its own section
				// question. Its parent id is not set here, and other methods treat a parent id of
				// 0 as standalone.
				if (question.getHasChildQues() == 0) {// 小题
					QuesDetail quesDetail = new QuesDetail();

					quesDetail.setId(question.getQuesID());
					quesDetail.setQuesType(question.getQuesType());
					quesDetail.setQuesTypeId(question.getQuesTypeID());
					quesDetail.setQuesBody(question.getQuesBody().replace(
							"【题文】", ""));
					quesDetail.setQuesAnswer(question.getQuesAnswer().replace(
							"【答案】", ""));
					quesDetail.setQuesParse(question.getQuesParse());
					quesDetail.setOptionA(question.getOption().getA());
					quesDetail.setOptionB(question.getOption().getB());
					quesDetail.setOptionC(question.getOption().getC());
					quesDetail.setOptionD(question.getOption().getD());
					quesDetail.setOrderNumber(question.getOrderNumber());
					quesDetail.setScore((float) question.getScore());

					quesDetail.setVideoPath(question.getVideoPath());
					quesDetail.setAudioPath(question.getAudioPath());

					quesDetail.setBigQues(true);// 把小题当作大题

					quesList.add(quesDetail);
				} else {// 汇总题， 加入多个小题
					List<ChildQuesEntity> childList = question.getChildQues();
					int num = 1;
					if (childList != null && !childList.isEmpty())

						for (ChildQuesEntity childQues : childList) {
							QuesDetail quesDetail = new QuesDetail();

							quesDetail.setId(childQues.getQuesID());
							quesDetail.setQuesType(childQues.getQuesType());
							quesDetail.setQuesTypeId(childQues.getQuesTypeID());
							quesDetail.setQuesBody(childQues.getQuesBody()
									.replace("【题文】", ""));
							quesDetail.setQuesAnswer(childQues.getQuesAnswer()
									.replace("【答案】", ""));
							quesDetail.setQuesParse(childQues.getQuesParse());
							quesDetail.setOptionA(childQues.getOption().getA());
							quesDetail.setOptionB(childQues.getOption().getB());
							quesDetail.setOptionC(childQues.getOption().getC());
							quesDetail.setOptionD(childQues.getOption().getD());
							quesDetail.setOrderNumber(childQues
									.getOrderNumber());
							quesDetail.setScore((float) childQues.getScore());

							quesDetail.setVideoPath(childQues.getVideoPath());
							quesDetail.setAudioPath(childQues.getAudioPath());

							quesDetail.setBigQues(false);// 小题

							quesDetail.setParentId(question.getQuesID());// 父题id
							quesDetail.setParentQuesType(question.getQuesType());
							quesDetail.setParentQuesTypeId(question
									.getQuesTypeID());
							quesDetail.setParentQuesBody(question
									.getQuesBody());

							quesDetail.setQuesNumber(num++);
							quesList.add(quesDetail);
						}
				}
			}
		}

		// Splits 100 points evenly with integer division. For example, 7 pages get 14 each, for 98
		// in total. With more than 100 pages the quotient is 0, and it is raised to 1.
		pointPerQues = quesList.isEmpty() ? 0 : 100 / quesList.size();// 默认平均分配分值
		if (pointPerQues == 0) {
			pointPerQues = 1;
		}
		// sb acts as a set of section type names seen so far, each wrapped in underscores. The
		// counter rises on each new name, and a repeated name takes the current counter. For
		// example, types A, A, B, A give orders 1, 1, 2, 2.
		StringBuffer sb = new StringBuffer("");
		int parentQuesOrder = 0;
		for (QuesDetail ques : quesList) {
			ques.setPoint(pointPerQues);

			String typeStr = "";
			if (ques.isBigQues()) {
				typeStr = ques.getQuesType();
			} else {
				typeStr = ques.getParentQuesType();
			}

			if (!sb.toString().contains("_" + typeStr + "_")) {
				parentQuesOrder++;
				sb.append("_" + typeStr + "_");
				ques.setParentQuesOrder(parentQuesOrder);
			} else {
				ques.setParentQuesOrder(parentQuesOrder);
			}
		}

	}

	/*
	 * 更新页码
	 */
	final void updatePageNum() {
		// Shown 1-based, for example "3/10" for index 2.
		quesPageNumTV.setText((currentIndex + 1) + "/" + quesList.size());
	}

	/*
	 * 更新大题头部类型
	 */
	private void updateParentTypeText(QuesDetail ques) {
		String parentType = "";
		if (ques.isBigQues()) {
			parentType = ques.getQuesType();
		} else {
			parentType = ques.getParentQuesType();
		}
		// 先把parentScore置0
		ques.setParentQuesScore(0);

		// The given question's section total is the integer points of every page whose section
		// type name matches. For example, three matching pages at 33 points each give 99.
		for (QuesDetail q : quesList) {// 重新计算大题的总分
			String ptype = "";
			if (q.isBigQues()) {
				ptype = q.getQuesType();
			} else {
				ptype = q.getParentQuesType();
			}
			if (parentType.equals(ptype)) {
				ques.setParentQuesScore(ques.getParentQuesScore()
						+ (int) q.getPoint());
			}
		}
		// Header text: the section order as a Chinese numeral, the type, and the total.
		txtParentType.setText(ChineseNumberUtil.toChineseNumber(ques.getParentQuesOrder()) + "、"
				+ ques.getQuesType() + "(共" + ques.getParentQuesScore() + "分)");
	}

	/*
	 * 设置按钮是否可用
	 */
	private void setButtonsEnabled(boolean isEnable) {
		nextBTN.setEnabled(isEnable);
		replaceBTN.setEnabled(isEnable);
		deleteBTN.setEnabled(isEnable);
	}

	/*
	 * 通过反射修改viewPager的滚动时间
	 */
	private void setPagerScrollDuration(ViewPager viewPager, int duration) {
		try {
			Field mScroller;
			// Reflection swaps the pager's private scroller for one with a fixed duration. If the
			// field is missing or inaccessible, the stack trace is printed and the default scroll
			// speed remains.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller;
			scroller = new FixedSpeedScroller(viewPager.getContext(),
					new AccelerateInterpolator());
			mScroller.set(viewPager, scroller);
			scroller.setmDuration(duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick({ R.id.back_LL, R.id.replaceBtn, R.id.deleteBtn, R.id.next_BTN })
	public void onClick(View v) {
		// Clicks that ClickGuard reports as a fast repeat are dropped, on top of the binder's own
		// debouncing.
		if (!ClickGuard.isFastDoubleClick()) {// 防快速点击
			switch (v.getId()) {
			case R.id.replaceBtn:
				startChangeQues();
				break;
			case R.id.back_LL:
				finish();
				break;
			case R.id.deleteBtn:
				showDeleteDialog();
				break;

			case R.id.next_BTN:
				saveHomework();
				break;

			default:
				break;
			}
		}
	}

	/* 显示删除试题对话框 */
	private void showDeleteDialog() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.delete_ques_dialog, null, false);
		final MyDialog dialog = new MyDialog(this, layout, R.style.dialog);

		Button sureBtn = (Button) layout.findViewById(R.id.sure_BTN);
		Button cancelBtn = (Button) layout.findViewById(R.id.cancel_BTN);

		// Confirming is handled by DeleteConfirmListener and cancelling by DeleteCancelListener.
		// Both receive the dialog so they can close it.
		sureBtn.setOnClickListener(new DeleteConfirmListener(this, dialog));
		cancelBtn.setOnClickListener(new DeleteCancelListener(this, dialog));
		dialog.show();

	}

	/* 启动更换试题页面 */
	private void startChangeQues() {

		Intent i = new Intent(context, ChangeQuesActivity.class);
		// Uses the pager's current item rather than currentIndex.
		QuesDetail detail = quesList.get(paperDetailViewpager.getCurrentItem());
		i.putExtra("courseid", courseId);// 课程id

		if (detail.isBigQues()) {

			// For a standalone question, the id sent is its own. For a child, the else branch
			// sends its parent's id.
			i.putExtra("quesid", detail.getId());// 大题id

			StringBuffer buffer = new StringBuffer("");
			// Collects a comma-separated list of every section question of the same type id,
			// listing each composite parent once. For example, standalone 5 and 8 plus composite
			// 12 with two children, all of type 2, give "5,8,12".
			for (QuesDetail q : quesList) {// 收集同类型试题的id
				if (q.isBigQues()) {// 大题直接记录id
					if (q.getQuesTypeId() == detail.getQuesTypeId()) {
						buffer.append(q.getId() + ",");
					}
				} else {
					if (q.getParentQuesTypeId() == detail.getQuesTypeId()
							&& !buffer.toString().contains(
									q.getParentId() + ",")) {// 小题没有记录parentid才加入
						buffer.append(q.getParentId() + ",");
					}
				}
			}
			String strids = buffer.toString();
			if (strids.length() > 0) {
				// Drops the trailing comma. An empty buffer is left as the empty string.
				strids = strids.substring(0, strids.length() - 1);
			}
			i.putExtra("quesids", strids);
		} else {
			i.putExtra("quesid", detail.getParentId());

			StringBuffer buffer = new StringBuffer("");
			for (QuesDetail q : quesList) {// 收集同类型试题的id
				if (q.isBigQues()) {// 大题直接记录id
					if (q.getQuesTypeId() == detail.getParentQuesTypeId()) {
						buffer.append(q.getId() + ",");
					}
				} else {
					if (q.getParentQuesTypeId() == detail.getParentQuesTypeId()
							&& !buffer.toString().contains(
									q.getParentId() + ",")) {// 小题没有记录parentid才加入
						buffer.append(q.getParentId() + ",");
					}
				}
			}
			String strids = buffer.toString();
			if (strids.length() > 0) {
				strids = strids.substring(0, strids.length() - 1);
			}
			i.putExtra("quesids", strids);
		}

		// Request code 101 is matched in onActivityResult.
		startActivityForResult(i, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 101:
			switch (resultCode) {
			// Result code 201 means replacement questions were chosen. They arrive as a serialized
			// list.
			case 201:// 更换试题返回

				List<QuesDetail> list = (List<QuesDetail>) data
						.getSerializableExtra("quesList");

				int currentIndexTemp = paperDetailViewpager.getCurrentItem();
				int pointTemp = 0;
				QuesDetail q = quesList.get(currentIndexTemp);
				if (q.getParentId() == 0) {
					pointTemp = (int) quesList.get(currentIndexTemp).getPoint();
					quesList.remove(currentIndexTemp);
				} else {
					// For a child page, all siblings under the same parent are removed. Scanning
					// backwards keeps the remaining indices valid, and currentIndexTemp ends at
					// the lowest sibling index, where the replacements go.
					for (int i = quesList.size() - 1; i >= 0; i--) {
						if (quesList.get(i).getParentId() == q.getParentId()) {
							currentIndexTemp = i;
							pointTemp = pointTemp
									+ (int) quesList.get(i).getPoint();
							quesList.remove(i);
						}
					}
				}
				// 获得删除的试题的总分后，平均分配给新加入的试题
				pointTemp = pointTemp / list.size();
				for (int i = list.size() - 1; i >= 0; i--) {
					QuesDetail qd = list.get(i);
					qd.setPoint(pointTemp);
					qd.setParentQuesOrder(q.getParentQuesOrder());
					// Inserting in reverse at the same index keeps the replacements in their
					// original order.
					quesList.add(currentIndexTemp, qd);
				}

				if (fromWhich != null && fromWhich.equals("QUES_CART")) {// 如果是来自试题框，那被替换的题目出框
					bindChangedQues(list, q);
				}
				pagerAdapter.notifyDataSetChanged();

				if (currentIndexTemp < 0)
					currentIndexTemp = 0;

				currentIndex = currentIndexTemp;

				updateParentTypeText(quesList.get(currentIndex));
				updateSplitVisibility();

				// Moves the pager only after the adapter and header have been refreshed for the
				// new list.
				paperDetailViewpager.setCurrentItem(currentIndexTemp);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	private void bindChangedQues(List<QuesDetail> list, QuesDetail q) {
		EventBus eventBus = EventBus.getDefault();
		// A single standalone replacement is stored in the cart by its own id. Otherwise the
		// parent id of the first replacement is used. An empty list leaves the cart unchanged, but
		// the change event is still posted.
		if (list.size() == 1) {// 替换为一道题
			if (list.get(0).getParentId() == 0) {// 大题
				new QuesCartDao(context).replaceQues(q.getId(), list
						.get(0).getId());
			} else {
				new QuesCartDao(context).replaceQues(q.getId(), list
						.get(0).getParentId());
			}
		} else if (list.size() > 1) {
			new QuesCartDao(context).replaceQues(q.getId(), list
					.get(0).getParentId());
		}

		eventBus.post(new CartChangedEvent2());
	}

	/* 把当页试题删除 */
	final void deleteCurrentQues() {
		int currentIndexTemp = paperDetailViewpager.getCurrentItem();

		QuesDetail q = quesList.get(currentIndexTemp);
		if (q.isBigQues()) {
			// Removes a standalone question's single page.
			quesList.remove(q);
			if (fromWhich != null && fromWhich.equals("QUES_CART")) {// 如果来自试题框
				new QuesCartDao(context).deleteQues(q.getId());
			}

			pagerAdapter.notifyDataSetChanged();
			// Setting the adapter again rebuilds the pager's pages. The index is then clamped to
			// the new last page, and stays at -1 when the list is empty.
			paperDetailViewpager.setAdapter(pagerAdapter);

			if (currentIndexTemp > quesList.size() - 1)
				currentIndexTemp = quesList.size() - 1;

			if (currentIndexTemp >= 0) {
				paperDetailViewpager.setCurrentItem(currentIndexTemp);
				this.currentIndex = currentIndexTemp;
				updateParentTypeText(quesList.get(currentIndex));
			}
		} else {
			int index = 0;

			// For a composite question, every page sharing the parent id is removed, and the pager
			// returns to the first page.
			for (int i = quesList.size() - 1; i >= 0; i--) {
				if (quesList.get(i).getParentId() == q.getParentId()) {
					quesList.remove(i);
				}
			}
			if (fromWhich != null && fromWhich.equals("QUES_CART")) {// 如果来自试题框
				new QuesCartDao(context).deleteQues(q.getParentId());
			}

			pagerAdapter.notifyDataSetChanged();

			if (index < 0)
				index = 0;
			paperDetailViewpager.setCurrentItem(index);
			this.currentIndex = index;

			if (quesList.size() > 0) {
				updateParentTypeText(quesList.get(currentIndex));
			}

			updateSplitVisibility();
		}

		EventBus.getDefault().post(new CartChangedEvent2());
		updatePageNum();

		// An empty list ends the screen after a toast.
		if (quesList.size() == 0) {
			ToastUtil.showToast(this, "已经没有试题，退出当前页面", Toast.LENGTH_LONG);
			finish();
		}
	}

	/*
	 * 构建保存作业所需要的json格式数据
	 */
	private void buildJsonStrings() {
		// Builds one object per page, with a 1-based order and an integer score, then replaces the
		// final comma with "]".
		StringBuffer sbQues = new StringBuffer("");
		StringBuffer sbSection = new StringBuffer("");
		sbQues.append("[");
		int order = 0;
		int point = 0;
		for (QuesDetail ques : quesList) {
			order++;
			point = (int) ques.getPoint();
			sbQues.append("{\"TRHomeWorkID\":" + 0 + ",");
			sbQues.append("\"QuesID\":" + ques.getId() + ",");
			sbQues.append("\"OrderNumber\":" + order + ",");
			sbQues.append("\"Score\":" + point + ",");
			sbQues.append("\"ParentQuesID\":" + ques.getParentId() + "},");
		}

		homeworkQuesJson = sbQues.toString();

		homeworkQuesJson = homeworkQuesJson.substring(0,
				homeworkQuesJson.length() - 1);
		homeworkQuesJson = homeworkQuesJson + "]";

		sbSection.append("[");
		String typeStr = null;
		int typeTemp = 0;
		int typeIdTemp = 0;
		// Sections are runs of consecutive pages sharing a section type id. typeIdTemp starts at
		// 0, so the first page opens a section. Each section records the id of its first question,
		// or that question's parent, and a description with the 1-based section number, the type
		// name and the run's total points.
		int indexTemp = 1;// 大题序号

		StringBuffer sb = new StringBuffer("");
		for (QuesDetail ques : quesList) {
			int typeIdTemp2 = 0;
			if (ques.isBigQues()) {
				typeIdTemp2 = ques.getQuesTypeId();
			} else {
				typeIdTemp2 = ques.getParentQuesTypeId();
			}

			// For example, type ids 3, 3, 5 with 10 points each give section 1 worth 20 and
			// section 2 worth 10.
			if (typeIdTemp2 != typeIdTemp) {
				if (sb.toString().equals("")) {
					typeStr = ques.isBigQues() ? ques.getQuesType() : ques
							.getParentQuesType();
					sb.append("{\"TRHomeWorkID\":" + 0 + ",");
					sb.append("\"QuesID\":"
							+ (ques.isBigQues() ? ques.getId() : ques
									.getParentId()) + ",");
					sb.append("\"Description\":");
					typeTemp += (int) ques.getPoint();
					typeIdTemp = typeIdTemp2;
				} else {

					// A change of type id closes the pending section before starting the next one.
					sb.append("\""
							+ ChineseNumberUtil.toChineseNumber(indexTemp) + "、"
							+ typeStr + "（共" + typeTemp + "分）\"},");

					typeStr = ques.isBigQues() ? ques.getQuesType() : ques
							.getParentQuesType();
					indexTemp++;
					sbSection.append(sb.toString());
					sb = new StringBuffer("");
					sb.append("{\"TRHomeWorkID\":" + 0 + ",");
					sb.append("\"QuesID\":"
							+ (ques.isBigQues() ? ques.getId() : ques
									.getParentId()) + ",");
					sb.append("\"Description\":");
					typeTemp = 0;
					typeTemp += (int) ques.getPoint();
					typeIdTemp = typeIdTemp2;
				}
			} else {
				typeTemp += (int) ques.getPoint();
			}
		}

		// Closes the last open section, whose text is built only when the loop ends.
		sb.append("\""
				+ ChineseNumberUtil.toChineseNumber(indexTemp) + "、"
				+ typeStr + "（共" + typeTemp + "分）\"},");

		sbSection.append(sb.toString());

		homeworkSectionJson = sbSection.toString();

		homeworkSectionJson = homeworkSectionJson.substring(0,
				homeworkSectionJson.length() - 1);
		homeworkSectionJson = homeworkSectionJson + "]";
	}

	/* 保存作业 */
	private void saveHomework() {
		String name = homeworknameEDT.getText().toString().trim();

		if (name.trim().equals("")) {
			ToastUtil.showToast(this, "作业名称不能为空", Toast.LENGTH_LONG);
		} else {
			UrlBuilder urlBuilder = new UrlBuilder();
			EditHomeworkAgainModel model = new EditHomeworkAgainModel();
			int userId = 0;
			try {
				userId = Integer.parseInt(PrefsUtil
						.getString("xueyiteacher_userId"));
			} catch (Exception e) {
			}
			model.setUserId(userId);
			model.setHomeWorkId(homeworkId);
			model.setCourseId(courseId);
			model.setHomeWorkName(name);

			buildJsonStrings();
			// Double quotes are turned into single quotes before signing and sending.
			model.setHomeWorkQuestion(homeworkQuesJson.replace("\"", "'"));
			model.setHomeWorkSection(homeworkSectionJson.replace("\"", "'"));
			Map<String, String> param = ParamSigner.toMap(model);
			// The TreeMap orders the parameters by key before they are signed.
			Set<Entry<String, String>> set = new TreeMap<String, String>(param)
					.entrySet();

			String apiUrl = "";

			showSavingDialog();
			// Disabled while the save request is pending.
			nextBTN.setEnabled(false);

			String pamer = ParamSigner2.sign(set);
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("pamer", pamer);
			apiUrl = urlBuilder.buildUrl(ApiUrls.SAVE_CREATE_HOMEWORK,
					null, mapParams);
			ApiRequest jsonRequest = new SaveHomeworkRequest(this,
					Request.Method.POST, apiUrl, new SaveSuccessListener(
							this), new SaveErrorListener(this), context,
					getSupportFragmentManager(), pamer);
			jsonRequest
					.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
			XyApplication.getInstance().addToRequestQueue(jsonRequest,
					"post_savecreatehomework_request");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageStart(getClass().getName());
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		PageTracker.onPageEnd(getClass().getName());
		PageTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Stopping the screen cancels both tagged requests, including a save still in flight.
		XyApplication.getInstance().cancelPendingRequests("get_homeworkinfo_byhomeworkid_request");
		XyApplication.getInstance().cancelPendingRequests("post_savecreatehomework_request");

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (quesView != null) {
			// quesView is detached from its parent before its children are cleared and it is
			// destroyed.
			ViewParent parent = quesView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(quesView);
			}
			quesView.removeAllViews();
			quesView.destroy();
		}

		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
