/*
 * Shows the class ranking for one homework in a refreshable list, with the homework and class ids
 * read from shared preferences. When the view is created, the fragment loads those ids, binds its
 * views and attaches a refresh listener. If the device is online, it then sends a signed request
 * for up to 1000 transcripts, whose response goes to TranscriptsFallbackCallback. RankAdapter
 * draws position 0 as a column header and every other entry as a rank row. Tapping a row can lead
 * to requestEnterPointState, which fetches that student's comment state. onStop cancels both
 * request tags.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.GetAllTranscriptsResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkRankFragment extends BaseFragment {
	/**
	 * Filled by loadHomeworkInfo from preferences; homeworkId is later sent by
	 * requestEnterPointState.
	 */
	String     homeworkName;
	String     homeworkId;
	ListView                    listView;
	LinearLayout                networkErrorLayout;
	TextView                    hintText;
	RankAdapter adapter = null;
	private SmartRefreshLayout refreshLayout;
	List<GetAllTranscriptsResult.DataEntity> transcripts;
	private final String pageIndex = "1";

	/**
	 * The bundle is empty and nothing reads it; the homework and class come from preferences
	 * instead.
	 */
	public static HomeworkRankFragment newInstance() {
		Bundle args = new Bundle();
		HomeworkRankFragment fragment = new HomeworkRankFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields outlive configuration changes, but onCreateView still runs again, re-reading
		// preferences and re-requesting the ranking.
		setRetainInstance(true);
	}

	/**
	 * Must run before checkNetworkAndLoad, because the offline branch uses networkErrorLayout and
	 * refreshLayout.
	 */
	private void findViewsAndSetListener(View view) {


		networkErrorLayout = (LinearLayout) view.findViewById(R.id.mynetwork_error_layout);
		hintText = (TextView) view.findViewById(R.id.tx_homework_detail_title);
		refreshLayout =  view.findViewById(R.id.refresh_layout);

		refreshLayout.setOnRefreshListener(new HomeworkRankRefreshListener(this));
		listView = view.findViewById(R.id.lv_list_all);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The null parent means the root's XML layout params are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.fragment_listview_rank, null);
		// Order matters: ids first, then views, then the request, which needs the views for its
		// offline path.
		loadHomeworkInfo(); // 【操作1】加载作业id
		findViewsAndSetListener(view); // 【操作2】获取控件
		checkNetworkAndLoad(); // 【操作3】检查网络并加载
		return view;
	}

	@Override
	public void onStop() {
		// Uses the same tags as the requests, so responses that are still in flight are dropped
		// once the fragment stops.
		XyApplication.getInstance().cancelRequests("full_sort_list_request"); //全班作业排序请求
		XyApplication.getInstance().cancelRequests("get_enter_point_state_request"); //获取学生点评状态请求
		super.onStop();
	}

	//刷新结束
	final void stopRefreshing() {
		// Ends both indicators, so the call works whichever gesture started the refresh.
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}


	//【操作】加载作业ID
	private void loadHomeworkInfo() {
		homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
		homeworkName = PreferenceHelper.getString("xueyiteacher_homeworkName");
	}

	private void showLoadingDialog() {
		// The dialog cannot be dismissed by touch; back presses go to
		// FallbackWaitDialogBackListener, which receives this fragment.
		showWaitDialog(getString(R.string.request_data_waiting)).setCancelable(false).setOnBackClickListener(new FallbackWaitDialogBackListener(this));
	}

	//【操作】请求全班排序数据
	private void requestFullSortList() {
		String classId = PreferenceHelper.getString("xueyiteacher_classId");
		// Read again here and shadows the field, so the request always uses the latest stored
		// value.
		String homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
		RequestSigner requestSigner=new RequestSigner();
		Map<String,String> params=new HashMap<>();
		params.put("classid", classId);
		params.put("homeworkid", homeworkId);
		// A single page of up to 1000 entries fetches the whole class at once, which is why no
		// paging is done.
		params.put("pagesize", "1000");
		params.put("pageindex", "1");
		params.put("tag", "1");

		// The parameters are signed into the URL; the third argument is passed as null.
		String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.transcriptsUrl,params,null);
		// The tag must match the one cancelled in onStop.
		RequestFacade.getRequest(context, url, new TranscriptsFallbackCallback(this), "full_sort_list_request");
	}

	/** 检查网络并加载数据 **/
	public void checkNetworkAndLoad() {
		boolean isNetworkConnected = NetworkUtils.isConnected(context);
		// Offline: the error layout is hidden, a toast is shown and any running refresh animation
		// is stopped, with no request sent.
		if (!isNetworkConnected) {
			networkErrorLayout.setVisibility(View.GONE);
			ToastUtils.showToast(XyApplication.getInstance(), XyApplication.getInstance().getString(R.string.network_error), Toast.LENGTH_SHORT);
			stopRefreshing();
		}
		else {

			//【操作】向服务器获取全班作业排序数据
			requestFullSortList();
		}

	}

	/**
	 * Holds the caller's list by reference; entry 0 supplies header titles, and entries from 1 on
	 * are the students shown.
	 */
	class RankAdapter extends BaseAdapter {
		private List<GetAllTranscriptsResult.DataEntity> data;
		final HomeworkRankFragment fragment = HomeworkRankFragment.this;
		public RankAdapter(List<GetAllTranscriptsResult.DataEntity> list) {
			this.data = list;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, final View convertView, ViewGroup parent) {//代表一个Item
			// The holder pattern: the view lookups and width setup run only for newly inflated
			// rows, and recycled rows reuse the tagged holder.
			RankViewHolder holder = null;
			View view;
			if (convertView == null) {
				view = View.inflate(context,R.layout.apprisepoint_name_list_item, null);
				holder = new RankViewHolder();
				holder.itemLayout = (LinearLayout)view.findViewById(R.id.apprisePoint_itemLayout);

				holder.rankIcon = (ImageView)view.findViewById(R.id.apprisePoint_rankIcon);
				holder.appriseText = (TextView)view.findViewById(R.id.tv_apprise_item_apprise);
				holder.nameText = (TextView)view.findViewById(R.id.tv_apprise_item_userName_rank);
				holder.rankText = (TextView)view.findViewById(R.id.apprisePoint_rankText);
				holder.scoreText = (TextView)view.findViewById(R.id.tv_apprise_item_rank);
				holder.rankBox = (RelativeLayout)view.findViewById(R.id.rankBox);
				holder.correctBox = (RelativeLayout)view.findViewById(R.id.correctBox);

				holder.headerLayout = (LinearLayout)view.findViewById(R.id.apprisePoint_headerLayout);
				holder.headerRankText = (TextView)view.findViewById(R.id.apprisePoint_headerRankText);
				holder.headerNameText = (TextView)view.findViewById(R.id.apprisePoint_headerNameText);
				holder.headerScoreText = (TextView)view.findViewById(R.id.apprisePoint_headerScoreText);
				holder.headerCorrectText = (TextView)view.findViewById(R.id.apprisePoint_headerCorrectText);

				// dp margins are converted to pixels for the current density.
				int px15 = ScreenUtils.dp2px(context,15);
				int px21 = ScreenUtils.dp2px(context,21);
				int px14 = ScreenUtils.dp2px(context,14);
				// Each text column gets 2/9 of screenWidth and each box gets 1/9; for example, at
				// 1080 px the columns are 240 px and the boxes 120 px.
				LinearLayout.LayoutParams params_rankText = new LinearLayout.LayoutParams((int)(screenWidth * (2.0 / 9)), ViewGroup.LayoutParams.WRAP_CONTENT);
				params_rankText.gravity = Gravity.CENTER_VERTICAL;
				params_rankText.setMargins(px15, px21, 0, px21);
				holder.rankText.setLayoutParams(params_rankText);

				LinearLayout.LayoutParams params_rankIcon = new LinearLayout.LayoutParams((int)(screenWidth * (2.0 / 9)), ViewGroup.LayoutParams.WRAP_CONTENT);
				params_rankIcon.gravity = Gravity.CENTER_VERTICAL;
				params_rankIcon.setMargins(px15, px14, 0, px14);
				holder.rankIcon.setLayoutParams(params_rankIcon);

				LinearLayout.LayoutParams params_nameText= new LinearLayout.LayoutParams((int)(screenWidth * (2.0 / 9)), ViewGroup.LayoutParams.WRAP_CONTENT);
				params_nameText.gravity = Gravity.CENTER_VERTICAL;
				holder.nameText.setLayoutParams(params_nameText);

				LinearLayout.LayoutParams params_scoreText= new LinearLayout.LayoutParams((int)(screenWidth * (2.0 / 9)), ViewGroup.LayoutParams.WRAP_CONTENT);
				params_scoreText.gravity = Gravity.CENTER_VERTICAL;
				holder.scoreText.setLayoutParams(params_scoreText);

				LinearLayout.LayoutParams params_appriseText= new LinearLayout.LayoutParams((int)(screenWidth * (2.0 / 9)), ViewGroup.LayoutParams.WRAP_CONTENT);
				params_appriseText.gravity = Gravity.CENTER_VERTICAL;
				holder.appriseText.setLayoutParams(params_appriseText);

				LinearLayout.LayoutParams params_rankBox= new LinearLayout.LayoutParams((int)(screenWidth * (1.0 / 9)), ViewGroup.LayoutParams.WRAP_CONTENT);
				params_rankBox.gravity = Gravity.CENTER_VERTICAL;
				holder.rankBox.setLayoutParams(params_rankBox);

				// One params object is shared by all four header texts, and params_rankBox is also
				// reused for correctBox below.
				LinearLayout.LayoutParams params_headerText= new LinearLayout.LayoutParams((int)(screenWidth * (2.0 / 9)), ViewGroup.LayoutParams.WRAP_CONTENT);
				params_headerText.gravity = Gravity.CENTER_VERTICAL;
				params_headerText.setMargins(0, px21, 0, px21);
				holder.headerRankText.setLayoutParams(params_headerText);
				holder.headerNameText.setLayoutParams(params_headerText);
				holder.headerScoreText.setLayoutParams(params_headerText);
				holder.headerCorrectText.setLayoutParams(params_headerText);
				holder.correctBox.setLayoutParams(params_rankBox);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (RankViewHolder)view.getTag();
			}

			//单个
			GetAllTranscriptsResult.DataEntity tempModel = data.get(position);
			// The first entry is never shown as a student: only its title getters fill the header.
			if(position == 0) {  //表头
				holder.itemLayout.setVisibility(View.GONE);
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.headerRankText.setText(tempModel.getRankingTitle());
				holder.headerNameText.setText(tempModel.getStudentNameTitle());
				holder.headerScoreText.setText(tempModel.getScoreTitle());
				holder.headerCorrectText.setText(tempModel.getCorrectStudentNameTitle());
			} else {
				// Both visibilities are set on every bind, because a recycled view may previously
				// have shown the header.
				holder.itemLayout.setVisibility(View.VISIBLE);
				holder.headerLayout.setVisibility(View.GONE);
				//设置全班排序的名次
				int order = tempModel.getClassOrder();
				// Orders 1 to 3 show medal drawables; any other order shows its number as text, so
				// order 7 displays "7". Each branch sets both views so a recycled row cannot keep
				// the wrong one.
				switch (order){
					case 1:
						holder.rankText.setVisibility(View.GONE);
						holder.rankIcon.setVisibility(View.VISIBLE);
						holder.rankIcon.setImageResource(R.drawable.first);
						break;
					case 2:
						holder.rankText.setVisibility(View.GONE);
						holder.rankIcon.setVisibility(View.VISIBLE);
						holder.rankIcon.setImageResource(R.drawable.second);
						break;
					case 3:
						holder.rankText.setVisibility(View.GONE);
						holder.rankIcon.setVisibility(View.VISIBLE);
						holder.rankIcon.setImageResource(R.drawable.third);
						break;
					default:
						holder.rankIcon.setVisibility(View.GONE);
						holder.rankText.setVisibility(View.VISIBLE);
						holder.rankText.setText(String.valueOf(order));
				}
				final String userId = String.valueOf(tempModel.getUserID());
				final String studentName = tempModel.getUserName();
				// Formatted to one decimal in the default locale; a score of 92 becomes "92.0".
				final String score = String.format("%.1f", tempModel.getScore());
				String rejoinName = tempModel.getAppriseUserName();
				final int hwEnterPointFlag = tempModel.getHWEnterPointFlag();
				holder.nameText.setText(studentName);
				holder.scoreText.setText(score);

				// Only flags 2, 3 and 4 show the commenter's name; any other flag shows the
				// not-yet-commented text.
				if(hwEnterPointFlag == 2 || hwEnterPointFlag == 3 || hwEnterPointFlag == 4) { // 可查看
					holder.appriseText.setText(rejoinName);
				}
				else {
					// If the resource lookup throws, the text stays empty rather than failing the
					// row.
					String notName = "";
					try {
						notName = context.getText(R.string.tv_apprise_notCommentYet).toString();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					holder.appriseText.setText(notName);
				}
				//给item设置点击事件
				holder.itemLayout.setOnClickListener(new FallbackEnterPointClickListener(this, hwEnterPointFlag, userId, studentName, score, rejoinName));
			}
			return view;
		}

		private class RankViewHolder {
			LinearLayout itemLayout;
			ImageView rankIcon;
			TextView rankText;
			TextView nameText;
			TextView scoreText;
			TextView appriseText;

			LinearLayout headerLayout;
			TextView headerRankText;
			TextView headerNameText;
			TextView headerScoreText;
			TextView headerCorrectText;

			RelativeLayout rankBox;
			RelativeLayout correctBox;
		}

		//【操作】发送获取学生点评状态请求
		final void requestEnterPointState(final String studentId, final String studentName, final String score) {
			if(!NetworkUtils.isConnected(context)) {
				ToastUtils.showToast(XyApplication.getInstance(), XyApplication.getInstance().getString(R.string.network_error), Toast.LENGTH_SHORT);
			}
			else {
				HomeworkRankFragment.this.showLoadingDialog();
				String userId = PreferenceHelper.getString("xueyiteacher_userId");
				RequestSigner requestSigner=new RequestSigner();
				Map<String,String> params=new HashMap<>();
				// If homeworkId is null, String.valueOf sends the text "null".
				params.put("homeworkid", String.valueOf(homeworkId));
				params.put("studentid", studentId);
				params.put("userid", userId);
				String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.enterPointStateUrl,params,null);
				RequestFacade.getRequest(context, url, new FallbackEnterPointStateCallback(this, studentId, studentName, score), "get_enter_point_state_request");
			}
		}
	}
}
