/*
 * Shows a tab row of grades, a tab row of subjects and a list of video nodes, all fed by
 * TeacherDataViewModel. On the first resume it requests the subject catalogue. That observer
 * derives distinct grades, selects the first, fills that grade's subjects, selects the first
 * subject and requests the node list. The node observer keeps only nodes that have videos. gradeId
 * and subjectId hold the current selection and are shared by the tab click handlers, the requests
 * and onResume. Later resumes and subject taps reload only the list, while a grade tap rebuilds
 * the subject tabs first.
 */
package com.callalio.hzhomework.teachers.view.famousvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.JingpinFirstAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.GradeBean;
import com.callalio.hzhomework.teachers.bean.SubjectBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.FamousSubjectBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.JingpinFirstNode;
import com.callalio.hzhomework.teachers.viewmodel.TeacherDataViewModel;
import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuBianFragment extends BaseFragment {

    /**
     * Set in onAttach and used for toasts, inflation and network checks, so those calls rely on
     * the fragment being attached.
     */
    private Context mContext;
    private ImageView mOpenSubjectIV;
    private RecyclerView gradelistRecyclerView;
    private RecyclerView subjectlistRecyclerView;
    private List<GradeBean> gradeBeanList = new ArrayList<>();
    private List<SubjectBean> subjectBeanList = new ArrayList<>();
    private BaseQuickAdapter gradeBaseQuickAdapter;
    private BaseQuickAdapter subjectBaseQuickAdapter;
    private TeacherDataViewModel famousVideoViewModel;
    /**
     * Latest subject catalogue from the view model; initGradeDatas and initSubjectDatas both read
     * its data, so a grade tap reuses it without a new request.
     */
    private FamousSubjectBean getFamousSubjectBeanResult;
    private String gradeName;
    /**
     * 0 means nothing is selected yet; while both ids stay 0, onResume requests the catalogue
     * instead of the list.
     */
    private int gradeId = 0;
    private int subjectId = 0;
    /**
     * Backing list for famousJingPinVideoAdapter; the node observer clears and refills it in
     * place, and click positions index into it.
     */
    private List<JingpinFirstNode.DataBean> videoBeanList = new ArrayList<>();
    private RecyclerView famousVideoList;
    private JingpinFirstAdapter famousJingPinVideoAdapter;

    public BuBianFragment() {
        // Required empty public constructor
    }

    public static BuBianFragment newInstance() {
        BuBianFragment fragment = new BuBianFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bu_bian, container, false);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on the first resume gradeId and subjectId are 0, so the catalogue is fetched.
        // Once the chain has set, say, grade 7 and subject 12, returning to this screen only
        // reloads the list for that pair.
        if (gradeId == 0 && subjectId == 0) {
            getBuBianSubject();
        } else {
            getBuBianList();
        }
    }

    private void findViewsAndSetListener(View view) {
        initGradeTabView(view);
        initSubjectTabView(view);
        initVideoList(view);
        // The view model is scoped to this fragment, and both observers use the fragment as
        // lifecycle owner, so results are delivered only while it is started.
        famousVideoViewModel = ViewModelProviders.of(this).get(TeacherDataViewModel.class);
        famousVideoViewModel.getSubjects().observe(this, getFamousSubjectBeanResult -> {
            this.getFamousSubjectBeanResult = getFamousSubjectBeanResult;
            // 1200 is the success code checked here and in the node observer; on success the grade
            // and subject tabs are rebuilt from scratch.
            if (this.getFamousSubjectBeanResult != null && this.getFamousSubjectBeanResult.getCode() == 1200) {
                initGradeDatas();
            } else {
                ToastUtils.showToast(mContext, this.getFamousSubjectBeanResult.getMessage());
            }

        });
        famousVideoViewModel.getFirstNodeList().observe(this, node -> {
            if (node != null && node.getCode() == 1200) {
                videoBeanList.clear();
                // Nodes whose video count is 0 are dropped, so three nodes with counts 5, 0 and 2
                // show as two rows.
                for (JingpinFirstNode.DataBean dataBean : node.getData()) {
                    if (!(dataBean.getVideoCount() == 0)) {
                        videoBeanList.add(dataBean);
                    }

                }
                if (!(videoBeanList.size() == 0)) {
                    famousJingPinVideoAdapter.notifyDataSetChanged();
                } else {
                    // When nothing is left, the shared empty layout is set as the adapter's empty
                    // view before notifying.
                    View emptyView = LayoutInflater.from(mContext).inflate(R.layout.common_none_layout, null);
                    famousJingPinVideoAdapter.setEmptyView(emptyView);
                    famousJingPinVideoAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed result that carries no message is passed over without a toast.
                if (node != null && node.getMessage() != null) {
                    ToastUtils.showToast(mContext, node.getMessage());
                }
            }

        });
    }


    private void initSubjectTabView(View view) {
        mOpenSubjectIV = view.findViewById(R.id.iv_open_subject_list);
        // INVISIBLE keeps the subject toggle's space in the row, while the grade toggle in
        // initGradeTabView is GONE and takes no space.
        mOpenSubjectIV.setVisibility(View.INVISIBLE);
        subjectlistRecyclerView = view.findViewById(R.id.rl_rv_subject);
        LinearLayoutManager mSbujectlinearLayoutManager = new WrapLinearLayoutManager(mContext);
        mSbujectlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subjectlistRecyclerView.setLayoutManager(mSbujectlinearLayoutManager);
        subjectBaseQuickAdapter = new BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_homeworkoptions_grade, subjectBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, SubjectBean item) {
                TextView textView = (TextView) helper.getView(R.id.item_homeworkoptions_grade_tv);
                View viewline = helper.getView(R.id.item_homeworkoptions_grade_line);
                textView.setText(item.getSubjectName());
                if (item.isChecked()) {
                    textView.setTextColor(getResources().getColor(R.color.colorGradeTabHightLight));
                    viewline.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorGradeTab));
                    viewline.setVisibility(View.INVISIBLE);
                }

                // The listener is set on every bind. A tap clears all checks and marks this item,
                // so at most one subject is checked, then reloads the list for its id.
                helper.itemView.setOnClickListener(v -> {

                    for (SubjectBean subjectBean : subjectBeanList) {
                        subjectBean.setChecked(false);
                    }
                    item.setChecked(true);
                    subjectId = item.getSubjectId();
                    subjectBaseQuickAdapter.notifyDataSetChanged();
                    getBuBianList();
                });
            }
        };
        subjectlistRecyclerView.setAdapter(subjectBaseQuickAdapter);
    }

    private void initVideoList(View view) {
        famousVideoList = view.findViewById(R.id.rl_rv);
        famousVideoList.setLayoutManager(new WrapLinearLayoutManager(mContext));
        // The adapter is built over videoBeanList, so the observer's notifyDataSetChanged after
        // each refill is what updates the rows.
        famousJingPinVideoAdapter = new JingpinFirstAdapter(videoBeanList, 4);
        famousJingPinVideoAdapter.setOnItemClickListener((adapter, view2, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // position indexes videoBeanList, the list the adapter was built over.
            JingpinFirstNode.DataBean dataBean = videoBeanList.get(position);
            VideosTwoListActivity.jumptoMe(mContext, dataBean.getName(), dataBean.getTid());
        });
        famousJingPinVideoAdapter.bindToRecyclerView(famousVideoList);
    }

    /**
     * Requests nodes for the current subjectId and gradeId; with no network it only shows a toast
     * and leaves the list as it was.
     */
    private void getBuBianList() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.no_network), 0);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("subjectid", String.valueOf(subjectId));
        params.put("gradeid", String.valueOf(gradeId));
        // sign is computed from the map while it holds only subjectid and gradeid, then added as
        // its own entry.
        params.put("sign", SignUtils.sign(params));
        famousVideoViewModel.loadFirstNodeList(params);
    }

    private void getBuBianSubject() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.no_network), 0);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // vtypeid is fixed at 2 for this request; the result arrives through the getSubjects
        // observer.
        params.put("vtypeid", String.valueOf(2));
        params.put("sign", SignUtils.sign(params));
        famousVideoViewModel.loadSubjects(params);
    }

    /**
     * Builds one GradeBean per distinct grade id, in first-seen order, using the name from the
     * first row with that id. Example: rows (7, math), (7, english), (8, math) give grades 7 and
     * 8; grade 7 is checked and initSubjectDatas(7) follows. With empty data nothing is selected
     * and the ids keep their values.
     */
    private void initGradeDatas() {
        gradeBeanList.clear();
        for (FamousSubjectBean.DataBean dataBean : getFamousSubjectBeanResult.getData()) {
            if (!isInGradeList(dataBean)) {
                GradeBean gradeBean = new GradeBean(dataBean.getGrade(), dataBean.getGradeName(), "", false);
                gradeBeanList.add(gradeBean);
            }
        }
        if (gradeBeanList.size() > 0) {
            gradeBeanList.get(0).setChecked(true);
            gradeId = gradeBeanList.get(0).getGradeId();
            gradeBaseQuickAdapter.notifyDataSetChanged();
            initSubjectDatas(gradeId);
        }
    }

    /**
     * A linear scan by grade id, so building the grades costs one comparison per row and existing
     * grade.
     */
    private boolean isInGradeList(FamousSubjectBean.DataBean dataBean) {
        for (GradeBean gradeBean : gradeBeanList) {
            if (gradeBean.getGradeId() == dataBean.getGrade()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The parameter shadows the field; at both call sites the caller sets gradeId to the same
     * value just before calling.
     */
    private void initSubjectDatas(int gradeId) {
        subjectBeanList.clear();
        // Each catalogue row for this grade becomes one subject tab, keyed by its course id.
        // Continuing the example, grade 7 yields math then english, and math's course id becomes
        // subjectId.
        for (FamousSubjectBean.DataBean dataBean : getFamousSubjectBeanResult.getData()) {
            if (gradeId == dataBean.getGrade()) {
                String subjectName = dataBean.getSubjectName();
                SubjectBean subjectBean = new SubjectBean(dataBean.getCourseId(), subjectName, false);

                subjectBeanList.add(subjectBean);
            }
        }
        // When the grade has no subjects, subjectId keeps its previous value and no list request
        // is made.
        if (subjectBeanList.size() > 0) {
            subjectBeanList.get(0).setChecked(true);
            subjectId = subjectBeanList.get(0).getSubjectId();
            subjectBaseQuickAdapter.notifyDataSetChanged();
            getBuBianList();
        }
    }

    private void initGradeTabView(View view) {
        View openGradeImageView = view.findViewById(R.id.iv_open_grade_list);
        openGradeImageView.setVisibility(View.GONE);
        gradelistRecyclerView = view.findViewById(R.id.rl_rv_grade);
        LinearLayoutManager mlinearLayoutManager = new WrapLinearLayoutManager(mContext);
        mlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gradelistRecyclerView.setLayoutManager(mlinearLayoutManager);
        gradeBaseQuickAdapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_homeworkoptions_grade, gradeBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                TextView textView = (TextView) helper.getView(R.id.item_homeworkoptions_grade_tv);
                View viewline = helper.getView(R.id.item_homeworkoptions_grade_line);
                textView.setText(item.getGradeName());
                if (item.isChecked()) {
                    textView.setTextColor(getResources().getColor(R.color.colorGradeTabHightLight));
                    viewline.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorGradeTab));
                    viewline.setVisibility(View.INVISIBLE);
                }

                // Same single-selection pattern as the subject tabs, but a grade tap rebuilds the
                // subject tabs, which selects the first subject and reloads the list.
                helper.itemView.setOnClickListener(v -> {

                    for (GradeBean gradeBean : gradeBeanList) {
                        gradeBean.setChecked(false);
                    }
                    item.setChecked(true);
                    gradeId = item.getGradeId();
                    gradeBaseQuickAdapter.notifyDataSetChanged();
                    initSubjectDatas(item.getGradeId());

                });
            }
        };
        gradelistRecyclerView.setAdapter(gradeBaseQuickAdapter);

    }


}
