/*
 * Lets the user pick a grade and a subject for elite papers, then opens the paper list. onCreate
 * first restores the last pick from preferences, then builds grade and subject beans from resource
 * arrays with the saved ones marked checked, and binds them to two grid views. The confirm button
 * runs checkSelection, which finds the checked grade's level and asks the checked subject for its
 * junior or senior bank id. If both are valid, saveAndOpenExams writes grade and bank ids under
 * the same keys loadSelection reads, and then starts FamousExamListAty.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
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

public class FamousChooseSubjectAty extends FragmentActivity implements View.OnClickListener
{

	private Context context;
	private int gradeId = 0;
	private int subjectId = 0;
	/**
	 * Bank id for the chosen subject and school level; it is saved to preferences and read back on
	 * the next visit.
	 */
	private int bankId = 0;
	GradeAdapter gradeAdapter;
	SubjectAdapter subjectAdapter;
	List<GradeBean> gradeList = new ArrayList<GradeBean>();// 年级集合
	List<SubjectBean> subjectList = new ArrayList<SubjectBean>();// 学科集合

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		XyApplication.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.activity_famous_choose_subject);

		loadSelection();

		initViews();

	}

	private void loadSelection()
	{
		gradeId = PreferenceHelper.getInt("xueyiteacher_famousGradeId");
		bankId = PreferenceHelper.getInt("xueyiteacher_famousBankId");
		// A subject is pre-selected only when both a grade and a bank were saved; otherwise
		// subjectId stays 0.
		if(gradeId>0 && bankId>0)
		{
			// Recovers the subject id from the bank id modulo 9, with a remainder of 0 mapped to
			// 9. For example, bank 12 gives subject 3 and bank 18 gives subject 9.
			subjectId = bankId % 9;
			subjectId = subjectId == 0 ? 9 : subjectId;
		}
		int[] gradeIdArray = getResources().getIntArray(R.array.array_grade_id);
		String[] gradeNameArray = getResources().getStringArray(R.array.array_grade_name);
		for(int i = 0; i < gradeIdArray.length; i++)
		{

			// Grade ids up to 3 get the junior label and higher ids get the senior label;
			// checkSelection later compares this label text to pick the bank id.
			int levelResName = gradeIdArray[i] <= 3 ? R.string.junior_high_school
					: R.string.senior_high_school;

			// The bean starts checked when its id equals the restored gradeId, which restores the
			// previous pick.
			GradeBean gbean = new GradeBean(gradeIdArray[i], gradeNameArray[i], getString(levelResName), gradeIdArray[i] == gradeId);
			gradeList.add(gbean);
		}

		int[] subjectIdArray = getResources().getIntArray(R.array.array_subject_id);
		String[] subjectNameArray = getResources().getStringArray(R.array.array_subject_name);
		for(int i = 0; i < subjectIdArray.length; i++)
		{
			// Marks the subject whose id matches the subjectId derived from the saved bank id.
			SubjectBean sbean = new SubjectBean(subjectIdArray[i], subjectNameArray[i], subjectIdArray[i] == subjectId);
			subjectList.add(sbean);
		}

	}

	private void initViews()
	{
		LinearLayout btnBack = (LinearLayout) findViewById(R.id.back_LL);
		btnBack.setOnClickListener(this);
		((TextView) findViewById(R.id.title_TV)).setText(getString(R.string.elite_test_paper));

		MyGridView gvGrade = (MyGridView) findViewById(R.id.grade_GV);
		gvGrade.setOnItemClickListener(new GradeItemListener(this));
		gradeAdapter = new GradeAdapter(context, gradeList);
		gvGrade.setAdapter(gradeAdapter);

		MyGridView gvSubject = (MyGridView) findViewById(R.id.subjcet_GV);
		gvSubject.setOnItemClickListener(new SubjectItemListener(this));
		subjectAdapter = new SubjectAdapter(context, subjectList);
		gvSubject.setAdapter(subjectAdapter);

		Button btnOk = (Button) findViewById(R.id.sure_BTN);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.back_LL:
			finish();
			break;
		case R.id.sure_BTN:
			// The list screen opens only after validation passes; a failed check shows a toast and
			// stays here.
			if(checkSelection())
			{
				saveAndOpenExams();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns true only when a grade and a subject with a non-zero bank id are checked. As side
	 * effects it overwrites the gradeId and bankId fields, even on paths that later return false.
	 */
	private boolean checkSelection()
	{
		String gradeLevel = "";
		// The first checked grade wins; if none is checked, gradeLevel stays empty, matches
		// neither label, and the grade toast is shown.
		for(GradeBean g : gradeList)
		{
			if(g.isChecked())
			{
				gradeLevel = g.getSubjectLevel();
				gradeId = g.getGradeId();
				break;
			}
		}

		boolean isJunior = true;

		if(gradeLevel.equals(getString(R.string.junior_high_school)))
		{
			isJunior = true;
		} else if(gradeLevel.equals(getString(R.string.senior_high_school)))
		{
			isJunior = false;
		} else
		{
			ToastUtils.showToast(this, getString(R.string.please_choose_grade), Toast.LENGTH_SHORT);
			return false;
		}

		int selectedBankId = 0;
		// Reaching the last element still unchecked means no subject was chosen; the later zero
		// check also covers an empty list and a checked subject whose bank id is 0.
		for(int i = 0; i < subjectList.size(); i++)
		{
			SubjectBean bean = subjectList.get(i);
			if(bean.isChecked())
			{
				selectedBankId = bean.getBankId(isJunior);
				bankId = selectedBankId;
				break;
			} else
			{
				if(i == subjectList.size() - 1)
				{
					ToastUtils.showToast(this, getString(R.string.please_choose_subject), Toast.LENGTH_SHORT);
					return false;
				}
			}
		}

		if(selectedBankId == 0)
		{
			ToastUtils.showToast(this, getString(R.string.please_choose_subject), Toast.LENGTH_SHORT);
			return false;
		}

		return true;
	}

	private void saveAndOpenExams()
	{
		// These keys must match those read in loadSelection and in
		// FamousExamListAty.loadPreferences, which uses them as request filters.
		PreferenceHelper.putInt("xueyiteacher_famousGradeId", gradeId);
		PreferenceHelper.putInt("xueyiteacher_famousBankId", bankId);

		startActivity(new Intent(FamousChooseSubjectAty.this, FamousExamListAty.class));

	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Page start and end are reported with the class name, paired between onResume and
		// onPause.
		StatisticsHelper.onPageStart(this.getClass().getName());
		StatisticsHelper.onResume(this);
	}

	@Override
	protected void onPause()
	{
		StatisticsHelper.onPageEnd(this.getClass().getName());
		StatisticsHelper.onPause(FamousChooseSubjectAty.this);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters from the application's activity registry, pairing with addActivity in
		// onCreate.
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
