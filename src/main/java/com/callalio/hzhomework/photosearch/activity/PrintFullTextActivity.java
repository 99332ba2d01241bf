package com.callalio.hzhomework.photosearch.activity;

import android.os.Bundle;
import android.view.View;

import app.photosearch.R;
import app.photosearch.print.QuesDetailFragment;

import com.callalio.hzhomework.photosearch.base.BaseFragActivity;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

/**
 * The full text of a question on the print screen, opened at the part asked for
 * (QUES_SECTION_TYPE): the searched question of QUES_INDEX, or past them the edited question.
 */
public class PrintFullTextActivity extends BaseFragActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photosearch_activity_similar_ques_detail);
        findViewById(R.id.btn_add_wrong_ques).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        int index = getIntent().getIntExtra("QUES_INDEX", 0);
        SearchQuestionData.DataBean.ListBean question;
        if (SearchResultActivity.searchQuestions != null && index < SearchResultActivity.searchQuestions.size()) {
            question = SearchResultActivity.searchQuestions.get(index);
        } else {
            question = new SearchQuestionData.DataBean.ListBean();
            question.setContent(getIntent().getStringExtra("EDIT_QUES_BODY"));
            question.setAnalysis(getIntent().getStringExtra("EDIT_QUES_PARSE"));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_ques_detail,
                QuesDetailFragment.newSectionInstance(question, getIntent().getIntExtra("QUES_SECTION_TYPE", 0))).commit();
    }
}
