/*
 * Shows a row of subjects and, for the checked subject, a list of top-level video nodes. onResume
 * either requests the subjects (while subjectId is still 0) or reloads the nodes. The subjects
 * observer rebuilds the subject list, checks the first subject and loads its nodes. The nodes
 * observer fills the video list and sends the first node's key to fetch a cover path, which the
 * string observer turns into a shared image URL template. Every response arrives through LiveData
 * observers registered in findViewsAndSetListener, so that method must run before any load.
 */
package com.callalio.hzhomework.teachers.view.famousvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.JingpinFirstAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.SubjectBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.FamousSubjectBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.JingpinFirstNode;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.WrapLinearLayoutManager;
import com.callalio.hzhomework.teachers.viewmodel.StringDataViewModel;
import com.callalio.hzhomework.teachers.viewmodel.TeacherDataViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingPinFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView famousVideoList;
    private BaseQuickAdapter subjectQuickAdapter;
    private ImageView mOpenSubjectIV;
    private RelativeLayout mOpenSubjectLayout;
    private RecyclerView subjectlistRecyclerView;
    /**
     * Id of the checked subject; 0 means none has been chosen yet, and onResume uses that to
     * choose between requesting subjects and reloading nodes.
     */
    private int subjectId = 0;
    private TeacherDataViewModel famousVideoViewModel;
    private Context mContext;
    /**
     * Latest subjects response, kept so initSubjectDatas can read its data list.
     */
    private FamousSubjectBean getFamousSubjectBeanResult;
    /**
     * Backing list shared with subjectQuickAdapter; it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<SubjectBean> subjectBeanList = new ArrayList<>();
    /**
     * Backing list of the video adapter, also indexed by click position to open a node.
     */
    private List<JingpinFirstNode.DataBean> videoBeanList = new ArrayList<>();
    private JingpinFirstAdapter famousJingPinVideoAdapter;
    private StringDataViewModel commonViewModel;
    /**
     * Key of the first node in the current list, used both as the request parameter and as the
     * text replaced by the placeholder in the returned path.
     */
    private String firstOssKey = "";

    /**
     * Called from onCreateView, after onAttach has already stored mContext, which the layout
     * managers and loaders below rely on.
     */
    private void findViewsAndSetListener(View rootView) {
        mOpenSubjectIV = rootView.findViewById(R.id.iv_subject_open);
        mOpenSubjectLayout = rootView.findViewById(R.id.ll_subject_open);
        mOpenSubjectLayout.setOnClickListener(this);
        // 学科列表
        subjectlistRecyclerView = rootView.findViewById(R.id.subjectlist_rv);
        LinearLayoutManager llm = new WrapLinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        subjectlistRecyclerView.setLayoutManager(llm);
        // Each item shows the subject name, with the highlight color and a visible underline only
        // when the item is checked.
        subjectQuickAdapter = new BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_list_toabrecyclerview, subjectBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, final SubjectBean item) {
                TextView subjectName = helper.getView(R.id.item_textView);
                View line = helper.getView(R.id.item_bottom_line);
                subjectName.setText(item.getSubjectName());
                if (item.isChecked()) {
                    subjectName.setTextColor(getResources().getColor(R.color.subject_text_color));
                    line.setVisibility(View.VISIBLE);
                } else {
                    subjectName.setTextColor(getResources().getColor(R.color.tab_un_select_color));
                    line.setVisibility(View.INVISIBLE);
                }
                // 绑定
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag before setting this one leaves exactly one subject
                        // checked.
                        for (SubjectBean subjectBean : subjectBeanList) {
                            subjectBean.setChecked(false);
                        }
                        item.setChecked(true);
                        subjectId = item.getSubjectId();

                        // 选中项靠后时移到列表最前
                        int index = subjectBeanList.indexOf(item);
                        if (index > 4) {
                            subjectBeanList.remove(item);
                            subjectBeanList.add(0, item);
                        }

                        subjectQuickAdapter.notifyDataSetChanged();

                        // A fresh horizontal manager collapses the grid that onClick may have
                        // opened, and the tag and icon are reset to the "off" state that onClick
                        // reads next.
                        LinearLayoutManager llm = new WrapLinearLayoutManager(mContext);
                        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

                        mOpenSubjectLayout.setTag("off");
                        mOpenSubjectIV.setImageResource(R.drawable.subject_choose_down_white_icon);
                        subjectlistRecyclerView.setLayoutManager(llm);
                        loadDates();
                    }
                });
            }
        };
        subjectlistRecyclerView.setAdapter(subjectQuickAdapter);
        // 精品视频列表
        famousVideoList = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        famousJingPinVideoAdapter = new JingpinFirstAdapter(videoBeanList, 2);
        famousJingPinVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // isFastClick filters repeated taps so one tap opens one activity.
            if (!ClickUtils.isFastClick()) {
                JingpinFirstNode.DataBean dataBean = videoBeanList.get(position);
                VideosTwoListActivity.jumptoMe(mContext, dataBean.getName(), dataBean.getTid());
            }
        });
        famousJingPinVideoAdapter.bindToRecyclerView(famousVideoList);
        WrapLinearLayoutManager layoutM = new WrapLinearLayoutManager(getActivity());
        famousVideoList.setLayoutManager(layoutM);

        famousVideoViewModel = ViewModelProviders.of(this).get(TeacherDataViewModel.class);
        // Code 1200 counts as success and rebuilds the subjects; any other code shows the response
        // message as a toast.
        famousVideoViewModel.getSubjects().observe(this, getFamousSubjectBeanResult -> {
            this.getFamousSubjectBeanResult = getFamousSubjectBeanResult;
            if (this.getFamousSubjectBeanResult != null && this.getFamousSubjectBeanResult.getCode() == 1200)
                initSubjectDatas();
            else
                ToastUtils.showToast(mContext,
                        this.getFamousSubjectBeanResult.getMessage());
        });

        famousVideoViewModel.getFirstNodes().observe(this, jingpinFirstNode -> {
            if (jingpinFirstNode != null && jingpinFirstNode.getCode() == 1200) {
                // Clearing before the size check means an empty response also removes the previous
                // subject's videos before the empty view appears.
                videoBeanList.clear();
                if (jingpinFirstNode.getData() != null && jingpinFirstNode.getData().size() > 0) {
                    videoBeanList.addAll(jingpinFirstNode.getData());
                    famousJingPinVideoAdapter.notifyDataSetChanged();

                    // Only the first node's key is requested, because its cover path serves as the
                    // template for every item.
                    firstOssKey = videoBeanList.get(0).getNodeKey();
                    getOssPath();
                } else {
                    View emptyView = LayoutInflater.from(mContext).inflate(R.layout.kong_layout, null);
                    famousJingPinVideoAdapter.setEmptyView(emptyView);
                    famousJingPinVideoAdapter.notifyDataSetChanged();
                }
            } else ToastUtils.showToast(mContext, jingpinFirstNode.getMessage());
        });

        commonViewModel = ViewModelProviders.of(this).get(StringDataViewModel.class);
        commonViewModel.getResult().observe(this, newString -> {
            String thirdOssKey = newString.getData();
            if (thirdOssKey != null) {
                // 把首个key换成占位符，得到通用的图片地址模板
                ServerUrls.ApiUrls.ossPicUrl = thirdOssKey.replaceAll(firstOssKey, "{vosskey}");
                // Redraws the items so they use the new template.
                famousJingPinVideoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化学科
     */
    private void getJingpinSubject() {
        // Like the other loaders, this returns with a toast when offline and leaves the current
        // lists as they are.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.network_is_not_work), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("vtypeid", String.valueOf(0));
        // The sign is added last so it is computed over the parameters already in the map.
        map.put("sign", SignUtils.sign(map));
        famousVideoViewModel.loadSubjects(map);
    }

    // 获取Oss封面图片地址
    private void getOssPath() {
        // An empty key means no node has loaded yet, so there is nothing to fetch.
        if (firstOssKey == null || "".equals(firstOssKey))
            return;
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.network_is_not_work), Toast.LENGTH_SHORT);
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The key is sent with ".jpg" appended.
        map.put("osskey", firstOssKey + ".jpg");
        map.put("sign", SignUtils.sign(map));
        commonViewModel.fetchData(map);
    }

    /**
     * 初始化学科下拉列表
     */
    private void initSubjectDatas() {
        // The list is rebuilt from scratch, and isInSubjectList then skips repeated course ids in
        // the response so that the first one is kept.
        subjectBeanList.clear();
        for (FamousSubjectBean.DataBean dataBean : getFamousSubjectBeanResult.getData()) {
            if (!isInSubjectList(dataBean)) {
                String subjectName = dataBean.getSubjectName();
                SubjectBean subjectBean = new SubjectBean(dataBean.getCourseId(), subjectName, false);
                subjectBeanList.add(subjectBean);
            }
        }

        if (subjectQuickAdapter != null)
            subjectQuickAdapter.notifyDataSetChanged();

        // With at least one subject, the first one is checked and its nodes are loaded. An empty
        // response leaves subjectId unchanged, so a first load that returns nothing still leaves
        // it at 0 and the next onResume requests subjects again.
        if (subjectBeanList.size() > 0) {
            subjectBeanList.get(0).setChecked(true);
            subjectId = subjectBeanList.get(0).getSubjectId();
            subjectQuickAdapter.notifyDataSetChanged();
            // 加载数据
            loadDates();
        }
    }

    /**
     * 判断是否存在学科列表中
     */
    private boolean isInSubjectList(FamousSubjectBean.DataBean courseBean) {
        // Linear scan that compares each stored subject id with the response's course id.
        for (SubjectBean subjectBean : subjectBeanList) {
            if (subjectBean.getSubjectId() == courseBean.getCourseId())
                return true;
        }
        return false;
    }

    /**
     * 加载精品列表
     */
    private void loadDates() {

        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            ToastUtils.showToast(this.mContext, this.mContext.getString(R.string.network_is_not_work), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // subjectId holds whatever the last selection or initSubjectDatas set.
        map.put("subjectid", String.valueOf(subjectId));
        map.put("sign", SignUtils.sign(map));
        famousVideoViewModel.loadFirstNodes(map);
    }

    public static JingPinFragment newInstance() {
        JingPinFragment fragment = new JingPinFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_jingpin, container, false);

        findViewsAndSetListener(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A nonzero subjectId means the subjects are already loaded, so returning to the fragment
        // only refreshes the node list.
        if (subjectId != 0)
            loadDates();
        else
            getJingpinSubject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because the views and loaders created later all use this context.
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_subject_open:
                // The view needs a non-null tag here. "off" switches to a five-column grid that
                // shows all subjects at once, and any other value switches back to the single
                // horizontal row.
                String tag = v.getTag().toString();
                if (tag.equals("off")) {
                    GridLayoutManager glm = new GridLayoutManager(getActivity(), 5);
                    subjectlistRecyclerView.setLayoutManager(glm);
                    v.setTag("open");
                    mOpenSubjectIV.setImageResource(R.drawable.subject_choose_open_white_icon);
                } else {
                    LinearLayoutManager llm = new WrapLinearLayoutManager(mContext);
                    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    subjectlistRecyclerView.setLayoutManager(llm);
                    v.setTag("off");
                    mOpenSubjectIV.setImageResource(R.drawable.subject_choose_down_white_icon);
                }
                break;
        }
    }
}
