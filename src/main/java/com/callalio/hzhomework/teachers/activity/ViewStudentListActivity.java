/*
 * Shows a list of students handed over in the launching intent, with a title picked from a second
 * intent extra. onCreate registers the screen with the application object, binds views, then fills
 * the list; onDestroy unregisters it. When the list extra is null or empty, a placeholder text
 * replaces the list layout. Page tracking starts in onResume and ends in onPause, and leaving the
 * screen cancels a tagged pending request.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseActivity;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.PageTracker;

import java.util.List;

/**
 * 
 * @description: 查看学生列表
 *
 */
public class ViewStudentListActivity extends BaseActivity implements OnClickListener{

	Context context;
	private ListView studentListView;
	private TextView noStudentText;
	private LinearLayout studentListLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_student_list);
		XyApplication.getInstance().addActivity(this);
		
		context = this;
		
		initViews();
		
		showStudentList();
		
	}
	
	/**
	 * Looks up the views that showStudentList later toggles, so it must run first. The title is
	 * set only for the two known "FROM_WHERE" values; any other value keeps the layout's own
	 * title.
	 */
	private void initViews(){
		
		LinearLayout backButton = (LinearLayout)findViewById(R.id.back_LL);
		backButton.setOnClickListener(this);
		
		TextView titleText = (TextView)findViewById(R.id.title_TV);
		noStudentText = (TextView)findViewById(R.id.no_student_list_TV);
		studentListLayout = (LinearLayout)findViewById(R.id.student_list_LL);
		String fromWhat = getIntent().getStringExtra("FROM_WHERE");
		studentListView = (ListView)findViewById(R.id.student_list_LV);
		if(fromWhat.equals("FEEL_DIFFCULT")){
			titleText.setText(getString(R.string.feel_diffcult_count));
		}else if(fromWhat.equals("VIEW_VIDEO")){
			titleText.setText(getString(R.string.view_video_count));
		}
		
	}
	
	private void showStudentList(){
		// The extra is read as a raw List and passed straight to the adapter, so the sender
		// decides the element type.
		List studentList = (List)getIntent().getSerializableExtra("STUDENT_LIST");
		
		if(studentList == null || studentList.isEmpty()){
			noStudentText.setVisibility(View.VISIBLE);
			studentListLayout.setVisibility(View.GONE);
		}else{
			noStudentText.setVisibility(View.GONE);
			studentListLayout.setVisibility(View.VISIBLE);
			StudentListAdapter adapter = new StudentListAdapter(this, studentList);
			studentListView.setAdapter(adapter);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_LL: finish(); break;
			default: break;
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
		super.onStop();
		// Cancels requests queued under this tag once the screen is no longer visible.
		XyApplication.getInstance().cancelPendingRequests((Object) "get_student_list_request");
	}
	
	@Override
	protected void onDestroy() {
		XyApplication.getInstance();
		XyApplication.removeActivity(this);
		super.onDestroy();
	}

	
}
