/*
 * Shows a homework as a swipeable preview of questions and lets the user rename, replace, delete
 * and save it. On creation it reads the launch extras and prepares the views. It then requests
 * questions either for the ids in the local question cart or from a rule-based generation
 * endpoint, depending on the FROM_WHICH extra. Questions live in the flat quesDetails list: each
 * standalone question and each child of a composite question is one entry, whose index matches the
 * pager page. Replace and delete edit that list in place, mirror the change into the cart database
 * when the screen came from the cart, and refresh the pager and headers. Save turns the list into
 * two JSON arrays and posts them with the homework name.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.callalio.hzhomework.teachers.bean.GetHomeworkPreviewByIdResult;
import com.callalio.hzhomework.teachers.bean.QuesCartBean;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.bean.SaveCreateHomeworkModel;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.db.QuesCartDbHelper;
import com.callalio.hzhomework.teachers.event.CartChangedEvent2;
import com.callalio.hzhomework.teachers.net.UrlBuilder;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.ChineseNumberUtil;
import com.callalio.hzhomework.teachers.tools.ClickGuard;
import com.callalio.hzhomework.teachers.tools.DateBeautifulUtil;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 作业预览界面
 */
public class HomeworkDetailPreviewFragAty extends BaseFragActivity {

	/**
	 * Application context set in onCreate, used for requests and for the cart database helpers.
	 */
	Context context;

	@Bind(R.id.back_LL) LinearLayout backLL;
	@Bind(R.id.title_TV) TextView titleTV;
	@Bind(R.id.next_BTN) Button nextBTN;
	@Bind(R.id.ques_pageNum_TV) TextView quesPageNumTV;
	@Bind(R.id.ques_layout) RelativeLayout quesLayout;
	@Bind(R.id.txtParentType) TextView txtParentType;
	@Bind(R.id.ques_parent_body_LL) LinearLayout llQuesParentBody;
	@Bind(R.id.sView) ScrollView sView;
	@Bind(R.id.btnSplit) ImageView btnSplit;
	@Bind(R.id.linerSplit) LinearLayout linerSplit;
	@Bind(R.id.paper_detail_viewpager) ViewPager paperDetailViewpager;
	@Bind(R.id.rl_loading) RelativeLayout rlLoading;
	@Bind(R.id.bottomLayout) LinearLayout bottomLayout;
	@Bind(R.id.replaceBtn) Button replaceBTN;
	@Bind(R.id.deleteBtn) Button deleteBTN;
	@Bind(R.id.homeworkname_EDT) EditText homeworknameEDT;

	/**
	 * Created afresh by showSavingDialog on every save attempt.
	 */
	ProgressDialog progressDialog;
	/**
	 * Notified whenever replace or delete edits quesDetails, so its pages must be backed by that
	 * list.
	 */
	QuesPagerAdapter3 pagerAdapter;

	private int courseId;
	private String courseName;
	private String questypeIds; // 获取的智能组卷试题类型id
	private String extParams; // 获得的智能组卷规则id
	/**
	 * 0 selects knowledge-point generation; any other value selects catalog-node generation.
	 */
	private int intelligenceMode;
	private String fromWhich; // 试题所在的相应界面标识

	int currentIndex = 0; // 试题类型分割条所要显示试题的当前位置
	int pendingIndex = 0; // viewpager重绘单题解析控件时，记录当前要刷新的页面的位置

  	private MyQuesView parentQuesView; // 大题描述

  	// 从大题里面拆分出来的单题列表
  	List<QuesDetail> quesDetails = new ArrayList<QuesDetail>();
  	// 平均分数
  	private int pointPerQues = 0;

	/**
	 * ButterKnife.bind must come before initViews, which uses the bound fields, and
	 * readIntentExtras must come before initViews because the default homework name is built from
	 * courseName.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quesparse);
		// Registered with the application here and removed again in onDestroy.
		XyApplication.getInstance().addActivity(this);
		ButterKnife.bind(this);

		context = getApplicationContext();

		// 读取传入参数
		readIntentExtras();
		
		initViews();

		// A null or any other FROM_WHICH value falls through to rule-based generation.
		if (fromWhich != null && fromWhich.equals("QUES_CART")) 
			loadQuesFromCart();
		else // 从智能组卷界面跳入
			loadIntelligenceQues();
	}

	/**
	 * Missing int extras default to 0 and missing strings to null; questypeIds and extParams are
	 * passed on to the request unchanged.
	 */
	private void readIntentExtras() {
		Intent i = this.getIntent();
		fromWhich = i.getStringExtra("FROM_WHICH");
		courseId = i.getIntExtra("courseid", 0);
		courseName = i.getStringExtra("coursename");
		questypeIds = i.getStringExtra("questypeids");
		extParams = i.getStringExtra("extparamers");
		intelligenceMode = i.getIntExtra("intelligencemode", 0);
	}

	// 显示作业保存中的进度框
	private void showSavingDialog() {
		progressDialog = new ProgressDialog(HomeworkDetailPreviewFragAty.this);
		progressDialog.setMessage("\u4f5c\u4e1a\u4fdd\u5b58\u4e2d");
		progressDialog.setCanceledOnTouchOutside(false); // 是否可以点击空白处，false不可点击空白处退出
		
		// Outside touches are disabled, so only a cancel such as the back key triggers this, and
		// it closes the whole screen; the save request itself is cancelled later by onStop.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			HomeworkDetailPreviewFragAty.this.finish();
			}
		});
		
		progressDialog.show();
	}

	// ----------------从试题篮登录进来----------start -----------
	private void loadQuesFromCart() {
		// Sends the course id and the comma-joined cart ids to fetch full question details.
		String quesids = buildQuesIdsFromCart();
		UrlBuilder builder = new UrlBuilder();
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("courseid", String.valueOf(courseId));
		urlParams.put("quesids", quesids);

		String url = builder.buildUrl(ApiUrls.GET_MDM_QUES_BY_BIG_QUES_ID, urlParams, null);
		ApiRequest request = new ApiRequest(
				url,
				new BigQuesLoadSuccessListener(this),
				new BigQuesLoadErrorListener(this),
				context, getSupportFragmentManager());
		// 20 second timeout and one retry; with multiplier 1.0 the retry waits 40 seconds (20000
		// plus 20000 × 1.0).
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		// The tag must match the one onStop cancels.
		XyApplication.getInstance().addToRequestQueue(request, "get_mdm_ques_by_big_ques_id_request");
	}

	/**
	 * Shows the parent-text strip only for child questions. It reloads the parent text and section
	 * title only when the child's parent differs from the id kept in parentQuesView's tag. For
	 * example, paging between two children of parent 12 leaves the text alone, while moving to a
	 * child of 15 reloads it. An out-of-range currentIndex does nothing.
	 */
	final void updateParentSplitView() {
		if (quesDetails.size() > currentIndex) {
			QuesDetail currentQuesDetail = quesDetails.get(currentIndex);
			if (currentQuesDetail.getParentId() != 0) {
				// 说明是小题
				linerSplit.setVisibility(View.VISIBLE);
				if (currentQuesDetail.getParentId() != Integer.parseInt(parentQuesView.getTag().toString())) {
					String parentBodyHtml = currentQuesDetail.getParentQuesBody();
					parentQuesView.setText(parentBodyHtml);
					parentQuesView.setTag(currentQuesDetail.getParentId());

					// 开始更新试题类型标题
					updateParentTypeTitle(currentQuesDetail);
				}
			} else {
				linerSplit.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Joins every cart id with commas and strips the last comma, so ids 3 and 8 give "3,8". For an
	 * empty cart the substring end is -1, which throws; the catch leaves the empty string to be
	 * returned.
	 */
	private String buildQuesIdsFromCart() {
		QuesCartDbHelper cartDbTool = new QuesCartDbHelper(context);
		List<QuesCartBean> quesCartBeans = cartDbTool.queryAll();
		StringBuilder builder = new StringBuilder();
		for (QuesCartBean bean : quesCartBeans) {
			builder.append(bean.getQuesId()).append(",");
		}
		String quesids = builder.toString();
		try {
			quesids = quesids.substring(0, quesids.length() - 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return quesids;
	}

	// ----------------从试题篮登录进来----------end -----------

	// ----------------从智能组卷界面登录进来----------start -----------
	private void loadIntelligenceQues() {
		// Sends course, type ids and rule ids to the generation endpoint. The nodetype value
		// depends on intelligenceMode, and the retry policy works as for the cart request.
		UrlBuilder urlBuilder = new UrlBuilder();
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("courseid", courseId + "");
		requestParams.put("questypeids", questypeIds);
		requestParams.put("extparamers", extParams);

		if (intelligenceMode == 0)// 知识点组卷
			requestParams.put("nodetype", "KNOWLEDGE_POINT");
		else
			// 目录组卷
			requestParams.put("nodetype", "CATALOG_NODES");

		String requestUrl = urlBuilder.buildUrl(ApiUrls.GET_INTELLIGENCE_QUES, requestParams, null);

		ApiRequest request = new ApiRequest(requestUrl, new IntelligenceQuesSuccessListener(this), new IntelligenceQuesErrorListener(this), context, getSupportFragmentManager());
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		XyApplication.getInstance().addToRequestQueue(request, "get_intelligenceques_request");
	}

	/**
	 * Turns the server's question tree into quesDetails. Entries are first sorted using the
	 * entities' own ordering. A question without children becomes one entry marked big. Each child
	 * of a composite becomes one entry carrying its parent's id, type, type id and body. Entries
	 * are appended, not reset, and a composite with a null or empty child list adds nothing.
	 */
	private void flattenPreviewResult(GetHomeworkPreviewByIdResult previewResult) {
		List<GetHomeworkPreviewByIdResult.DataEntity> allQuestionList = previewResult.getData();
		
		/**************** 重新按照OrderNumber重新排一下序 start **********************/
		if (allQuestionList != null)
			Collections.sort(allQuestionList);
		/**************** 重新按照OrderNumber重新排一下序 end **********************/

		/*********************** 拉平试题 start **************************/
		if (allQuestionList != null) {
			
			for (GetHomeworkPreviewByIdResult.DataEntity question : allQuestionList) {
					
				if (question.getHasChildQues() == 0){ // 单题
					QuesDetail quesDetail = new QuesDetail();
					
					quesDetail.setId(question.getQuesID());
					quesDetail.setQuesType(question.getQuesType());
					quesDetail.setQuesTypeId(question.getQuesTypeID());
				  	// 去掉题干和答案前的标记
					quesDetail.setQuesBody(question.getQuesBody().replace("\u3010\u9898\u6587\u3011", "")); 
					quesDetail.setQuesAnswer(question.getQuesAnswer().replace("\u3010\u7b54\u6848\u3011", ""));
					quesDetail.setQuesParse(question.getQuesParse());
					quesDetail.setOptionA(question.getOption().getA());
					quesDetail.setOptionB(question.getOption().getB());
					quesDetail.setOptionC(question.getOption().getC());
					quesDetail.setOptionD(question.getOption().getD());
				  	// 添加order字段
					quesDetail.setOrderNumber(question.getOrderNumber());
					
					quesDetail.setPoint((float)question.getPoint());
					quesDetail.setScore((float)question.getScore());
					// 音频、视频处理
					quesDetail.setVideoPath(question.getVideoPath());
					quesDetail.setAudioPath(question.getAudioPath());	
					//设置为bigQuestion
					quesDetail.setBigQues(true);
					
					// 将该试题添加到详情集合中
					this.quesDetails.add(quesDetail);
				}
				else {
					List<GetHomeworkPreviewByIdResult.DataEntity.ChildQuesEntity> list = question.getChildQues();
			      	if (list != null && !list.isEmpty()){
			      		
			      		// Numbers children 1, 2, 3 within each parent and restarts at 1 for the
			      		// next parent.
			      		int i = 1;
			          	for (GetHomeworkPreviewByIdResult.DataEntity.ChildQuesEntity que : list) {
			              	QuesDetail quesDetail = new QuesDetail();
			              	quesDetail.setId(que.getQuesID());
			              	quesDetail.setQuesType(que.getQuesType());
			              	quesDetail.setQuesTypeId(que.getQuesTypeID());
			              	
							// 去掉小题题干和答案前的标记
							quesDetail.setQuesBody(que.getQuesBody().replace("\u3010\u9898\u6587\u3011", "")); 
							quesDetail.setQuesAnswer(que.getQuesAnswer().replace("\u3010\u7b54\u6848\u3011", ""));
							quesDetail.setQuesParse(que.getQuesParse());
			              	quesDetail.setOptionA(que.getOption().getA());
			              	quesDetail.setOptionB(que.getOption().getB());
			              	quesDetail.setOptionC(que.getOption().getC());
			              	quesDetail.setOptionD(que.getOption().getD());
							// 添加order字段
			              	quesDetail.setOrderNumber(que.getOrderNumber());
			              
							quesDetail.setPoint((float)que.getPoint());
							quesDetail.setScore((float)que.getScore());
							// 音频、视频处理
							quesDetail.setVideoPath(que.getVideoPath());
							quesDetail.setAudioPath(que.getAudioPath());						
							//设置为小题
							quesDetail.setBigQues(false);
							quesDetail.setParentId(question.getQuesID());
							quesDetail.setParentQuesType(question.getQuesType());
							quesDetail.setParentQuesTypeId(question.getQuesTypeID());
							// 小题成员中增加该小题所属大题的题文属性
							quesDetail.setParentQuesBody(question.getQuesBody());
							quesDetail.setQuesNumber(i);
							i++;
							
		              		this.quesDetails.add(quesDetail);
			          	}
			      	}
				}
	        }	
		}
		/*********************** 拉平试题 end **************************/

		//1、先把分数换算出来
		this.pointPerQues = this.quesDetails.isEmpty() ? 0 : 100 / this.quesDetails.size();
		// The line above gives each entry 100 divided by the entry count, truncated: 3 entries get
		// 33 each and 7 get 14. This line raises a 0 result, from an empty list or more than 100
		// entries, to 1.
		this.pointPerQues = this.pointPerQues == 0 ? 1 : this.pointPerQues;
		//2、按试题类型排大题序号
		String parentQuesOrderStr = ""; // 存储已出现过的试题类型，并按1,2,3.。。顺序排
		// Each first appearance of a section type name (its own type for big entries, its parent's
		// for children) increments the counter, and every entry gets the counter's current value,
		// so types X, X, Y, X yield 1, 1, 2, 2. Names are wrapped in underscores so that one name
		// is not matched inside another.
		int parentQuesOrder = 0;
		for (QuesDetail quesDetail : this.quesDetails) {
			// Replaces whatever point the server sent with the averaged score.
			quesDetail.setPoint((float)this.pointPerQues);
			String quesTypeName = quesDetail.isBigQues() ? quesDetail.getQuesType() : quesDetail.getParentQuesType();
			if (!parentQuesOrderStr.toString().contains("_" + quesTypeName + "_")) {
				//说明该试题类型还没有放过序号
				parentQuesOrder++;
				parentQuesOrderStr = parentQuesOrderStr + "_" + quesTypeName + "_";
				quesDetail.setParentQuesOrder(parentQuesOrder);
			} else {
				quesDetail.setParentQuesOrder(parentQuesOrder);
			}
		}

	}

	/**
	 * Shows a 1-based position, so index 0 of 12 entries reads 1/12.
	 */
	final void updatePageNum() {
		quesPageNumTV.setText((currentIndex + 1) + "/"
				+ quesDetails.size());
	}

	/**
	 * Prepares the screen before any data arrives. The save button and bottom bar are shown but
	 * the three actions stay disabled, and the loading overlay is visible. The homework name
	 * defaults to today's date, courseName without spaces and a fixed suffix. The pager gets a 500
	 * ms scroll and a two-page offscreen cache.
	 */
	private void initViews() {
		nextBTN.setText("\u4fdd\u5b58");
		nextBTN.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		titleTV.setText(this.getString(R.string.homeworkinfo_title));

		parentQuesView = new MyQuesView(getApplicationContext());
		parentQuesView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Tag 0 means no parent text is shown yet; updateParentSplitView parses this tag as an int
		// and compares it with parent ids.
		parentQuesView.setTag(0);
		parentQuesView.setScrollBarSize(0);
		llQuesParentBody.addView(parentQuesView);

		rlLoading.setVisibility(View.VISIBLE);

		homeworknameEDT.setText(DateBeautifulUtil.getTodayString() + courseName.replace(" ", "") + "\u4f5c\u4e1a");

		//初始化SplitTouchListener
		btnSplit.setOnTouchListener(new SplitTouchListener3(this));
		// 设置ViewPager移动动画的时间
		setPagerScrollDuration(paperDetailViewpager, 500);
		paperDetailViewpager.setOffscreenPageLimit(2); // ViewPager下页缓存数量
		paperDetailViewpager.setOnPageChangeListener(new QuesPageChangeListener2(this));
		
		setButtonsEnabled(false); // 加载试题时，先禁用保存、置换、删除按钮
	}

	/**
	 * Resets the section score to 0 on every call, so repeated calls never pile up. It then adds
	 * the truncated point of every entry sharing the current section type name; four such entries
	 * at 25 points total 100. The title shows the section number in Chinese numerals, a type and
	 * that total.
	 */
	private void updateParentTypeTitle(QuesDetail currentQuesDetail) {
		String resultParentTypeStr = "";
		String currentParentQuesType = currentQuesDetail.isBigQues() ? currentQuesDetail.getQuesType() : currentQuesDetail.getParentQuesType();
		currentQuesDetail.setParentQuesScore(0);
		for (QuesDetail quesDetail : quesDetails) {
			String quesType = quesDetail.isBigQues() ? quesDetail.getQuesType() : quesDetail.getParentQuesType();
			if (currentParentQuesType.equals(quesType)) {
				// 累加同类型试题的分数
				currentQuesDetail.setParentQuesScore(currentQuesDetail.getParentQuesScore() + (int)quesDetail.getPoint());
			}
		}
		resultParentTypeStr = ChineseNumberUtil.toChinese(currentQuesDetail.getParentQuesOrder()) + "\u3001" + currentQuesDetail.getQuesType() + "(\u5171" + currentQuesDetail.getParentQuesScore() + "\u5206)";
		txtParentType.setText(resultParentTypeStr);
	}

	/**
	 * Save, replace and delete are always switched together.
	 */
	private void setButtonsEnabled(boolean isEnable) {
		nextBTN.setEnabled(isEnable);
		replaceBTN.setEnabled(isEnable);
		deleteBTN.setEnabled(isEnable);
	}

	/**
	 * Uses reflection to replace ViewPager's private mScroller field with a FixedSpeedScroller
	 * that uses an accelerating curve and the given duration. If the field cannot be found or set,
	 * the exception is printed and the pager keeps its default scroller.
	 */
	private void setPagerScrollDuration(ViewPager paperDetailViewpager,
			int duration) {
		try {
			Class<?> cls = ViewPager.class;
			Field mScroller = cls.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller speedScroller = new FixedSpeedScroller(
					paperDetailViewpager.getContext(),
					new AccelerateInterpolator());
			mScroller.set(paperDetailViewpager, speedScroller);
			speedScroller.setmDuration(duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ClickGuard drops a click that follows the previous one too quickly, on top of the binder's
	 * debouncing. Delete asks for confirmation before anything is removed.
	 */
	@OnClick({R.id.replaceBtn, R.id.back_LL, R.id.deleteBtn, R.id.next_BTN})
	public void onClick(View view) {
		if (ClickGuard.isFastDoubleClick())
			return;

		switch (view.getId()) {
			case R.id.replaceBtn:
				goChangeQues();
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
		}
	}

	/**
	 * Inflates its own confirmation layout, which must contain sure_BTN and cancel_BTN; both
	 * listeners are given this activity and the dialog.
	 */
	private void showDeleteDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.delete_ques_dialog, null, false);
		MyDialog deleteDialog = new MyDialog(this, view, R.style.dialog);

		Button sureUpDateBTN = (Button) view.findViewById(R.id.sure_BTN);
		Button cancelUpDateBTN = (Button) view.findViewById(R.id.cancel_BTN);

		sureUpDateBTN.setOnClickListener(new SureDeleteClickListener(this, deleteDialog));
		cancelUpDateBTN.setOnClickListener(new CancelDeleteClickListener(this, deleteDialog));
		
		deleteDialog.show();
	}

	/**
	 * Opens the replacement screen for the big question on the current page: the page's own id for
	 * a standalone question, or its parent's id for a child. It also passes a comma list of every
	 * big question id in the same section type, with each composite listed once through its
	 * children's parent id. For example, big questions 4 and 9 and children of parent 11, all of
	 * type 2, give "4,9,11". Request code 101 ties the answer to onActivityResult.
	 */
	private void goChangeQues() {
		Intent intent = new Intent(this, ChangeQuesActivity.class);
		QuesDetail currentQuesDetail = quesDetails.get(paperDetailViewpager.getCurrentItem());
		intent.putExtra("courseid", courseId);
		
		if (currentQuesDetail.isBigQues()) {

			intent.putExtra("quesid", currentQuesDetail.getId());
			StringBuffer quesids = new StringBuffer("");
	    	// 查找所有同大题类型id的大题
			for (QuesDetail quesDetail : quesDetails) {
				if (quesDetail.isBigQues()) {
					// 说明是大题,只要找同类型的大题id
					if (quesDetail.getQuesTypeId() == currentQuesDetail.getQuesTypeId()) {
						quesids.append(quesDetail.getId() + ",");
					}
				}
				else {
					// 说明是小题
					// 大题类型id相同并且同一大题的小题id还没有出现在quesids中的时候
					if (quesDetail.getParentQuesTypeId() == currentQuesDetail.getQuesTypeId() && (!quesids.toString().contains(quesDetail.getParentId() + ","))) {
						quesids.append(quesDetail.getParentId() + ",");
					}
				}
			}
			String strAllBigQuesIds = quesids.toString();
			// Strips the trailing comma; an empty list of ids stays empty.
			if (strAllBigQuesIds.length() > 0) {
				strAllBigQuesIds = strAllBigQuesIds.substring(0, strAllBigQuesIds.length() - 1);
			}
			intent.putExtra("quesids", strAllBigQuesIds);
		} 
		else {
			
			intent.putExtra("quesid", currentQuesDetail.getParentId());
			StringBuffer quesids = new StringBuffer("");
	    	// 查找所有同大题类型id的大题
			for (QuesDetail quesDetail : quesDetails) {
				if (quesDetail.isBigQues()) {
					// 说明是大题,只要找同类型的大题id
					if (quesDetail.getQuesTypeId() == currentQuesDetail.getParentQuesTypeId()) {
						quesids.append(quesDetail.getId() + ",");
					}
				} else {
					// 说明是小题
					// 大题类型id相同并且同一大题的小题id还没有出现在quesids中的时候
					if (quesDetail.getParentQuesTypeId() == currentQuesDetail.getParentQuesTypeId() &&(!quesids.toString().contains(quesDetail.getParentId() + ","))) {
						quesids.append(quesDetail.getParentId() + ",");
					}
				}
			}
			String strAllBigQuesIds = quesids.toString();
			if (strAllBigQuesIds.length() > 0) {
				strAllBigQuesIds = strAllBigQuesIds.substring(0, strAllBigQuesIds.length() - 1);
			}
			intent.putExtra("quesids", strAllBigQuesIds);
		}
		intent.putExtra("FROM_WHERE", "HOMEWORK_PREVIEW");
		startActivityForResult(intent, 101);

	}

	/**
	 * Only request 101 with result 201 is handled. The returned list replaces the current
	 * standalone entry, or every entry sharing the current child's parent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 101: // 置换试题
				switch (resultCode) {
					case 201:
						List<QuesDetail> topChangeQuesList = (List<QuesDetail>) data.getSerializableExtra("quesList");
						int viewCurrentItem = paperDetailViewpager.getCurrentItem();
						QuesDetail currentQuesDetail = quesDetails.get(viewCurrentItem);

						// 从原有试题集合中删除被置换的试题
						int lastChangePoint = 0;
						// Parent id 0 marks a standalone question.
						if (currentQuesDetail.getParentId() == 0) {
							// 被置换是大题
							lastChangePoint = (int) quesDetails.get(viewCurrentItem).getPoint();
	          				// 从集合中删除该大题
							quesDetails.remove(viewCurrentItem);
						} else {
							// 被置换是小题,倒序查找并删除所有包含该大题下面的小题
							for (int i = quesDetails.size() - 1; i >= 0; i--) {
								// Scanning backwards keeps the indexes still to be checked valid
								// while removing. viewCurrentItem ends at the lowest removed
								// index, so children at 5, 6 and 7 leave it at 5.
								if (quesDetails.get(i).getParentId() == currentQuesDetail.getParentId()) {
									lastChangePoint += (int) quesDetails.get(i).getPoint();
									quesDetails.remove(i);
									viewCurrentItem = i;
								}
							}
						}
	        			//添加新置换试题到原有试题集合
						int changePoint = lastChangePoint / topChangeQuesList.size();
						// Each new entry takes the split score and the replaced entry's section
						// number.
						for (int i = topChangeQuesList.size() - 1; i >= 0; i--) {
							QuesDetail quesDetail = topChangeQuesList.get(i);
							quesDetail.setPoint(changePoint);
							quesDetail.setParentQuesOrder(currentQuesDetail.getParentQuesOrder());
							
							//倒序在同一位置插入，保持新试题原有顺序
							quesDetails.add(viewCurrentItem, quesDetail);
						}
	        			// 从试题篮进来时把新试题保存进试题篮
						if (fromWhich != null && fromWhich.equals("QUES_CART")) {
							saveQuesCartChange(topChangeQuesList, currentQuesDetail);
						}
						pagerAdapter.notifyDataSetChanged();
						// Clamps a negative index to 0 before it becomes currentIndex. The title,
						// the parent strip and then the page are refreshed, so the header matches
						// the page shown.
						viewCurrentItem = viewCurrentItem < 0 ? 0 : viewCurrentItem;
						currentIndex = viewCurrentItem;
						// 试题置换完毕之后开始处理大题类型标题
						updateParentTypeTitle(quesDetails.get(currentIndex));
	
						// 更新大题布局可见性以及大题描述
						updateParentSplitView();
	
						// 最后显示切换后的当前视图
						paperDetailViewpager.setCurrentItem(viewCurrentItem);
				}
		}

	}
	
	/**
	 * Replaces the cart entry of the removed big question (its own id, or its parent id for a
	 * child) with the new big question's id. A single standalone result gives its own id;
	 * otherwise the first result's parent id is used. An empty list writes nothing, but the
	 * cart-changed event is still posted.
	 */
	private void saveQuesCartChange(List<QuesDetail> topChangeQuesList,QuesDetail currentQuesDetail) {
		// 置换结果只有一道题
		if (topChangeQuesList.size() == 1) {
			if (topChangeQuesList.get(0).getParentId() == 0) {
				// 说明置换成的是大题
				new QuesCartDbHelper(context).replaceQues(
						currentQuesDetail.getParentId() == 0 ? currentQuesDetail.getId() : currentQuesDetail.getParentId(),
						topChangeQuesList.get(0).getId());
			} else {
				new QuesCartDbHelper(context).replaceQues(
						currentQuesDetail.getParentId() == 0 ? currentQuesDetail.getId() : currentQuesDetail.getParentId(),
						topChangeQuesList.get(0).getParentId());
			}
		}
		// 说明置换成的是包含多个小题的大题
		else if(topChangeQuesList.size()>1) {
			//两个都得传大题id
			new QuesCartDbHelper(context).replaceQues(
					currentQuesDetail.getParentId() == 0 ? currentQuesDetail.getId() : currentQuesDetail.getParentId(),
					topChangeQuesList.get(0).getParentId());
		}
			
		EventBus.getDefault().post(new CartChangedEvent2());
	}

	/**
	 * Removes the current page's question from quesDetails: a big question alone, or every child
	 * sharing the current child's parent. It also deletes that id from the cart when the screen
	 * came from it and moves the pager. The page count is then refreshed, and the screen closes if
	 * nothing is left.
	 */
	final void deleteCurrentQues() {
		int viewCurrentItem = paperDetailViewpager.getCurrentItem();
		QuesDetail currentQuesDetail = quesDetails.get(viewCurrentItem);
		// 如果是大题则直接删除
		if (currentQuesDetail.isBigQues()) {

			quesDetails.remove(currentQuesDetail);
			if (fromWhich != null && fromWhich.equals("QUES_CART")) {
				new QuesCartDbHelper(context).deleteQues(currentQuesDetail.getId());
			}

			pagerAdapter.notifyDataSetChanged();
			// Setting the adapter again rebuilds the pages. The index is then clamped to the new
			// last entry: deleting index 4 of 5 moves to index 3, and deleting the only entry
			// gives -1, which skips the selection.
			paperDetailViewpager.setAdapter(pagerAdapter);
			// 删除后调整viewpager当前显示项，超出范围时取最后一项
			viewCurrentItem = viewCurrentItem > quesDetails.size() - 1 ? quesDetails.size() - 1 : viewCurrentItem;
			if (viewCurrentItem >= 0) {
				paperDetailViewpager.setCurrentItem(viewCurrentItem);
				this.currentIndex = viewCurrentItem;
				updateParentTypeTitle(quesDetails.get(this.currentIndex));
			}
		} 
		else {

			// 删除同一大题下的所有小题
			int i;
			// The reverse loop always runs to the end, so i leaves it at -1 whatever was removed.
			for (i = quesDetails.size() - 1; i >= 0; i--) {
				if (quesDetails.get(i).getParentId() == currentQuesDetail.getParentId()) {
					quesDetails.remove(i);
				}
			}

			if (fromWhich != null && fromWhich.equals("QUES_CART")) {
				new QuesCartDbHelper(context).deleteQues(currentQuesDetail.getParentId());
			}

			pagerAdapter.notifyDataSetChanged();

			// Therefore i always becomes 0, and after a composite is deleted the pager returns to
			// the first question.
			if (i < 0) {
				i = 0;
			}
			if (!quesDetails.isEmpty()) {
				paperDetailViewpager.setCurrentItem(i);
				this.currentIndex = i;
				updateParentTypeTitle(quesDetails.get(this.currentIndex));
				updateParentSplitView();
			}
		}

		// 删除完毕更新试题篮角标
		EventBus.getDefault().post(new CartChangedEvent2());
		// With an empty list the denominator shown is 0 just before the screen closes.
		updatePageNum();

		// 没有试题时退出当前界面
		if (quesDetails.size() == 0) {
			// A long toast explains the exit before finish is called.
			ToastUtil.showToast(this, "\u5df2\u7ecf\u6ca1\u6709\u8bd5\u9898\uff0c\u9000\u51fa\u5f53\u524d\u9875\u9762",Toast.LENGTH_LONG);
			finish();
		}
	}

	/**
	 * Filled by buildSubmitJson and read straight afterwards by saveHomework.
	 */
	private String homeworkQuestionJson;
	private String homeworkSectionJson;
	
	/**
	 * Builds two JSON array strings by hand, following list order. The question array has one
	 * object per entry with a 1-based OrderNumber, the truncated point as Score, and the parent id
	 * (0 for standalone). The section array merges runs of consecutive entries sharing a section
	 * type id into one object. Its QuesID is the first entry's own or parent id, and its
	 * Description holds the section number, type name and summed score. Type ids 5, 5, 7 at 30,
	 * 30, 40 points give two sections of 60 and 40.
	 */
	private void buildSubmitJson() {
		
		StringBuffer homeworkQuestion = new StringBuffer("");
		StringBuffer homeworkSection = new StringBuffer("");
		
		homeworkQuestion.append("[");
		
		int orderNumber = 0;
		for (QuesDetail quesDetail : quesDetails) {
			orderNumber ++;
			homeworkQuestion.append("{\"TRHomeWorkID\":0,");
	    	homeworkQuestion.append("\"QuesID\":" + quesDetail.getId() + ",");
	    	homeworkQuestion.append("\"OrderNumber\":" + orderNumber + ",");
			homeworkQuestion.append("\"Score\":" + (int)quesDetail.getPoint() + ",");
	    	homeworkQuestion.append("\"ParentQuesID\":" + quesDetail.getParentId() + "},");
		}
		
		//去除最后一个逗号
		homeworkQuestionJson = homeworkQuestion.toString();
		// Drops the comma after the last object before the array is closed.
		homeworkQuestionJson = homeworkQuestionJson.substring(0, homeworkQuestionJson.length() - 1);
		homeworkQuestionJson = homeworkQuestionJson + "]";
		
		//生成json数据：homeworksection
		homeworkSection.append("[");
		
		int sectionOrder = 1;
		
		StringBuffer section = new StringBuffer("");
		
		String quesTypeName = null;
      	int quesTypeId = 0;
      	int bigQuesScore = 0;
      	
		int i = 0;
		for (QuesDetail quesDetail : quesDetails) {
			i++;
		 	  
	      	int currQuesTypeId = quesDetail.isBigQues() ? quesDetail.getQuesTypeId() : quesDetail.getParentQuesTypeId();
	      	
	      	// A change of type id writes the open section's description with its running total and
	      	// starts a new section. The first entry only starts one, and an entry of the same type
	      	// just adds its point.
	      	if (currQuesTypeId != quesTypeId) {
	      		if (section.toString().equals("")) {
	      			//说明刚开始                    
	      			quesTypeName = quesDetail.isBigQues() ? quesDetail.getQuesType() : quesDetail.getParentQuesType();
	      			section.append("{\"TRHomeWorkID\":0,");
	          		section.append("\"QuesID\":" + (quesDetail.isBigQues() ? quesDetail.getId() : quesDetail.getParentId()) + ",");
	          		section.append("\"Description\":");
	          		
	          		bigQuesScore += (int)quesDetail.getPoint();
	                quesTypeId = currQuesTypeId;
	      		}
	      		else {
	      			section.append("\"" + ChineseNumberUtil.toChinese(sectionOrder) + "\u3001" + quesTypeName + "\uff08\u5171" + bigQuesScore + "\u5206\uff09\"},");
	      			quesTypeName = quesDetail.isBigQues() ? quesDetail.getQuesType() : quesDetail.getParentQuesType();
	      			sectionOrder++;
	      			homeworkSection.append(section.toString());
	      			
	      			section = new StringBuffer("");
	      			section.append("{\"TRHomeWorkID\":0,");
	          		section.append("\"QuesID\":" + (quesDetail.isBigQues() ? quesDetail.getId() : quesDetail.getParentId()) + ",");
	          		section.append("\"Description\":");
	                bigQuesScore = 0;
	                bigQuesScore += (int)quesDetail.getPoint();
	          		quesTypeId = currQuesTypeId;
	      		}
	      	}
	          else
	          	bigQuesScore += (int)quesDetail.getPoint();
                              
		}

		// The last open section is closed after the loop, because inside the loop only a type
		// change closes a section.
		section.append("\"" + ChineseNumberUtil.toChinese(sectionOrder) + "\u3001" + quesTypeName + "\uff08\u5171" + bigQuesScore + "\u5206\uff09\"},");
        homeworkSection.append(section.toString());
		
        this.homeworkSectionJson = homeworkSection.toString();
        
		//去除最后一个逗号
		homeworkSectionJson = homeworkSectionJson.substring(0, homeworkSectionJson.length() - 1);
		homeworkSectionJson = homeworkSectionJson + "]";
	}
		
	/**
	 * A blank name is rejected with a toast. Otherwise the model is flattened to a map, and a
	 * TreeMap sorts its keys so ParamSigner2 gets the entries in key order. The resulting string
	 * is posted as the single pamer field. The dialog appears and the save button is disabled
	 * before the request is queued.
	 */
	private void saveHomework() {
      	String homeworkName = homeworknameEDT.getText().toString().trim();
  		if (homeworkName.trim().equals("")) {
  			ToastUtil.showToast(HomeworkDetailPreviewFragAty.this, "\u4f5c\u4e1a\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a",Toast.LENGTH_LONG);
		} else {
			UrlBuilder urlBuilder = new UrlBuilder();

			//生成参数
			SaveCreateHomeworkModel postParam = new SaveCreateHomeworkModel();
			int userId = 0;
			try {
				// A missing or non-numeric stored user id leaves userId at 0.
				userId = Integer.parseInt(PrefsUtil.getString("xueyiteacher_userId"));
			} catch (Exception ex) {

			}
			postParam.setUserId(userId);
			postParam.setCourseId(courseId);
			postParam.setHomeWorkName(homeworkName);
			// Must run before the next two lines, which read the JSON fields it fills and swap
			// their double quotes for single quotes.
			buildSubmitJson();
			postParam.setHomeWorkQuestion(homeworkQuestionJson.replace("\"", "'"));
			postParam.setHomeWorkSection(homeworkSectionJson.replace("\"", "'"));
			Map<String, Object> _pamer = ParamSigner.objectToMap(postParam);

			Map<String, Object> _sortedpamer = new TreeMap<String, Object>(_pamer);
			Set set = _sortedpamer.entrySet();

			showSavingDialog();
			nextBTN.setEnabled(false);
			
			String pamer = ParamSigner2.toParamString(set);

			// POST方式请求网络数据
			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("pamer", pamer);
			String url = urlBuilder.buildUrl(ApiUrls.SAVE_CREATE_HOMEWORK, null, requestParams);

			ApiRequest request = new SaveHomeworkRequest2(
					HomeworkDetailPreviewFragAty.this,
					Request.Method.POST,
					url,
					new SaveHomeworkSuccessListener(HomeworkDetailPreviewFragAty.this),
					new SaveHomeworkErrorListener(HomeworkDetailPreviewFragAty.this),
					context, getSupportFragmentManager(), pamer);
			// 30 second timeout with zero retries, so Volley never resends the save on its own.
			request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
			XyApplication.getInstance().addToRequestQueue(request,"post_savecreatehomework_request");
      }

  }
	
	
	/**
	 * Tracking starts after super.onResume and ends in onPause before super.onPause, so the
	 * tracked span stays inside the resumed period.
	 */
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

	/**
	 * Cancels all three tagged requests each time the screen stops, including when the replacement
	 * screen covers it, so Volley delivers no callback for them. The tags must match those passed
	 * to addToRequestQueue.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		XyApplication.getInstance().cancelPendingRequests("get_intelligenceques_request");
		XyApplication.getInstance().cancelPendingRequests("get_mdm_ques_by_big_ques_id_request");
		XyApplication.getInstance().cancelPendingRequests("post_savecreatehomework_request");
	}

	@Override
	protected void onDestroy() {
		// The parent-text view is detached from its container and emptied before it is destroyed,
		// then the activity unregisters from the application before super runs.
		if (parentQuesView != null) {
			ViewParent parent = parentQuesView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(parentQuesView);
			}
			parentQuesView.removeAllViews();
			parentQuesView.destroy();
		}
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	
}
