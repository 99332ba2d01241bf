package com.callalio.hzhomework.teachers.view.main;

import android.os.Bundle;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

/**
 * The report of one homework, chosen in a class tab: the homework that HomeWorkListFragment saved
 * in the prefs, with a radio button for each part of its report.
 */
public class MainFragActivity extends BaseFragActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_frag);
        findViewById(R.id.back_ll).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText(PreferenceHelper.getString4("xueyiteacher_homeworkName"));
    }
}
