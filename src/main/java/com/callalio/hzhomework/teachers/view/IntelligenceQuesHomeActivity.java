/*
 * Lets a teacher set how many questions to draw for each selected knowledge point or catalog node
 * at each of five difficulty levels, then opens a homework preview built from those numbers.
 * onCreate reads the mode, course and node list from the launching intent and builds five pager
 * pages that all receive the same node list. It then asks the server how many questions each node
 * holds per level. The reply sets the maximums, clears the current counts and hands the list to
 * every page. A QuestionCountChangedEvent recomputes the total badge from the beans' current
 * counts, and a right-hand drawer of question-type tags supplies the qtypes filter, applied when
 * its en_rest view is clicked.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.model.EmptyBean;

import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomewok.basemodule.bean.QuesTypeBean;
import com.callalio.hzhomewok.basemodule.query.QuesTypeQuery;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.databinding.DrawerMainBaseBinding;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetQuesAmoutResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.QuestionCountChangedEvent;
import com.callalio.hzhomework.teachers.fragment.QuestionCountFragment;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.viewhelper.FragmentViewPagerAdapter;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagFlowLayout;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.FlowItemHolder;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelligenceQuesHomeActivity extends BaseFragActivity {

    private Context mContext;
    private DrawerMainBaseBinding quesHomeBinding;
    /**
     * Holds the five pages in pager order, positions 0 to 4, and is passed as-is to the pager
     * adapter.
     */
    private List<Fragment> fragmentsList = new ArrayList<>();

    private QuestionCountFragment easyQuesFragment;
    private QuestionCountFragment littleEasyQuesFragment;
    private QuestionCountFragment commonQuesFragment;
    private QuestionCountFragment littleDifficultQuesFragment;
    private QuestionCountFragment difficultQuesFragment;

    private int intelligenceMode = 0;  //0智能按知识点，1智能按目录
    private int courseId = 0;
    private String courseName;
    /**
     * Starts as "0", so the first count request goes out with "0" before any type tag is picked;
     * getQTypes also falls back to "0" when nothing is checked.
     */
    private String qtypes = "0";
    /**
     * Only one of the two node lists is filled in onCreate, chosen by intelligenceMode; the other
     * stays null. intelligenceMode is only assigned there, so every later mode test picks the
     * filled list.
     */
    private List<KnowledgePointBean> easyknowledgePointBeanList;
    private List<CatalogNodeBean> easycatalogNodeBeanList;
    /**
     * Flat list of the type tags shown in the drawer; index i is tag position i, which the tag
     * click handler relies on.
     */
    private List<QuesTypeBean> quesTypeList;
    private TagAdapter<QuesTypeBean> tagAdapter;

    /**
     * Builds one comma-separated entry "0-nodeId-level-count" per node and level whose current
     * count is positive, levels 1 to 5 standing for counts A to E. Example: node 12 with A=2 and
     * C=1 gives "0-12-1-2,0-12-3-1". Returns "" when no count is positive, which the generate
     * click treats as nothing chosen.
     */
    private String getExtparamers() {
        StringBuffer buf = new StringBuffer("");
        if (intelligenceMode == 0) {
            for (KnowledgePointBean bean : easyknowledgePointBeanList) {
                if (bean.getCurrentCountA() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("1-"); //难度1
                    buf.append(bean.getCurrentCountA() + ",");
                }
                if (bean.getCurrentCountB() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("2-"); //难度2
                    buf.append(bean.getCurrentCountB() + ",");
                }
                if (bean.getCurrentCountC() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("3-"); //难度3
                    buf.append(bean.getCurrentCountC() + ",");
                }
                if (bean.getCurrentCountD() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("4-");//难度4
                    buf.append(bean.getCurrentCountD() + ",");
                }
                if (bean.getCurrentCountE() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("5-"); //难度5
                    buf.append(bean.getCurrentCountE() + ",");
                }
            }
        } else {
            for (CatalogNodeBean bean : easycatalogNodeBeanList) {
                if (bean.getCurrentCountA() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("1-"); //难度1
                    buf.append(bean.getCurrentCountA() + ",");
                }
                if (bean.getCurrentCountB() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("2-"); //难度2
                    buf.append(bean.getCurrentCountB() + ",");
                }
                if (bean.getCurrentCountC() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("3-"); //难度3
                    buf.append(bean.getCurrentCountC() + ",");
                }
                if (bean.getCurrentCountD() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("4-");//难度4
                    buf.append(bean.getCurrentCountD() + ",");
                }
                if (bean.getCurrentCountE() > 0) {
                    buf.append("0-");
                    buf.append(bean.getId() + "-");
                    buf.append("5-"); //难度5
                    buf.append(bean.getCurrentCountE() + ",");
                }
            }
        }
        // Drops the trailing comma left by the last entry; the length check keeps an empty result
        // from being cut.
        String extparamer = buf.toString();
        if (extparamer.length() > 0) {
            extparamer = extparamer.substring(0, extparamer.length() - 1);
        }
        return extparamer;
    }

    /**
     * Sums all five current counts over every node in the active list. Example: one node with A=2
     * and C=1 plus another with B=4 gives 7. The badge is drawn from this total.
     */
    private int getNums() {

        int num = 0;
        if (intelligenceMode == 0) {
            for (KnowledgePointBean bean : easyknowledgePointBeanList) {
                num += bean.getCurrentCountA() + bean.getCurrentCountB() + bean.getCurrentCountC()
                        + bean.getCurrentCountD() + bean.getCurrentCountE();
            }
        } else {
            for (CatalogNodeBean bean : easycatalogNodeBeanList) {
                num += bean.getCurrentCountA() + bean.getCurrentCountB() + bean.getCurrentCountC()
                        + bean.getCurrentCountD() + bean.getCurrentCountE();
            }
        }
        return num;
    }

    /**
     * Rewrites qtypes from the checked flags as a comma list of type ids. A bean with a non-empty
     * child list contributes its checked children instead of itself. Example: checked ids 3 and 7
     * give "3,7"; nothing checked gives "0".
     */
    private void getQTypes() {
        StringBuffer buf = new StringBuffer("");
        for (QuesTypeBean bean : quesTypeList) {
            if (bean.getChildTypeList() != null && bean.getChildTypeList().size() > 0) {
                for (QuesTypeBean beans : bean.getChildTypeList()) {
                    if (beans.isChecked()) {
                        buf.append(beans.getId() + ",");
                    }
                }
            } else {
                if (bean.isChecked()) {
                    buf.append(bean.getId() + ",");
                }
            }
        }
        qtypes = buf.toString();
        if (qtypes.length() > 0) {
            qtypes = qtypes.substring(0, qtypes.length() - 1);
        } else {
            qtypes = "0";
        }
    }

    /**
     * Asks for the available question count per node and level. The node list holds every selected
     * id, whatever its current counts are, with nodetype chosen by mode and the current qtypes
     * attached. The request is signed and sent tagged "get_question_amount_request".
     */
    private void getQuesCount() {
        Map<String, String> param = new HashMap<>(); //携带的参数
        param.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));
        param.put("courseid", courseId + "");
        StringBuffer buffer = new StringBuffer();
        if (intelligenceMode == 0) {  //按知识点
            param.put("nodetype", "KNOWLEDGE_POINT");
            for (KnowledgePointBean bean : easyknowledgePointBeanList) {
                buffer.append(bean.getId() + ",");
            }
            String nodeS = buffer.toString();
            // Cuts the trailing comma, so ids 12 and 15 become "12,15".
            param.put("nodes", nodeS.substring(0, nodeS.length() - 1));
        } else { //按目录
            param.put("nodetype", "CATALOG_NODES");
            for (CatalogNodeBean bean : easycatalogNodeBeanList) {
                buffer.append(bean.getId() + ",");
            }
            String nodeS = buffer.toString();
            param.put("nodes", nodeS.substring(0, nodeS.length() - 1));
        }
        param.put("qtypes", qtypes);

        RequestSigner signer = new RequestSigner();
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.questionAmountUrl, param, null);
        Context contex = this.mContext;
        RequestFacade.getRequest(contex, url, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                GetQuesAmoutResult entity = JsonUtils.fromJson(result, GetQuesAmoutResult.class);
                // A reply that fails to parse or carries any code other than 1200 changes nothing,
                // and onError is empty too, so the pages keep their earlier data.
                if (null != entity && entity.getCode() == 1200) {
                    if (intelligenceMode == 0) { //按知识点
                        for (GetQuesAmoutResult.DataEntity bean : entity.getData()) {
                            for (KnowledgePointBean kbean : easyknowledgePointBeanList) {
                                // Nodes are matched by id. A node missing from the reply keeps its
                                // earlier maximums and current counts.
                                if (bean.getNodeId() == kbean.getId()) {
                                    kbean.setMaxcountA(bean.getA());
                                    kbean.setMaxcountB(bean.getB());
                                    kbean.setMaxcountC(bean.getC());
                                    kbean.setMaxcountD(bean.getD());
                                    kbean.setMaxcountE(bean.getE());
                                    // Each reply, including one after a filter change, discards
                                    // the counts chosen so far for matched nodes, so the total
                                    // badge drops with it.
                                    kbean.setCurrentCountA(0);
                                    kbean.setCurrentCountB(0);
                                    kbean.setCurrentCountC(0);
                                    kbean.setCurrentCountD(0);
                                    kbean.setCurrentCountE(0);
                                }
                            }
                        }
                        // All five pages get the same list instance, so they share the same beans
                        // and counts.
                        easyQuesFragment.setData(intelligenceMode, easyknowledgePointBeanList, null);
                        littleEasyQuesFragment.setData(intelligenceMode, easyknowledgePointBeanList, null);
                        commonQuesFragment.setData(intelligenceMode, easyknowledgePointBeanList, null);
                        littleDifficultQuesFragment.setData(intelligenceMode, easyknowledgePointBeanList, null);
                        difficultQuesFragment.setData(intelligenceMode, easyknowledgePointBeanList, null);
                    } else {
                        for (GetQuesAmoutResult.DataEntity bean : entity.getData()) {
                            for (CatalogNodeBean cnbean : easycatalogNodeBeanList) {
                                if (bean.getNodeId() == cnbean.getId()) {
                                    cnbean.setMaxCount(bean.getA());
                                    cnbean.setMaxcountA(bean.getA());
                                    cnbean.setMaxcountB(bean.getB());
                                    cnbean.setMaxcountC(bean.getC());
                                    cnbean.setMaxcountD(bean.getD());
                                    cnbean.setMaxcountE(bean.getE());
                                    cnbean.setCurrentCountA(0);
                                    cnbean.setCurrentCountB(0);
                                    cnbean.setCurrentCountC(0);
                                    cnbean.setCurrentCountD(0);
                                    cnbean.setCurrentCountE(0);
                                }
                            }
                        }
                        easyQuesFragment.setData(intelligenceMode, null, easycatalogNodeBeanList);
                        littleEasyQuesFragment.setData(intelligenceMode, null, easycatalogNodeBeanList);
                        commonQuesFragment.setData(intelligenceMode, null, easycatalogNodeBeanList);
                        littleDifficultQuesFragment.setData(intelligenceMode, null, easycatalogNodeBeanList);
                        difficultQuesFragment.setData(intelligenceMode, null, easycatalogNodeBeanList);

                    }
                    // Recomputes the badge after the reset; if every node matched, the total is 0
                    // and the badge is hidden.
                    setNumTvNumbers();
                }
            }

            @Override
            public void onError(String error) {

            }
        }, "get_question_amount_request");
    }

    /**
     * Sets up the title bar, builds the five pages and the pager, loads the filter tags, and wires
     * the three click listeners.
     */
    private void initViews() {
        quesHomeBinding.titleBar.titleView.setText(getString(R.string.title_quesextraction));
        quesHomeBinding.titleBar.actionButton.setVisibility(View.VISIBLE);
        quesHomeBinding.titleBar.actionButton.setText("筛选");

        // The constructor numbers 1 to 5 follow page positions 0 to 4, which the five layout
        // clicks and setChangeTag also use.
        easyQuesFragment = new QuestionCountFragment(1);
        fragmentsList.add(easyQuesFragment);
        littleEasyQuesFragment = new QuestionCountFragment(2);
        fragmentsList.add(littleEasyQuesFragment);
        commonQuesFragment = new QuestionCountFragment(3);
        fragmentsList.add(commonQuesFragment);
        littleDifficultQuesFragment = new QuestionCountFragment(4);
        fragmentsList.add(littleDifficultQuesFragment);
        difficultQuesFragment = new QuestionCountFragment(5);
        fragmentsList.add(difficultQuesFragment);


        FragmentViewPagerAdapter mPagerAdapter;
        mPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), quesHomeBinding.pager, fragmentsList);
        quesHomeBinding.pager.setAdapter(mPagerAdapter);
        // With five pages, a limit of 4 keeps every page attached, so no page's view is torn down
        // when moving between levels.
        quesHomeBinding.pager.setOffscreenPageLimit(4);
        quesHomeBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step with the page whether it was swiped or jumped
                // to by a layout click.
                quesHomeBinding.pager.setCurrentItem(position);
                setChangeTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setChangeTag(0) is called directly so the first tab is highlighted at start without
        // relying on the listener.
        quesHomeBinding.pager.setCurrentItem(0);
        setChangeTag(0);

        // The type tags are loaded only here, once, using the courseId read in onCreate.
        initfilterDatas();

        // In the title bar, filter_text opens the drawer from the right, and back_LL closes the
        // activity.
        quesHomeBinding.titleBar.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.back_LL:
                    finish();
                    break;

                case R.id.filter_text:
                    quesHomeBinding.drawer.openDrawer(Gravity.RIGHT);
                    break;
                default:
                    break;
            }
        });

        quesHomeBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.back_LL:
                    finish();
                    break;

                case R.id.easy_layout:
                    // Layout clicks switch pages without animation; the page listener then
                    // highlights the matching tab.
                    quesHomeBinding.pager.setCurrentItem(0, false);
                    break;

                case R.id.little_easy_layout:
                    quesHomeBinding.pager.setCurrentItem(1, false);
                    break;
                case R.id.common_layout:
                    quesHomeBinding.pager.setCurrentItem(2, false);
                    break;
                case R.id.little_difficult_layout:
                    quesHomeBinding.pager.setCurrentItem(3, false);
                    break;
                case R.id.difficult_layout:
                    quesHomeBinding.pager.setCurrentItem(4, false);
                    break;

                case R.id.generate_tv: {
                    // An empty string here means no node has a positive count at any level.
                    String exparameters = getExtparamers();
                    if (exparameters != null && !exparameters.equals("")) {
                        String hint = quesHomeBinding.titleText.getText().toString();
                        // The 99-question limit is checked through the badge text: setNumTvNumbers
                        // writes "99+" for any total above 99, so 100 blocks generation while 99
                        // passes.
                        if (hint.equals("99+")) {
                            ToastUtils.showToast(this, "不能生成超过99道题的作业", Toast.LENGTH_LONG);
                            return;
                        }
                        // The qtypes sent is the one built at the last en_rest click. Tags toggled
                        // after that only change the checked flags, not qtypes.
                        Intent intent = new Intent(mContext, HomeworkDetailPreviewFragAty.class);
                        intent.putExtra("courseid", courseId);
                        intent.putExtra("COURSE_NAME", courseName);
                        intent.putExtra("questypeids", qtypes);
                        intent.putExtra("extparamers", exparameters);
                        intent.putExtra("intelligencemode", intelligenceMode);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(this, "请设置要出题的题目数量", Toast.LENGTH_LONG);
                    }

                }
                break;
                default:
                    break;
            }
        });
        quesHomeBinding.filterBinding.setClickListener(view -> {
            switch (view.getId()) {

                case R.id.en_rest:
                    // Closing the drawer and applying the filter happen together. qtypes is
                    // rebuilt here, and question counts are re-requested for it.
                    quesHomeBinding.drawer.closeDrawer(Gravity.RIGHT);
                    getQTypes();
                    getQuesCount();
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * Loads the top-level types of the course with parent id 0, then each one's children, and
     * flattens them. A parent with children is replaced by those children, and a childless parent
     * stays. Example: parent 1 with children 4 and 5 plus childless parent 2 gives [4, 5, 2].
     */
    private void initfilterDatas() {

        List<QuesTypeBean> treeParentList = new QuesTypeQuery(mContext).loadQuesTypes(courseId, 0);
        quesTypeList = new ArrayList<>();
        for (QuesTypeBean parentBean : treeParentList) {
            parentBean.setChildTypeList(new QuesTypeQuery(mContext).loadQuesTypes(courseId, parentBean.getId()));
            if (parentBean.getChildTypeList() != null && parentBean.getChildTypeList().size() != 0) {
                for (QuesTypeBean childBean : parentBean.getChildTypeList()) {
                    quesTypeList.add(childBean);
                }
            } else {
                quesTypeList.add(parentBean);
            }
        }

        // Each tag view takes its colors and background from isChecked, so a rebuilt tag shows the
        // current state.
        tagAdapter = new TagAdapter<QuesTypeBean>(quesTypeList) {
            @Override
            public View getView(FlowItemHolder parent, int position, QuesTypeBean selectDicBean) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv, quesHomeBinding.filterBinding.tagLayout, false);
                tv.setText(selectDicBean.getName());
                if (selectDicBean.isChecked()) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.textview_selected);
                } else {
                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundResource(R.drawable.textview_deselected);
                }
                return tv;
            }

            @Override
            public boolean setSelected(int position, QuesTypeBean selectDicBean) {
                return true;
            }

        };

        quesHomeBinding.filterBinding.tagLayout.setAdapter(tagAdapter);
        quesHomeBinding.filterBinding.tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowItemHolder parent) {

                // Flips the flag first, then restyles the tapped view directly instead of
                // rebuilding the adapter. The flags are only read by getQTypes at the next en_rest
                // click.
                quesTypeList.get(position).setChecked(!quesTypeList.get(position).isChecked());

                if (quesTypeList.get(position).isChecked()) {
                    view.setBackgroundResource(R.drawable.textview_selected);
                    if (view instanceof TextView)
                        ((TextView) view).setTextColor(Color.WHITE);
                } else {
                    view.setBackgroundResource(R.drawable.textview_deselected);
                    ((TextView) view).setTextColor(Color.BLACK);
                }

                return true;
            }
        });
    }

    /**
     * Clears all five tab highlights; setChangeTag calls this first so exactly one tab ends up
     * selected.
     */
    private void setAllUnselected() {


        quesHomeBinding.reportTab.setSelected(false);
        quesHomeBinding.mineTab.setSelected(false);
        quesHomeBinding.homeTab.setSelected(false);
        quesHomeBinding.settingsTab.setSelected(false);
        quesHomeBinding.examTab.setSelected(false);
    }

    /**
     * Positions 0 to 4 map in order to reportTab, mineTab, homeTab, settingsTab and examTab. Any
     * other position leaves the highlights unchanged.
     */
    private void setChangeTag(int position) {
        switch (position) {
            case 0:
                setAllUnselected();
                quesHomeBinding.reportTab.setSelected(true);
                break;
            case 1:
                setAllUnselected();
                quesHomeBinding.mineTab.setSelected(true);
                break;
            case 2:
                setAllUnselected();
                quesHomeBinding.homeTab.setSelected(true);
                break;
            case 3:
                setAllUnselected();
                quesHomeBinding.settingsTab.setSelected(true);
                break;
            case 4:
                setAllUnselected();
                quesHomeBinding.examTab.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Badge rules: a total of 0 hides the view but still writes "0", 1 to 99 shows the number, and
     * anything above 99 shows "99+", which the generate click checks for.
     */
    private void setNumTvNumbers() {
        int numbers = getNums();
        String hint = numbers > 99 ? "99+" : String.valueOf(numbers);
        if (numbers == 0) {
            quesHomeBinding.titleText.setVisibility(View.INVISIBLE);
        } else {
            quesHomeBinding.titleText.setVisibility(View.VISIBLE);
        }
        quesHomeBinding.titleText.setText(hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quesHomeBinding = DataBindingUtil.setContentView(this, R.layout.drawer_main_base);
        mContext = this;
        // A missing mode extra defaults to 0, knowledge points, and a missing course id defaults
        // to 0.
        intelligenceMode = getIntent().getIntExtra("intelligencemode", 0);
        courseId = getIntent().getIntExtra("courseid", 0);
        courseName = getIntent().getStringExtra("coursename");
        // The "selectedlist" extra is read as knowledge points or catalog nodes according to the
        // mode just read; the cast is unchecked.
        if (intelligenceMode == 0) {
            easyknowledgePointBeanList = (List<KnowledgePointBean>) getIntent().getSerializableExtra("selectedlist");
        } else {
            easycatalogNodeBeanList = (List<CatalogNodeBean>) getIntent().getSerializableExtra("selectedlist");
        }
        // Views and fragments must exist before getQuesCount, since its success callback calls
        // setData on every fragment: the pager makes the fragments' views at its first layout, so
        // the counts are asked for after it.
        initViews();
        quesHomeBinding.pager.post(this::getQuesCount);
    }

    @Override
    protected void onDestroy() {
        // Cancels by the same tag passed to getRequest, so a pending count response does not land
        // after the activity is destroyed.
        XyApplication.getInstance().cancelRequests((Object) "get_question_amount_request");
        super.onDestroy();

    }

    /**
     * Recomputes the badge from the beans' current counts each time a QuestionCountChangedEvent is
     * delivered.
     */
    public void onEvent(QuestionCountChangedEvent event) {
        setNumTvNumbers();
    }
    /**
     * Closes the activity whenever an EmptyBean event is delivered.
     */
    public void onEvent(EmptyBean event) {
        finish();
    }
}
