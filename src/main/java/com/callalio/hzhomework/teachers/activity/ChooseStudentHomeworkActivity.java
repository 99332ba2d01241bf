/*
 * Lets a teacher pick one homework for a student by loading the class homework list from the
 * server. onCreate first takes over the countdown thread kept in
 * RecordDetailsActivity.countdownThread by pointing it at this page's handler, then binds views,
 * reads context values, and issues a signed list request whose success and error listeners get
 * this activity. Volley requests are tagged so that onStop can cancel them. onRestart resends the
 * list request while the loading layout is still showing. A ClosePageEvent on the EventBus
 * finishes the page, and registration lasts from onCreate to onDestroy.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.event.ClosePageEvent;
import com.callalio.hzhomework.teachers.tools.CountdownThread;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.view.RecordDetailsActivity;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ChooseStudentHomeworkActivity extends FragmentActivity implements View.OnClickListener{
	Context context;
	String bankName, gradeName, className, studentId, homeworkId;
	LinearLayout loadingLayout;
	LinearLayout homeworkListContainer;
	ListView homeworkListView;
	TextView noHomeworkInfoView;
	TextView countdownView;
	/**
	 * Null when RecordDetailsActivity holds no countdown thread, in which case this page never
	 * redirects any countdown messages.
	 */
	CountdownThread messageDispatcher; //倒计时显示
	Handler handler = new StudentActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_student_homework);
		XyApplication.getInstance().addActivity(this);
		EventBus.getDefault().register(this); //注册EventBus
		context = this;
		
		// The thread is shared through a static field, so after setHandler its messages reach this
		// page's handler instead of the previous page's.
		if(RecordDetailsActivity.countdownThread != null){
			messageDispatcher = RecordDetailsActivity.countdownThread;
			messageDispatcher.setHandler(handler);  //更新当前页面的handler
		}
		
		// initViews must run before any lifecycle callback, because onRestart reads loadingLayout
		// and would throw if it were still null.
		initViews();
		readIntentParams();
		requestHomeworkList();
	}
	
	private void initViews() {
		LinearLayout back = (LinearLayout) findViewById(R.id.back_LL);  	
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_TV); 
		title.setText(getString(R.string.choose_homework_title));
		countdownView = (TextView) findViewById(R.id.countdown_TV);
		
		homeworkListView = (ListView) findViewById(R.id.choose_homework_LV);
		homeworkListContainer = (LinearLayout) findViewById(R.id.choose_homework_LL);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_LL);
		noHomeworkInfoView = (TextView) findViewById(R.id.no_homework_info_TV);
	}
	
	public void onEvent(ClosePageEvent event) { 
		finish();
	}
	
	private void readIntentParams() {
		bankName = PreferenceHelper.getString("xueyiteacher_bankName");
		gradeName = PreferenceHelper.getString("xueyiteacher_gradeName");
		className = PreferenceHelper.getString("xueyiteacher_className");
		// Both ids come from the launching Intent and stay null if the extras are absent.
		studentId = getIntent().getStringExtra("STUDENT_ID");
		homeworkId = getIntent().getStringExtra("HOMEWORK_ID");
	}
	
	public void requestHomeworkList() {
		// When offline, only a toast is shown and no request is queued, so the loading layout
		// stays as it was and onRestart can try again.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, context.getString(R.string.net_notconnect), Toast.LENGTH_SHORT);
		} else {
			String bankId = PreferenceHelper.getString("xueyiteacher_bankId");
	    	String classId = PreferenceHelper.getString("xueyiteacher_classId");
	    	String userId = PreferenceHelper.getString("xueyiteacher_userId");
	    	RequestSigner urlBuilder = new RequestSigner();
	    	Map<String, String> map = new HashMap<String, String>();
	    	map.put("subjectid", bankId);
	    	map.put("classid", classId);
	    	map.put("userid", userId);
	    	String url = urlBuilder.buildSignedUrl(ServerUrls.ApiUrls.homeworkListUrl, map, null);
		   	TextRequest request = new TextRequest(url, 
		   			new HomeworkListSuccessListener(this),
		   			new HomeworkListErrorListener(this));
		   	// A 20000 ms timeout with one retry; with multiplier 1.0 Volley doubles the timeout,
		   	// so the retry waits 40000 ms.
		   	request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		   	XyApplication.getInstance().addToRequestQueue(request, "choose_student_homework_list_request");
	   	}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back_LL:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Silently does nothing when offline, so the caller gets no feedback in that case.
	 */
	final void cancelEnterPoint(){
		if (!NetworkUtils.isNetworkAvailable(context)) {
			return;
		} else {
			String userId = PreferenceHelper.getString("xueyiteacher_userId");
			RequestSigner urlBuilder = new RequestSigner();
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", userId);
			map.put("hwstudentid", studentId);
			// String.valueOf on a null String returns the text "null", so a missing HOMEWORK_ID
			// extra is sent as that literal text.
			map.put("homeworkid", String.valueOf(homeworkId));
			String url = urlBuilder.buildSignedUrl(ServerUrls.ApiUrls.cancelEnterPointUrl, map, null);
			TextRequest request = new TextRequest(url, 
					new CancelEnterPointSuccessListener(this),
					new CancelEnterPointErrorListener(this));
			// 30000 ms timeout and zero retries, so a timed-out cancel request is not resent.
			request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
			XyApplication.getInstance().addToRequestQueue(request, "cancel_enter_point_request");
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
	protected void onRestart() {
		super.onRestart();
		// A visible loading layout serves as the sign that the list never loaded, for example when
		// onStop cancelled it in flight.
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			requestHomeworkList();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// These tags must match those passed to addToRequestQueue, or the requests keep running
		// after the page is hidden.
		XyApplication.getInstance().cancelRequests("choose_student_homework_list_request");
		XyApplication.getInstance().cancelRequests("get_enter_point_state_request");
		XyApplication.getInstance().cancelRequests("cancel_enter_point_request");
	}

	@Override
	protected void onDestroy() {
		// Unregistering before the activity is destroyed stops later ClosePageEvents from calling
		// finish on a dead activity.
		EventBus.getDefault().unregister(this); //注销EventBus
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
