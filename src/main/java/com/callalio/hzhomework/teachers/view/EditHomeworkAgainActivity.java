/*
 * Lets a teacher re-open a saved homework, page through its questions, delete or replace them,
 * change scores and save it again, optionally going on to publish. The structure is fetched by
 * homework id and kept in two forms: mSectionList holds the server's sections and is what the save
 * JSON is built from, while setQuesInfo flattens it into mQuesList, one QuesDetail per ViewPager
 * page, where each child of a composite question becomes its own page carrying its parent's id,
 * type and stem. Deletes and replacements therefore change mSectionList first and then mQuesList
 * and the pager, while score events from EventBus change mSectionList only. The field position
 * mirrors the pager's current page and drives the counter, the shared stem view and the error
 * dialog. onCreate must read the intent before building views, and the publish button stays
 * disabled until the structure has loaded.
 */
package com.callalio.hzhomework.teachers.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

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
import com.callalio.hzhomework.teachers.databinding.EditBaseBinding;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.GetHomeworkStructure;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.bean.SaveCreateHWModel;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.dialog.ConfirmDialog;
import com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog;
import com.callalio.hzhomework.teachers.event.NumberPair;
import com.callalio.hzhomework.teachers.fragment.HomeworkQuestionFragment;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;
import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RetrofitClient;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.remote.HomeworkApi;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.ViewPagerUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.tools.InputFilterUtils;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 保存作业（下次编辑）
 */
public class EditHomeworkAgainActivity extends BaseFragActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in getBasicData; HOMEWORK_ID and HOMEWORK_NAME are also the keys used
     * when handing a saved homework on to ChooseClassActivity.
     */
    public static final String HOMEWORK_ID = "HOMEWORK_ID";
    public static final String HOMEWORK_NAME = "HOMEWORK_NAME";
    public static final String COURSE_ID = "COURSE_ID";
    private EditBaseBinding quesparseBinding;
    /**
     * Web view showing the stem of the composite question the current page belongs to; its tag
     * holds that parent's id and is compared in setBigQuesView so the stem is only reloaded when
     * the parent changes.
     */
    private MyQuesView quesParentbodyWebv;
    /**
     * Index of the page being shown; kept in step with the pager by onPageSelected, deleteQues and
     * refreshView, and read by setQuesNum, setBigQuesView and the error dialog.
     */
    private int position = 0;
    private MyPagerAdapter viewPagerAdapter;
    /**
     * Flattened pages: one entry per standalone question and one per child of a composite
     * question, in section order. The adapter's count and item ids come straight from this list,
     * so any change to it must be followed by notifyDataSetChanged.
     */
    private List<QuesDetail> mQuesList = new ArrayList<>();
    /**
     * Both fall back to 0 when the intent lacks them.
     */
    private int homeworkId, courseId;
    private String homeworkName;
    private Context mContext;
    /**
     * Sections as returned by the server and then edited in place; stays null until the structure
     * loads, which is how saveHomework knows there is nothing to save yet.
     */
    private List<GetHomeworkStructure.DataBean.SectionsBean> mSectionList;//用于保存

    /**
     * 初始化控件并绑定监听事件
     */
    private void findViewsAndSetListener() {
        // Plain save sits on the first title button and save-and-publish on the second; the title
        // bar click handler below tells them apart by view id.
        quesparseBinding.titleBar2.firstButton.setText(getString(R.string.save));
        quesparseBinding.titleBar2.firstButton.setVisibility(View.VISIBLE);
        quesparseBinding.titleBar2.firstButton.setBackground(null);
        quesparseBinding.titleBar2.secondButton.setText(getString(R.string.save_publish));
        quesparseBinding.titleBar2.secondButton.setVisibility(View.VISIBLE);
        quesparseBinding.getRoot().setVisibility(View.VISIBLE);
        quesparseBinding.titleBar2.titleView.setText(getString(R.string.edit_homework_again));
        // Starts with tag 0, the value setBigQuesView treats as having no parent, so the first
        // stem is loaded on the first page whose parent id is non-zero.
        quesParentbodyWebv = new MyQuesView(getApplicationContext());
        quesParentbodyWebv.setTag(0);
        quesParentbodyWebv.setScrollBarSize(0);
        quesParentbodyWebv.setFocusable(false);
        quesParentbodyWebv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        quesparseBinding.contentLayout.addView(quesParentbodyWebv);
        quesparseBinding.toolbarLayout.setVisibility(View.VISIBLE);
        InputFilterUtils.applyLengthFilter(quesparseBinding.answerInput);
        // Needs homeworkName, so getBasicData must have run before this method; the cursor is then
        // placed at the end of the name.
        quesparseBinding.answerInput.setText(homeworkName);
        quesparseBinding.answerInput.setSelection(quesparseBinding.answerInput.getText().length());

        // Dragging this icon resizes the stem's scroll area; see MoveSplit.
        quesparseBinding.iconImage.setOnTouchListener(new MoveSplit());

        findViewById(R.id.btn_correct_error).setOnClickListener(this);

        ViewPagerUtils.setPagerScrollSpeed(quesparseBinding.contentPager, 500);
        quesparseBinding.contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assigns the field, not the parameter of the same name, before the counter and
                // stem are refreshed, since both read the field.
                EditHomeworkAgainActivity.this.position = position;
                setQuesNum();
                setBigQuesView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Disabled here and switched on again only when getHomeworkStructure succeeds.
        setButtonEnabled(false);

        // Fast repeated taps are dropped by ClickUtils. tv_head_complete saves and then opens
        // class selection, tv_head_new only saves.
        quesparseBinding.titleBar2.setClickListener(v1 -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            switch (v1.getId()) {
                case R.id.iv_head_return:
                    finish();
                    break;
                case R.id.tv_head_complete:
                    saveHomework(true);
                    break;
                case R.id.tv_head_new://保存
                    saveHomework(false);
                    break;
            }
        });

        // Bottom bar actions: delete asks for confirmation first, replace opens ChangeQuesActivity
        // for a result.
        quesparseBinding.setClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.del_button://删除
                    showDelQuesDialog();
                    break;
                case R.id.change_button://替换
                    changeQues();
                    break;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quesparseBinding = DataBindingUtil.setContentView(this, R.layout.edit_base);
        mContext = this;
        // Order matters: the intent values are needed by the views (the name field) and by the
        // structure request (the homework id).
        getBasicData();
        findViewsAndSetListener();
        getHomeworkStructure();
    }

    private void getBasicData() {
        homeworkId = getIntent().getIntExtra(HOMEWORK_ID, 0);
        homeworkName = getIntent().getStringExtra(HOMEWORK_NAME);
        courseId = getIntent().getIntExtra(COURSE_ID, 0);
    }

    /**
     * 获取作业数据结构
     */
    private void getHomeworkStructure() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed over the map once homeworkid is in it, then added as its own
        // entry.
        params.put("homeworkid", String.valueOf(homeworkId));
        params.put("sign", SignUtils.sign(params));
        RetrofitClient.getInstance().create(HomeworkApi.class)
                .getHomeWorkStructure(params)
                .enqueue(new BaseRetrofitCallback<GetHomeworkStructure>() {

                    @Override
                    public void onSuccess(GetHomeworkStructure getHomeworkStructureBean) {
                        // The toolbar is hidden whether or not the response carried data.
                        quesparseBinding.toolbarLayout.setVisibility(View.GONE);
                        if (getHomeworkStructureBean != null && getHomeworkStructureBean.getData() != null) {
                            // mSectionList is kept for later edits and saving; setQuesInfo then
                            // fills mQuesList from the same response.
                            mSectionList = getHomeworkStructureBean.getData().getSections();
                            setQuesInfo(getHomeworkStructureBean);//获取试题列表

                            // The adapter is only created once mQuesList is filled, because its
                            // count and pages come from that list.
                            viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                            quesparseBinding.contentPager.setAdapter(viewPagerAdapter);
                            // position is still 0 on first load, so the first page is shown and
                            // the counter reads 1/n.
                            quesparseBinding.contentPager.setCurrentItem(position);
                            setBigQuesView();
                            setQuesNum();

                            setButtonEnabled(true);
                        } else {
                            ToastUtils.showToast(mContext, "获取作业题目失败", 1);
                        }
                    }
                });
    }

    /**
     * Pager adapter over mQuesList. getItemPosition always answers POSITION_NONE so
     * notifyDataSetChanged drops and rebuilds every page after a delete or replacement, and
     * getItemId returns the question id, which FragmentPagerAdapter uses to name its fragments, so
     * a replaced question gets a new fragment instead of the old one.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        @NotNull
        public Fragment getItem(final int position) {
            // The listener keeps the entry this page was built from, as the page stays keyed by
            // that question's id while deletes and replacements move it to another index.
            QuesDetail ques = mQuesList.get(position);
            // Each fragment receives the whole list together with its own entry; its listener
            // recalculates the type score for that entry.
            HomeworkQuestionFragment mFragment = HomeworkQuestionFragment.newInstance(homeworkId, mQuesList, ques);
            mFragment.setListener(() -> setBigQuesTypeView(ques));
            return mFragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public int getCount() {
            return mQuesList.size();
        }

        @Override
        public long getItemId(int position) {
            return mQuesList.get(position).getId();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * 设置大题题型以及分值
     */
    @SuppressLint("SetTextI18n")
    private void setBigQuesTypeView(QuesDetail mDetail) {
        // Entries are grouped by type name: a standalone entry uses its own type and a child uses
        // its parent's, so all children of composites of one type count together.
        String quesTypeStr = mDetail.isBigQues()
                ? mDetail.getQuesType()
                : mDetail.getParentQuesType();
        // The sum is built on mDetail from zero over every entry, mDetail included. Example: type
        // X entries scoring 5 (standalone), 2 and 3 (children of an X composite) give mDetail a
        // parent score of 10.
        mDetail.setParentQuesScore(0);
        for (QuesDetail detail : mQuesList) {
            String typeName = detail.isBigQues()
                    ? detail.getQuesType()
                    : detail.getParentQuesType();
            if (quesTypeStr.equals(typeName)) {
                mDetail.setParentQuesScore(mDetail.getParentQuesScore() + detail.getScore());
            }
        }
        // Only the section text is shown here; the computed score stays on the entry.
        quesparseBinding.hintText.setText(mDetail.getContent());
    }

    /**
     * 设置大题题文
     */
    private void setBigQuesView() {
        // Guards against a position left past the end after the list shrank.
        if (mQuesList.size() <= position) {
            return;
        }
        QuesDetail mDetail = mQuesList.get(position);
        // A parent id of 0 marks a page with no composite parent; the bar is shown only for child
        // pages.
        if (mDetail.getParentId() == 0) {
            quesparseBinding.bottomBar.setVisibility(View.GONE);
        } else {
            quesparseBinding.bottomBar.setVisibility(View.VISIBLE);
            // The stem is reloaded, scrolled to the top and the type view refreshed only when the
            // parent differs from the one tagged on the view, so paging between two children of
            // parent 57 leaves it untouched. The tag therefore has to hold an integer value.
            if (mDetail.getParentId() != Integer.parseInt(quesParentbodyWebv.getTag().toString())) {
                quesParentbodyWebv.setText(mDetail.getParentQuesBody());
                quesParentbodyWebv.setTag(mDetail.getParentId());
                quesparseBinding.scrollView.scrollTo(0, 0);
                setBigQuesTypeView(mDetail);
            }
        }
    }

    /**
     * Flattens the sections into mQuesList, then numbers the type groups in a second pass.
     */
    private void setQuesInfo(GetHomeworkStructure obj) {
        List<GetHomeworkStructure.DataBean.SectionsBean> mSectionsBean = obj.getData().getSections();
        if (mSectionsBean != null) {
            for (GetHomeworkStructure.DataBean.SectionsBean mSection : mSectionsBean) {
                if (mSection.getQuestions() == null) {
                    continue;
                }
                for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean mQuestion : mSection.getQuestions()) {
                    // A question with no children becomes one entry flagged isBigQues true and
                    // carrying its section's text; the marker strings are cut from body and answer
                    // only, not from the explanation.
                    if (mQuestion.getChild() == null || mQuestion.getChild().isEmpty()) {//不是大题
                        QuesDetail mDetail = new QuesDetail();
                        mDetail.setId(mQuestion.getQuesId());
                        mDetail.setContent(mSection.getContent());
                        mDetail.setOriginalQuesId(String.valueOf(mQuestion.getOriginalQuesId()));
                        mDetail.setQuesType(mQuestion.getQuesTypeName());
                        mDetail.setQuesTypeId(mQuestion.getQuesTypeId());
                        mDetail.setQuesBody(mQuestion.getQuesBody().replace("【题文】", ""));
                        mDetail.setQuesAnswer(mQuestion.getQuesAnswer().replace("【答案】", ""));
                        mDetail.setQuesParse(mQuestion.getQuesParse());
                        mDetail.setOptionA(mQuestion.getOption().getA());
                        mDetail.setOptionB(mQuestion.getOption().getB());
                        mDetail.setOptionC(mQuestion.getOption().getC());
                        mDetail.setOptionD(mQuestion.getOption().getD());
                        mDetail.setOptionE(mQuestion.getOption().getE());
                        mDetail.setOptionF(mQuestion.getOption().getF());
                        mDetail.setOptionG(mQuestion.getOption().getG());
                        mDetail.setOrderNumber(mQuestion.getOrderNumber());
                        // Point and score both start from the server score.
                        mDetail.setPoint(mQuestion.getScore());
                        mDetail.setScore(mQuestion.getScore());
                        mDetail.setVideoPath(mQuestion.getVideoPath());
                        mDetail.setAudioPath(mQuestion.getAudioPath());
                        mDetail.setBigQues(true);
                        mQuesList.add(mDetail);
                    } else {//大题
                        List<GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean> quesDetailList = mQuestion.getChild();
                        if (quesDetailList != null && !quesDetailList.isEmpty()) {
                            int quesNumber = 1;//小题序列号
                            for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean mChildQuestion : quesDetailList) {
                                // Each child becomes its own entry numbered from 1 within its
                                // parent and carries the parent's id, type, original id and stem;
                                // the stem keeps its marker text, as only the child's body and
                                // answer are cleaned.
                                QuesDetail mDetail = new QuesDetail();
                                mDetail.setId(mChildQuestion.getQuesId());
                                mDetail.setOriginalQuesId(String.valueOf(mChildQuestion.getOriginalQuesId()));
                                mDetail.setContent(mSection.getContent());
                                mDetail.setQuesType(mChildQuestion.getQuesTypeName());
                                mDetail.setQuesTypeId(mChildQuestion.getQuesTypeId());
                                mDetail.setQuesBody(mChildQuestion.getQuesBody().replace("【题文】", ""));
                                mDetail.setQuesAnswer(mChildQuestion.getQuesAnswer().replace("【答案】", ""));
                                mDetail.setQuesParse(mChildQuestion.getQuesParse());
                                mDetail.setOptionA(mChildQuestion.getOption().getA());
                                mDetail.setOptionB(mChildQuestion.getOption().getB());
                                mDetail.setOptionC(mChildQuestion.getOption().getC());
                                mDetail.setOptionD(mChildQuestion.getOption().getD());
                                mDetail.setOptionE(mChildQuestion.getOption().getE());
                                mDetail.setOptionF(mChildQuestion.getOption().getF());
                                mDetail.setOptionG(mChildQuestion.getOption().getG());
                                mDetail.setOrderNumber(mChildQuestion.getOrderNumber());
                                mDetail.setPoint(mChildQuestion.getScore());
                                mDetail.setScore(mChildQuestion.getScore());
                                mDetail.setVideoPath(mChildQuestion.getVideoPath());
                                mDetail.setAudioPath(mChildQuestion.getAudioPath());
                                mDetail.setBigQues(false);

                                mDetail.setParentId(mQuestion.getQuesId());
                                mDetail.setParentQuesType(mQuestion.getQuesTypeName());
                                mDetail.setParentQuesTypeId(mQuestion.getQuesTypeId());
                                mDetail.setParentQuesBody(mQuestion.getQuesBody());
                                mDetail.setParentOriginalQuesId(String.valueOf(mQuestion.getOriginalQuesId()));
                                mDetail.setQuesNumber(quesNumber);
                                mQuesList.add(mDetail);
                                quesNumber++;
                            }
                        }
                    }
                }
            }
        }
        // Numbers type groups by first appearance. Names are wrapped in underscores so that "A" is
        // not found inside "AB", and the running counter is written to every entry. Example: types
        // X, X, Y, X give orders 1, 1, 2, 2, because the last X is already recorded and takes the
        // current counter rather than its first number.
        int parentQuesOrder = 0;
        StringBuilder quesTypeStr = new StringBuilder();
        for (QuesDetail detail : mQuesList) {
            String quesTypeName = detail.isBigQues()
                    ? detail.getQuesType()
                    : detail.getParentQuesType();

            if (!quesTypeStr.toString().contains("_" + quesTypeName + "_")) {
                parentQuesOrder++;
                quesTypeStr.append("_");
                quesTypeStr.append(quesTypeName);
                quesTypeStr.append("_");
            }
            detail.setParentQuesOrder(parentQuesOrder);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the error-report button is routed here; the title and bottom bars use data-binding
        // listeners.
        if (v.getId() == R.id.btn_correct_error) {
            showCorrectErrorDialog();
        }
    }

    /**
     * 显示纠错弹窗
     */
    private void showCorrectErrorDialog() {
        // Nothing is shown when the list is empty or position is past its end.
        if (mQuesList.size() <= position) {
            return;
        }
        // Reports the current page's own id, which for a child page is the child's id, not its
        // parent's.
        ErrorQuesDialog.newInstance(mQuesList.get(position).getId(), 13, 0)
                .show(getSupportFragmentManager().beginTransaction(), null);
    }

    /**
     * 是否点击上下按钮
     */
    private void setButtonEnabled(boolean isEnable) {
        // In the title bar only the publish button is switched; the plain save button stays
        // enabled, and saveHomework guards the unloaded case itself.
        quesparseBinding.titleBar2.secondButton.setEnabled(isEnable);
        quesparseBinding.nextButton.setEnabled(isEnable);
        quesparseBinding.submitButton.setEnabled(isEnable);
    }

    /**
     * 保存并发布作业
     *
     * @param jumpToPublish true=发布并保存，false=只保存
     */
    private void saveHomework(final boolean jumpToPublish) {
        // The name is trimmed first, so a name of only spaces is rejected.
        final String homeworkNameStr = quesparseBinding.answerInput.getText().toString().trim();
        if ("".equals(homeworkNameStr)) {
            ToastUtils.showToast(this, "作业名称不能为空", 1);
            return;
        }

        // Returns without feedback when the structure has not loaded, as the JSON is built from
        // mSectionList.
        if (mSectionList == null) {
            return;
        }
        // The dialog cannot be dismissed by touch; back cancels the request by its tag (see
        // showProgressDialog).
        showProgressDialog();
        // Publish is disabled while the request runs and re-enabled in both callbacks, so it
        // cannot be sent twice meanwhile.
        quesparseBinding.titleBar2.secondButton.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("courseid", String.valueOf(courseId));
        params.put("homeworkid", String.valueOf(homeworkId));
        params.put("homeworkname", homeworkNameStr);
        // These go into the signed URL; the question structure goes in the body under "pamer".
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        Map<String, String> map = new HashMap<>();
        map.put("pamer", getSaveHomeworkJson());
        RequestSigner requestSigner = new RequestSigner();
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.noAssignSaveUrl, params, null);

        // The request is tagged "post_savecreatehomework_request", the same tag the back handler
        // and onDestroy cancel.
        RequestFacade.postRequestWithFlag(mContext, url, map, new RequestCallback() {
            @Override
            public void onError(String error) {
                dismissWaitDialog();
                quesparseBinding.titleBar2.secondButton.setEnabled(true);
            }

            @Override
            public void onSuccess(String result) {
                dismissWaitDialog();
                quesparseBinding.titleBar2.secondButton.setEnabled(true);
                // Any response that parses to an IntDataBean counts as saved; its data value is
                // the id handed to class selection.
                IntDataBean intDataBean = JsonUtils.fromJson(result, IntDataBean.class);
                if (intDataBean != null) {
                    // The screen finishes first, then an EmptyBean is posted on EventBus for
                    // subscribers; in publish mode the class picker is then started with the saved
                    // id and the trimmed name.
                    finish();

                    EventBus.getDefault().post(new EmptyBean());

                    if (jumpToPublish) {//跳转到选班级列表页面
                        Intent intentParent = new Intent(mContext, ChooseClassActivity.class);
                        intentParent.putExtra(HOMEWORK_ID, intDataBean.getData());
                        intentParent.putExtra(HOMEWORK_NAME, homeworkNameStr);
                        startActivity(intentParent);
                    } else {
                        ToastUtils.showToast(mContext, "保存成功", 1);
                    }
                } else {
                    ToastUtils.showToast(mContext, "保存失败", 1);
                }
            }
        }, "post_savecreatehomework_request", true);
    }

    /**
     * 获取保存作业的json数据
     */
    private String getSaveHomeworkJson() {
        // Builds the save payload from mSectionList, not from mQuesList, so every edit must
        // already be applied there.
        SaveCreateHWModel saveModel = new SaveCreateHWModel();
        // Section numbers start at 1, while question and child numbers run on across the whole
        // homework without resetting per section. Example: sections with 2 and 1 questions give
        // question numbers 1, 2 and 3.
        int sectionNum = 1;
        int questionNum = 1;
        int childNum = 1;
        //遍历大题列表
        for (GetHomeworkStructure.DataBean.SectionsBean mSection : mSectionList) {
            SaveCreateHWModel.SectionInput mSectionInput = new SaveCreateHWModel.SectionInput();
            mSectionInput.setContent(mSection.getContent());
            mSectionInput.setNum(sectionNum);
            sectionNum++;
            // A section without questions is still saved, with an empty list, and keeps its
            // number.
            if (mSection.getQuestions() == null) {
                saveModel.getSectionInputList().add(mSectionInput);
                continue;
            }
            //遍历每个大题下面的题目列表
            for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean mQuestion : mSection.getQuestions()) {
                float quesTotalScore = 0;
                SaveCreateHWModel.QuestionInput mQuestionInput = new SaveCreateHWModel.QuestionInput();
                mQuestionInput.setQuesId(mQuestion.getQuesId());
                mQuestionInput.setOrderNumber(questionNum);
                questionNum++;
                if (mQuestion.getChild() == null || mQuestion.getChild().isEmpty()) {//不是大题
                    // A standalone question keeps its own score.
                    quesTotalScore += mQuestion.getScore();
                } else {
                    // A composite question's score is the sum of its children, each saved with its
                    // own id, running child number and score; children scoring 2 and 3 give 5.
                    for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean mChildQuestion : mQuestion.getChild()) {
                        SaveCreateHWModel.QuestionChildInput mChildInput = new SaveCreateHWModel.QuestionChildInput();
                        mChildInput.setQuesId(mChildQuestion.getQuesId());
                        mChildInput.setOrderNumber(childNum);
                        mChildInput.setScore(mChildQuestion.getScore());
                        quesTotalScore += mChildQuestion.getScore();
                        childNum++;
                        mQuestionInput.getChild().add(mChildInput);
                    }
                }
                mQuestionInput.setScore(quesTotalScore);
                mSectionInput.getList().add(mQuestionInput);
            }
            saveModel.getSectionInputList().add(mSectionInput);
        }
        // Only the section list is serialised; the JSON is also logged under "save_hw".
        String json = new Gson().toJson(saveModel.getSectionInputList());
        LogUtils.log("save_hw", json);
        return json;
    }

    /**
     * 显示保存作业进度弹窗
     */
    private void showProgressDialog() {
        // Back in the dialog cancels the tagged save request and closes the dialog.
        showWaitDialog(getString(R.string.saving_homework)).setCancelable(false).setOnBackClickListener(() -> {
            XyApplication.getInstance().cancelRequests((Object) "post_savecreatehomework_request");
            dismissWaitDialog();
            return false;
        });
    }

    /**
     * 设置题号
     */
    @SuppressLint("SetTextI18n")
    private void setQuesNum() {
        // position + 1 is added as numbers before the string join, so page index 2 of 10 shows
        // 3/10.
        quesparseBinding.countText.setText(position + 1 + "/" + mQuesList.size());
    }

    /**
     * 显示删除题目弹窗
     */
    private void showDelQuesDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        // Data is removed before the UI because both steps look up the pager's current entry in
        // mQuesList, and deleteQues removes that entry.
        confirmDialog.setListener(() -> {
            deleteQuesData();//删除试题（数据）
            deleteQues();//删除试题（ui）
        });
        confirmDialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    /**
     * 删除试题的数据
     */
    private void deleteQuesData() {
        // Read from the pager, shadowing the field of the same name.
        int position = quesparseBinding.contentPager.getCurrentItem();
        QuesDetail delDetail = mQuesList.get(position);

        // A child page deletes its whole composite question: the parent id is matched, so all its
        // siblings go with it.
        int quesId = delDetail.isBigQues()
                ? delDetail.getId()
                : delDetail.getParentId();
        for (GetHomeworkStructure.DataBean.SectionsBean sectionsBean : mSectionList) {
            if (sectionsBean.getQuestions() == null || sectionsBean.getQuestions().isEmpty()) {
                continue;
            }
            for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean questionsBean : sectionsBean.getQuestions()) {
                // Only the first match per section is removed, and the break leaves the for-each
                // right after the removal, before the iterator would touch the changed list again.
                if (quesId == questionsBean.getQuesId()) {
                    sectionsBean.getQuestions().remove(questionsBean);
                    break;
                }
            }
        }
    }

    /**
     * 删除试题
     */
    private void deleteQues() {
        // Mirrors deleteQuesData on mQuesList: a standalone entry goes alone, a child takes all
        // its siblings with it.
        int currentItem = quesparseBinding.contentPager.getCurrentItem();
        QuesDetail currentDetail = mQuesList.get(currentItem);
        if (currentDetail.isBigQues()) {
            mQuesList.remove(currentDetail);
            viewPagerAdapter.notifyDataSetChanged();
            // The adapter is set again after the notify so the pager rebuilds its pages.
            quesparseBinding.contentPager.setAdapter(viewPagerAdapter);
            // Clamped to the new last index: deleting index 4 of 5 entries lands on index 3, and
            // an empty list gives -1 and skips the update.
            int nextPosition = Math.min(currentItem, mQuesList.size() - 1);
            if (nextPosition >= 0) {
                quesparseBinding.contentPager.setCurrentItem(nextPosition);
                position = nextPosition;
                setBigQuesTypeView(mQuesList.get(position));
            }
        } else {
            // Scans backwards so removals do not shift indices still to be checked.
            int i = mQuesList.size() - 1;
            for (; i >= 0; i--) {
                if (mQuesList.get(i).getParentId() == currentDetail.getParentId()) {
                    mQuesList.remove(i);
                }
            }
            viewPagerAdapter.notifyDataSetChanged();
            if (!mQuesList.isEmpty()) {
                // After the loop i is always -1, so the pager goes back to the first page.
                int nextPosition = Math.max(i, 0);
                quesparseBinding.contentPager.setCurrentItem(nextPosition);
                position = nextPosition;
                setBigQuesTypeView(mQuesList.get(position));
                setBigQuesView();
            }
        }
        // ExtraMarker is posted on EventBus after either kind of delete.
        EventBus.getDefault().post(new ExtraMarker());

        setQuesNum();
        // With no questions left the screen closes instead of showing an empty pager.
        if (mQuesList.size() == 0) {
            ToastUtils.showToast(this, "已经没有试题，退出当前页面", 1);
            finish();
        }
    }

    /**
     * 题目替换
     */
    private void changeQues() {
        // Opens the replacement picker with the slot to replace and the ids of every slot of the
        // same type, as a comma list with the trailing comma cut off, e.g. "12,15".
        Intent intent = new Intent(mContext, ChangeQuesActivity.class);
        QuesDetail currentDetail = mQuesList.get(quesparseBinding.contentPager.getCurrentItem());
        intent.putExtra("courseid", courseId);
        // A standalone entry is replaced by its own id and type; a child by its parent's id and
        // type, so the whole composite is replaced.
        if (currentDetail.isBigQues()) {
            intent.putExtra("quesid", currentDetail.getId());
            StringBuilder quesIds = new StringBuilder();
            for (QuesDetail detail : mQuesList) {
                if (detail.isBigQues()) {
                    if (detail.getQuesTypeId() == currentDetail.getQuesTypeId()) {
                        quesIds.append(detail.getId()).append(",");
                    }
                } else {
                    // Children are listed by their parent id, once per parent, checked against the
                    // text built so far.
                    if (detail.getParentQuesTypeId() == currentDetail.getQuesTypeId()
                            && !quesIds.toString().contains(detail.getParentId() + ",")) {
                        quesIds.append(detail.getParentId()).append(",");
                    }
                }
            }
            String ids = quesIds.toString();
            intent.putExtra("quesids", ids.length() > 0
                    ? ids.substring(0, ids.length() - 1)
                    : ids);
        } else {
            intent.putExtra("quesid", currentDetail.getParentId());
            StringBuilder quesIds = new StringBuilder();
            for (QuesDetail detail : mQuesList) {
                if (detail.isBigQues()) {
                    if (detail.getQuesTypeId() == currentDetail.getParentQuesTypeId()) {
                        quesIds.append(detail.getId()).append(",");
                    }
                } else {
                    if (detail.getParentQuesTypeId() == currentDetail.getParentQuesTypeId()
                            && !quesIds.toString().contains(detail.getParentId() + ",")) {
                        quesIds.append(detail.getParentId()).append(",");
                    }
                }
            }
            String ids = quesIds.toString();
            intent.putExtra("quesids", ids.length() > 0
                    ? ids.substring(0, ids.length() - 1)
                    : ids);
        }
        // Request code 101 is matched in onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 101 with result 201 is handled; any other result leaves the homework
        // unchanged.
        if (requestCode == 101 && resultCode == 201) {
            @SuppressWarnings("unchecked")
            List<QuesDetail> quesDetailList = (List<QuesDetail>) data.getSerializableExtra("quesList");
            // The data update must run first: both methods read the pager's current entry from
            // mQuesList, and refreshView removes it.
            updateQuesData(quesDetailList);
            refreshView(quesDetailList);
        }
    }

    /**
     * 替换后计算每道小题的分值
     */
    private float getChildScore(List<GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean> questionsBeans, int size) {
        // Spreads the old total evenly over the new count, rounded up and capped at 100. Example:
        // old children 3, 3 and 4 make 10; over 3 new children that is ceil(3.33) = 4 each.
        float childScore = 0;
        for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean questionsBean : questionsBeans) {
            childScore += questionsBean.getScore();
        }
        float newChildScore = (float) Math.ceil(childScore / size);
        if (newChildScore > 100) {
            newChildScore = 100;
        }
        return newChildScore;
    }

    /**
     * 试题更新（数据）
     */
    private void updateQuesData(List<QuesDetail> newQuesDetailList) {
        if (mSectionList == null) {
            return;
        }
        // Slots are matched on the original question id, which this method never changes, while
        // the current id is overwritten.
        int oldPosition = quesparseBinding.contentPager.getCurrentItem();
        QuesDetail oldDetail = mQuesList.get(oldPosition);//旧详情
        // For a standalone slot only the first returned entry is used; for a child slot it
        // supplies the new parent id.
        QuesDetail newDetail = newQuesDetailList.get(0);//新详情
        if (oldDetail.isBigQues()) {//大题
            String originalQuesId = oldDetail.getOriginalQuesId();
            for (GetHomeworkStructure.DataBean.SectionsBean sectionsBean : mSectionList) {
                if (sectionsBean == null) {
                    continue;
                }
                List<GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean> questionsBeans = sectionsBean.getQuestions();
                if (questionsBeans == null) {
                    continue;
                }
                for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean questionsBean : questionsBeans) {
                    String bigOriginalQuesId = String.valueOf(questionsBean.getOriginalQuesId());
                    if (bigOriginalQuesId.equals(originalQuesId)) {//找到对应的大题id
                        // A standalone slot takes the new id and diff and keeps its score.
                        questionsBean.setQuesId(newDetail.getId());
                        questionsBean.setDiff(newDetail.getDiff());
                    }
                }
            }
        } else {
            String originalQuesId = oldDetail.getParentOriginalQuesId();
            for (GetHomeworkStructure.DataBean.SectionsBean sectionsBean : mSectionList) {
                if (sectionsBean == null) {
                    continue;
                }
                List<GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean> questionsBeans = sectionsBean.getQuestions();
                if (questionsBeans == null) {
                    continue;
                }
                for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean questionsBean : questionsBeans) {
                    String bigOriginalQuesId = String.valueOf(questionsBean.getOriginalQuesId());
                    if (bigOriginalQuesId.equals(originalQuesId)) {//找到对应的大题id
                        // The composite takes the new parent id; its children are rebuilt only if
                        // it had children to begin with.
                        questionsBean.setQuesId(newDetail.getParentId());
                        //添加新的小题数据
                        if (questionsBean.getChild() != null && !questionsBean.getChild().isEmpty()) {
                            // Computed before clearing, from the old children's scores.
                            float newChildScore = getChildScore(questionsBean.getChild(), newQuesDetailList.size());
                            questionsBean.getChild().clear();
                            for (QuesDetail detail : newQuesDetailList) {
                                GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean mChildBean = new GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean();
                                mChildBean.setQuesId(detail.getId());
                                mChildBean.setQuesTypeId(detail.getQuesTypeId());
                                mChildBean.setQuesTypeName(detail.getQuesType());
                                mChildBean.setDiff(detail.getDiff());
                                mChildBean.setScore(newChildScore);
                                questionsBean.getChild().add(mChildBean);
                            }
                            // The composite total is count times the child score, so rounding up
                            // can raise it: an old total of 10 over 3 new children gives 4 each
                            // and 12 in all.
                            questionsBean.setScore(newQuesDetailList.size() * newChildScore);
                        }
                    }
                }
            }
        }
    }

    /**
     * 替换后刷新试题和题文
     */
    private void refreshView(List<QuesDetail> newQuesDetailList) {
        // Replaces the old entries in mQuesList with the returned ones in place, re-splitting the
        // old score evenly.
        int oldPosition = quesparseBinding.contentPager.getCurrentItem();
        QuesDetail oldDetail = mQuesList.get(oldPosition);//旧详情
        float totalScore = 0;
        //替换大题
        if (oldDetail.getParentId() == 0) {
            // A page with parent id 0 is replaced alone and its score carried over.
            totalScore = mQuesList.get(oldPosition).getScore();
            mQuesList.remove(oldPosition);
        } else {//替换小题
            // For a child page all siblings are removed; since the scan runs backwards,
            // oldPosition ends at the group's lowest index, where the new entries go.
            int i = mQuesList.size() - 1;
            for (; i >= 0; i--) {
                if (mQuesList.get(i).getParentId() == oldDetail.getParentId()) {
                    totalScore += mQuesList.get(i).getScore();
                    mQuesList.remove(i);
                    oldPosition = i;
                }
            }
        }

        // Same split as getChildScore but from the scores in mQuesList: siblings 2, 3 and 5 over 2
        // new entries give 5 each, capped at 100.
        float newChildScore = (float) Math.ceil(totalScore / newQuesDetailList.size());
        if (newChildScore > 100) {
            newChildScore = 100;
        }
        // Inserted from last to first at one index, so they end up in the returned order.
        for (int j = newQuesDetailList.size() - 1; j >= 0; j--) {
            QuesDetail detail = newQuesDetailList.get(j);
            detail.setScore(newChildScore);
            // New entries inherit the old slot's type group order and section text.
            detail.setParentQuesOrder(oldDetail.getParentQuesOrder());
            detail.setContent(oldDetail.getContent());
            mQuesList.add(oldPosition, detail);
        }

        // Order numbers restart at 1 whenever the content number changes between neighbours, so
        // content numbers 1, 1, 2 give 1, 2, 1.
        int contentNumber = -1;
        int orderNumber = 0;
        for (QuesDetail detail : mQuesList) {
            if (contentNumber == detail.getContentNumber()) {
                orderNumber++;
            } else {
                contentNumber = detail.getContentNumber();
                orderNumber = 1;
            }
            detail.setOrderNumber(orderNumber);
        }

        // The pager is rebuilt, then the stem and type view are refreshed for the first new entry
        // and the page is moved there.
        viewPagerAdapter.notifyDataSetChanged();
        position = Math.max(oldPosition, 0);
        setBigQuesTypeView(mQuesList.get(position));
        setBigQuesView();
        quesparseBinding.contentPager.setCurrentItem(position);
    }

    /**
     * Receives score changes posted on EventBus: getCount is matched against question ids and
     * getRatio is the new score. Only mSectionList changes, which is what getSaveHomeworkJson
     * reads.
     */
    public void onEvent(NumberPair mNumberPair) {//保存分数的变化
        for (GetHomeworkStructure.DataBean.SectionsBean mSection : mSectionList) {
            if (mSection.getQuestions() == null || mSection.getQuestions().isEmpty()) {
                continue;
            }
            for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean mQuestion : mSection.getQuestions()) {
                // A standalone question takes the new score directly.
                if (mQuestion.getChild() == null || mQuestion.getChild().isEmpty()) {
                    if (mQuestion.getQuesId() == mNumberPair.getCount()) {
                        mQuestion.setScore(mNumberPair.getRatio());
                    }
                } else {
                    // A composite's total is recomputed from all children after the match, so
                    // children 2 and 3 with the first set to 5 give 8.
                    float quesScore = 0;
                    for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean mChildQuestion : mQuestion.getChild()) {
                        if (mChildQuestion.getQuesId() == mNumberPair.getCount()) {
                            mChildQuestion.setScore(mNumberPair.getRatio());
                        }
                        quesScore += mChildQuestion.getScore();
                    }
                    mQuestion.setScore(quesScore);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent and cleared before destroy is called on it.
        if (quesParentbodyWebv != null) {
            ViewParent parent = quesParentbodyWebv.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(quesParentbodyWebv);
            quesParentbodyWebv.removeAllViews();
            quesParentbodyWebv.destroy();
        }
        // Closing the screen cancels a pending save, so its callbacks do not run against a
        // destroyed activity.
        XyApplication.getInstance().cancelRequests((Object) "post_savecreatehomework_request");
        super.onDestroy();
    }

    /**
     * Touch listener for the drag handle that resizes the stem's scroll view by the finger's
     * vertical travel, kept between emptyLayout's bottom and the screen bottom with a margin of
     * the handle's height plus 50.
     */
    class MoveSplit implements View.OnTouchListener {
        /**
         * Raw Y of the last handled touch, used as the base of the next move delta.
         */
        float y = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Recomputed on every event: the lowest allowed Y leaves the handle's height plus 50
            // above the screen bottom, the highest sits the handle's height plus 50 below
            // emptyLayout's bottom.
            int bootomY = ScreenUtils.getScreenHeight(mContext) - v.getHeight() - 50;//底部
            int top = quesparseBinding.emptyLayout.getBottom() + v.getHeight() + 50;//顶部

            LogUtils.log("bootomY", "******" + 0 + "  rl_homework_detail_bottom.getHeight()" + bootomY);
            LogUtils.log("top", "******" + top + "  quesLayout.getHeight()" + top);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    y = event.getRawY();
                    // A press outside the bounds records the clamped edge and is left unhandled.
                    if (y >= bootomY) {
                        y = bootomY;
                        return false;
                    }
                    if (y <= top) {
                        y = top;
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // A move past either bound pins y to that bound without resizing.
                    if (event.getRawY() > bootomY) {
                        y = bootomY;
                        return false;
                    }
                    if (event.getRawY() < top) {
                        y = top;
                        return false;
                    }
                    // The delta from the last Y is added to the scroll view's height: moving from
                    // 800 to 830 makes it 30 taller, and moving up shrinks it.
                    float z = event.getRawY() - y;
                    Log.v("a", event.getRawY() + "," + y);
                    if (z > 1 || z < 1) {
                        ViewGroup.LayoutParams layoutParams = quesparseBinding.scrollView.getLayoutParams();
                        layoutParams.height += (int) z;
                        quesparseBinding.scrollView.setLayoutParams(layoutParams);
                        Handler handler = new Handler();
                        // The stem view is redrawn 10 ms later so it follows the new height.
                        handler.postDelayed(() -> quesParentbodyWebv.postInvalidate(), 10);
                    }
                    // The new Y becomes the base for the next move.
                    y = event.getRawY();
                }
            }
            Log.e("y", y + "");
            // Always returns false, so the event is never marked consumed.
            return false;
        }
    }
}
