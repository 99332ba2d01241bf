/*
 * Shows two video sections in a ViewPager under two tab buttons. Clicking a tab highlights it,
 * dims the other and moves the pager to page 0 or 1; initViews selects the first tab once the
 * adapter and page listener are attached. The activity also passes every activity result on to
 * both fragment instances it holds, records page statistics between onResume and onPause, and
 * registers with the application object for its lifetime.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.view.famousvideo.JingPinFragment;
import com.callalio.hzhomework.teachers.view.famousvideo.MicroFragment;

public class XyVideosActivity  extends FragmentActivity implements OnClickListener {

	private Context context;
	private RelativeLayout excellentTab;
	private RelativeLayout miniClassTab;
	private ViewPager viewPager;
	
	/**
	 * Created with the activity; onActivityResult forwards results to these two instances.
	 */
	JingPinFragment excellentFragment = JingPinFragment.newInstance();
	MicroFragment miniClassFragment = MicroFragment.newInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_xy_videos);
		
		context = this;
		
		initViews();
		
	}

	private void initViews(){
		
		LinearLayout backButton = (LinearLayout)findViewById(R.id.back_LL);
		backButton.setOnClickListener(this);
		
		Button nextButton = (Button)findViewById(R.id.next_BTN);
		nextButton.setVisibility(View.GONE);
		
		TextView titleText = (TextView)findViewById(R.id.title_TV);
		titleText.setText(getString(R.string.xueyi_video));
		
		excellentTab = (RelativeLayout)findViewById(R.id.excellent_video_RL);
		excellentTab.setOnClickListener(this);
		miniClassTab = (RelativeLayout)findViewById(R.id.mini_class_video_RL);
		miniClassTab.setOnClickListener(this);
		
		viewPager = (ViewPager)findViewById(R.id.xy_videos_VP);
		XyVideosPagerAdapter mPagerAdapter = new XyVideosPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(mPagerAdapter);
		viewPager.addOnPageChangeListener(new VideoPageChangeListener(this));
		// Runs after the adapter is set so the pager has pages to move to; this starts the screen
		// on the first tab.
		selectExcellentTab();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_LL: finish(); break;
			case R.id.excellent_video_RL: selectExcellentTab(); break;
			case R.id.mini_class_video_RL: selectMiniClassTab(); break;
			default: break;
		}
	}
	
	/**
	 * Page index 0 belongs to this tab and 1 to the other; the two select methods must stay in
	 * step with the adapter's page order.
	 */
	final void selectExcellentTab(){
		excellentTab.setBackgroundResource(R.drawable.notice_list_checked);
		miniClassTab.setBackgroundResource(R.drawable.notice_list_unchecked);
		viewPager.setCurrentItem(0);
	}
	
	final void selectMiniClassTab(){
		excellentTab.setBackgroundResource(R.drawable.notice_list_unchecked);
		miniClassTab.setBackgroundResource(R.drawable.notice_list_checked);
		viewPager.setCurrentItem(1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both fragments get every result, whatever the request code, so each must ignore codes it
		// did not start.
		excellentFragment.onActivityResult(requestCode, resultCode, data);
		miniClassFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onPageStart(getClass().getName());
		StatisticsHelper.onResume(this);
	}
	
	@Override 
	protected void onPause() {
		// Page end is recorded before super.onPause, the mirror of onResume, which records the
		// start after super.onResume.
		StatisticsHelper.onPageEnd(getClass().getName());
		StatisticsHelper.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}

	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		XyApplication.getInstance();
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
}
