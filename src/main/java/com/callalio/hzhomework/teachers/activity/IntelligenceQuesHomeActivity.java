/*
 * Lets a teacher choose how many questions to draw at each of five difficulty levels from a set of
 * selected knowledge points or catalog nodes, narrow them by question type, and pass the result to
 * a homework preview screen. onCreate reads the mode, course and selected node list from the
 * Intent, builds one pager page per difficulty plus the question-type tags, and then asks the
 * server how many questions each node holds. The server reply resets each matched node's chosen
 * counts and stores its per-level totals on the same beans that the badge total and the final
 * parameter string read. A RefreshEvent received over EventBus recomputes the badge; the confirm
 * button encodes the chosen counts and starts the preview.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CatalogNodeBean;
import com.callalio.hzhomework.teachers.bean.KnowledgePointBean;
import com.callalio.hzhomework.teachers.bean.QuesTypeBean;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.db.QuesTypeDao;
import com.callalio.hzhomework.teachers.event.FinishEvent;
import com.callalio.hzhomework.teachers.event.RefreshEvent;
import com.callalio.hzhomework.teachers.fragment.QuesDifficultyFragment;
import com.callalio.hzhomework.teachers.net.UrlBuilder;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;
import com.callalio.hzhomework.teachers.view.FragmentViewPagerAdapter;
import com.callalio.hzhomework.teachers.view.MyGridView;
import com.callalio.hzhomework.teachers.view.flowlayout.FlowLayout;
import com.callalio.hzhomework.teachers.view.flowlayout.TagAdapter;
import com.callalio.hzhomework.teachers.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能排题首页
 */
public class IntelligenceQuesHomeActivity extends FragmentActivity implements View.OnClickListener {

    //题目难度选择
    @Bind(R.id.back_LL)
    LinearLayout backLL;
    /**
     * Title bar text, set to the auto-choose string in initViews.
     */
    @Bind(R.id.title_TV)
    TextView titleTV;
    /**
     * Reused as the "筛选" button that opens the right-hand type filter drawer.
     */
    @Bind(R.id.next_BTN)
    Button nextBTN;
    /**
     * Tab for difficulty level 1, pager page 0; the other four tabs map to pages 1–4 the same way.
     */
    @Bind(R.id.easy_ques_RB)
    RadioButton easyQuesRB;
    @Bind(R.id.little_easy_ques_RB)
    RadioButton littleEasyQuesRB;
    @Bind(R.id.common_ques_RB)
    RadioButton commonQuesRB;
    @Bind(R.id.little_difficult_ques_RB)
    RadioButton littleDifficultQuesRB;
    @Bind(R.id.difficult_ques_RB)
    RadioButton difficultQuesRB;
    /**
     * Holds the five QuesDifficultyFragment pages in difficulty order 1 to 5.
     */
    @Bind(R.id.vPager)
    ViewPager vPager;
    //抽屉相关,决定右边要进行筛选的题型
    @Bind(R.id.right_drawer)
    RelativeLayout rightDrawerLayout;
    /**
     * Its right-hand drawer holds the type filter; next_BTN opens it and filter_confirm_BTN closes
     * it.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Tapping it builds the extra parameters and opens the preview.
     */
    @Bind(R.id.confirm_Layout)
    RelativeLayout confirmLayout;
    //显示选择的题目数量
    @Bind(R.id.num_TV)
    TextView numTv;
    //题型筛选相关:GridView
    @Bind(R.id.questype_GV)
    MyGridView questypeGV;
    /**
     * Shows the flattened question-type tags built in loadQuesTypes; checking a tag toggles the
     * bean's checked flag.
     */
    @Bind(R.id.questype_TFL)
    TagFlowLayout questypeTFL;

    /**
     * Set to this activity in onCreate and used for toasts, inflation, the DAO and request setup.
     */
    private Context context;
    /**
     * Filled in initViews in pager order, so index i holds the page for difficulty i + 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    QuesDifficultyFragment easyQuesFragment;
    QuesDifficultyFragment littleEasyQuesFragment;
    QuesDifficultyFragment commonQuesFragment;
    QuesDifficultyFragment littleDifficultQuesFragment;
    QuesDifficultyFragment difficultQuesFragment;

    /**
     * Only the list that matches intelligenceMode is filled from the Intent; the other stays null.
     */
    List<CatalogNodeBean> catalogNodeList;//章节目录
    List<KnowledgePointBean> knowledgePointList;//知识点

    /**
     * Flattened list of question types: a top-level type that has children is replaced by those
     * children.
     */
    List<QuesTypeBean> quesTypeList;//题型
    private TagAdapter<QuesTypeBean> quesTypeAdapter;

    /**
     * 0 means the nodes are knowledge points; any other value means catalog nodes. It selects the
     * list, the nodetype sent to the server and the branch taken in every counting method.
     */
    int intelligenceMode = 0;
    private String courseName;
    private int courseId = 0;
    /**
     * Comma-joined ids of the checked types, sent as qtypes and passed to the preview; it stays
     * "0" until the filter is confirmed with nothing checked or not confirmed at all.
     */
    private String quesTypeIds = "0"; //题型ID：默认为0

    /**
     * EventBus delivers this by method name because the activity registers itself in onCreate; it
     * only re-reads the counts on the beans.
     */
    public void onEvent(RefreshEvent refreshEvent) {
        updateQuesCount();
    }

    /**
     * Caps the badge text at "99+": 120 chosen questions shows "99+", and 7 shows "7". At 0 the
     * badge is hidden but its text is still set to "0". The confirm handler compares against this
     * exact text.
     */
    final void updateQuesCount(){
        int count = getTotalQuesCount();
        String countStr = String.valueOf(count);
        if (count > 99) {
            countStr = "99+";
        }
        if(count == 0){
            numTv.setVisibility(View.INVISIBLE);
        }else{
            numTv.setVisibility(View.VISIBLE);
        }
        numTv.setText(countStr);
    }

    //结束该Activity
    public void onEvent(FinishEvent finishEvent) {
        finish();
    }

    /**
     * Builds quesTypeIds from the checked flags. An entry with a non-empty child list contributes
     * its checked children instead of itself, and any other entry contributes its own id when
     * checked. With ids 8 and 2 checked the buffer holds "8,2,", and the trailing comma is cut to
     * give "8,2"; with none checked the result falls back to "0".
     */
    private void collectQuesTypeIds() {
        StringBuffer quesTypeIdBuffer = new StringBuffer("");
        for (QuesTypeBean quesTypeBean : quesTypeList) {
            if (quesTypeBean.getChildTypeList() != null && quesTypeBean.getChildTypeList().size() > 0) {
                for (QuesTypeBean childQTB : quesTypeBean.getChildTypeList()) {
                    if (childQTB.isChecked()) {
                        quesTypeIdBuffer.append(childQTB.getId() + ",");
                    }
                }
            } else {
                if (quesTypeBean.isChecked()) {
                    quesTypeIdBuffer.append(quesTypeBean.getId() + ",");
                }
            }
        }
        //"8,2,5..."
        this.quesTypeIds = quesTypeIdBuffer.toString();
        if (quesTypeIds.length() > 0) {
            quesTypeIds = quesTypeIds.substring(0, quesTypeIds.length() - 1);
        } else {
            quesTypeIds = "0";//默认为0
        }
    }

    /**
     * 请求选题数量
     */
    private void requestQuesAmount() {
        // Query parameters: user id from prefs, course, node type, comma-joined node ids and the
        // type filter. Ids 3 and 7 become "nodes=3,7" once the trailing comma is dropped.
        UrlBuilder urlBuilder = new UrlBuilder();
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("userid", PrefsUtil.getString("xueyiteacher_userId"));
        keyValueMap.put("courseid", courseId + "");
        StringBuffer nodesBuffer = new StringBuffer();
        // The nodes value is cut by one character to remove the final comma, so this relies on the
        // selected list having at least one entry.
        if (intelligenceMode == 0) {//如果是'知识点'点击智能排题，则加载知识点列表
            keyValueMap.put("nodetype", "KNOWLEDGE_POINT");
            for (KnowledgePointBean knowledgePointBean : knowledgePointList) {
                nodesBuffer.append(knowledgePointBean.getId() + ",");
            }
            String nodesStr = nodesBuffer.toString();
            keyValueMap.put("nodes", nodesStr.substring(0, nodesStr.length() - 1));

        } else {//如果是'章节'点击智能排题，则加载章节目录列表
            keyValueMap.put("nodetype", "CATALOG_NODES");
            for (CatalogNodeBean catalogNodeBean : catalogNodeList) {
                nodesBuffer.append(catalogNodeBean.getId() + ",");
            }
            String nodesStr = nodesBuffer.toString();
            keyValueMap.put("nodes", nodesStr.substring(0, nodesStr.length() - 1));
        }
        //题型
        keyValueMap.put("qtypes", quesTypeIds);
        String url = urlBuilder.buildUrl(ApiUrls.GET_QUESTION_AMOUNT, keyValueMap, null);
        ApiRequest stringRequest = new ApiRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply holds either "totalnumbers" or "catalognodes". The first updates
                // knowledgePointList and the second updates catalogNodeList, matching entries to
                // beans by "nid".
                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    if (dataObject.has("totalnumbers")) {
                        JSONArray nodesArray = dataObject.getJSONArray("totalnumbers");
                        for (int i = 0; i < nodesArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) nodesArray.get(i);
                            for (KnowledgePointBean knowledgePointBean : knowledgePointList) {
                                if (jsonObject.getInt("nid") == knowledgePointBean.getId()) {
                                    // A matched node's chosen counts for all five levels go back
                                    // to 0, so a new filter clears earlier choices for the nodes
                                    // the server returns.
                                    knowledgePointBean.setCurrentCountA(0);
                                    knowledgePointBean.setCurrentCountB(0);
                                    knowledgePointBean.setCurrentCountC(0);
                                    knowledgePointBean.setCurrentCountD(0);
                                    knowledgePointBean.setCurrentCountE(0);

                                    // Totals default to 5 per level and are replaced by count_1 to
                                    // count_5 when present. For example, {"nid":4,"count_1":12}
                                    // gives node 4 totals of 12, 5, 5, 5, 5.
                                    knowledgePointBean.setTotalCountA(5);
                                    knowledgePointBean.setTotalCountB(5);
                                    knowledgePointBean.setTotalCountC(5);
                                    knowledgePointBean.setTotalCountD(5);
                                    knowledgePointBean.setTotalCountE(5);
                                    if (jsonObject.has("count_1")) {
                                        knowledgePointBean.setTotalCountA(jsonObject.getInt("count_1"));
                                    }
                                    if (jsonObject.has("count_2")) {
                                        knowledgePointBean.setTotalCountB(jsonObject.getInt("count_2"));
                                    }
                                    if (jsonObject.has("count_3")) {
                                        knowledgePointBean.setTotalCountC(jsonObject.getInt("count_3"));
                                    }
                                    if (jsonObject.has("count_4")) {
                                        knowledgePointBean.setTotalCountD(jsonObject.getInt("count_4"));
                                    }
                                    if (jsonObject.has("count_5")) {
                                        knowledgePointBean.setTotalCountE(jsonObject.getInt("count_5"));
                                    }
                                    // Stops at the first bean with this id, so only one bean is
                                    // updated if ids repeat.
                                    break;
                                }
                            }
                        }
                        // Refreshes the badge after the counts were reset, so it shows 0 for every
                        // matched node.
                        updateQuesCount();
                    }else if(dataObject.has("catalognodes")){
                        JSONArray nodesArray = dataObject.getJSONArray("catalognodes");
                        for (int i = 0; i < nodesArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) nodesArray.get(i);
                            for (CatalogNodeBean catalogNodeBean : catalogNodeList) {
                                if (jsonObject.getInt("nid") == catalogNodeBean.getId()) {
                                    catalogNodeBean.setCurrentCountA(0);
                                    catalogNodeBean.setCurrentCountB(0);
                                    catalogNodeBean.setCurrentCountC(0);
                                    catalogNodeBean.setCurrentCountD(0);
                                    catalogNodeBean.setCurrentCountE(0);
                                    catalogNodeBean.setTotalCountA(5);
                                    catalogNodeBean.setTotalCountB(5);
                                    catalogNodeBean.setTotalCountC(5);
                                    catalogNodeBean.setTotalCountD(5);
                                    catalogNodeBean.setTotalCountE(5);
                                    if (jsonObject.has("count_1")) {
                                        catalogNodeBean.setTotalCountA(jsonObject.getInt("count_1"));
                                    }
                                    if (jsonObject.has("count_2")) {
                                        catalogNodeBean.setTotalCountB(jsonObject.getInt("count_2"));
                                    }
                                    if (jsonObject.has("count_3")) {
                                        catalogNodeBean.setTotalCountC(jsonObject.getInt("count_3"));
                                    }
                                    if (jsonObject.has("count_4")) {
                                        catalogNodeBean.setTotalCountD(jsonObject.getInt("count_4"));
                                    }
                                    if (jsonObject.has("count_5")) {
                                        catalogNodeBean.setTotalCountE(jsonObject.getInt("count_5"));
                                    }
                                    break;
                                }
                            }
                        }
                        updateQuesCount();
                    }
                } catch (JSONException e1) {
                    // A malformed reply is only logged: the beans keep whatever was written before
                    // the failure and the badge is not refreshed.
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure leaves the earlier counts and totals unchanged and only shows a
                // long toast.
                ToastUtil.showToast(context, "请求选题数失败", 1);
            }
        }, context, getSupportFragmentManager());
        // 20-second timeout with one retry and a backoff multiplier of 1.0, so the retry also
        // waits 20 seconds.
        int TIME_OUT_MS = 20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MS, 1, 1.0f));
        // The tag lets onStop cancel this request.
        XyApplication.getInstance().addToRequestQueue(stringRequest, "get_question_amount_request");
    }

    /**
     * Adds the five chosen counts of every node in the active list; a node with A=2 and C=3 and
     * another with E=1 give 6.
     */
    private int getTotalQuesCount() {
        int totalCount = 0;
        if (intelligenceMode == 0) {
            for (KnowledgePointBean knowledgePointBean : knowledgePointList) {
                totalCount += knowledgePointBean.getCurrentCountA() + knowledgePointBean.getCurrentCountB() + knowledgePointBean.getCurrentCountC() + knowledgePointBean.getCurrentCountD() + knowledgePointBean.getCurrentCountE();
            }
        } else {
            for (CatalogNodeBean catalogNodeBean : catalogNodeList) {
                totalCount += catalogNodeBean.getCurrentCountA() + catalogNodeBean.getCurrentCountB() + catalogNodeBean.getCurrentCountC() + catalogNodeBean.getCurrentCountD() + catalogNodeBean.getCurrentCountE();
            }
        }
        return totalCount;
    }

    /**
     * Encodes each non-zero chosen count as "0-<node id>-<difficulty 1..5>-<count>" and joins the
     * entries with commas. Node 12 with A=2 and C=3 yields "0-12-1-2,0-12-3-3". When nothing is
     * chosen it returns "", which the confirm handler treats as no selection.
     */
    private String buildExtParams() {
        StringBuffer extParamsBuffer = new StringBuffer("");
        if (intelligenceMode == 0) {//知识点
            for (KnowledgePointBean knowledgePointBean : knowledgePointList) {
                if (knowledgePointBean.getCurrentCountA() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(knowledgePointBean.getId() + "-");
                    extParamsBuffer.append("1-");//难度：1：容易题
                    extParamsBuffer.append(knowledgePointBean.getCurrentCountA() + ",");
                }
                if (knowledgePointBean.getCurrentCountB() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(knowledgePointBean.getId() + "-");
                    extParamsBuffer.append("2-");//难度：2：较易题
                    extParamsBuffer.append(knowledgePointBean.getCurrentCountB() + ",");
                }
                if (knowledgePointBean.getCurrentCountC() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(knowledgePointBean.getId() + "-");
                    extParamsBuffer.append("3-");//难度：3：中等
                    extParamsBuffer.append(knowledgePointBean.getCurrentCountC() + ",");
                }
                if (knowledgePointBean.getCurrentCountD() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(knowledgePointBean.getId() + "-");
                    extParamsBuffer.append("4-");//难度：4：较难
                    extParamsBuffer.append(knowledgePointBean.getCurrentCountD() + ",");
                }
                if (knowledgePointBean.getCurrentCountE() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(knowledgePointBean.getId() + "-");
                    extParamsBuffer.append("5-");//难度：5：难题
                    extParamsBuffer.append(knowledgePointBean.getCurrentCountE() + ",");
                }
            }
        } else {//章节
            for (CatalogNodeBean catalogNodeBean : catalogNodeList) {
                if (catalogNodeBean.getCurrentCountA() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(catalogNodeBean.getId() + "-");
                    extParamsBuffer.append("1-");//难度：1：容易题
                    extParamsBuffer.append(catalogNodeBean.getCurrentCountA() + ",");
                }
                if (catalogNodeBean.getCurrentCountB() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(catalogNodeBean.getId() + "-");
                    extParamsBuffer.append("2-");//难度：2：较易题
                    extParamsBuffer.append(catalogNodeBean.getCurrentCountB() + ",");
                }
                if (catalogNodeBean.getCurrentCountC() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(catalogNodeBean.getId() + "-");
                    extParamsBuffer.append("3-");//难度：3：中等
                    extParamsBuffer.append(catalogNodeBean.getCurrentCountC() + ",");
                }
                if (catalogNodeBean.getCurrentCountD() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(catalogNodeBean.getId() + "-");
                    extParamsBuffer.append("4-");//难度：4：较难
                    extParamsBuffer.append(catalogNodeBean.getCurrentCountD() + ",");
                }
                if (catalogNodeBean.getCurrentCountE() > 0) {
                    extParamsBuffer.append("0-");//添加类型
                    extParamsBuffer.append(catalogNodeBean.getId() + "-");
                    extParamsBuffer.append("5-");//难度：5：难题
                    extParamsBuffer.append(catalogNodeBean.getCurrentCountE() + ",");
                }
            }
        }
        // Drops only the final comma; an empty buffer is returned unchanged.
        String extParamsStr = extParamsBuffer.toString();
        if (extParamsStr.length() > 0) {
            extParamsStr = extParamsStr.substring(0, extParamsStr.length() - 1);
        }
        return extParamsStr;
    }

    /**
     * Order matters here: bind before any view is touched, read the mode and list before initViews
     * and requestQuesAmount because both iterate the list, and register on EventBus so
     * RefreshEvent and FinishEvent are delivered until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligenceques_home);
        ButterKnife.bind(this);
        XyApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        context = this;
        intelligenceMode = getIntent().getIntExtra("intelligencemode", 0);
        courseId = getIntent().getIntExtra("courseid", 0);
        courseName = getIntent().getStringExtra("coursename");
        if (intelligenceMode == 0) {//如果是'知识点'点击智能排题，则加载知识点列表
            // Unchecked cast of the serialized extra; a missing extra leaves the list null.
            knowledgePointList = (List<KnowledgePointBean>) getIntent().getSerializableExtra("selectedlist");
        } else {//如果是'章节'点击智能排题，则加载章节目录列表
            catalogNodeList = (List<CatalogNodeBean>) getIntent().getSerializableExtra("selectedlist");
        }
        initViews();
        requestQuesAmount();
    }

    /**
     * The generated binder attaches listeners for these ids, so this one method handles every
     * click on the screen.
     */
    @OnClick({R.id.back_LL
            , R.id.next_BTN
            , R.id.easy_ques_RB
            , R.id.little_easy_ques_RB
            , R.id.common_ques_RB
            , R.id.little_difficult_ques_RB
            , R.id.difficult_ques_RB
            , R.id.confirm_Layout
            , R.id.filter_confirm_BTN})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_LL:
                finish();
                break;
            case R.id.easy_ques_RB://容易的
                // Jumps to the page without animation; the page-change listener then highlights
                // the matching tab.
                vPager.setCurrentItem(0, false);
                break;
            case R.id.little_easy_ques_RB://较易的
                vPager.setCurrentItem(1, false);
                break;
            case R.id.common_ques_RB://中等的
                vPager.setCurrentItem(2, false);
                break;
            case R.id.little_difficult_ques_RB://较难的
                vPager.setCurrentItem(3, false);
                break;
            case R.id.difficult_ques_RB://最难的
                vPager.setCurrentItem(4, false);
                break;
            case R.id.next_BTN://弹出题型筛选
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.filter_confirm_BTN:
                // Closes the drawer, then collects the ids before requesting, because
                // requestQuesAmount sends the current quesTypeIds.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                //收集题型‘id’
                collectQuesTypeIds();
                //调用题目数量网络请求
                requestQuesAmount();
                break;
            //点击确认'confirmLayout'  生成作业
            case R.id.confirm_Layout:
                // An empty string means every chosen count is 0, and that case shows the "set a
                // question count" toast.
                String extparamers = buildExtParams();
                if (extparamers != null && !extparamers.equals("")) {
                    // The 99 cap is checked through the badge text, so exactly 99 questions is
                    // allowed and 100 or more is refused.
                    if(numTv.getText().toString().equals("99+")){
                        ToastUtil.showToast(this, "不能生成超过99道题的作业", 1);
                        return;
                    }
                    // The preview receives the course, the type filter, the encoded counts and the
                    // mode it needs to read them.
                    Intent intent = new Intent(context, HomeworkDetailPreviewFragAty.class);
                    intent.putExtra("courseid", courseId);
                    intent.putExtra("coursename", courseName);
                    intent.putExtra("questypeids", quesTypeIds);
                    intent.putExtra("extparamers", extparamers);
                    intent.putExtra("intelligencemode", intelligenceMode);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "请设置要出题的题目数量", 1);
                }
                break;
        }
    }
    /**
     * 加载题型
     */
    private void loadQuesTypes() {
        // Top-level types are those with parent 0 for this course; each one's children are fetched
        // by its id. A type with no children is listed itself, otherwise its children take its
        // place in the list.
        List<QuesTypeBean> quesTypeOneList = new QuesTypeDao(context).getQuesTypes(courseId, 0);
        quesTypeList = new ArrayList<>();
        for (QuesTypeBean quesTypeBean : quesTypeOneList) {
            quesTypeBean.setChildTypeList(new QuesTypeDao(context).getQuesTypes(courseId, quesTypeBean.getId()));
            if (quesTypeBean.getChildTypeList() == null || quesTypeBean.getChildTypeList().size() == 0) {
                quesTypeList.add(quesTypeBean);
            } else {
                for (QuesTypeBean childTypeBean : quesTypeBean.getChildTypeList()) {
                    quesTypeList.add(childTypeBean);
                }
            }
        }
        //将题型加载到‘questypeTFL’
        quesTypeAdapter = new TagAdapter<QuesTypeBean>(quesTypeList) {
            @Override
            public View getView(FlowLayout parent, int position, QuesTypeBean quesTypeBean) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.nodetypes_tv_item_big,
                        parent, false);
                tv.setText(quesTypeBean.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, QuesTypeBean quesTypeBean) {
                return quesTypeBean.isChecked();
            }
        };
        questypeTFL.setAdapter(quesTypeAdapter);
        questypeTFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag is toggled first, and then the id-0 "all" rule is applied on top
                // of that toggle.
                quesTypeAdapter.getItem(position).setIsChecked(!quesTypeAdapter.getItem(position).isChecked());
                quesTypeAdapter.notifyDataChanged();
                // Tapping the id-0 tag clears every tag and re-checks the first entry; tapping any
                // other tag unchecks the first entry. This keeps "all" exclusive only when the
                // id-0 type sits at position 0.
                if(quesTypeList.get(position).getId() == 0){//点击全部时
                    for(QuesTypeBean quesTypeBean:quesTypeList){
                        quesTypeBean.setIsChecked(false);
                        quesTypeAdapter.notifyDataChanged();
                    }
                    quesTypeAdapter.getItem(0).setIsChecked(true);
                    quesTypeAdapter.notifyDataChanged();
                }else {
                    quesTypeAdapter.getItem(0).setIsChecked(false);
                    quesTypeAdapter.notifyDataChanged();
                }
                return false;
            }
        });
    }

    /**
     * Builds the five pages with difficulty levels 1 to 5, which matches the level codes used in
     * buildExtParams.
     */
    private void initViews() {
        titleTV.setText(getString(R.string.auto_choose));
        nextBTN.setVisibility(View.VISIBLE);
        nextBTN.setText("筛选");
        easyQuesFragment = new QuesDifficultyFragment(1);
        fragments.add(easyQuesFragment);
        littleEasyQuesFragment = new QuesDifficultyFragment(2);
        fragments.add(littleEasyQuesFragment);
        commonQuesFragment = new QuesDifficultyFragment(3);
        fragments.add(commonQuesFragment);
        littleDifficultQuesFragment = new QuesDifficultyFragment(4);
        fragments.add(littleDifficultQuesFragment);
        difficultQuesFragment = new QuesDifficultyFragment(5);
        fragments.add(difficultQuesFragment);
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), vPager, fragments);
        vPager.setAdapter(adapter);
        // With a limit of 4, the current page and all four others stay alive, so none of the five
        // pages is torn down.
        vPager.setOffscreenPageLimit(4);//四个页面均预渲染
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step with swipes as well as with tab taps.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vPager.setCurrentItem(0);
        // Called directly so the first tab is highlighted at start without depending on the
        // listener.
        selectTab(0);
        // Runs after the pager setup; the type tags come from the local DAO, not the network.
        loadQuesTypes();
    }

    /**
     * 选择选项卡
     */
    final void selectTab(int position) {
        switch (position) {
            case 0:
                clearTabSelection();
                easyQuesRB.setSelected(true);
                break;
            case 1:
                clearTabSelection();
                littleEasyQuesRB.setSelected(true);
                break;
            case 2:
                clearTabSelection();
                commonQuesRB.setSelected(true);
                break;
            case 3:
                clearTabSelection();
                littleDifficultQuesRB.setSelected(true);
                break;
            case 4:
                clearTabSelection();
                difficultQuesRB.setSelected(true);
                break;
        }
    }

    /**
     * 清除掉所有选中状态
     */

    private void clearTabSelection() {
        // Clears all five before one is set, so exactly one tab shows as selected after selectTab.
        easyQuesRB.setSelected(false);
        littleEasyQuesRB.setSelected(false);
        commonQuesRB.setSelected(false);
        littleDifficultQuesRB.setSelected(false);
        difficultQuesRB.setSelected(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts on resume and ends in onPause, so each visible period is recorded
        // once.
        PageTracker.onPageStart(getClass().getName());
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        // Tracking ends before super.onPause runs.
        PageTracker.onPageEnd(getClass().getName());
        PageTracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued or running amount requests by their tag once the screen is hidden, so a
        // late reply is not handled after onStop.
        XyApplication.getInstance().cancelPendingRequests("get_question_amount_request");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; after this the activity no longer receives
        // RefreshEvent or FinishEvent.
        EventBus.getDefault().unregister(this);
        XyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
