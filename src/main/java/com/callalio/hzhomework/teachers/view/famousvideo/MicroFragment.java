/*
 * Shows a micro-lesson browser with three parts: a row of grade tabs, a row of subject tabs for
 * the chosen grade, and a list of top-level video nodes for that grade and subject. On resume it
 * either requests the subject catalogue or, once both ids are set, only reloads the node list.
 * Catalogue results arrive through TeacherDataViewModel LiveData and drive initGradeDatas, which
 * selects the first grade. That fills the subjects and selects the first subject before requesting
 * the list. The grade and subject ids, the cached catalogue and the three bean lists are shared
 * fields that the adapters render and the click handlers update, and one toggle switches both tab
 * rows between a horizontal row and a five-column grid.
 */
package com.callalio.hzhomework.teachers.view.famousvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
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

/**
 * Fragment for one pager page; the fragment-level click handler serves only the expand/collapse
 * toggle of the tab rows.
 */
public class MicroFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Distinct grades built from the catalogue; the grade adapter renders this same list instance,
     * so it is cleared and refilled in place, never reassigned.
     */
    private List<GradeBean> gradeBeanList = new ArrayList<>();
    /**
     * Subjects of the selected grade only; rebuilt each time a grade is selected.
     */
    private List<SubjectBean> subjectBeanList = new ArrayList<>();
    /**
     * Backing list of the video adapter; the node observer replaces its contents and item clicks
     * index into it by position.
     */
    private List<JingpinFirstNode.DataBean> videoBeanList = new ArrayList<>();

    private Context mContext;
    private ImageView mOpenGradeIV;
    private RelativeLayout mOpenGradeLayout;
    private RecyclerView gradelistRecyclerView;
    private RecyclerView subjectlistRecyclerView;
    private RecyclerView famousVideoList;
    private BaseQuickAdapter gradeBaseQuickAdapter;
    private BaseQuickAdapter subjectBaseQuickAdapter;
    private JingpinFirstAdapter famousJingPinVideoAdapter;

    /**
     * Zero means nothing selected yet; onResume treats zero in either id as the signal to load the
     * catalogue first.
     */
    private int gradeId = 0;
    private int subjectId = 0;
    private String gradeName;

    private TeacherDataViewModel famousVideoViewModel;
    /**
     * Last catalogue response; initGradeDatas and initSubjectDatas iterate its data, so the
     * subjects observer must have stored it before either runs.
     */
    private FamousSubjectBean getFamousSubjectBeanResult;


    public MicroFragment() {

    }

    public static MicroFragment newInstance() {
        return new MicroFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_microclass, container, false);
        findViewsAndSetListener(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on the first resume both ids are 0, so the catalogue loads and the selection
        // chain ends in a list request; a later resume with grade and subject already chosen keeps
        // that selection and only refreshes the videos.
        if (gradeId == 0 || subjectId == 0) {
            getMicroSubject();
        } else {
            getMicroList();
        }
    }

    /**
     * 初始化视图，设置监听器
     */
    private void findViewsAndSetListener(View rootView) {
        initGradeTabView(rootView);
        initSubjectTabView(rootView);
        initVideoList(rootView);
        // The ViewModel is scoped to this fragment and both observers use the fragment as
        // lifecycle owner, so results are delivered only while it is active.
        famousVideoViewModel = ViewModelProviders.of(this).get(TeacherDataViewModel.class);
        famousVideoViewModel.getSubjects().observe(this, resource -> {
            getFamousSubjectBeanResult = resource;
            // Only code 1200 counts as success; any other response shows its message as a toast,
            // and a null response is ignored silently.
            if (getFamousSubjectBeanResult == null || getFamousSubjectBeanResult.getCode() != 1200) {
                if (getFamousSubjectBeanResult != null) {
                    ToastUtils.showToast(mContext, getFamousSubjectBeanResult.getMessage());
                }
            } else {
                initGradeDatas();
            }
        });
        famousVideoViewModel.getFirstNodeResult().observe(this, resource -> {
            if (resource == null || resource.getCode() != 1200) {
                if (resource != null && resource.getMessage() != null) {
                    ToastUtils.showToast(mContext, resource.getMessage());
                }
                return;
            }
            // Cleared before either branch, so an empty result also removes the previous
            // grade/subject's videos.
            videoBeanList.clear();
            if (resource.getData() == null || resource.getData().size() <= 0) {
                // With no items the adapter shows this inflated empty layout instead of rows.
                View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
                famousJingPinVideoAdapter.setEmptyView(emptyView);
                famousJingPinVideoAdapter.notifyDataSetChanged();
            } else {
                videoBeanList.addAll(resource.getData());
                famousJingPinVideoAdapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * 获取微课新节点
     */
    private void getMicroList() {

        // Offline: only a toast, no request, and the list keeps whatever it last showed.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.invalid_network), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("subjectid", String.valueOf(subjectId));
        params.put("gradeid", String.valueOf(gradeId));
        // The signature is computed over subjectid and gradeid before the sign entry itself is
        // put, so this order must be kept.
        params.put("sign",  SignUtils.sign(params));
        famousVideoViewModel.loadFirstNodeResult(params);
    }

    /**
     * 获取microsubject
     */
    private void getMicroSubject() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.invalid_network), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Catalogue request with vtypeid fixed to 1, signed the same way as the list request.
        params.put("vtypeid", String.valueOf(1));
        params.put("sign",  SignUtils.sign(params));
        famousVideoViewModel.loadSubjects(params);
    }

    /**
     * 过滤出不重复的年级
     */
    private void initGradeDatas() {
        gradeBeanList.clear();
        // Catalogue rows are grade/subject pairs, so a grade repeats once per subject; only its
        // first occurrence becomes a tab, in catalogue order. Example: rows (grade 7, math),
        // (grade 7, english), (grade 8, math) give tabs 7 and 8.
        for (FamousSubjectBean.DataBean dataBean : getFamousSubjectBeanResult.getData()) {
            if (!isInGradeList(dataBean)) {
                GradeBean gradeBean = new GradeBean(dataBean.getGrade(), dataBean.getGradeName(), "", false);
                gradeBeanList.add(gradeBean);
            }
        }

        // An empty catalogue leaves gradeId unchanged and sends no subject or list request.
        if (gradeBeanList.size() > 0) {
            gradeBeanList.get(0).setChecked(true);
            gradeId = gradeBeanList.get(0).getGradeId();
            gradeBaseQuickAdapter.notifyDataSetChanged();
            initSubjectDatas(gradeId);
        }
    }

    /**
     * 切换年级视图
     */
    private void initGradeTabView(View rootView) {
        mOpenGradeIV = rootView.findViewById(R.id.iv_open_grade);
        mOpenGradeLayout = rootView.findViewById(R.id.rl_open_grade);
        mOpenGradeLayout.setOnClickListener(this);
        gradelistRecyclerView = rootView.findViewById(R.id.gradelist_RecyclerView);
        LinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        gradelistRecyclerView.setLayoutManager(linearLayoutManager);

        // Renders gradeBeanList directly; convert draws each tab as checked or not and attaches
        // the selection handler.
        gradeBaseQuickAdapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.grade_tab_item_layout, gradeBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                TextView tabTextView = helper.getView(R.id.gradetab_item_textView);
                View selectedLineView = helper.getView(R.id.gradetab_item_lineView);
                tabTextView.setText(item.getGradeName());

                if (item.isChecked()) {
                    tabTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    selectedLineView.setVisibility(View.VISIBLE);
                } else {
                    tabTextView.setTextColor(getResources().getColor(R.color.grade_textview_normal));
                    selectedLineView.setVisibility(View.INVISIBLE);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: every grade is unchecked before the clicked one is
                        // checked.
                        for (GradeBean gradeBean : gradeBeanList) {
                            gradeBean.setChecked(false);
                        }
                        item.setChecked(true);
                        gradeId = item.getGradeId();
                        int index = gradeBeanList.indexOf(item);

                        // A grade past the fifth position is moved to the front; e.g. clicking
                        // index 6 makes it index 0, so it comes first in the collapsed horizontal
                        // row.
                        if (index > 4) {
                            gradeBeanList.remove(item);
                            gradeBeanList.add(0, item);
                        }
                        gradeBaseQuickAdapter.notifyDataSetChanged();
                        // Selecting a grade collapses both tab rows back to horizontal lists and
                        // resets the toggle tag and icon to the same closed state onClick uses.
                        LinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                        gradelistRecyclerView.setLayoutManager(linearLayoutManager);
                        LinearLayoutManager subjectLayoutManager = new WrapLinearLayoutManager(mContext);
                        subjectLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                        subjectlistRecyclerView.setLayoutManager(subjectLayoutManager);
                        mOpenGradeLayout.setTag("off");
                        mOpenGradeIV.setImageResource(R.mipmap.iv_shape_open);

                        // Rebuilds subjects for the new grade, which selects its first subject and
                        // requests the list.
                        initSubjectDatas(item.getGradeId());
                    }
                });
            }
        };
        gradelistRecyclerView.setAdapter(gradeBaseQuickAdapter);
    }

    /**
     * The parameter shadows the gradeId field; only catalogue rows with this grade become subject
     * tabs, keyed by course id. Example: grade 8 keeps only rows whose grade is 8.
     */
    private void initSubjectDatas(int gradeId) {
        subjectBeanList.clear();
        for (FamousSubjectBean.DataBean dataBean : getFamousSubjectBeanResult.getData()) {
            if (gradeId == dataBean.getGrade()) {
                String subjectName = dataBean.getSubjectName();
                SubjectBean subjectBean = new SubjectBean(dataBean.getCourseId(), subjectName, false);
                subjectBeanList.add(subjectBean);
            }
        }
        // This first notify shows the rebuilt list; the one below redraws after the first subject
        // is checked.
        if (subjectBaseQuickAdapter != null) {
            subjectBaseQuickAdapter.notifyDataSetChanged();
        }

        // If the grade has no subjects, subjectId keeps its previous value and no list request is
        // made.
        if (subjectBeanList.size() > 0) {
            subjectBeanList.get(0).setChecked(true);
            subjectId = subjectBeanList.get(0).getSubjectId();
            subjectBaseQuickAdapter.notifyDataSetChanged();
            //请求数据
            getMicroList();
        }
    }


    /**
     * 构造科目tab视图
     */
    private void initSubjectTabView(View rootView) {
        subjectlistRecyclerView = rootView.findViewById(R.id.subjectlist_RecyclerView);
        LinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        subjectlistRecyclerView.setLayoutManager(linearLayoutManager);

        subjectBaseQuickAdapter = new BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.grade_tab_item_layout, subjectBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, SubjectBean item) {
                TextView tabTextView = helper.getView(R.id.gradetab_item_textView);
                View selectedLineView = helper.getView(R.id.gradetab_item_lineView);
                tabTextView.setText(item.getSubjectName());

                if (item.isChecked()) {
                    tabTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    selectedLineView.setVisibility(View.VISIBLE);
                } else {
                    tabTextView.setTextColor(getResources().getColor(R.color.grade_textview_normal));
                    selectedLineView.setVisibility(View.INVISIBLE);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection, as for grades.
                        for (SubjectBean subjectBean : subjectBeanList) {
                            subjectBean.setChecked(false);
                        }
                        item.setChecked(true);
                        subjectId = item.getSubjectId();
                        int index = subjectBeanList.indexOf(item);
                        // Same move-to-front rule as grades: a subject at index 5 or more becomes
                        // index 0.
                        if (index > 4) {
                            subjectBeanList.remove(item);
                            subjectBeanList.add(0, item);
                        }
                        subjectBaseQuickAdapter.notifyDataSetChanged();

                        // Picking a subject also collapses both rows and resets the toggle to
                        // "off".
                        LinearLayoutManager gradeLayoutManager = new WrapLinearLayoutManager(mContext);
                        gradeLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                        gradelistRecyclerView.setLayoutManager(gradeLayoutManager);
                        LinearLayoutManager subjectLayoutManager = new WrapLinearLayoutManager(mContext);
                        subjectLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                        subjectlistRecyclerView.setLayoutManager(subjectLayoutManager);
                        mOpenGradeLayout.setTag("off");
                        mOpenGradeIV.setImageResource(R.mipmap.iv_shape_open);
                        //重新请求数据
                        getMicroList();
                    }
                });
            }
        };
        subjectlistRecyclerView.setAdapter(subjectBaseQuickAdapter);
    }

    private void initVideoList(View rootView) {
        famousVideoList = rootView.findViewById(R.id.list_famousVideo);
        famousVideoList.setLayoutManager(new WrapLinearLayoutManager(mContext));
        famousJingPinVideoAdapter = new JingpinFirstAdapter(videoBeanList, 3);
        famousJingPinVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击进入二级目录
                if (!ClickUtils.isFastClick()) {//限制快速点击 防止多次启动二级页面
                    JingpinFirstNode.DataBean dataBean = videoBeanList.get(position);
                    VideosTwoListActivity.jumptoMe(mContext,dataBean.getName(),dataBean.getTid());
                }
            }
        });
        famousJingPinVideoAdapter.bindToRecyclerView(famousVideoList);
    }


    @Override
    public void onClick(View v) {
        int rid = v.getId();
        switch (rid) {
            case R.id.rl_open_grade:
                // The toggle state lives in the view's tag, with "off" meaning collapsed, so the
                // view must carry a tag before the first click because it is read with toString.
                // Collapsed becomes a five-column grid for both rows.
                if ("off".equals(v.getTag().toString())) { //点击前是关闭状态
                    GridLayoutManager gradeLayoutManager = new GridLayoutManager(getActivity(), 5);
                    gradelistRecyclerView.setLayoutManager(gradeLayoutManager);
                    GridLayoutManager subjectLayoutManager = new GridLayoutManager(getActivity(), 5);
                    subjectlistRecyclerView.setLayoutManager(subjectLayoutManager);
                    v.setTag("open");
                    mOpenGradeIV.setImageResource(R.mipmap.iv_shape_close);
                } else { //点击前是开启状态
                    LinearLayoutManager gradeLayoutManager = new WrapLinearLayoutManager(mContext);
                    gradeLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                    gradelistRecyclerView.setLayoutManager(gradeLayoutManager);
                    LinearLayoutManager subjectLayoutManager = new WrapLinearLayoutManager(mContext);
                    subjectLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                    subjectlistRecyclerView.setLayoutManager(subjectLayoutManager);
                    v.setTag("off");
                    mOpenGradeIV.setImageResource(R.mipmap.iv_shape_open);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 判断实体类是否在集合中
     */
    private boolean isInGradeList(FamousSubjectBean.DataBean dataBean) {
        // Linear scan over the grades collected so far, so deduplication work grows with grades
        // times catalogue rows.
        boolean isIn = false;
        for (GradeBean gradeBean : gradeBeanList) {
            if (gradeBean.getGradeId() == dataBean.getGrade()) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }
}
