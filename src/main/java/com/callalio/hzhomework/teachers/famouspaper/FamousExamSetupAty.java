/*
 * Lets the teacher pick a year, province and paper type that filter the famous-paper list, saves
 * each choice to preferences, then reopens the list screen. onCreate fills the three spinners:
 * year and province are restored from the saved preferences, while the type spinner lists the
 * paper types of the first question bank that initData reads from the database. On confirm,
 * confirmSelection turns each selection into a stored value, with 0 meaning no limit for year and
 * type. It then finishes any open list screen, starts a new one and closes this screen.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.PaperTypeBean;
import com.callalio.hzhomework.teachers.bean.QuesBankBean;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.db.QuesBankDao;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FamousExamSetupAty extends Activity implements
		View.OnClickListener {
	private Button confirmButton;
	private Spinner yearSpinner, typeSpinner, provinceSpinner;
	private QuesBankDao database;
	private List<QuesBankBean> quesBanks = new ArrayList<QuesBankBean>();// 题库包列表
	private List<PaperTypeBean> paperTypes = new ArrayList<PaperTypeBean>();// 类型列表

	private int yearIndex = 1;// 题库包序号(从1开始)
	/**
	 * 0 means 不限 (no year limit); confirmSelection stores 0 when the selected item is not a
	 * number.
	 */
	private int savedYear = 0;// 当前选择的年份
	/**
	 * 0 means no type limit; any other value is a paper type ID taken from paperTypes.
	 */
	private int paperType = 0;// 试卷类型ID

	private List<String> yearList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XyApplication.getInstance().addActivity(this);
		setContentView(R.layout.famous_exam_setup);
		initViews();
		// initData must run before initTypeSpinner, which reads the quesBanks and database values
		// set there.
		initData();
		initYearSpinner();
		initProvinceSpinner();
		initTypeSpinner();
	}

	private void initViews() {
		Button nextButton = (Button) findViewById(R.id.next_BTN);
		TextView title = (TextView) findViewById(R.id.title_TV);
		LinearLayout back = (LinearLayout) findViewById(R.id.back_LL);
		nextButton.setVisibility(View.GONE);
		title.setText(getString(R.string.my_famous_paper));
		back.setOnClickListener(this);
	}

	private void initData() {
		database = QuesBankDao.getInstance(getApplicationContext());
		confirmButton = (Button) findViewById(R.id.btnFamousExamSetupSelectConfirm);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		quesBanks = database.queryQuesBanks();
	}

	/**
	 * 初始化省份列表
	 */
	private void initProvinceSpinner() {
		provinceSpinner = (Spinner) findViewById(R.id.spnFamousExamSetupProviceSelect);
		ArrayAdapter<CharSequence> provinceAdapter = ArrayAdapter
				.createFromResource(this,
						R.array.ProvinceOld,
						R.layout.uc_spinner_my_setup);
		provinceAdapter.setDropDownViewResource(R.layout.spinner_text);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setSelection(PreferenceHelper
				.getInt("xueyiteacher_famousprovince"));
	}

	private void initYearSpinner() {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		savedYear = PreferenceHelper.getInt("xueyiteacher_famouspaperyear");
		yearList = new ArrayList<String>();
		yearList.add("不限");
		// Index 0 is 不限 and index k holds currentYear + 1 - k, newest first, down to the fixed
		// lower bound in the loop.
		for (int i = currentYear; i >= 2002; i--) {
			yearList.add(i + "");
		}
		int position = 0;
		if (savedYear != 0) {
			// Inverts that mapping: a saved year equal to currentYear gives position 1, and one
			// year earlier gives position 2; a saved 0 keeps position 0 (不限).
			position = currentYear + 1 - savedYear;
		}
		yearSpinner = (Spinner) findViewById(R.id.spnFamousExamSetupYearSelect);
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.uc_spinner_setup, yearList);
		yearAdapter.setDropDownViewResource(R.layout.spinner_text);
		yearSpinner.setAdapter(yearAdapter);
		yearSpinner.setSelection(position);
	}

	private void initTypeSpinner() {
		typeSpinner = (Spinner) findViewById(R.id.spnFamousExamSetupTypeSelect);
		typeSpinner.setEnabled(false);
		typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
		List<String> typeList = new ArrayList<String>();
		// Only the first question bank's paper types are listed, since yearIndex stays 1; with no
		// question banks only "不限" is listed.
		if (quesBanks.size() >= yearIndex) {
			paperTypes = database.queryPaperTypes(quesBanks.get(yearIndex - 1)
					.getIncludePaperType());
		}
		// 不限 is prepended, so type spinner position p maps to paperTypes index p - 1, which
		// confirmSelection relies on.
		typeList.add("不限");
		if (paperTypes != null && paperTypes.size() > 0) {
			for (int i = 0; i < paperTypes.size(); i++) {
				typeList.add(paperTypes.get(i).getName());
			}
		}
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.uc_spinner_setup, typeList);
		typeAdapter.setDropDownViewResource(R.layout.spinner_text);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setEnabled(true);
	}

	@SuppressLint("CommitPrefEdits")
	final void confirmSelection() {
		// Finishes any list screen already open, so only the newly started one with the new
		// filters remains.
		if (FamousExamListAty.instance != null)
			FamousExamListAty.instance.finish();
		Intent intent = new Intent(FamousExamSetupAty.this,
				FamousExamListAty.class);

		try {
			// The 不限 entry is not a number, so parseInt throws and the year is stored as 0, which
			// initYearSpinner maps back to position 0.
			savedYear = Integer
					.parseInt(yearSpinner.getSelectedItem().toString());
		} catch (Exception e) {
			savedYear = 0;
		}
		PreferenceHelper.putInt("xueyiteacher_famouspaperyear", savedYear);
		// The province is stored as its spinner position, which initProvinceSpinner restores
		// directly with setSelection.
		PreferenceHelper.putInt("xueyiteacher_famousprovince",
				provinceSpinner.getSelectedItemPosition());
		boolean isAll = typeSpinner.getCount() != 0
				& typeSpinner.getSelectedItemPosition() != 0;
		paperType = 0;
		if (isAll) {
			// Position 0 (不限) leaves paperType at 0; position 2, for example, stores the ID of
			// paperTypes.get(1).
			paperType = paperTypes.get(
					typeSpinner.getSelectedItemPosition() - 1).getPaperTypeId();
		}
		PreferenceHelper.putInt("xueyiteacher_famouspaperType", paperType);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_LL:
			FamousExamSetupAty.this.finish();
			break;
		case R.id.btnFamousExamSetupSelectConfirm:
			confirmSelection();
		default:
			break;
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
	public void finish() {
		overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
		// Removes this screen from the application's activity list it joined in onCreate, on both
		// the back and confirm paths.
		XyApplication.getInstance().removeActivity(this);
		super.finish();
	}
}
