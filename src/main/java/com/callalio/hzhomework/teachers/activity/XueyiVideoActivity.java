/*
 * Lets the user pick a school grade and a subject for videos, then stores the choice and opens the
 * video list. initData restores the last saved grade and bank ID from preferences and builds both
 * option lists with the saved choice pre-checked; initViews binds them to two grids. On confirm,
 * validateSelection reads the checked items back into gradeId and bankId, and saveSelectionAndOpen
 * persists them so the next visit starts with the same choice.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.GradeAdapter;
import com.callalio.hzhomework.teachers.adapter.SubjectAdapter;
import com.callalio.hzhomework.teachers.bean.GradeBean;
import com.callalio.hzhomework.teachers.bean.SubjectBean;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class XueyiVideoActivity extends FragmentActivity implements OnClickListener {

	private Context context;
	/**
	 * These hold the saved choice until validation overwrites them with the checked items.
	 */
	private int gradeId = 0;
	private int subjectLevel = 0;		//选择的学科ID（由bankId推算）
	private int bankId = 0;
	GradeAdapter gradeAdapter;
	SubjectAdapter subjectAdapter;
	
	List<GradeBean> gradeList = new ArrayList<GradeBean>();						//学段列表
	List<SubjectBean> subjectList = new ArrayList<SubjectBean>();				//学科列表
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XyApplication.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.activity_xueyi_video);
		
		initData();

		initViews();
		
	}

	private void initData(){
		gradeId = PreferenceHelper.getInt("xueyiteacher_videoGradeId");
		bankId = PreferenceHelper.getInt("xueyiteacher_videoBankId");
		if(gradeId > 0 && bankId > 0){
			// Derives the subject from the bank ID cyclically in steps of nine: bank 12 gives 12 %
			// 9 = 3, while bank 18 gives 0, which is mapped to 9, so the result runs 1 to 9. With
			// no saved grade or bank, subjectLevel stays 0.
			subjectLevel = bankId % 9;
			if(subjectLevel == 0){
				subjectLevel = 9;
			}
		}
		
		//--------------------------学段列表----------------------------
		int[] gradeIdArray = getResources().getIntArray(R.array.array_grade_id);
		String[] gradeNameArray = getResources().getStringArray(R.array.array_grade_name);
		// Pairs the two resource arrays by index, so the name array needs at least as many entries
		// as the ID array.
		for(int i = 0; i < gradeIdArray.length; i++){
			// IDs up to 3 are labelled junior high and higher ones senior high; validateSelection
			// later matches these same strings to tell the two apart.
			String gradeLevel = (gradeIdArray[i] <= 3 ? getString(R.string.junior_high_school) : getString(R.string.senior_high_school));
			GradeBean gradeBean = new GradeBean(gradeIdArray[i], gradeNameArray[i], gradeLevel, 
					gradeIdArray[i] == gradeId);
			gradeList.add(gradeBean);
		}
		
		//--------------------------学科列表----------------------------
		int[] subjectIdArray = getResources().getIntArray(R.array.array_subject_id);
		String[] subjectNameArray = getResources().getStringArray(R.array.array_subject_name);
		for(int i = 0; i < subjectIdArray.length; i++){
			SubjectBean subjectBean = new SubjectBean(subjectIdArray[i], subjectNameArray[i], 
					subjectIdArray[i] == subjectLevel);
			subjectList.add(subjectBean);
		}
		
	}
	
	private void initViews(){
		
		LinearLayout backButton = (LinearLayout)findViewById(R.id.back_LL);
		backButton.setOnClickListener(this);
		
		Button nextButton = (Button)findViewById(R.id.next_BTN);
		nextButton.setVisibility(View.GONE);
		
		TextView titleText = (TextView)findViewById(R.id.title_TV);
		titleText.setText(getString(R.string.xueyi_video));
		
		MyGridView gradeGrid = (MyGridView)findViewById(R.id.grade_GV);
		gradeGrid.setOnItemClickListener(new GradeItemClickListener(this));
		gradeAdapter = new GradeAdapter(context, gradeList);
		gradeGrid.setAdapter(gradeAdapter);
		
		//-------------------学科------------------
		MyGridView subjectGrid = (MyGridView)findViewById(R.id.subjcet_GV);
		subjectGrid.setOnItemClickListener(new SubjectItemClickListener(this));
		subjectAdapter = new SubjectAdapter(context, subjectList);
		subjectGrid.setAdapter(subjectAdapter);
		
		Button sureButton = (Button)findViewById(R.id.sure_BTN);
		sureButton.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_LL: finish(); break;
			case R.id.sure_BTN:
				{
					if(validateSelection()){
						saveSelectionAndOpen();
					}
				}
				break;
			default: break;
		}
	}
	
	//验证是否选择了学段信息
	private boolean validateSelection(){
		// Checks grade first, then subject, showing a toast and returning false at the first gap.
		// The first checked grade sets gradeId even when validation later fails.
		boolean selectionState = false;
		String subjectLevel = "";
		for(GradeBean gradeBean : gradeList){
			if(gradeBean.isChecked()){
				subjectLevel = gradeBean.getSubjectLevel();
				gradeId = gradeBean.getGradeId();
				break;
			}
		}
		
		boolean isJuniorHighSchool;
		// No checked grade leaves subjectLevel empty, which matches neither label and ends here.
		if(subjectLevel.equals(getString(R.string.junior_high_school))){
			isJuniorHighSchool = true;
		}else if(subjectLevel.equals(getString(R.string.senior_high_school))){
			isJuniorHighSchool = false;
		}else{
			ToastUtils.showToast(this, getString(R.string.please_choose_grade), Toast.LENGTH_SHORT);
			return selectionState;
		}
		
		for(int i = 0; i < subjectList.size(); i++){
			SubjectBean subjectBean = subjectList.get(i);
			if(subjectBean.isChecked()){
				// The bank ID depends on the grade's school level as well as the subject.
				bankId = subjectBean.getBankId(isJuniorHighSchool);
				break;
			}
			// Reaching the last item without a checked one means no subject was chosen.
			if(i == subjectList.size() - 1){
				ToastUtils.showToast(this, getString(R.string.please_choose_subject), Toast.LENGTH_SHORT);
				return selectionState;
			}
		}
		// An empty subject list skips the loop entirely, so it is caught here, as is a bank lookup
		// that returned 0.
		if(subjectList.isEmpty() || bankId == 0){
			ToastUtils.showToast(this, getString(R.string.please_choose_subject), Toast.LENGTH_SHORT);
			return selectionState;
		}
		
		return true;
	}
	
	private void saveSelectionAndOpen(){
		
		// initData reads these same keys back, so the next visit pre-checks this choice.
		PreferenceHelper.putInt("xueyiteacher_videoGradeId", gradeId);
		PreferenceHelper.putInt("xueyiteacher_videoBankId", bankId);
		
		startActivity(new Intent(context, ShiPinListFoldAty.class));
		
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onPageStart(getClass().getName());
		StatisticsHelper.onResume(this);
	}
	
	@Override 
	protected void onPause() {
		StatisticsHelper.onPageEnd(getClass().getName());
		StatisticsHelper.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		XyApplication.getInstance();
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
