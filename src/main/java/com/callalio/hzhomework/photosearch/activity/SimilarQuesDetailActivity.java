/*
 * Shows one question, passed whole in the QUES_DETAIL extra, in a QuesDetailFragment, and toggles
 * its wrong-question-book state through SearchViewModel. The button label follows
 * detail.isIsInWrongBooks(). A tap sends a signed request whose addrecord is the opposite of that
 * state. DetailWrongBookObserver receives the answer from the view model's LiveData.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import app.network.callback.SignUtil;
import app.photosearch.R;
import app.photosearch.print.QuesDetailFragment;
import photo.search.SearchViewModel;

import com.callalio.hzhomework.photosearch.base.BaseFragActivity;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

import java.util.HashMap;

/**
 * 题目详情: a question in full, opened at the part asked for (QUES_SECTION_TYPE); it goes into or
 * out of the wrong-question book, except when opened from printing.
 */
public class SimilarQuesDetailActivity extends BaseFragActivity implements View.OnClickListener {

    SearchQuestionData.DataBean.ListBean detail;
    private Button wrongBookButton;
    private SearchViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photosearch_activity_similar_ques_detail);
        detail = (SearchQuestionData.DataBean.ListBean) getIntent().getSerializableExtra("QUES_DETAIL");
        findViewById(R.id.btn_back).setOnClickListener(this);
        wrongBookButton = findViewById(R.id.btn_add_wrong_ques);
        wrongBookButton.setOnClickListener(this);
        wrongBookButton.setVisibility(getIntent().getBooleanExtra("IS_FROM_PRINT", false) ? View.GONE : View.VISIBLE);
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Observed with this activity as lifecycle owner, so results arrive only while it is
        // started, and observation ends when it is destroyed.
        viewModel.getResultData().observe(this, new DetailWrongBookObserver<>(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_ques_detail,
                QuesDetailFragment.newSectionInstance(detail, getIntent().getIntExtra("QUES_SECTION_TYPE", 0))).commit();
        refreshView();
    }

    /**
     * The label is read from detail, so this must run again whenever detail's wrong-book flag
     * changes.
     */
    final void refreshView() {
        wrongBookButton.setText(detail.isIsInWrongBooks() ? R.string.photosearch_remove_wrong_ques : R.string.photosearch_add_wrong_ques);
    }

    @Override
    public void onClick(View v) {
        // Any other view routed here is the wrong-book button.
        if (v.getId() == R.id.btn_back) {
            finish();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("questionid", String.valueOf(detail.getQuestionId()));
            params.put("subjectid", String.valueOf(detail.getCourseId()));
            // "1" adds the question and "0" removes it; for example, a question already in the
            // book sends "0".
            params.put("addrecord", detail.isIsInWrongBooks() ? "0" : "1");
            SignUtil.sign(params);
            viewModel.loadResults(params);
        }
    }
}
