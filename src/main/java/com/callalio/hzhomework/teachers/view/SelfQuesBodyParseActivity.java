/*
 * Shows one homework's question body and its solution as two pages of a ViewPager, each a
 * DocFragment built from a document URL. onCreate reads the homework id, wires the back button and
 * the two tab buttons, then sends a signed GET request. On success the two URLs go into static
 * fields, the adapter is installed and the body page is selected. Tab clicks and page swipes both
 * go through checkQuesBody or checkQuesParse, which keep the tab highlight and the pager in step.
 * The request is cancelled by tag in onStop and sent again in onRestart while the loading view is
 * still visible.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetHomeworkInfoByIdResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.fragment.DocFragment;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看题目的题面和题解
 */

public class SelfQuesBodyParseActivity extends BaseFragActivity implements View.OnClickListener{

	/**
	 * Intent extra key for the homework id; when the extra is absent the id falls back to 0 and
	 * the request is still sent with "0".
	 */
	public static final String HOMEWORK_ID = "HOMEWORK_ID";

	/**
	 * Page indices shared by the swipe listener, the tab buttons and MyPagerAdapter.getItem, so
	 * all three agree on which page is which.
	 */
	private static final int QUES_BODY_FRAGMENT_INDEX = 0;

	private static final int QUES_PARSE_FRAGMENT_INDEX = 1;

	private Context mContext;

	private LinearLayout llLoading;

	private LinearLayout llQuesBodyParse;

	private RelativeLayout rlSelfQuesBody;

	private RelativeLayout rlSelfQuesParse;

	private ViewPager vpQuesBodyParse;

	/**
	 * 题面URL
	 */
	private static String bodyDocURL;

	/**
	 * 题解URL
	 */
	private static String parseDocURL;

	private int homeworkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_ques_body_parse);
		mContext = this;
		getBasicData();
		findViewsAndSetListener();
		getHomeworkInfo();
	}

	/**
	 * 获取各种标识
	 */
	private void getBasicData() {
		Intent intent = getIntent();
		homeworkId = intent.getIntExtra(HOMEWORK_ID, 0);
	}

	/**
	 * 初始化view
	 */
	private void findViewsAndSetListener(){
		// 返回按钮
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.ll_back);
		backBtn.setOnClickListener(this);
		Button mHintBtn = (Button) findViewById(R.id.btn_hint);
		mHintBtn.setVisibility(View.GONE);
		// 标题栏
		TextView headerTxt = (TextView) findViewById(R.id.txt_main_header);
		headerTxt.setText(getString(R.string.title_activity_self_ques_body_parse));
		// 使用网络请求的提示标志
		llLoading = (LinearLayout) findViewById(R.id.ll_loading);
		// 内容
		llQuesBodyParse = (LinearLayout) findViewById(R.id.ll_same_ques_body_parse);
		// 题面和解析按钮
		rlSelfQuesBody = (RelativeLayout) findViewById(R.id.rl_self_ques_body);
		rlSelfQuesBody.setOnClickListener(this);
		rlSelfQuesParse = (RelativeLayout) findViewById(R.id.rl_self_ques_parse);
		rlSelfQuesParse.setOnClickListener(this);
		// 题面和解析内容
		vpQuesBodyParse = (ViewPager) findViewById(R.id.vp_ques_body_parse);
		// Swiping changes the page without a tab click, so this listener repaints the tab
		// backgrounds to match the page just selected.
		vpQuesBodyParse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				switch (index){
					case QUES_BODY_FRAGMENT_INDEX:
						checkQuesBody();
						break;
					case QUES_PARSE_FRAGMENT_INDEX:
						checkQuesParse();
						break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 获取作业信息，包括题面和题解
	 */
	private void getHomeworkInfo(){
		Map<String, String> params = new HashMap<>();
		// The server reads the id under the key "homeworkid"; the id is sent as its decimal
		// string.
		params.put("homeworkid", String.valueOf(homeworkId));
		String url = new RequestSigner().buildSignedUrl(
				ServerUrls.ApiUrls.homeworkInfoUrl,
				params,
				null
		);
		// The tag passed last must match the one cancelled in onStop, or the request is not
		// cancelled when the screen stops.
		RequestFacade.getRequest(mContext, url, new RequestCallback() {
			@Override
			public void onSuccess(String result) {
				// 请求结束，隐藏加载提示
				llLoading.setVisibility(View.GONE);
				// A null bean means the body could not be mapped to GetHomeworkInfoByIdResult, so
				// the raw text goes to ErrorHandler; a parsed bean with null data only shows a
				// toast.
				GetHomeworkInfoByIdResult basicResult =
						JsonUtils.fromJson(result, GetHomeworkInfoByIdResult.class);
				if (basicResult != null){
					// 请求结果正确返回
					if (basicResult.getData() != null){
						// 成功获取到数据
						llQuesBodyParse.setVisibility(View.VISIBLE);
						// Both URLs must be stored before setAdapter, because getItem reads these
						// static fields when it creates each DocFragment.
						bodyDocURL = basicResult.getData().getPathContent();
						parseDocURL = basicResult.getData().getPathAnswer();
						vpQuesBodyParse
								.setAdapter(
										new MyPagerAdapter(getSupportFragmentManager()));
						// Highlights the body tab and shows page 0 as the default view once
						// content is available.
						checkQuesBody();
					}else{
						ToastUtils.showToast(mContext, getString(R.string.get_homework_info_failure));
					}
				}else{
					// 请求结果返回错误
					ErrorHandler.handleError(mContext, result,
							getString(R.string.get_homework_info_failure));
				}
			}

			// Only the loading view is hidden here, so the content area stays hidden and onRestart
			// will not resend the request.
			@Override
			public void onError(String errorMsg) {
				// 请求失败，隐藏加载提示
				llLoading.setVisibility(View.GONE);
			}
		}, "get_homeworkinfo_byhomeworkid_request");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_back:
				this.finish();
				break;
			case R.id.rl_self_ques_body:
				// 点击题面查看
				checkQuesBody();
				break;
			case R.id.rl_self_ques_parse:
				// 点击解析查看
				checkQuesParse();
				break;
		}
	}

	/**
	 * 点击题面查看
	 */
	private void checkQuesBody(){
		rlSelfQuesBody.setBackgroundResource(R.drawable.btn_pink_press);
		rlSelfQuesParse.setBackgroundResource(R.drawable.btn_pink_normal);
		vpQuesBodyParse.setCurrentItem(QUES_BODY_FRAGMENT_INDEX);
	}

	/**
	 * 点击解析查看
	 */
	private void checkQuesParse(){
		rlSelfQuesBody.setBackgroundResource(R.drawable.btn_pink_normal);
		rlSelfQuesParse.setBackgroundResource(R.drawable.btn_pink_press);
		vpQuesBodyParse.setCurrentItem(QUES_PARSE_FRAGMENT_INDEX);
	}

	@Override
	protected void onStop() {
		// Cancelling before super.onStop leaves no pending callback to touch the views while the
		// screen is stopped.
		XyApplication.getInstance().cancelRequests("get_homeworkinfo_byhomeworkid_request");
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Issues the request again if it was cancelled in onStop before it finished.
		if (llLoading.getVisibility() == View.VISIBLE) {
			getHomeworkInfo();
		}
	}

	/**
	 * 创建PagerAdapter
	 */
	private static class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Two pages, matching QUES_BODY_FRAGMENT_INDEX and QUES_PARSE_FRAGMENT_INDEX.
		 */
		private static int NUM_ITEMS = 2;
		MyPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment exists yet for a position, so
			// each page is built once from the URL stored at that moment.
			switch (position) {
				case QUES_BODY_FRAGMENT_INDEX: // Fragment # 0
					return DocFragment.newInstance(bodyDocURL);
				case QUES_PARSE_FRAGMENT_INDEX: // Fragment # 1
					return DocFragment.newInstance(parseDocURL);
				default:
					// Unreachable in practice, since getCount limits positions to 0 and 1.
					return null;
			}
		}
	}

}
