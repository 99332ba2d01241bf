/*
 * Loads a generated set of homework questions, lets a teacher review, delete or swap them page by
 * page, and saves the result as a new homework. One of two server endpoints is chosen from the
 * launch extras. setQuesInfo flattens either response into quesList, the shared state every other
 * method reads: a standalone question is one entry, and a compound question becomes one entry per
 * child that carries its parent's id, type and body. After a list edit, position, the pager and
 * the header views are resynced. getSaveHomeworkJson regroups the flat list into sections,
 * questions and children for the POST body, and it starts a new section whenever the type changes
 * from the entry before.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.model.EmptyBean;

import com.google.gson.Gson;
import com.callalio.hzhomewok.basemodule.event.ExtraMarker;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.GetAutoQuesListResult;
import com.callalio.hzhomework.teachers.bean.GetHomeworkPreviewByIdResult;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.bean.SaveCreateHWModel;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.databinding.EditBaseBinding;
import com.callalio.hzhomework.teachers.dialog.ConfirmDialog;
import com.callalio.hzhomework.teachers.fragment.QuesDetailFragment2;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ChineseNumberUtil;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.InputFilterUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.tools.TextFormatUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.ViewPagerUtils;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 布置作业预览页
 */
public class HomeworkDetailPreviewFragAty extends BaseFragActivity {

    /**
     * Launch extra key. Only the value CLASS_WEAK selects the class-weak endpoint in onCreate; any
     * other value, or no value, uses the intelligence endpoint.
     */
    public static final String FROM_WHICH = "FROM_WHICH";

    public static final String CLASS_WEAK = "CLASS_WEAK";

    /**
     * 科目ID
     */
    public static final String SUBJECT_ID = "SUBJECT_ID";
    /**
     * 年级ID
     */
    public static final String GRADE_ID = "GRADE_ID";
    /**
     * 提交参数
     */
    public static final String JSON_ARRAY = "JSON_ARRAY";
    /**
     * 课程名称
     */
    public static final String COURSE_NAME = "COURSE_NAME";

    private EditBaseBinding quesparseBinding;
    private Context mContext;
    /**
     * gradeId, subjectId and jsonArray are read from the intent and are sent only by the
     * class-weak request.
     */
    private int gradeId;
    private int subjectId;
    private String jsonArray;
    /**
     * Required extra: findViewsAndSetListener calls replace on it, so a launch without COURSE_NAME
     * throws a NullPointerException in onCreate.
     */
    private String coursename;
    /**
     * viewpager当前位置
     */
    private int position = 0;
    /**
     * 题目列表
     */
    private List<QuesDetail> quesList = new ArrayList<>();
    /**
     * Stays null until a load succeeds, so deleteQues and onActivityResult, which call
     * notifyDataSetChanged on it, assume the list has been loaded.
     */
    private MyPagerAdapter viewPagerAdapter;
    /**
     * Shows the body of the parent question when the current page is a child question. Its tag
     * holds the parent id now shown, with 0 meaning none, and setBigQuesView compares against it
     * to skip reloading.
     */
    private MyQuesView quesParentbodyWebv;

    private String fromWhich;
    /**
     * Starts as the launch extra, but a class-weak response replaces it. The replaced value is the
     * one used by changQues and the save request.
     */
    private int courseid;
    private String extparamers;
    private String questypeids;

    /**
     * 0 requests knowledge-point nodes. Any other value requests catalog nodes.
     */
    private int intelligenceMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: extras are read before the views are set up, because the default
        // homework name needs coursename. Only after that does one of the two loads start.
        super.onCreate(savedInstanceState);

        quesparseBinding = DataBindingUtil.setContentView(this, R.layout.activity_quesparse);

        mContext = getApplicationContext();

        // Missing int extras default to 0 and missing strings to null.
        getBasicData();
        findViewsAndSetListener();

        if (fromWhich != null && fromWhich.equals(CLASS_WEAK)) {
            getClassWeakQues();
        } else {
            volleyHandle();
        }
    }

    private void getBasicData() {
        fromWhich = getIntent().getStringExtra(FROM_WHICH);

        courseid = getIntent().getIntExtra("courseid", 0);

        coursename = getIntent().getStringExtra(COURSE_NAME);

        questypeids = getIntent().getStringExtra("questypeids");

        extparamers = getIntent().getStringExtra("extparamers");

        intelligenceMode = getIntent().getIntExtra("intelligencemode", 0);

        subjectId = getIntent().getIntExtra(SUBJECT_ID, 0);
        gradeId = getIntent().getIntExtra(GRADE_ID, 0);
        jsonArray = getIntent().getStringExtra(JSON_ARRAY);
    }

    /**
     * 查找控件并设置监听器
     */
    private void findViewsAndSetListener() {
        quesparseBinding.titleBar2.secondButton.setText(getString(R.string.arrange_hw));
        quesparseBinding.titleBar2.secondButton.setVisibility(View.VISIBLE);
        quesparseBinding.titleBar2.secondButton.setBackground(null);
        quesparseBinding.titleBar2.firstButton.setText(getString(R.string.save));
        quesparseBinding.titleBar2.firstButton.setVisibility(View.VISIBLE);
        // The title bar's text is set here, but both buttons stay disabled until
        // setButtonEnabled(true) runs after a successful load.
        quesparseBinding.getRoot().setVisibility(View.VISIBLE);

        quesparseBinding.titleBar2.titleView.setText(getString(R.string.homeworkinfo_title));

        quesParentbodyWebv = new MyQuesView(getApplicationContext());
        quesParentbodyWebv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Tag 0 means no parent body is loaded yet. setBigQuesView parses the tag as an int, so it
        // must always hold a number.
        quesParentbodyWebv.setTag(0);
        quesParentbodyWebv.setScrollBarSize(0);
        quesParentbodyWebv.setFocusable(false);
        quesparseBinding.contentLayout.addView(quesParentbodyWebv);

        quesparseBinding.toolbarLayout.setVisibility(View.VISIBLE);

        // Default name is the formatted current date with weekday, then the course name with every
        // space removed, then 作业. For example, course 高一 数学 contributes 高一数学.
        String homeworkname = TextFormatUtils.currentDateWithWeekday() + coursename.replace(" ", "") + "作业";
        InputFilterUtils.applyLengthFilter(quesparseBinding.answerInput);
        //默认作业名称
        quesparseBinding.answerInput.setText(homeworkname);
        // Puts the cursor after the default name so typing appends to it.
        quesparseBinding.answerInput.setSelection(quesparseBinding.answerInput.getText().length());

        // The icon works as a drag handle that resizes the parent-body scroll view. See MoveSplit.
        quesparseBinding.iconImage.setOnTouchListener(new MoveSplit());

        ViewPagerUtils.setPagerScrollSpeed(quesparseBinding.contentPager, 500);

        quesparseBinding.contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // position is updated before setQuesNum and setBigQuesView run, because both of them
            // read it rather than the pager.
            @Override
            public void onPageSelected(int arg0) {
                //当页面切换时，更新题号并显示大题信息
                position = arg0;
                setQuesNum();
                setBigQuesView();
            }
        });

        // Only the two title buttons and the previous/next buttons are covered. The delete and
        // change buttons are not touched by setButtonEnabled.
        setButtonEnabled(false);

        quesparseBinding.setClickListener(v -> {
            // isFastClick drops rapid repeat taps, so one burst of taps opens only one dialog or
            // screen.
            if (ClickUtils.isFastClick())
                return;
            switch (v.getId()) {
                case R.id.del_button:
                    showDelMsgDialog();
                    break;
                case R.id.change_button:
                    changQues();
                    break;
            }
        });

        //设置点击监听器
        quesparseBinding.titleBar2.setClickListener(v -> {
            if (ClickUtils.isFastClick())
                return;
            switch (v.getId()) {
                case R.id.iv_head_return:
                    finish();
                    break;
                case R.id.tv_head_complete:
                    // Saving with an empty list is blocked. 布置作业 saves and then goes on to
                    // choose classes, and 保存 only saves.
                    if (quesList == null || quesList.isEmpty()) {
                        ToastUtils.showToast(mContext, getString(R.string.ques_list_empty));
                        return;
                    }
                    volleyHandleSaveHomework(true);
                    break;
                case R.id.tv_head_new:
                    if (quesList == null || quesList.isEmpty()) {
                        ToastUtils.showToast(mContext, getString(R.string.ques_list_empty));
                        return;
                    }
                    volleyHandleSaveHomework(false);
                    break;
            }
        });
    }

    /**
     * 换题
     */
    private void changQues() {
        // Sends ChangeQuesActivity the question to replace and every question of the same type,
        // and expects result code 201 on request code 101. For a standalone question, quesid is
        // its own id. For a child, it is the parent id, so a compound question is swapped as a
        // whole.
        Intent intent = new Intent(mContext, ChangeQuesActivity.class);

        // Reads the pager's current item rather than the position field.
        QuesDetail entity = quesList.get(quesparseBinding.contentPager.getCurrentItem());

        intent.putExtra("courseid", courseid);

        if (entity.isBigQues()) {
            intent.putExtra("quesid", entity.getId());
            StringBuilder sbQuesIds = new StringBuilder();
            for (QuesDetail q : quesList) {
                if (q.isBigQues()) {
                    // Standalone questions are matched on their own type id. Child entries are
                    // matched on their parent's type id, and each parent id is added once even
                    // when it has several children.
                    if (q.getQuesTypeId() == entity.getQuesTypeId()) {
                        sbQuesIds.append(q.getId()).append(",");
                    }
                } else {
                    if (q.getParentQuesTypeId() == entity.getQuesTypeId() && !sbQuesIds.toString().contains(q.getParentId() + ",")) {
                        sbQuesIds.append(q.getParentId()).append(",");
                    }
                }
            }
            String quesids = sbQuesIds.toString();
            // Drops the trailing comma, so 5,9, becomes 5,9. An empty builder is passed as an
            // empty string.
            intent.putExtra("quesids", quesids.length() > 0 ? quesids.substring(0, quesids.length() - 1) : quesids);
        } else {
            // Same collection as above, keyed on the child's parent type.
            intent.putExtra("quesid", entity.getParentId());
            StringBuilder sbQuesIds = new StringBuilder();
            for (QuesDetail q : quesList) {
                if (q.isBigQues()) {
                    if (q.getQuesTypeId() == entity.getParentQuesTypeId()) {
                        sbQuesIds.append(q.getId()).append(",");
                    }
                } else {
                    if (q.getParentQuesTypeId() == entity.getParentQuesTypeId() && !sbQuesIds.toString().contains(q.getParentId() + ",")) {
                        sbQuesIds.append(q.getParentId()).append(",");
                    }
                }
            }
            String quesids = sbQuesIds.toString();
            intent.putExtra("quesids", quesids.length() > 0 ? quesids.substring(0, quesids.length() - 1) : quesids);
        }

        intent.putExtra("FROM_WHERE", "HOMEWORK_PREVIEW");
        startActivityForResult(intent, 101);
    }

    /**
     * Runs only from the confirm dialog. A standalone question removes one entry. A child removes
     * every entry sharing its parent id, which deletes the whole compound question.
     */
    private void deleteQues() {
        int curIndex = quesparseBinding.contentPager.getCurrentItem();//当前页
        QuesDetail delQues = quesList.get(curIndex);

        if (delQues.isBigQues()) {
            quesList.remove(delQues);
            viewPagerAdapter.notifyDataSetChanged();
            // Setting the adapter again after notifying rebuilds the pager from scratch for the
            // standalone case.
            quesparseBinding.contentPager.setAdapter(viewPagerAdapter);

            //设置当前位置
            int newPos = Math.min(curIndex, quesList.size() - 1);
            if (newPos >= 0) {
                quesparseBinding.contentPager.setCurrentItem(newPos);
                position = newPos;
                setBigQuesTypeView(quesList.get(position));
            }
        } else {
            // Walks from the end so that removing an entry never shifts an index that has not been
            // visited yet.
            int i = quesList.size() - 1;
            while (i >= 0) {
                if (quesList.get(i).getParentId() == delQues.getParentId()) {
                    quesList.remove(i);
                }
                i--;
            }

            viewPagerAdapter.notifyDataSetChanged();
            if (!quesList.isEmpty()) {
                //设置当前位置
                int newPos = Math.max(i, 0);
                quesparseBinding.contentPager.setCurrentItem(newPos);
                position = newPos;
                setBigQuesTypeView(quesList.get(position));

                // setBigQuesView only reloads the parent body when the tag's parent id differs
                // from the new page's.
                setBigQuesView();
            }
        }

        //发送题目删除事件
        EventBus.getDefault().post(new ExtraMarker());

        // Runs after both branches so the counter shows the new total before any finish.
        setQuesNum();
        if (quesList.size() == 0) {
            ToastUtils.showToast(HomeworkDetailPreviewFragAty.this,
                    "已经没有试题，退出当前页面", Toast.LENGTH_LONG);
            finish();
        }
    }

    private void setButtonEnabled(boolean isEnabled) {
        quesparseBinding.titleBar2.secondButton.setEnabled(isEnabled);
        quesparseBinding.titleBar2.firstButton.setEnabled(isEnabled);
        quesparseBinding.nextButton.setEnabled(isEnabled);
        quesparseBinding.backButton.setEnabled(isEnabled);
    }

    /**
     * 设置当前页码/总题数
     */
    private void setQuesNum() {
        // Shown as 1-based; for example, position 1 with 10 questions shows 2/10.
        quesparseBinding.countText.setText((position + 1) + "/" + quesList.size());
    }

    /**
     * Appends to quesList without clearing it first, so it must run once per load. It ends by
     * finishing the activity when nothing was produced; otherwise it gives every entry the same
     * point value and a type order number.
     */
    private void setQuesInfo(GetHomeworkPreviewByIdResult result) {
        List<GetHomeworkPreviewByIdResult.DataEntity> temp = result.getData();
        if (temp != null) {

            // Sorts with the entity's own compareTo before numbering, so the server's list order
            // is not used directly.
            Collections.sort(temp);

            // Counts across every entry, children included, starting at 1.
            int quesOrder = 0;
            for (GetHomeworkPreviewByIdResult.DataEntity item : temp) {

                // Standalone question. No parent id is set, and elsewhere a parent id of 0 is how
                // a standalone entry is recognised.
                if (item.getHasChildQues() == 0) {

                    QuesDetail detail = new QuesDetail();
                    detail.setId(item.getQuesID());
                    detail.setQuesType(item.getQuesType());
                    detail.setQuesTypeId(item.getQuesTypeID());
                    detail.setQuesBody(item.getQuesBody().replace("【题文】", ""));
                    detail.setQuesAnswer(item.getQuesAnswer().replace("【答案】", ""));
                    detail.setQuesParse(item.getQuesParse());
                    detail.setOptionA(item.getOption().getA());
                    detail.setOptionB(item.getOption().getB());
                    detail.setOptionC(item.getOption().getC());
                    detail.setOptionD(item.getOption().getD());
                    detail.setOptionE(item.getOption().getE());
                    detail.setOptionF(item.getOption().getF());
                    detail.setOptionG(item.getOption().getG());
                    detail.setOrderNumber(++quesOrder);
                    detail.setPoint((float) item.getPoint());
                    detail.setScore((float) item.getScore());
                    detail.setVideoPath(item.getVideoPath());
                    detail.setAudioPath(item.getAudioPath());
                    detail.setBigQues(true);

                    quesList.add(detail);

                } else {
                    List<GetHomeworkPreviewByIdResult.DataEntity.ChildQuesEntity> arr = item.getChildQues();
                    if (arr != null && !arr.isEmpty()) {
                        // Numbers children within their parent from 1 and stores that as
                        // quesNumber, while orderNumber keeps counting globally.
                        int childQuesOrder = 1;
                        for (GetHomeworkPreviewByIdResult.DataEntity.ChildQuesEntity childItem : arr) {

                            QuesDetail detail = new QuesDetail();
                            detail.setId(childItem.getQuesID());
                            detail.setQuesType(childItem.getQuesType());
                            detail.setQuesTypeId(childItem.getQuesTypeID());
                            detail.setQuesBody(childItem.getQuesBody().replace("【题文】", ""));
                            detail.setQuesAnswer(childItem.getQuesAnswer().replace("【答案】", ""));
                            detail.setQuesParse(childItem.getQuesParse());
                            detail.setOptionA(childItem.getOption().getA());
                            detail.setOptionB(childItem.getOption().getB());
                            detail.setOptionC(childItem.getOption().getC());
                            detail.setOptionD(childItem.getOption().getD());
                            detail.setOptionE(childItem.getOption().getE());
                            detail.setOptionF(childItem.getOption().getF());
                            detail.setOptionG(childItem.getOption().getG());
                            detail.setOrderNumber(++quesOrder);
                            detail.setPoint((float) childItem.getPoint());
                            detail.setScore((float) childItem.getScore());
                            detail.setVideoPath(childItem.getVideoPath());
                            detail.setAudioPath(childItem.getAudioPath());
                            detail.setBigQues(false);
                            detail.setParentId(item.getQuesID());
                            detail.setParentQuesType(item.getQuesType());
                            detail.setParentQuesTypeId(item.getQuesTypeID());
                            // Each child gets its own copy of the parent's info and raw body. The
                            // markers are stripped only from the child's own body and answer.
                            detail.setParentQuesBody(item.getQuesBody());
                            detail.setQuesNumber(childQuesOrder++);

                            quesList.add(detail);
                        }
                    }
                }
            }
        }

        //由题目总数计算每题的分数
        if (quesList == null || quesList.isEmpty()) {
            ToastUtils.showToast(getString(R.string.not_get_ques));
            finish();
            return;
        }

        // Equal integer share of 100. For example, 7 questions get 14 each, a total of 98. With
        // more than 100 questions the share is 0, which is raised to 1.
        int point = 100 / quesList.size();
        if (point == 0) {
            point = 1;
        }
        // Numbers question types 1, 2, 3 in the order they are first met, using the type name (the
        // parent's type for children). The underscores stop one name from matching inside another.
        // For example, types 单选, 单选, 填空 get 1, 1, 2.
        int parentQuesOrder = 0;
        StringBuilder quesTypeIds = new StringBuilder();
        for (QuesDetail q : quesList) {
            q.setPoint(point);

            String quesType = q.isBigQues() ? q.getQuesType() : q.getParentQuesType();
            if (!quesTypeIds.toString().contains("_" + quesType + "_")) {
                parentQuesOrder++;
                quesTypeIds.append("_").append(quesType).append("_");
                q.setParentQuesOrder(parentQuesOrder);
            } else {
                q.setParentQuesOrder(parentQuesOrder);
            }
        }
    }

    /**
     * 获取智能组题详细
     */
    private void volleyHandle() {
        // Builds a signed GET URL. Both callbacks hide the loading bar. The tag passed last lets
        // onDestroy cancel this request.
        RequestSigner signer = new RequestSigner();
        Map<String, String> mapGet = new HashMap<>();
        mapGet.put("courseid", String.valueOf(courseid));
        mapGet.put("questypeids", questypeids);
        mapGet.put("extparamers", extparamers);
        if (intelligenceMode == 0) {
            mapGet.put("nodetype", "KNOWLEDGE_POINT");
        } else {
            mapGet.put("nodetype", "CATALOG_NODES");
        }
        String requestUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.intelligenceQuesUrl, mapGet, null);
        RequestFacade.getRequest(mContext, requestUrl, new RequestCallback() {
            @Override
            public void onError(String errorMsg) {
                //隐藏加载动画
                quesparseBinding.toolbarLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                //隐藏加载动画
                quesparseBinding.toolbarLayout.setVisibility(View.GONE);
                GetHomeworkPreviewByIdResult temp = JsonUtils.fromJson(result, GetHomeworkPreviewByIdResult.class);
                // An unparseable body shows a generic failure. A parsed body without data shows
                // the server's message. Either way the buttons stay disabled.
                if (temp != null) {
                    if (temp.getData() == null) {
                        ToastUtils.showToast(mContext, temp.getMessage());
                    } else {
                        // setQuesInfo must fill quesList before the adapter is attached, because
                        // getCount and getItem read the list directly.
                        setQuesInfo(temp);
                        viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                        quesparseBinding.contentPager.setAdapter(viewPagerAdapter);
                        quesparseBinding.contentPager.setCurrentItem(position);

                        setBigQuesView();
                        setQuesNum();
                        setButtonEnabled(true);
                    }
                } else {
                    ToastUtils.showToast(mContext, getString(R.string.get_data_failure));
                }
            }
        }, "get_intelligenceques_request");
    }

    /**
     * Without a connection it returns early, so the loading bar stays visible and the buttons stay
     * disabled.
     */
    private void getClassWeakQues() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.net_notconnect), Toast.LENGTH_SHORT);
            return;
        }
        RequestSigner signer = new RequestSigner();
        Map<String, String> mapGet = new HashMap<>();
        mapGet.put("subjectid", String.valueOf(subjectId));
        mapGet.put("grade", String.valueOf(gradeId));
        mapGet.put("jsonArray", jsonArray);
        String requestUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.autoQuesListUrl, mapGet, null);
        RequestFacade.getRequest(mContext, requestUrl, new RequestCallback() {
            @Override
            public void onError(String errorMsg) {
                quesparseBinding.toolbarLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                quesparseBinding.toolbarLayout.setVisibility(View.GONE);
                GetAutoQuesListResult temp = JsonUtils.fromJson(result, GetAutoQuesListResult.class);
                if (temp != null) {
                    // Copies the auto-list response into the preview result type so that
                    // setQuesInfo can handle both endpoints.
                    GetHomeworkPreviewByIdResult temp1 = new GetHomeworkPreviewByIdResult();
                    temp1.setCode(temp.getCode());
                    temp1.setBussCode(temp.getBussCode());
                    temp1.setMessage(temp.getMessage());
                    // A response whose data is null leaves the questions null, which the check
                    // that follows reports.
                    if (temp.getData() != null) {
                        temp1.setData(temp.getData().getQuestions());
                        // From here on, the course id comes from the response rather than the
                        // launch extra.
                        courseid = temp.getData().getCourseID();
                    }
                    if (temp1.getData() == null) {
                        ToastUtils.showToast(mContext, temp1.getMessage());
                    } else {
                        setQuesInfo(temp1);
                        viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                        quesparseBinding.contentPager.setAdapter(viewPagerAdapter);
                        quesparseBinding.contentPager.setCurrentItem(position);

                        setBigQuesView();
                        setQuesNum();
                        setButtonEnabled(true);
                    }
                } else {
                    ToastUtils.showToast(mContext, getString(R.string.get_data_failure));
                }
            }
        }, "GET_AUTO_QUES_LIST_REQUEST");
    }

    /**
     * 保存作业，isAssign为true时保存后进入选择班级页
     */
    private void volleyHandleSaveHomework(final boolean isAssign) {
        // The name is trimmed, so an all-space name counts as empty and is rejected before any
        // request.
        final String homeworkName = quesparseBinding.answerInput.getText().toString().trim();
        if ("".equals(homeworkName)) {
            ToastUtils.showToast(mContext, "作业名称不能为空", 1);
            return;
        }
        showProgressDialog();
        // Only the second title button is disabled while saving. Both callbacks re-enable it.
        quesparseBinding.titleBar2.secondButton.setEnabled(false);
        Map<String, String> mapGet = new HashMap<>();
        mapGet.put("courseid", String.valueOf(courseid));
        mapGet.put("homeworkname", homeworkName);
        mapGet.put("timestamp", String.valueOf(System.currentTimeMillis()));
        Map<String, String> mapPost = new HashMap<>();
        // The POST body holds the section JSON built from the current list under the key pamer.
        mapPost.put("pamer", getSaveHomeworkJson());
        String requestUrl = new RequestSigner().buildSignedUrl(ServerUrls.ApiUrls.saveCreateHomeworkUrl, mapGet, null);
        RequestFacade.postRequestWithFlag(mContext, requestUrl, mapPost, new RequestCallback() {
            @Override
            public void onError(String errorMsg) {
                dismissWaitDialog();
                quesparseBinding.titleBar2.secondButton.setEnabled(true);
            }

            @Override
            public void onSuccess(String result) {
                dismissWaitDialog();
                quesparseBinding.titleBar2.secondButton.setEnabled(true);
                IntDataBean temp = JsonUtils.fromJson(result, IntDataBean.class);
                if (temp != null) {
                    // Only 1200 counts as success. Then the screen finishes, an EmptyBean is
                    // posted on EventBus, and assigning goes on to class selection with the
                    // returned homework id and name.
                    if (temp.getCode() == 1200) {
                        HomeworkDetailPreviewFragAty.this.finish();
                        EventBus.getDefault().post(new EmptyBean());
                        if (isAssign) {
                            Intent intent = new Intent(mContext, ChooseClassActivity.class);
                            intent.putExtra("HOMEWORK_ID", temp.getData());
                            intent.putExtra("HOMEWORK_NAME", homeworkName);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(mContext, "保存成功");
                        }
                    } else {
                        // Any other code shows the server's message and leaves the screen open for
                        // a retry.
                        ToastUtils.showToast(mContext, temp.getMessage());
                    }
                } else {
                    ToastUtils.showToast(mContext, "保存失败");
                }
            }
        }, "post_savecreatehomework_request", true);
    }

    /**
     * 获取保存作业的上传Json
     */
    private String getSaveHomeworkJson() {

        // Walks quesList once and groups it three levels deep. A section holds each run of entries
        // with the same type id. A QuestionInput holds each standalone question or parent. A
        // QuestionChildInput holds each child. Points are summed into the QuestionInput score and
        // the section total, and the total is appended to the section text when the section
        // closes.
        SaveCreateHWModel model = new SaveCreateHWModel();

        SaveCreateHWModel.SectionInput section = null;
        SaveCreateHWModel.QuestionInput temp = null;
        int order = 1;//小题顺序
        int paperOrder = 1;//题型顺序
        int typeSectionOrder = 1;//大题顺序
        int typeTotalPoint = 0;//题型总分
        int typeSectionPoint = 0;//大题分数
        int quesTypeId = 0;//题型ID
        int quesParentId = 0;//大题ID

        for (int i = 0; i < quesList.size(); i++) {
            QuesDetail v = quesList.get(i);

            // The type id starts at 0, so the first entry always opens a section. A type that
            // appears again after a different one opens a second section.
            if (v.isBigQues() && quesTypeId != v.getQuesTypeId()
                    || !v.isBigQues() && quesTypeId != v.getParentQuesTypeId()) {

                //每一题型的第一题，新建题型分组
                if (section != null) {
                    // Closes the previous section by appending its total points before the new one
                    // starts.
                    section.setContent(section.getContent() + "（共" + typeTotalPoint + "分）");

                    typeTotalPoint = 0;
                }
                section = new SaveCreateHWModel.SectionInput();
                // The header is the ChineseNumberUtil numeral for the type order, then 、, then the
                // type name.
                section.setContent(ChineseNumberUtil.toChinese(v.getParentQuesOrder()) + "、" + (v.isBigQues() ? v.getQuesType() : v.getParentQuesType()));
                section.setNum(paperOrder++);

                // The previous question's accumulated score is written before temp is replaced.
                if (temp != null) {
                    temp.setScore(typeSectionPoint);
                    typeSectionPoint = 0;
                }
                temp = new SaveCreateHWModel.QuestionInput();
                quesParentId = v.getParentId();
                temp.setQuesId(v.isBigQues() ? v.getId() : v.getParentId());
                temp.setOrderNumber(1);

                //若大题
                if (v.isBigQues()) {
                    // order is the next child order number. After a first child it is 2.
                    order = 1;
                    typeTotalPoint += v.getPoint();
                    typeSectionPoint += v.getPoint();
                } else {
                    order = 2;
                    typeTotalPoint += v.getPoint();
                    SaveCreateHWModel.QuestionChildInput childInput = new SaveCreateHWModel.QuestionChildInput();
                    childInput.setQuesId(v.getId());
                    childInput.setOrderNumber(1);
                    typeSectionPoint += v.getPoint();
                    childInput.setScore(v.getPoint());
                    temp.getChild().add(childInput);
                }
                section.getList().add(temp);
                model.getSectionInputList().add(section);
                // The next question in this section gets order 2.
                typeSectionOrder = 2;
                quesTypeId = v.isBigQues() ? v.getQuesTypeId() : v.getParentQuesTypeId();
            } else {
                // The same type continues, so the last section and its last question are fetched
                // to extend them.
                List<SaveCreateHWModel.SectionInput> sectionInputList = model.getSectionInputList();
                SaveCreateHWModel.SectionInput item = sectionInputList.get(sectionInputList.size() - 1);
                SaveCreateHWModel.QuestionInput subItem = item.getList().get(item.getList().size() - 1);
                if (v.isBigQues()) {
                    if (temp != null) {
                        temp.setScore(typeSectionPoint);
                        typeSectionPoint = 0;
                    }
                    temp = new SaveCreateHWModel.QuestionInput();
                    quesParentId = v.getParentId();
                    temp.setQuesId(v.getId());
                    temp.setOrderNumber(typeSectionOrder++);
                    typeSectionPoint += v.getPoint();
                    typeTotalPoint += v.getPoint();
                    item.getList().add(temp);
                } else {
                    // A different parent starts a new QuestionInput. Otherwise the child is
                    // appended to the last one with the next order number.
                    if (v.getParentId() != quesParentId) {
                        quesParentId = v.getParentId();
                        if (temp != null) {
                            temp.setScore(typeSectionPoint);
                            typeSectionPoint = 0;
                        }
                        temp = new SaveCreateHWModel.QuestionInput();
                        temp.setQuesId(v.getParentId());
                        temp.setOrderNumber(typeSectionOrder++);
                        SaveCreateHWModel.QuestionChildInput childInput = new SaveCreateHWModel.QuestionChildInput();
                        childInput.setQuesId(v.getId());
                        childInput.setOrderNumber(1);
                        typeSectionPoint += v.getPoint();
                        typeTotalPoint += v.getPoint();
                        childInput.setScore(v.getPoint());
                        temp.getChild().add(childInput);
                        item.getList().add(temp);
                        order = 2;
                    } else {
                        SaveCreateHWModel.QuestionChildInput childInput = new SaveCreateHWModel.QuestionChildInput();
                        childInput.setQuesId(v.getId());
                        childInput.setOrderNumber(order++);
                        typeSectionPoint += v.getPoint();
                        typeTotalPoint += v.getPoint();
                        childInput.setScore(v.getPoint());
                        subItem.getChild().add(childInput);
                        temp = subItem;
                    }
                }
            }
            // On the last entry, the open question's score and the open section's total are
            // written. For example, with 20 points each, the list A(type 1), c1 and c2 of parent
            // P, then B (type 2) gives a section 1 total of 20, and a section 2 with P scored 40
            // and B scored 20, totalling 60.
            if (i == quesList.size() - 1) {
                temp.setScore(typeSectionPoint);
                if (section != null) {
                    section.setContent(section.getContent() + "（共" + typeTotalPoint + "分）");
                }
            }
        }
        // The serialized section list is also written to the log under save_hw before being
        // returned.
        String json = new Gson().toJson(model.getSectionInputList());
        LogUtils.saveLog("save_hw",json);
        return json;
    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog() {
        // The dialog cannot be dismissed by tapping outside. Back cancels the tagged save request
        // and closes the dialog, so neither save callback runs afterwards.
        showWaitDialog(getString(R.string.saving_homework)).setCancelable(false).setOnBackClickListener(() -> {
            XyApplication.getInstance().cancelRequests("post_savecreatehomework_request");
            dismissWaitDialog();
            return false;
        });
    }

    /**
     * Sums the points of every entry whose type name matches and stores the sum on this question
     * before showing the header. For example, three entries of one type at 14 show (共42.0分).
     */
    private void setBigQuesTypeView(QuesDetail currentQues) {
        String quesType = currentQues.isBigQues() ? currentQues.getQuesType() : currentQues.getParentQuesType();

        //重新计算大题总分
        currentQues.setParentQuesScore(0f);
        for (QuesDetail q : quesList) {
            String temp = q.isBigQues() ? q.getQuesType() : q.getParentQuesType();
            if (quesType.equals(temp)) {
                currentQues.setParentQuesScore(currentQues.getParentQuesScore() + q.getPoint());
            }
        }
        quesparseBinding.hintText.setText(ChineseNumberUtil.toChinese(currentQues.getParentQuesOrder()) + "、" + currentQues.getQuesType() + "(共" + String.format("%.1f", currentQues.getParentQuesScore()) + "分)");
    }

    /**
     * 显示大题信息
     */
    private void setBigQuesView() {
        // The range check protects calls made while the list is shorter than position, for example
        // right after deletions.
        if (quesList.size() > position) {
            QuesDetail entity = quesList.get(position);
            // A nonzero parent id means a child entry, so the bottom bar with the parent body is
            // shown. Standalone entries hide it.
            if (entity.getParentId() != 0) {
                quesparseBinding.bottomBar.setVisibility(View.VISIBLE);

                //当大题ID和显示的WebView中一致时不需要重新加载数据
                if (entity.getParentId() != Integer.parseInt(quesParentbodyWebv.getTag().toString())) {
                    quesParentbodyWebv.setText(entity.getParentQuesBody());
                    quesParentbodyWebv.setTag(entity.getParentId());

                    //切换大题时滚动内容到顶部，并刷新大题题型信息
                    quesparseBinding.scrollView.scrollTo(0, 0);
                    setBigQuesTypeView(entity);
                }
            } else {
                quesparseBinding.bottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * deleteQues runs only after the user confirms in this dialog.
     */
    private void showDelMsgDialog() {
        // 确认对话框
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setListener(this::deleteQues);
        dialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    /**
     * Handles the replacement list returned by ChangeQuesActivity. The old question, or every
     * child of the old parent, is removed, and its points are added up. The replacements are then
     * inserted where the old entries were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 201) {
            Object object = data.getSerializableExtra("quesList");
            List<QuesDetail> beanList = (List<QuesDetail>) object;
            int curPos = quesparseBinding.contentPager.getCurrentItem();
            QuesDetail entityOld = quesList.get(curPos);
            int point = 0;
            int quesPos = curPos;
            if (entityOld.getParentId() == 0) {
                point = (int) quesList.get(curPos).getPoint();
                quesList.remove(curPos);
            } else {
                int i = quesList.size() - 1;
                while (i >= 0) {
                    if (quesList.get(i).getParentId() == entityOld.getParentId()) {
                        point += (int) quesList.get(i).getPoint();
                        quesList.remove(i);
                        // The backward loop leaves quesPos at the lowest removed index, so the
                        // replacements go where the compound question began.
                        quesPos = i;
                    }
                    i--;
                }
            }

            // Integer split of the removed points. For example, 3 children at 14 make 42, and 2
            // replacements get 21 each, while 5 would get 8 each.
            int pointTemp = point / beanList.size();
            // Inserting from last to first at the same index keeps the returned order. Each
            // replacement takes the old question's type order number.
            for (int i = beanList.size() - 1; i >= 0; i--) {
                QuesDetail entityNew = beanList.get(i);
                entityNew.setPoint(pointTemp);
                entityNew.setParentQuesOrder(entityOld.getParentQuesOrder());
                quesList.add(quesPos, entityNew);
            }

            // getItemPosition returns POSITION_NONE, so this notify recreates the pages for the
            // new entries.
            viewPagerAdapter.notifyDataSetChanged();

            //设置当前位置
            int newPos = Math.max(quesPos, 0);
            // position is updated before the header and body refresh, which both read it.
            position = newPos;
            setBigQuesTypeView(quesList.get(position));
            setBigQuesView();

            quesparseBinding.contentPager.setCurrentItem(newPos);
        }
    }

    @Override
    protected void onDestroy() {

        // The parent-body view is detached from its parent before it is destroyed.
        if (quesParentbodyWebv != null) {
            ViewParent parent = quesParentbodyWebv.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(quesParentbodyWebv);
            }
            quesParentbodyWebv.removeAllViews();
            quesParentbodyWebv.destroy();
        }
        // Closing the screen cancels every tagged request it started, so callbacks do not touch
        // views after destroy.
        XyApplication.getInstance().cancelRequests("get_intelligenceques_request");
        XyApplication.getInstance().cancelRequests("post_savecreatehomework_request");
        XyApplication.getInstance().cancelRequests("GET_AUTO_QUES_LIST_REQUEST");
        super.onDestroy();
    }

    /**
     * Resizes the parent-body scroll view as the handle is dragged vertically. Each move changes
     * the height by the raw Y change since the last event. For example, going from 600 to 620 adds
     * 20. Raw Y positions past either bound are clamped into lastY without any resize.
     */
    class MoveSplit implements View.OnTouchListener {
        /**
         * 上次点击的Y坐标
         */
        float lastY = 0f;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The lower limit sits 50 pixels above the point where the handle would touch the
            // screen bottom. The upper limit sits 50 pixels below emptyLayout plus the handle
            // height.
            int leftY = ScreenUtils.getScreenHeight(mContext) - v.getHeight() - 50;
            int rightY = quesparseBinding.emptyLayout.getBottom() + v.getHeight() + 50;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastY = event.getRawY();
                    if (lastY >= leftY) {
                        lastY = leftY;
                        return false;
                    } else if (lastY <= rightY) {
                        lastY = rightY;
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //对当前,前一个点的Y坐标进行判断上下移动
                    if (event.getRawY() > leftY) {

                        lastY = leftY;
                        return false;
                    } else if (event.getRawY() < rightY) {

                        lastY = rightY;
                        return false;
                    }
                    float dy = event.getRawY() - lastY;
                    Log.v("a", event.getRawY() + "," + lastY);
                    if (dy > 1 || dy < 1) {
                        ViewGroup.LayoutParams layoutParams = quesparseBinding.scrollView.getLayoutParams();
                        layoutParams.height += (int) dy;
                        quesparseBinding.scrollView.setLayoutParams(layoutParams);

                        //十毫秒后刷新一下WebView
                        final Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {
                                quesParentbodyWebv.postInvalidate();
                            }
                        };
                        handler.postDelayed(r, 10);
                    }

                    //记录最后的Y坐标
                    lastY = event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    break;
                }
                default:
                    break;
            }
            Log.e("y", "" + lastY);
            // Always returns false, so the event also goes on to the view's own handling.
            return false;
        }
    }

    /**
     * Builds one QuesDetailFragment2 per entry of quesList and reads the list live on every call.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Each page gets the whole list and its own item. The callback refreshes the type
            // header for that item.
            QuesDetail ques = quesList.get(arg0);
            return new QuesDetailFragment2(0, quesList, ques, 1, () -> setBigQuesTypeView(ques));
        }

        @Override
        public long getItemId(int position) {
            // Page ids come from object identity rather than index, so a shifted or replaced
            // QuesDetail gets a fresh fragment instead of the one cached for that position.
            return System.identityHashCode(quesList.get(position));
        }

        @Override
        public int getCount() {
            return quesList.size();
        }

        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            ViewPager pViewPager = ((ViewPager) container);
            View pView = ((View) object);
            pViewPager.removeView(pView);
        }

        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes each notifyDataSetChanged rebuild all pages after
            // a delete or replacement.
            return POSITION_NONE;
        }
    }
}
