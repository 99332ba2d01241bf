/*
 * Hosts the teacher's homework screen, with one tab per subject and class pair plus a leading
 * "all" page. onCreate reads the login flag and queues the bank-and-class list request, then binds
 * the views. Result listeners get this activity. Pager position p maps to classList index p-1, and
 * page 0 matches no entry. selectCurrentItem uses this mapping to go from stored ids to a tab, and
 * updateCheckedClass goes from the current tab back to a checked entry that it saves as JSON in
 * preferences. Back, by key or button, logs out and finishes when the page was opened right after
 * login; otherwise it closes with a slide animation.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.viewpagerindicator.TabPageIndicator;
import com.callalio.homework.bbsmodule.bean.UserClassListResult.DataEntity;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.http.UrlBuilder;
import com.callalio.hzhomework.teachers.dialog.AnswerImageDialog;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.view.TouchViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseTeacherHomeworkActivity extends FragmentActivity implements View.OnClickListener{
	private Context context;
	/**
	 * Pager index of the "all" page, used whenever no stored subject and class pair matches.
	 */
	private final int initialPage = 0;
	LinearLayout loadingLayout;
	TextView noClassInfoView;
	TabPageIndicator tabIndicator;
	TouchViewPager viewPager;
	HomeworkPagerAdapter pagerAdapter;
	boolean isFromLogin; //是否刚刚登录

	String bankId, classId;
	/**
	 * Entry i is shown on pager page i+1, and its isChecked flag is what updateCheckedClass saves.
	 */
	List<DataEntity> classList = new ArrayList<DataEntity>();
	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_teacher_homework);
		XyApplication.getInstance().addActivity(this);
		context = this;
		// Runs before initViews, so isFromLogin is already set and the request is queued before
		// any view is bound.
		loadBankAndClassList();

		initViews();
	}

	private void initViews() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LinearLayout back = (LinearLayout) findViewById(R.id.back_LL);  	
		back.setOnClickListener(this);
		RelativeLayout myNotice = (RelativeLayout) findViewById(R.id.my_notice_RL);
		myNotice.setVisibility(View.VISIBLE);
		myNotice.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_TV); 
		title.setText(getString(R.string.choose_homework_title));

		loadingLayout = (LinearLayout) findViewById(R.id.loading_subject_class_LL);
		noClassInfoView = (TextView) findViewById(R.id.no_class_info_TV);
		viewPager = (TouchViewPager) findViewById(R.id.view_data_TVP);
		tabIndicator = (TabPageIndicator) findViewById(R.id.view_data_TPI);

		Button newHomework = (Button) findViewById(R.id.new_homework_BTN);
		newHomework.setOnClickListener(this);
	}

	/**
	 * Reads the stored ids before selecting, because selectCurrentItem compares against bankId and
	 * classId.
	 */
	final void loadSelectedIds() {
		bankId = PrefsUtil.getString("xueyiteacher_bankId");
		classId = PrefsUtil.getString("xueyiteacher_classId");
		selectCurrentItem();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.new_homework_BTN:
			AnswerImageDialog answerImageDialog = new AnswerImageDialog(
					ChooseTeacherHomeworkActivity.this);
			answerImageDialog.show(getSupportFragmentManager()
					.beginTransaction(), "QUES_ANSWER_IMG");
			break;
		case R.id.back_LL:
			if(isFromLogin){
				logoutAndExit(); 
			}else{
				closeWithAnimation();
			} 
			break;
		case R.id.my_notice_RL:
			startActivity(new Intent(context, MyNoticeActivity.class));
			break;
		default:
			break;
		}
	}
	
	/** 退出登录并关闭当前页面 */
	public void logoutAndExit(){
		// Must run before the userId preference is cleared, because it reads that id synchronously
		// to build the request URL; when offline, local logout still happens without telling the
		// server.
		setUserPlatform();
		PrefsUtil.putBoolean("xueyiteacher_isLogin", false);
		PrefsUtil.putString("xueyiteacher_userId", null);
		// Ids are reset to empty strings, but userId is set to null.
		PrefsUtil.putString("xueyiteacher_classId", "");
		PrefsUtil.putString("xueyiteacher_bankId", "");
		PrefsUtil.putString("xueyiteacher_bankAndClassNew", "");
		finish(); 
	}
	
	public void setUserPlatform(){
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return;
		} else {
	    	String userId = PrefsUtil.getString("xueyiteacher_userId");
			UrlBuilder urlBuilder = new UrlBuilder();
	    	Map<String, String> map = new HashMap<String, String>();	
			map.put("userid", userId);
			map.put("platform", "None");
			String url = urlBuilder.buildUrl(ApiUrls.SET_USER_PLATFORM, map, null);
			ApiRequest request = new ApiRequest(url, 
					new UserPlatformSuccessListener(this),
					new UserPlatformErrorListener(this));
			// 30000 ms timeout and no retry; this tag is not cancelled in onDestroy, so the
			// request can finish after the page is gone.
			request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
			XyApplication.getInstance().addToRequestQueue(request, "set_user_platform_request");
		}
	}
	
	/**关闭当前页面并使用滑动动画*/
	public void closeWithAnimation() {
		finish();
		// Called right after finish so that these animations apply to this exit.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	private void loadBankAndClassList() {
		// Defaults to false, so an Intent without the extra takes the plain close path on back.
		isFromLogin = getIntent().getBooleanExtra("IS_FROM_LOGIN", false); //传递是否为刚刚登录
		
		UrlBuilder urlBuilder = new UrlBuilder();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", PrefsUtil.getString("xueyiteacher_userId"));
		String url = urlBuilder.buildUrl(ApiUrls.BANK_AND_CLASS_LIST, map, null);
		ApiRequest request = new ApiRequest(url, 
				new BankClassListSuccessListener(this),	
				new BankClassListErrorListener(this), context, getSupportFragmentManager());
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		XyApplication.getInstance().addToRequestQueue(request, "choose_bank_and_class_list_request");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK together with request code 0 reloads the list; the list request is
		// asynchronous, so the adapter and selection that follow use classList as it stands at
		// that moment.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) { 
			case 0:
				loadBankAndClassList();
				setupPagerAdapter();
				selectCurrentItem();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	private void setupPagerAdapter() {
		pagerAdapter = new HomeworkPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.a();
	}

	private void selectCurrentItem() {
		// An empty classList skips the loop entirely and leaves the pager where it is. For
		// example, with three classes, a match at index 1 selects page 2, while no match reaches i
		// == 2 and falls back to page 0.
		for (int i = 0; i < classList.size(); i++) {
			DataEntity tempSelectedClass = classList.get(i);
			// Numeric ids are turned into strings to compare with the stored preference strings,
			// so a null or empty stored id never matches.
			if (String.valueOf(tempSelectedClass.getSubjectID()).equals(bankId) &&
					String.valueOf(tempSelectedClass.getClassID()).equals(classId)) {
				tabIndicator.setCurrentItem(i + 1); //第一页为全部，所以下标加1
				viewPager.setCurrentItem(i + 1);
				break;
			} else {
				if (i == classList.size() - 1) {
					tabIndicator.setCurrentItem(initialPage);
					viewPager.setCurrentItem(initialPage);
				}
			}
		} 
	}
	
	/**
	 * 根据viewpager当前位置更新选中的班级并保存到sp
	 */
	public void updateCheckedClass() {
		for(DataEntity entity : classList){
			entity.setIsChecked(false);
		}
		// For example, page 3 checks classList[2]. Page 0 leaves every entry unchecked and saves
		// nothing, so preferences keep the previous JSON.
		int currentItemPos = viewPager.getCurrentItem();
		if(currentItemPos != 0){
			classList.get(currentItemPos - 1).setIsChecked(true);
			saveBankAndClassList(); 
		}
	}

	private void saveBankAndClassList(){
		Gson gson = new Gson();
		// The whole list is stored, including each isChecked flag; logoutAndExit resets this key
		// to empty.
		PrefsUtil.putString("xueyiteacher_bankAndClassNew", gson.toJson(classList));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch(keyCode){		
		case KeyEvent.KEYCODE_BACK:
			// Acts only on the first press, so holding back does not close twice; repeats and
			// other keys fall through to super.onKeyDown.
			if (event.getRepeatCount() == 0) {
				handled = true;
				if(isFromLogin){ 
					logoutAndExit();
				}else{
					closeWithAnimation();
				}
			}
		}
		return handled || super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() { 
		super.onResume();
        PageTracker.onPageStart(this.getClass().getName());
        PageTracker.onResume(this);
	}
	
	@Override
	protected void onPause() { 
        PageTracker.onPageEnd(this.getClass().getName());
        PageTracker.onPause(this);
		super.onPause(); 
	}

	@Override
	protected void onDestroy() {
		// Cancels by tag, so only requests queued under these exact strings are dropped when the
		// page is destroyed.
		XyApplication.getInstance().cancelPendingRequests("get_noassignmentlist_request");
		XyApplication.getInstance().cancelPendingRequests("choose_homework_list_request");
		XyApplication.getInstance().cancelPendingRequests("choose_bank_and_class_list_request");
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
