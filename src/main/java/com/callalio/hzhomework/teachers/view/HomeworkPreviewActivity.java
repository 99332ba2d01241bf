/*
 * Shows the teacher's question basket as a paged homework preview, where the teacher can delete or
 * replace questions, change scores, rename the homework, save it or deliver it. getQuesDetail
 * loads the basket into mQuesDetailResult, and setQuesInfo flattens it into mQuesList, with one
 * entry per standalone question or per child of a composite question; the pager shows one fragment
 * per entry. Each edit changes both structures: the server model is mutated and sent back whole
 * through updateBasket, and on success the server's copy replaces it. When a basket update fails,
 * a dialog offers a full reload. saveHomework uploads the model, and delivering then opens
 * ChooseClassActivity with the new homework id. A drag handle resizes the area that shows the
 * parent body shared by a composite question's children.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.callalio.hzhomewok.basemodule.bean.QuesDetailResult;
import com.callalio.hzhomewok.basemodule.event.ExtraMarker;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;
import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.databinding.ExamBaseBinding;
import com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog;
import com.callalio.hzhomework.teachers.event.NumberPair;
import com.callalio.hzhomework.teachers.fragment.QuesDetailFragment4;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;
import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.remote.HomeworkApi;
import com.callalio.hzhomework.teachers.tools.ChineseNumberUtil;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.InputFilterUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.ViewPagerUtils;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import app.model.EmptyBean;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Route(path = "/teacher/HomeworkDetailPreviewFragAty")
public class HomeworkPreviewActivity extends BaseFragActivity implements View.OnClickListener {
    /**
     * Request code for ReplaceQuesActivity. onActivityResult acts only on this code with
     * RESULT_OK.
     */
    public static final int CHANGE_QUES_REQUEST_CODE = 1;
    private Context mContext;
    /**
     * Flattened paging order. Entries built for children carry their parent's id, type and body.
     * Entries for standalone questions are marked big and never get a parent id set by
     * setQuesInfo.
     */
    private List<QuesDetail> mQuesList = new ArrayList<>();
    private ExamBaseBinding quesParseBinding;
    /**
     * Shows the body of the composite question that owns the current child. Its tag holds the id
     * of the parent currently loaded, starting at 0, so the body is reloaded only when the parent
     * changes.
     */
    private MyQuesView wvQuesParentBody;
    /**
     * Index of the page being shown. It is updated on swipes and after each delete or replace, and
     * it is kept across getDataAgain.
     */
    private int mPosition = 0;
    private MyPagerAdapter mAdapter;
    private int mCourseId;
    /**
     * Server-side basket model, mutated in place by the edit methods. updateQuesCart and
     * deleteQues replace it with the server's response when the response carries data.
     */
    private QuesDetailResult.DataBean mQuesDetailResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be bound before findViewsAndSetListener touches the binding. The course
        // id must be read before getQuesDetail, because the basket query sends it.
        super.onCreate(savedInstanceState);
        quesParseBinding = DataBindingUtil.setContentView(this, R.layout.exam_base);
        mContext = this;
        getBasicData();
        findViewsAndSetListener();
        getQuesDetail();
    }

    private void getBasicData() {
        // Sent as courseId in the getBasket query.
        mCourseId = PreferenceHelper.getInt("xueyiteacher_courseId");
    }

    /**
     * Runs only after the server has accepted a deletion. A standalone entry is removed alone. For
     * a child, every entry sharing its parentId is removed, because deleteQuesData dropped the
     * whole composite question from the model. Afterwards the order numbers are rebuilt and the
     * shown page is clamped into range.
     */
    private void deleteCurQues(QuesDetail quesDetail) {
        int mPos = quesParseBinding.contentPager.getCurrentItem();
        if (quesDetail.isBigQues()) {
            mQuesList.remove(quesDetail);
            setQuesOrderNumber();
            mAdapter.notifyDataSetChanged();
            // Setting the adapter again makes the pager rebuild its pages from the shortened list.
            // Example: with 5 entries and the last one deleted, the size becomes 4 and mPos =
            // min(4, 3) = 3.
            quesParseBinding.contentPager.setAdapter(mAdapter);
            mPos = Math.min(mPos, mQuesList.size() - 1);
            // If the list became empty, mPos is -1 and no page is selected. The size check at the
            // end then closes the screen.
            if (mPos >= 0) {
                quesParseBinding.contentPager.setCurrentItem(mPos);
                mPosition = mPos;
                setBigQuesTypeView(mQuesList.get(mPosition));
            }
        } else {
            // Walking from the end keeps removals by index from shifting entries not yet visited.
            for (int i = mQuesList.size() - 1; i >= 0; i--) {
                mPos = i;
                if (mQuesList.get(i).getParentId() == quesDetail.getParentId()) {
                    mQuesList.remove(i);
                }
            }
            //更新题号
            setQuesOrderNumber();
            mAdapter.notifyDataSetChanged();
            if (!mQuesList.isEmpty()) {
                mPos = Math.max(mPos, 0);
                quesParseBinding.contentPager.setCurrentItem(mPos);
                mPosition = mPos;
                setBigQuesTypeView(mQuesList.get(mPosition));
                setBigQuesView();
            }
        }
        // Broadcasts an ExtraMarker on the default EventBus after the list changes, as
        // updateQuesCart also does.
        EventBus.getDefault().post(new ExtraMarker());
        setQuesNum();
        // With nothing left to preview, shows a toast and closes the screen.
        if (mQuesList.size() == 0) {
            ToastUtils.showToast(this, "已经没有试题，退出当前页面", 1);
            finish();
        }
    }

    /**
     * Removes the current page's question from the model first, then pushes the whole model. The
     * local list is changed only in onSuccess, so the pages follow what the server accepted.
     */
    private void deleteQues() {
        int mPos = quesParseBinding.contentPager.getCurrentItem();
        QuesDetail quesDetail1 = mQuesList.get(mPos);
        // The model is already changed before the request. If the request fails, the offered
        // reload from the server replaces this edited copy.
        deleteQuesData(quesDetail1);
        showWaitDialog();
        RetrofitClient.getInstance().create(BasketService.class).updateBasket(mQuesDetailResult)
                .enqueue(new ResultCallback<QuesDetailResult>() {
                    @Override
                    public void onFail(String msg) {
                        showDataChangedDialog(msg);
                    }

                    @Override
                    public void onSuccess(QuesDetailResult quesDetailResult) {
                        dismissWaitDialog();
                        if (quesDetailResult != null && quesDetailResult.getData() != null) {
                            mQuesDetailResult = quesDetailResult.getData();
                            deleteCurQues(quesDetail1);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_info));
                        }
                    }
                });
    }

    /**
     * Finds the top-level question to drop. A standalone entry matches by its own original id, and
     * a child matches by its parent's original id, so deleting a child removes the whole composite
     * question. In each section the first match is removed, and the loop breaks at once: removing
     * from a list inside its for-each would otherwise throw ConcurrentModificationException on the
     * next step. The numbering is then rebuilt.
     */
    private void deleteQuesData(QuesDetail quesDetail1) {
        String quesId;
        if (quesDetail1.isBigQues()) {
            quesId = quesDetail1.getOriginalQuesId();
        } else {
            quesId = quesDetail1.getParentOriginalQuesId();
        }
        // With no id, nothing is removed and the numbering is left as it was.
        if (quesId == null) {
            return;
        }
        for (QuesDetailResult.DataBean.HomeWorkBean.ListBean listBean : mQuesDetailResult.getHomeWork().getList()) {
            if (listBean.getQuesList() == null || listBean.getQuesList().isEmpty()) continue;
            for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean quesListBean : listBean.getQuesList()) {
                if (quesId.equals(quesListBean.getOriginalQuesId())) {
                    listBean.getQuesList().remove(quesListBean);
                    break;
                }
            }
        }
        setScoreQuesCount();
    }

    private void findViewsAndSetListener() {
        // The first title button becomes save and the second becomes deliver. Both stay disabled
        // until the basket has loaded.
        quesParseBinding.titleBar2.firstButton.setText(getString(R.string.save));
        quesParseBinding.titleBar2.firstButton.setVisibility(View.VISIBLE);
        quesParseBinding.titleBar2.firstButton.setBackground(null);
        quesParseBinding.titleBar2.secondButton.setText(getString(R.string.deliver));
        quesParseBinding.titleBar2.secondButton.setVisibility(View.VISIBLE);
        quesParseBinding.bottomBar.setVisibility(View.VISIBLE);
        Button btnAdd = findViewById(R.id.btn_add_question);
        btnAdd.setOnClickListener(this);
        quesParseBinding.titleBar2.titleView.setText(getString(R.string.preview_paper));
        // The parent-body view is built in code and added to pageLayout. Its tag starts at 0,
        // meaning no parent is loaded, and setBigQuesView parses that tag as an int.
        wvQuesParentBody = new MyQuesView(getApplicationContext());
        wvQuesParentBody.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wvQuesParentBody.setTag(0);
        wvQuesParentBody.setScrollBarSize(0);
        wvQuesParentBody.setFocusable(false);
        quesParseBinding.pageLayout.addView(wvQuesParentBody);
        // Visible while loading. getQuesDetail hides it on success.
        quesParseBinding.toolbarLayout.setVisibility(View.VISIBLE);
        // Dragging iconImage resizes the scrollView that holds the parent body; see MoveSplit.
        quesParseBinding.iconImage.setOnTouchListener(new MoveSplit());
        ViewPagerUtils.setPagerScrollSpeed(quesParseBinding.contentPager, 500);

        // Keeps mPosition, the counter and the parent body in step with swipes.
        quesParseBinding.contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                mPosition = i;
                setQuesNum();
                setBigQuesView();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        // Disabled so save and deliver can't run before mQuesDetailResult exists. getQuesDetail
        // enables them on success.
        setButtonEnabled(false);
        quesParseBinding.setClickListener(v -> {
            // isFastClick drops rapid repeat taps, so a double tap can't fire two requests or open
            // two dialogs.
            if (ClickUtils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_change:
                    replaceQues();
                    break;
                case R.id.btn_delete:
                    showDelMsgDialog();
                    break;
                case R.id.homework_name_text:
                    showEditNameDialog();
                    break;
            }
        });
        quesParseBinding.titleBar2.setClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_head_return:
                    finish();
                    break;
                case R.id.tv_head_new:
                    // An empty homework is refused. saveHomework(false) only saves, and
                    // saveHomework(true) also opens class selection.
                    if (mQuesList == null || mQuesList.isEmpty()) {
                        ToastUtils.showToast(mContext, getString(R.string.cannot_save_empty_homework));
                    } else {
                        saveHomework(false);
                    }
                    break;
                case R.id.tv_head_complete:
                    if (mQuesList == null || mQuesList.isEmpty()) {
                        ToastUtils.showToast(mContext, getString(R.string.cannot_save_empty_homework));
                    } else {
                        saveHomework(true);
                    }
                    break;
            }
        });
    }

    /**
     * Prepares the model for upload. Sections that are null or have no questions are dropped
     * through the iterator, since removing inside a for-each would throw
     * ConcurrentModificationException. The info payload is cleared on every question and child,
     * leaving ids, scores and structure.
     */
    private void replaceQuesDetail() {
        Iterator<QuesDetailResult.DataBean.HomeWorkBean.ListBean> mainIterator = mQuesDetailResult.getHomeWork().getList().iterator();
        while (mainIterator.hasNext()) {
            QuesDetailResult.DataBean.HomeWorkBean.ListBean listBean = mainIterator.next();
            if (listBean == null || listBean.getQuesList() == null || listBean.getQuesList().isEmpty()) {
                mainIterator.remove();
                continue;
            }
            for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean quesListBean : listBean.getQuesList()) {
                quesListBean.setInfo(null);
                if (quesListBean.getChild() == null || quesListBean.getChild().isEmpty()) continue;
                for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean quesListBean1 : quesListBean.getChild()) {
                    quesListBean1.setInfo(null);
                }
            }
        }
    }

    private void saveHomework(boolean isDeliver) {
        // The name is trimmed only for this check and for ChooseClassActivity. The model keeps
        // whatever updateHomeworkName stored.
        String name = quesParseBinding.hintText.getText().toString().trim();
        if ("".equals(name)) {
            ToastUtils.showToast(mContext, "作业名称不能为空", 1);
            return;
        }
        showProgressDialog();
        replaceQuesDetail();
        //保存作业
        Map<String, String> params = new HashMap<>();
        // The timestamp must be put in before signing, so that SignUtils.sign covers it. The sign
        // entry is added last.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtils.sign(params));
        com.callalio.hzhomework.teachers.network.RetrofitClient.getInstance().create(HomeworkApi.class)
                .saveQuesBasketHomeWork(params, mQuesDetailResult).enqueue(new BaseRetrofitCallback<IntDataBean>() {
            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showWarnMessage(msg);
            }

            @Override
            public void onSuccess(IntDataBean result) {
                dismissWaitDialog();
                // 1200 is the success code checked here, and result.getData() then holds the new
                // homework id. The screen finishes and an EmptyBean is posted on EventBus.
                // Delivering then passes the id and name on to ChooseClassActivity, while saving
                // alone only shows a toast.
                if (result.getCode() == 1200) {
                    finish();
                    EventBus.getDefault().post(new EmptyBean());
                    if (isDeliver) {
                        Intent intent = new Intent(mContext, ChooseClassActivity.class);
                        intent.putExtra("HOMEWORK_ID", result.getData());
                        intent.putExtra("HOMEWORK_NAME", name);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(mContext, "保存成功");
                    }
                } else {
                    ToastUtils.showToast(mContext, result.getMessage());
                }
            }
        });
    }

    /**
     * Collects the ids of standalone entries only (children are left out) as NO_QUES_ID_LIST. The
     * question to replace is the current entry itself, or for a child its parent, so a composite
     * question is replaced as a whole. The result comes back in onActivityResult.
     */
    private void replaceQues() {
        ArrayList<Integer> quesIdList = new ArrayList<>();
        for (QuesDetail quesDetail : mQuesList) {
            if (quesDetail.isBigQues()) {
                quesIdList.add(quesDetail.getId());
            }
        }
        Intent intent = new Intent(mContext, ReplaceQuesActivity.class);
        intent.putExtra("NO_QUES_ID_LIST", quesIdList);
        QuesDetail quesDetail = mQuesList.get(quesParseBinding.contentPager.getCurrentItem());
        if (quesDetail.isBigQues()) {
            intent.putExtra("QUES_ID", quesDetail.getId());
        } else {
            intent.putExtra("QUES_ID", quesDetail.getParentId());
        }
        startActivityForResult(intent, CHANGE_QUES_REQUEST_CODE);
    }

    private void getQuesDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(mCourseId));
        // Loads the basket for the course. A result is used only when data, homework and list are
        // all present; otherwise an error toast is shown and the pages stay empty.
        RetrofitClient.getInstance().create(BasketService.class).getBasket(map).enqueue(new ResultCallback<QuesDetailResult>() {
            @Override
            public void onSuccess(QuesDetailResult result) {
                dismissWaitDialog();
                quesParseBinding.toolbarLayout.setVisibility(View.GONE);
                if (result != null && result.getData() != null && result.getData().getHomeWork() != null
                        && result.getData().getHomeWork().getList() != null) {
                    mQuesDetailResult = result.getData();
                    String hintText = result.getData().getHomeWork().getName();
                    quesParseBinding.hintText.setText(hintText);
                    setQuesInfo(result.getData().getHomeWork().getList());

                    // A new adapter is made on every load, which getDataAgain relies on after
                    // clearing the list. The saved mPosition is then selected again.
                    mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    quesParseBinding.contentPager.setAdapter(mAdapter);
                    quesParseBinding.contentPager.setCurrentItem(mPosition);
                    setBigQuesView();
                    setQuesNum();
                    setButtonEnabled(true);
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.error_info));
                }
            }
        });
    }

    private void setButtonEnabled(boolean isEnabled) {
        quesParseBinding.titleBar2.firstButton.setEnabled(isEnabled);
        quesParseBinding.titleBar2.secondButton.setEnabled(isEnabled);
        quesParseBinding.nextButton.setEnabled(isEnabled);
        quesParseBinding.submitButton.setEnabled(isEnabled);
    }

    /**
     * Flattens sections into mQuesList. contentNum rises for every section, even one with a null
     * list, so each entry keeps its section's position. quesNum restarts per section, and each
     * child uses one number. Example: section 1 holds standalone A and composite B with children
     * b1 and b2; the entries become A (section 1, number 1, order 1), b1 (1, 2, 2) and b2 (1, 3,
     * 3). getInfo() is used without a null check, so this expects freshly loaded data.
     */
    private void setQuesInfo(List<QuesDetailResult.DataBean.HomeWorkBean.ListBean> list) {
        int contentNum = 0, contentOrder = 0, quesNum = 0;
        for (QuesDetailResult.DataBean.HomeWorkBean.ListBean listBean : list) {
            contentNum++;
            quesNum = 0;
            if (listBean.getQuesList() == null) continue;
            for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean questionInfoBean : listBean.getQuesList()) {
                // A question with children produces one entry per child, each copying the parent's
                // id, original id, type and body so the page can show the shared parent text. Any
                // other question becomes a single big entry.
                if (questionInfoBean.getChild() != null && !questionInfoBean.getChild().isEmpty()) {
                    List<QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean> children = questionInfoBean.getChild();
                    if (children != null && !children.isEmpty()) {
                        for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean childInfo : children) {
                            QuesDetail quesDetail = new QuesDetail();
                            quesDetail.setId(childInfo.getQuesId());
                            quesDetail.setOriginalQuesId(childInfo.getOriginalQuesId());
                            quesDetail.setQuesTypeId(childInfo.getTypeId());
                            quesDetail.setQuesType(childInfo.getTypeName());
                            quesDetail.setQuesBody(childInfo.getInfo().getFullQuesBody());
                            quesDetail.setQuesAnswer(childInfo.getInfo().getAnswer());
                            quesDetail.setQuesParse(childInfo.getInfo().getParse());
                            quesDetail.setScore(childInfo.getScore());
                            quesDetail.setContentNumber(contentNum);
                            quesDetail.setContent(listBean.getContent());
                            quesDetail.setBigQues(false);
                            quesDetail.setParentId(questionInfoBean.getQuesId());
                            quesDetail.setParentOriginalQuesId(questionInfoBean.getOriginalQuesId());
                            quesDetail.setParentQuesType(questionInfoBean.getTypeName());
                            quesDetail.setParentQuesTypeId(questionInfoBean.getTypeId());
                            quesDetail.setParentQuesBody(questionInfoBean.getInfo().getFullQuesBody());
                            // A 1-based global order, taken from the list size before the entry is
                            // added.
                            quesDetail.setOrderNumber(mQuesList.size() + 1);
                            quesDetail.setQuesNumber(++quesNum);
                            mQuesList.add(quesDetail);
                        }
                    }
                } else {
                    QuesDetail quesDetail = new QuesDetail();
                    quesDetail.setId(questionInfoBean.getQuesId());
                    quesDetail.setOriginalQuesId(questionInfoBean.getOriginalQuesId());
                    quesDetail.setQuesTypeId(questionInfoBean.getTypeId());
                    quesDetail.setQuesType(questionInfoBean.getTypeName());
                    quesDetail.setQuesBody(questionInfoBean.getInfo().getFullQuesBody());
                    quesDetail.setQuesAnswer(questionInfoBean.getInfo().getAnswer());
                    quesDetail.setQuesParse(questionInfoBean.getInfo().getParse());
                    quesDetail.setOrderNumber(mQuesList.size() + 1);
                    quesDetail.setScore(questionInfoBean.getScore());
                    quesDetail.setContentNumber(contentNum);
                    quesDetail.setContent(listBean.getContent());
                    quesDetail.setBigQues(true);
                    quesDetail.setQuesNumber(++quesNum);

                    mQuesList.add(quesDetail);
                }
            }
        }
        //更新paper order
        StringBuilder paperOrders = new StringBuilder();
        // Each entry gets the count of distinct section contents seen so far, its own included.
        // Example: contents X, Y, X give 1, 2, 2. The underscores around each content stop "A"
        // from matching inside "AB".
        for (QuesDetail ques : mQuesList) {
            String order = ques.getContent();
            if (!paperOrders.toString().contains("_" + order + "_")) {
                paperOrders.append("_").append(order).append("_");
                contentOrder++;
            }
            ques.setParentQuesOrder(contentOrder);
        }

        // An empty basket shows a hint and closes the screen.
        if (mQuesList.isEmpty()) {
            ToastUtils.showToast(getString(R.string.hint21));
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setQuesNum() {
        // A 1-based counter, e.g. the third of ten pages shows "3/10".
        quesParseBinding.countText.setText((mPosition + 1) + "/" + mQuesList.size());
    }

    @SuppressLint("SetTextI18n")
    private void setBigQuesTypeView(QuesDetail quesDetail) {
        int parentOrder = quesDetail.getContentNumber();
        int typeCount = 0;
        // Reset first, because the sum accumulates into this field; without the reset each call
        // would add to the last total.
        quesDetail.setParentQuesScore(0);
        for (QuesDetail ques : mQuesList) {
            if (parentOrder == ques.getContentNumber()) {
                typeCount++;
                quesDetail.setParentQuesScore(quesDetail.getParentQuesScore() + ques.getScore());
            }
        }
        String quesTypeMsg = getString(R.string.format1,
                ChineseNumberUtil.toChineseNumber(quesDetail.getContentNumber()),
                quesDetail.getContent(), typeCount, String.format("%.1f", quesDetail.getParentQuesScore()));
        quesParseBinding.timeText.setText(quesTypeMsg);
    }

    private void setBigQuesView() {
        // Guards against an index past the end, e.g. while the list is being cleared or reloaded.
        if (mQuesList.size() > mPosition) {
            QuesDetail quesDetail = mQuesList.get(mPosition);
            // A parent id of 0 hides the parent area. For any other id the area is shown, and the
            // body, scroll position and header are refreshed only when the tag shows a different
            // parent, so moving between children of one parent reloads nothing.
            if (quesDetail.getParentId() == 0) {
                quesParseBinding.contentLayout.setVisibility(View.GONE);
            } else {
                quesParseBinding.contentLayout.setVisibility(View.VISIBLE);
                if (quesDetail.getParentId() != Integer.parseInt(wvQuesParentBody.getTag().toString())) {
                    wvQuesParentBody.setText(quesDetail.getParentQuesBody());
                    wvQuesParentBody.setTag(quesDetail.getParentId());
                    quesParseBinding.scrollView.scrollTo(0, 0);
                    setBigQuesTypeView(quesDetail);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-question button is wired to this listener; it opens ErrorQuesDialog for the
        // current entry.
        if (v.getId() == R.id.btn_add_question) {
            showCorrectErrorDialog();
        }
    }

    /**
     * Drag handle that changes the scrollView height by the finger's vertical travel. Touches are
     * kept between the bottom of emptyLayout plus the handle height plus 50 px and the screen
     * height minus the handle height minus 50 px. y holds the last raw Y used for the next step.
     */
    class MoveSplit implements View.OnTouchListener {
        float y = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int bottomLimitY = ScreenUtils.getScreenHeight(HomeworkPreviewActivity.this.mContext) - v.getHeight() - 50;
            int topLimitY = quesParseBinding.emptyLayout.getBottom() + v.getHeight() + 50;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y = event.getRawY();
                    // A touch outside the limits clamps y to the nearer limit and returns at once
                    // without resizing.
                    if (y >= bottomLimitY) {
                        y = bottomLimitY;
                        return false;
                    }
                    if (y <= topLimitY) {
                        y = topLimitY;
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getRawY() > bottomLimitY) {
                        y = bottomLimitY;
                        return false;
                    }
                    if (event.getRawY() < topLimitY) {
                        y = topLimitY;
                        return false;
                    }
                    // Positive when the finger moves down. Example: y = 800 and the finger reaches
                    // 830, so dy = 30 and the height grows by 30 px.
                    float dy = (event.getRawY() - y);
                    Log.v("a", event.getRawY() + "," + y);
                    if (dy > 1 || dy < 1) {
                        ViewGroup.LayoutParams params = quesParseBinding.scrollView.getLayoutParams();
                        params.height += (int) dy;
                        quesParseBinding.scrollView.setLayoutParams(params);
                        // The parent body is redrawn 10 ms later, so it repaints after the new
                        // height takes effect.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            wvQuesParentBody.postInvalidate();
                        }, 10);
                    }
                    // Storing the latest Y makes each move apply only its own step, not the
                    // distance from the first touch.
                    y = event.getRawY();
            }
            Log.e("y", y + "");
            return false;
        }
    }

    /**
     * Pages are built straight from mQuesList. Each fragment gets the shared list, its entry, and
     * a callback that redraws that entry's section header.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mQuesList.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            // A new fragment is built every time. It is handed the shared list and a callback that
            // refreshes the section header for its own question.
            QuesDetail ques = mQuesList.get(position);
            return new QuesDetailFragment4(mQuesList, ques, () -> setBigQuesTypeView(ques));
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter keys cached fragments by this id. Using the entry object's
            // identity means a replaced or shifted entry gets a new fragment, not the one cached
            // for its old position.
            return System.identityHashCode(mQuesList.get(position));
        }

        @Override
        @NonNull
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so the pages
            // follow deletions and replacements.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The replacement screen returns its chosen entries under RESULT_QUES_LIST. updateQuesData
        // must run first, because it reads the current entry from mQuesList before refreshView
        // removes it.
        if (requestCode == CHANGE_QUES_REQUEST_CODE && resultCode == RESULT_OK) {
            List<QuesDetail> tempList = (List<QuesDetail>) data.getSerializableExtra("RESULT_QUES_LIST");
            if (tempList != null && !tempList.isEmpty()) {
                updateQuesData(tempList);
                refreshView(tempList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The parent-body view is detached from its layout and cleared before destroy() is called,
        // and all of this happens before super.onDestroy().
        if (wvQuesParentBody != null) {
            ViewParent parent = wvQuesParentBody.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wvQuesParentBody);
            }

            wvQuesParentBody.removeAllViews();
            wvQuesParentBody.destroy();
        }
        super.onDestroy();
    }

    /**
     * Swaps the current question for the returned entries in the local list. A standalone entry is
     * removed alone; for a child, all its siblings are removed. The removed scores are split
     * evenly over the new entries, rounded up and capped at 100. Example: children scored 3, 3 and
     * 4 replaced by three entries gives ceil(10 / 3) = 4 each. Section number, content and order
     * are copied from the old entry.
     */
    private void refreshView(List<QuesDetail> list) {
        int currentItem = quesParseBinding.contentPager.getCurrentItem();
        QuesDetail quesDetail = mQuesList.get(currentItem);
        float score = 0;
        if (quesDetail.getParentId() == 0) {
            score = mQuesList.get(currentItem).getScore();
            mQuesList.remove(currentItem);
        } else {
            for (int i = mQuesList.size() - 1; i >= 0; i--) {
                if (mQuesList.get(i).getParentId() == quesDetail.getParentId()) {
                    score += mQuesList.get(i).getScore();
                    mQuesList.remove(i);
                    // Going downward, this ends at the lowest removed index. Siblings sit next to
                    // each other as setQuesInfo adds them, so the new entries go where the group
                    // began.
                    currentItem = i;
                }
            }
        }
        score = (float) Math.ceil(score / list.size());
        if (score > 100) score = 100f;
        // Inserting from the last item backwards at one index leaves the new entries in their
        // returned order.
        for (int i = list.size() - 1; i >= 0; i--) {
            QuesDetail newQues = list.get(i);
            newQues.setScore(score);
            newQues.setContentNumber(quesDetail.getContentNumber());
            newQues.setContent(quesDetail.getContent());
            newQues.setParentQuesOrder(quesDetail.getParentQuesOrder());
            mQuesList.add(currentItem, newQues);
        }
        // quesNumber restarts at 1 whenever contentNumber changes between neighbours. Example:
        // section numbers 1, 1, 2 give 1, 2, 1.
        int index = -1;
        int number = 0;
        for (QuesDetail tempQues : mQuesList) {
            if (index == tempQues.getContentNumber()) {
                number++;
            } else {
                index = tempQues.getContentNumber();
                number = 1;
            }
            tempQues.setQuesNumber(number);
        }
        setQuesOrderNumber();
        mAdapter.notifyDataSetChanged();
        mPosition = Math.max(currentItem, 0);
        setBigQuesTypeView(mQuesList.get(mPosition));
        setBigQuesView();
        quesParseBinding.contentPager.setCurrentItem(mPosition);
    }

    private void setQuesOrderNumber() {
        // 1-based positions in list order, rebuilt after every removal or insertion.
        int number = 0;
        for (QuesDetail tempQues : mQuesList) {
            tempQues.setOrderNumber(++number);
        }
    }

    /**
     * Mirrors a replacement into the model. A standalone question matched by original id takes the
     * first returned entry's ids and diff. A composite parent matched by its original id takes the
     * new parent ids, and its children are rebuilt from all returned entries. Info is cleared on
     * every top-level question visited, matched or not. The numbering is then rebuilt and the
     * model is pushed.
     */
    private void updateQuesData(List<QuesDetail> tempList) {
        int mPos = quesParseBinding.contentPager.getCurrentItem();
        QuesDetail curQues = mQuesList.get(mPos);
        QuesDetail newQues = tempList.get(0);
        if (curQues.isBigQues()) {
            String oriQuesId = curQues.getOriginalQuesId();
            for (QuesDetailResult.DataBean.HomeWorkBean.ListBean listBean : mQuesDetailResult.getHomeWork().getList()) {
                if (listBean == null) continue;
                for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean quesListBean : listBean.getQuesList()) {
                    quesListBean.setInfo(null);
                    if (!quesListBean.getOriginalQuesId().equals(oriQuesId)) continue;
                    quesListBean.setQuesId(newQues.getId());
                    quesListBean.setOriginalQuesId(newQues.getOriginalQuesId());
                    quesListBean.setDiff(newQues.getDiff());
                    quesListBean.setDevice("android");
                }
            }
        } else {
            String parentQuesId = curQues.getParentOriginalQuesId();
            for (QuesDetailResult.DataBean.HomeWorkBean.ListBean listBean : mQuesDetailResult.getHomeWork().getList()) {
                if (listBean == null) continue;
                for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean quesListBean : listBean.getQuesList()) {
                    quesListBean.setInfo(null);
                    if (!quesListBean.getOriginalQuesId().equals(parentQuesId)) continue;
                    quesListBean.setQuesId(newQues.getParentId());
                    quesListBean.setOriginalQuesId(newQues.getParentOriginalQuesId());
                    quesListBean.setDevice("android");
                    if (quesListBean.getChild() != null && !quesListBean.getChild().isEmpty()) {
                        // Computed from the old children before clear(), since it needs their
                        // scores. Example: old children 5 and 5 with three new ones give ceil(10 /
                        // 3) = 4 each, and the parent gets 4 × 3 = 12.
                        float score = getChildScore(quesListBean.getChild(), tempList.size());
                        quesListBean.getChild().clear();
                        for (QuesDetail tempItem : tempList) {
                            QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean tempQuesListBean = new QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean();
                            tempQuesListBean.setQuesId(tempItem.getId());
                            tempQuesListBean.setOriginalQuesId(tempItem.getOriginalQuesId());
                            tempQuesListBean.setDevice("android");
                            tempQuesListBean.setTypeId(tempItem.getQuesTypeId());
                            tempQuesListBean.setTypeName(tempItem.getQuesType());
                            tempQuesListBean.setDiff(tempItem.getDiff());
                            tempQuesListBean.setScore(score);
                            quesListBean.getChild().add(tempQuesListBean);
                        }
                        quesListBean.setScore(score * tempList.size());
                    }
                }
            }
        }
        setScoreQuesCount();
        updateQuesCart();
    }

    /**
     * Total of the scores divided by size, rounded up and capped at 100. onActivityResult only
     * passes a non-empty list, so size is at least 1.
     */
    private float getChildScore(List<QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean> list, int size) {
        float total = 0;
        for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean tempBean : list) {
            total += tempBean.getScore();
        }
        total = (float) Math.ceil(total / size);
        if (total > 100) total = 100f;
        return total;
    }

    /**
     * EventBus handler for a score change. The question or child whose quesId equals
     * result.getCount() gets result.getRatio() as its score. Each non-empty section's score is
     * then rebuilt from its leaves, and the homework total sums all section scores; sections
     * without questions add their stored score. The model is then pushed.
     */
    public void onEvent(NumberPair result) {
        float quesCartScore = 0;
        for (QuesDetailResult.DataBean.HomeWorkBean.ListBean listBean : mQuesDetailResult.getHomeWork().getList()) {
            if (listBean.getQuesList() != null && !listBean.getQuesList().isEmpty()) {
                float paperScore = 0;
                for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean quesListBean : listBean.getQuesList()) {
                    quesListBean.setInfo(null);
                    if (quesListBean.getChild() != null && !quesListBean.getChild().isEmpty()) {
                        for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean quesListBean1 : quesListBean.getChild()) {
                            quesListBean1.setInfo(null);
                            if (quesListBean1.getQuesId() == result.getCount()) {
                                quesListBean1.setScore(result.getRatio());
                            }
                            paperScore += quesListBean1.getScore();
                        }
                    } else {
                        if (quesListBean.getQuesId() == result.getCount()) {
                            quesListBean.setScore(result.getRatio());
                        }
                        paperScore += quesListBean.getScore();
                    }
                }
                listBean.setScore(paperScore);
            }
            quesCartScore += listBean.getScore();
        }
        mQuesDetailResult.getHomeWork().setScore(quesCartScore);

        updateQuesCart();
    }

    /**
     * Numbers the model depth-first. number is one running counter over sections, questions and
     * children. quesNo counts only scored leaves, meaning standalone questions and children, and a
     * composite's score becomes the sum of its children. Example: section S holding A and
     * composite B (b1, b2) gives S=1, A=2 ("1"), B=3, b1=4 ("2"), b2=5 ("3"), and a count of 3.
     */
    private void setScoreQuesCount() {
        int count = 0, number = 0;
        for (QuesDetailResult.DataBean.HomeWorkBean.ListBean listBean : mQuesDetailResult.getHomeWork().getList()) {
            listBean.setNumber(++number);
            if (listBean.getQuesList() == null || listBean.getQuesList().isEmpty()) continue;
            for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean quesListBean : listBean.getQuesList()) {
                quesListBean.setNumber(++number);
                if (quesListBean.getChild() == null || quesListBean.getChild().isEmpty()) {
                    quesListBean.setQuesNo(String.valueOf(++count));
                    continue;
                }
                float score = 0f;
                for (QuesDetailResult.DataBean.HomeWorkBean.ListBean.QuesListBean parent : quesListBean.getChild()) {
                    parent.setNumber(++number);
                    parent.setQuesNo(String.valueOf(++count));
                    score += parent.getScore();
                }
                quesListBean.setScore(score);
            }
        }
        mQuesDetailResult.getHomeWork().setScoreQuesCount(count);
    }

    private void updateQuesCart() {
        // Pushes the whole model without a wait dialog. A success with a full list replaces the
        // model and posts ExtraMarker; a failure offers a reload.
        RetrofitClient.getInstance().create(BasketService.class).updateBasket(mQuesDetailResult)
                .enqueue(new ResultCallback<QuesDetailResult>() {
                    @Override
                    public void onFail(String msg) {
                        showDataChangedDialog(msg);
                    }

                    @Override
                    public void onSuccess(QuesDetailResult quesDetailResult) {
                        if (quesDetailResult != null && quesDetailResult.getData() != null && quesDetailResult.getData().getHomeWork() != null
                                && quesDetailResult.getData().getHomeWork().getList() != null) {
                            mQuesDetailResult = quesDetailResult.getData();
                            EventBus.getDefault().post(new ExtraMarker());
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_info));
                        }
                    }
                });
    }

    /**
     * Drops local state and empties the pager before reloading. mPosition is kept, so the reload
     * selects the same index again.
     */
    private void getDataAgain() {
        mQuesList.clear();
        mQuesDetailResult = null;
        mAdapter.notifyDataSetChanged();
        getQuesDetail();
    }

    private void showDataChangedDialog(String msg) {
        // Pressing OK discards local edits by reloading the basket from the server.
        MessageDialog.show(this, getString(R.string.tip), msg, getString(R.string.confirm))
                .setOnOkButtonClickListener((dialog1, v) -> {
                    getDataAgain();
                    return false;
                });
    }

    private void showDelMsgDialog() {
        // Deletion starts only after the user confirms.
        MessageDialog.show(this, getString(R.string.tip), getString(R.string.hint9), getString(R.string.sure), getString(R.string.cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    deleteQues();
                    return false;
                });
    }

    private void showCorrectErrorDialog() {
        // Guards against a position past the end, e.g. before the basket has loaded.
        if (mPosition >= mQuesList.size()) {
            return;
        }
        ErrorQuesDialog.newInstance(mQuesList.get(mPosition).getId(), 13, 0).show(getSupportFragmentManager().beginTransaction(), null);
    }

    private void showEditNameDialog() {
        String title = quesParseBinding.hintText.getText().toString();
        // The field is filled with the current name and gets the length filter. Confirm applies
        // the text, and every dismissal hides the keyboard.
        CustomDialog.show(this, R.layout.dialog_edit_homework_name, (dialog, v) -> {
            EditText editText = v.findViewById(R.id.et_homework_name);
            InputFilterUtils.applyLengthFilter(editText);
            editText.setText(title);
            Button btnConfirm = v.findViewById(R.id.btn_confirm);
            Button btnCancel = v.findViewById(R.id.btn_cancel);
            btnConfirm.setOnClickListener(v1 -> {
                updateHomeworkName(editText.getText().toString());
                dialog.doDismiss();
            });
            btnCancel.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
        }).setOnDismissListener(() -> {
            dismissInput();
        });
    }

    private void updateHomeworkName(String name) {
        // Updates the label and the model and then pushes the basket. The name isn't validated
        // here; saveHomework rejects a blank one.
        quesParseBinding.hintText.setText(name);
        mQuesDetailResult.getHomeWork().setName(name);
        updateQuesCart();
    }

    private void showProgressDialog() {
        // The dialog can't be cancelled by touch, but back dismisses it. The request started in
        // saveHomework carries on regardless.
        showWaitDialog(getString(R.string.uploading)).setCancelable(false).setOnBackClickListener(() -> {
            dismissWaitDialog();
            return false;
        });
    }

    private void dismissInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard with HIDE_NOT_ALWAYS when the name dialog closes.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
