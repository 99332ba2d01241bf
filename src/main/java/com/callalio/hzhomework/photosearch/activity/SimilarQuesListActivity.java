/*
 * Lists the questions similar to ORIGINAL_QUES_ID, and lets each row open a detail screen or
 * toggle its wrong-question-book state. onCreate wires the adapter, listeners and view model, then
 * asks the server for the similar list, and SimilarQuesListCallback handles that answer. loadMore
 * asks in one request for the book state of every listed question, and WrongBookStatusCallback
 * handles the reply. Toggles go through SearchViewModel to ListWrongBookObserver, while ItemState
 * events update the matching rows.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemState;
import app.network.RetrofitClient;
import app.network.callback.SignUtil;
import app.photosearch.R;
import app.photosearch.adapter.SimilarQuesAdapter;
import photo.search.SearchViewModel;
import photosearch.api.SearchApi;

import com.callalio.hzhomework.photosearch.base.BaseFragActivity;
import com.callalio.hzhomework.photosearch.bean.SimilarQuesListResultBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 同类题: the questions like the searched one, each of which opens its detail or goes into or out of
 * the wrong-question book.
 */
public class SimilarQuesListActivity extends BaseFragActivity {

    /**
     * The adapter holds this same list, so changes made here show only after a notify call.
     */
    final List<SimilarQuesListResultBean.DataBean> list = new ArrayList<>();
    final SimilarQuesAdapter adapter = new SimilarQuesAdapter(list);
    int selectPosition;
    /**
     * Sent as subjectid with each toggle; it is 0 when the extra is missing.
     */
    private int subjectId;
    private SearchViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photosearch_activity_similar_ques_list);
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        findViewById(R.id.btn_back).setOnClickListener(new CloseClickListener(this));
        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener(this));
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.getResultData().observe(this, new ListWrongBookObserver<>(this));

        HashMap<String, String> params = new HashMap<>();
        // A missing extra sends 0 as the original question's id.
        params.put("originalid", String.valueOf(getIntent().getLongExtra("ORIGINAL_QUES_ID", 0)));
        SignUtil.sign(params);
        RetrofitClient.getInstance().create(SearchApi.class).getSimilarQuesList(params)
                .enqueue(new SimilarQuesListCallback(this));
    }

    /** Whether each listed question is in the wrong-question book. */
    void loadMore() {
        // Ids are joined with commas, so questions 12 and 34 become "12,34"; an empty list sends
        // an empty string.
        List<String> ids = new ArrayList<>();
        for (SimilarQuesListResultBean.DataBean item : list) {
            ids.add(String.valueOf(item.getQuestionId()));
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("questionids", TextUtils.join(",", ids));
        SignUtil.sign(params);
        RetrofitClient.getInstance().create(SearchApi.class).isAddWrongBook(params)
                .enqueue(new WrongBookStatusCallback(this));
    }

    void showDetail(int position) {
        SimilarQuesListResultBean.DataBean item = list.get(position);
        // Copies the row's fields into the bean that SimilarQuesDetailActivity reads from
        // QUES_DETAIL, so the row's book state sets the detail screen's first button label.
        SearchQuestionData.DataBean.ListBean detail = new SearchQuestionData.DataBean.ListBean();
        detail.setQuestionId(item.getQuestionId());
        detail.setOriginalId(item.getOriginalQuesID());
        detail.setContent(item.getFullQuesContent());
        detail.setAnswer(item.getAnswer());
        detail.setAnalysis(item.getAnalysis());
        detail.setCourseId(item.getCourseId());
        detail.setCourseName(item.getCourseName());
        detail.setDiffname(item.getDiffName());
        detail.setQuestypename(item.getQuesTypeName());
        detail.setIsInWrongBooks(item.isAddWrongBook());
        Intent intent = new Intent(this, SimilarQuesDetailActivity.class);
        intent.putExtra("QUES_DETAIL", detail);
        startActivity(intent);
    }

    /**
     * Sends the opposite of the row's current state: addrecord "1" when the question is not in the
     * book, "0" when it is.
     */
    void requestWrongBookChange(int position) {
        SimilarQuesListResultBean.DataBean item = list.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("questionid", String.valueOf(item.getQuestionId()));
        params.put("subjectid", String.valueOf(subjectId));
        params.put("addrecord", item.isAddWrongBook() ? "0" : "1");
        SignUtil.sign(params);
        // The answer reaches ListWrongBookObserver through the view model's result data.
        viewModel.loadResults(params);
    }

    /** A question put into or taken out of the wrong-question book on its detail screen. */
    public void onEvent(ItemState state) {
        // Every row carrying the event's question id is updated and redrawn, so duplicate rows
        // stay in step.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQuestionId() == state.getCode()) {
                list.get(i).setAddWrongBook(state.isFlag());
                adapter.notifyItemChanged(i);
            }
        }
    }
}
