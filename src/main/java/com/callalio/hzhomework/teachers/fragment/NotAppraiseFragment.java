/*
 * Lists the students of the stored class and homework whose hand-ins are still to mark. initData
 * signs the class id, homework id and stype into the request, and SubmittedAnswerCallback receives
 * the answer. Pull-to-refresh goes through SubmittedAnswerRefreshListener, and refreshing() ends
 * its spinners. Tapping a row opens AppraiseQuesParseActivity for that student.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.SubmittedAnswerStudentListResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.AppraiseQuesParseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未批阅：已提交但还没批阅的学生，点击进入批阅页面
 */
public class NotAppraiseFragment extends BaseFragment {

    ListView listView;
    LinearLayout loadingLayout;
    LinearLayout layoutEmpty;
    ImageView imageView;
    TextView emptyText;
    /**
     * The adapter does not read this field; it keeps whatever list it was built with.
     */
    List<SubmittedAnswerStudentListResult.DataEntity> dataList;
    NotAppraiseAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Sent as the stype parameter of the list request: the hand-ins still to mark.
     */
    private final String stype = "3";

    /**
     * The arguments are empty, because the class and homework are read from preferences at load
     * time instead.
     */
    public static NotAppraiseFragment newInstance() {
        Bundle args = new Bundle();
        NotAppraiseFragment fragment = new NotAppraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields when the activity is recreated; the view is still
        // rebuilt, so onCreateView and its load run again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_appraise, container, false);
        loadingLayout = view.findViewById(R.id.loading_layout);
        layoutEmpty = view.findViewById(R.id.empty_layout);
        imageView = view.findViewById(R.id.iv_empty);
        emptyText = view.findViewById(R.id.tv_empty);
        listView = view.findViewById(R.id.listView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SubmittedAnswerRefreshListener(this));
        // Called after the views are assigned; initData itself touches none of them.
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag that initData uses, so a list answer cannot arrive after the
        // fragment is gone. Because the instance is retained, this runs only on final destruction,
        // not on rotation.
        XyApplication.getInstance().cancelRequests("not_appraise_list_request");
    }

    /**
     * Ends both the pull spinner and the load-more spinner, whichever one is showing.
     */
    final void refreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void initData() {
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        // Class and homework come from stored preferences, so the list follows whatever homework
        // was last saved there.
        params.put("classid", PreferenceHelper.getString("xueyiteacher_classId"));
        params.put("homeworkid", PreferenceHelper.getString("xueyiteacher_homeworkId"));
        params.put("stype", stype);
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.submittedStudentListUrl, params, null);
        RequestFacade.getRequest(context, url, new SubmittedAnswerCallback(this), "not_appraise_list_request");
    }

    class NotAppraiseAdapter extends BaseAdapter {

        private List<SubmittedAnswerStudentListResult.DataEntity> students;

        NotAppraiseAdapter(List<SubmittedAnswerStudentListResult.DataEntity> students) {
            this.students = students;
        }

        @Override
        public int getCount() {
            // Sized from the list passed in, which must not be null.
            return students.size();
        }

        @Override
        public Object getItem(int position) {
            return students.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is offered; the name and the click action are
                // reset on every call.
                convertView = View.inflate(context, R.layout.student_item_layout2, null);
            }
            SubmittedAnswerStudentListResult.DataEntity entity = students.get(position);
            ((TextView) convertView.findViewById(R.id.name_text)).setText(entity.getUserName());
            // 进入批阅页面，与已提交列表的批阅入口相同
            convertView.setOnClickListener(v -> {
                Intent intent = new Intent(context, AppraiseQuesParseActivity.class);
                // These extras are fixed: position -1, correcting on and the evaluate page not
                // skipped. The student id is sent as text, and the exam flag is read from
                // preferences when the row is tapped.
                intent.putExtra("POSITION", -1);
                intent.putExtra("HW_STUDENT_ID", String.valueOf(entity.getUserID()));
                intent.putExtra("HOMEWORK_ID", PreferenceHelper.getString("xueyiteacher_homeworkId"));
                intent.putExtra("IS_CORRECTING", true);
                intent.putExtra("IS_SKIP_EVALUATE_PAGE", false);
                intent.putExtra("STUDENT_NAME", entity.getUserName());
                intent.putExtra("ISEXAM", PreferenceHelper.getInt("xueyiteacher_is_exam"));
                startActivity(intent);
            });
            return convertView;
        }
    }
}
