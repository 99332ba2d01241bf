/*
 * Shows a homework's questions one per ViewPager page so a teacher can review their answers and
 * explanations. onCreate reads the intent extras, builds the views, then requests the homework
 * structure with a signed parameter map. On success, setQuesInfo flattens sections, questions and
 * child questions into quesList, and MyPagerAdapter builds one QuesDetailFragment2 per entry. The
 * page-change listener keeps position, the "n/total" counter and a separate panel for the parent
 * question's body in step, using the web view's tag to remember which parent is shown. A draggable
 * handle resizes that panel, and a button opens an error-report dialog for the current question.
 */
package com.callalio.hzhomework.teachers.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetHomeworkStructure;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.databinding.EditBaseBinding;
import com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog;
import com.callalio.hzhomework.teachers.fragment.QuesDetailFragment2;
import com.callalio.hzhomework.teachers.network.RetrofitClient;
import com.callalio.hzhomework.teachers.network.common.BaseRetrofitCallback;
import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.remote.HomeworkApi;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.ViewPagerUtils;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 作业详情查看解析 FragmentViewpager
 */

public class HomeworkDetailParseFragAty extends BaseFragActivity implements View.OnClickListener {
    /**
     * Intent extra key for a mode value that getBasicData reads (default 0) and that every page
     * fragment receives.
     */
    public static final String FROM_WHICH = "FROM_WHICH";
    private Context mContext;
    private EditBaseBinding quesparseBinding;
    private int mFromWhich;
    private MyPagerAdapter viewPagerAdapter;
    /**
     * Flat list of every displayed question; its index is the pager page index, and the adapter,
     * the page listener, the counter and the error dialog all read it.
     */
    private List<QuesDetail> quesList = new ArrayList<>();
    /**
     * Starts at 0, is updated only in onPageSelected, and is used as the starting item once the
     * data arrives.
     */
    private int position = 0; //记录viewpager 的当前位置；
    /**
     * Its tag holds the parent question id whose body is currently shown, with 0 meaning none; it
     * is compared as Integer.parseInt(getTag().toString()).
     */
    private MyQuesView quesParentbodyWebv;  //显示大题题干
    private int homeworkid;
    private String homeworkname = "";

    /**
     * Must run after the binding is set and after getBasicData, because it reads homeworkname into
     * the title input.
     */
    private void findViewsAndSetListener() {
        quesparseBinding.titleBar2.thirdButton.setVisibility(View.GONE);
        quesparseBinding.titleBar2.titleView.setText(getString(R.string.title_answerdetail));
        // Built in code rather than in the layout and added to pageLayout, so onDestroy detaches
        // and destroys it explicitly.
        quesParentbodyWebv = new MyQuesView(getApplicationContext());
        quesParentbodyWebv.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // Tag 0 matches the parentId of standalone questions, so the first sub-question shown
        // always differs from it and loads its parent's body.
        quesParentbodyWebv.setTag(0);
        quesParentbodyWebv.setScrollBarSize(0);
        quesParentbodyWebv.setFocusable(false);
        quesparseBinding.pageLayout.addView(quesParentbodyWebv);
        // Acts as the loading indicator; onSuccess hides it whether or not the response holds
        // data.
        quesparseBinding.toolbarLayout.setVisibility(View.VISIBLE); //加载数据中

        quesparseBinding.answerInput.setText(homeworkname);
        // The homework name is shown here for reading only, so the field takes no input focus.
        quesparseBinding.answerInput.setFocusableInTouchMode(false);//取消输入焦点
        Button btnCorrect = (Button) findViewById(R.id.btn_correct_error);
        btnCorrect.setOnClickListener(this);
        quesparseBinding.iconImage.setOnTouchListener(new MoveSplit());

        // Two pages on each side stay alive, so nearby fragments are not rebuilt on every swipe.
        ViewPagerUtils.setPagerScrollSpeed(quesparseBinding.contentPager, 500);
        quesparseBinding.contentPager.setOffscreenPageLimit(2);
        quesparseBinding.contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The parameter shadows the field, hence the qualified assignment to
            // HomeworkDetailParseFragAty.this.position.
            @Override
            public void onPageSelected(int position) {
                LogUtils.log("答题卡", "答题卡" + position);
                HomeworkDetailParseFragAty.this.position = position;
                setQuesNum();
                QuesDetail currentQues = quesList.get(position);
                // A non-zero parentId marks a sub-question. The parent body is reloaded only when
                // the parent changes: for pages with parentIds 7, 7, 9, moving from page 0 to 1
                // keeps the body and moving to page 2 loads parent 9 and sets the tag to 9.
                if (currentQues.getParentId() != 0) {
                    quesparseBinding.contentLayout.setVisibility(View.VISIBLE);
                    if (currentQues.getParentId() != Integer.parseInt(quesParentbodyWebv.getTag().toString())) {
                        quesParentbodyWebv.setText(currentQues.getParentQuesBody());
                        quesParentbodyWebv.setTag(currentQues.getParentId());
                        setBigQuesTypeView(currentQues);
                    }
                } else {
                    // The tag is left unchanged here, so going from a sub-question of parent 7 to
                    // a standalone question and back to parent 7 shows the panel again without
                    // reloading it.
                    quesparseBinding.contentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        quesparseBinding.titleBar2.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too soon after the previous one are dropped, so a double tap on
                // return cannot act twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Only the return icon is handled; it closes this screen.
                switch (view.getId()) {
                    case R.id.iv_head_return:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 获取基本信息
     */
    private void getBasicData() {
        // Missing extras give 0 for the ids; both values must be read before getHomeworkStructure,
        // which sends homeworkid.
        mFromWhich = getIntent().getIntExtra(FROM_WHICH, 0);
        homeworkid = getIntent().getIntExtra("homeworkid", 0);
        homeworkname = getIntent().getStringExtra("homeworkname");
    }

    //获取作业结构
    private void getHomeworkStructure() {
        // The signature is computed over a map that holds only homeworkid, and only afterwards is
        // it added under "sign".
        Map<String, String> params = new HashMap<>();
        params.put("homeworkid", String.valueOf(homeworkid));
        params.put("sign", SignUtils.sign(params));
        RetrofitClient.getInstance().create(HomeworkApi.class)
                .getHomeWorkStructure(params)
                .enqueue(new BaseRetrofitCallback<GetHomeworkStructure>() {
                    @Override
                    public void onSuccess(GetHomeworkStructure response) {
                        // The loading view goes away first, so a failed or empty response still
                        // clears it before the toast.
                        quesparseBinding.toolbarLayout.setVisibility(View.GONE);
                        if (response == null || response.getData() == null) {
                            ToastUtils.showToast(mContext, "获取作业题目失败", 1);
                            return;
                        }
                        // The list must be filled before the adapter is created, because getCount
                        // and getItem read quesList.
                        setQuesInfo(response);
                        viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                        quesparseBinding.contentPager.setAdapter(viewPagerAdapter);
                        // Selecting the current item here is followed by the same parent-panel
                        // logic as onPageSelected, applied to the starting page.
                        quesparseBinding.contentPager.setCurrentItem(position);
                        //加载第一道大题题型
                        if (quesList.size() > position) {
                            // Reached only when the list has an entry at position, so an empty
                            // homework skips the parent-panel setup.
                            QuesDetail currentQues = quesList.get(position);
                            if (currentQues.getParentId() != 0) {
                                quesparseBinding.contentLayout.setVisibility(View.VISIBLE);
                                if (currentQues.getParentId() !=
                                        Integer.parseInt(quesParentbodyWebv.getTag().toString())) {
                                    quesParentbodyWebv.setText(currentQues.getParentQuesBody());
                                    quesParentbodyWebv.setTag(currentQues.getParentId());
                                    setBigQuesTypeView(currentQues);
                                }
                            } else {
                                quesparseBinding.contentLayout.setVisibility(View.GONE);
                            }

                        }
                        // Updates the counter once the list size is known, for example "1/12".
                        setQuesNum();
                    }
                });
    }

    /**
     * Sums the point values of every question in quesList that shares the current question's type,
     * using its own type for standalone questions and its parent's type for sub-questions, and
     * stores the total on the current question. With type X held by questions worth 3, 3 and 5
     * points, the stored score is 11. The score is reset to 0 first, so repeated calls on the same
     * question do not add up. The hint text then shows the question's own type.
     */
    @SuppressLint("SetTextI18n")
    private void setBigQuesTypeView(QuesDetail currentQues) {
        String CurrentQuesType = "";
        if (currentQues.isBigQues()) {
            CurrentQuesType = currentQues.getQuesType();
        } else {
            CurrentQuesType = currentQues.getParentQuesType();
        }
        currentQues.setParentQuesScore(0);
        for (QuesDetail item : quesList) {
            String temp = "";
            if (item.isBigQues()) {
                temp = item.getQuesType();
            } else {
                temp = item.getParentQuesType();
            }
            if (CurrentQuesType.equals(temp)) {
                currentQues.setParentQuesScore(currentQues.getParentQuesScore() + item.getPoint());
            }
        }
        quesparseBinding.hintText.setText(currentQues.getQuesType());
    }

    //填充数据，把题目信息解析并填充进去
    private void setQuesInfo(GetHomeworkStructure response) {
        // Flattens the response in section order. A question with no children becomes one
        // standalone entry; a question with children becomes one entry per child, carrying the
        // parent's id, type id and unmodified body. The section content serves as the type for
        // both. The "【题文】" and "【答案】" markers are stripped from each body and answer, and the
        // score fills both point and score.
        List<GetHomeworkStructure.DataBean.SectionsBean> sections = response.getData().getSections();
        if (sections != null) {
            for (GetHomeworkStructure.DataBean.SectionsBean item : sections) {
                if (item.getQuestions() != null) {
                    for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean question : item.getQuestions()) {
                        if (question.getChild() == null || question.getChild().isEmpty()) { //小题为空, 大题只有这一道小题
                            QuesDetail ques = new QuesDetail();
                            ques.setId(question.getQuesId());
                            ques.setQuesType(item.getContent());
                            ques.setQuesTypeId(question.getQuesTypeId());
                            ques.setQuesBody(question.getQuesBody().replace("【题文】", ""));
                            ques.setQuesAnswer(question.getQuesAnswer().replace("【答案】", ""));
                            ques.setQuesParse(question.getQuesParse());
                            ques.setOptionA(question.getOption().getA());
                            ques.setOptionB(question.getOption().getB());
                            ques.setOptionC(question.getOption().getC());
                            ques.setOptionD(question.getOption().getD());
                            ques.setOptionE(question.getOption().getE());
                            ques.setOptionF(question.getOption().getF());
                            ques.setOptionG(question.getOption().getG());
                            ques.setOrderNumber(question.getOrderNumber());
                            ques.setPoint(question.getScore());
                            ques.setScore(question.getScore());
                            ques.setVideoPath(question.getVideoPath());
                            ques.setAudioPath(question.getAudioPath());
                            ques.setBigQues(true); //大题标示
                            quesList.add(ques);
                        } else { //包含小题
                            List<GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean> childs = question.getChild();
                            if (childs == null || childs.isEmpty()) {
                                continue;
                            }
                            // Numbering restarts at 1 for each parent, so three children of one
                            // big question get 1, 2 and 3.
                            int son_ques_num = 1;
                            for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean son_ques : childs) {
                                QuesDetail ques = new QuesDetail();
                                ques.setId(son_ques.getQuesId());
                                ques.setQuesType(item.getContent());
                                ques.setQuesTypeId(son_ques.getQuesTypeId());
                                ques.setQuesBody(son_ques.getQuesBody().replace("【题文】", ""));
                                ques.setQuesAnswer(son_ques.getQuesAnswer().replace("【答案】", ""));
                                ques.setQuesParse(son_ques.getQuesParse());
                                ques.setOptionA(son_ques.getOption().getA());
                                ques.setOptionB(son_ques.getOption().getB());
                                ques.setOptionC(son_ques.getOption().getC());
                                ques.setOptionD(son_ques.getOption().getD());
                                ques.setOptionE(son_ques.getOption().getE());
                                ques.setOptionF(son_ques.getOption().getF());
                                ques.setOptionG(son_ques.getOption().getG());
                                ques.setOrderNumber(son_ques.getOrderNumber());
                                ques.setPoint(son_ques.getScore());
                                ques.setScore(son_ques.getScore());
                                ques.setVideoPath(son_ques.getVideoPath());
                                ques.setAudioPath(son_ques.getAudioPath());
                                ques.setBigQues(false); //小题标示
                                ques.setParentId(question.getQuesId());  //小题填充大题相关信息
                                ques.setParentQuesType(item.getContent());
                                ques.setParentQuesTypeId(question.getQuesTypeId());
                                ques.setParentQuesBody(question.getQuesBody());
                                ques.setQuesNumber(son_ques_num++);  //为了显示大题下的小题序号
                                quesList.add(ques);
                            }
                        }
                    }
                }
            }
        }

        // Second pass: each entry gets the number of distinct types seen up to and including it.
        // Types A, A, B, A give orders 1, 1, 2, 2. The underscores around each type keep a type
        // from matching inside a longer one.
        StringBuilder quesTypes = new StringBuilder();
        int count = 0;
        for (QuesDetail item : quesList) {
            String type = "";
            if (item.isBigQues()) {
                type = item.getQuesType();
            } else {
                type = item.getParentQuesType();
            }
            if (!quesTypes.toString().contains("_" + type + "_")) {
                count++;
                quesTypes.append("_").append(type).append("_");
            }
            item.setParentQuesOrder(count);  //为了显示大题序号
        }
    }

    /**
     * Shows the 1-based page number over the total, so page index 4 of 12 reads "5/12".
     */
    @SuppressLint("SetTextI18n")
    private void setQuesNum() {
        quesparseBinding.countText.setText((position + 1) + "/" + quesList.size());
    }

    /**
     * Order matters: the binding must exist before views are set up, and the intent extras must be
     * read before the views and the request use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quesparseBinding = DataBindingUtil.setContentView(this, R.layout.edit_base);
        // Activity context, used for toasts and the screen height in MoveSplit.
        mContext = HomeworkDetailParseFragAty.this;
        getBasicData();
        findViewsAndSetListener();
        getHomeworkStructure();
    }

    //上下切割栏移动
    class MoveSplit implements View.OnTouchListener {
        /**
         * Raw screen Y of the last handled event; each move adds its difference from this value to
         * the panel height.
         */
        float lastY = 0;

        /**
         * The handle may move between min_y and Max_y in raw screen coordinates, recomputed on
         * every event. With a screen height of 1920 and a handle height of 60, Max_y is 1810. A
         * down or move event outside the range clamps lastY and changes nothing. Every path
         * returns false, leaving the event to the view's own handling.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int Max_y = ScreenUtils.getScreenHeight(mContext) - v.getHeight() - 50;
            int min_y = quesparseBinding.emptyLayout.getBottom() + v.getHeight() + 50;
            float dis = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastY = event.getRawY();
                    if (lastY >= Max_y) {
                        lastY = Max_y;
                        return false;
                    }
                    if (lastY <= min_y) {
                        lastY = min_y;
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (event.getRawY() > Max_y) {
                        lastY = Max_y;
                        return false;
                    } else if (event.getRawY() < min_y) {
                        lastY = min_y;
                        return false;
                    }
                    // A move from lastY 900 to raw Y 940 gives dis 40, so the scroll view grows by
                    // 40 pixels.
                    dis = event.getRawY() - lastY;
                    Log.v("a", event.getRawY() + "," + lastY);
                    if (dis > 1 || dis < 1) {
                        // The height comes from the current layout params, so the resize adds to
                        // whatever height the panel has, not to a fixed base.
                        ViewGroup.LayoutParams params = quesparseBinding.scrollView.getLayoutParams();
                        params.height = params.height + (int) dis;
                        quesparseBinding.scrollView.setLayoutParams(params);
                        // The web view is asked to redraw 10 ms after the resize so its content is
                        // repainted at the new size.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                                quesParentbodyWebv.postInvalidate();
                        }, 10);
                    }
                    // Taking the new point as the base makes each move add only its own change,
                    // not the total distance since the touch began.
                    lastY = event.getRawY();
                    break;
                }
                default:
                    break;
            }
            Log.e("y", lastY + "");
            return false;
        }

    }

    /**
     * Only the correction button is routed here; the title bar uses its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_correct_error:          //纠错
                //显示弹窗
                showCorrectErrorDialog();
                break;
        }
    }

    /**
     * The programmatically added web view is removed from its parent, emptied and destroyed before
     * the activity itself is torn down.
     */
    @Override
    protected void onDestroy() {
        if (quesParentbodyWebv != null) {
            ViewParent parent = quesParentbodyWebv.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(quesParentbodyWebv);
            }
            quesParentbodyWebv.removeAllViews();
            quesParentbodyWebv.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds one page per quesList entry; getCount follows the list size, so the adapter is only
     * created once the list is filled.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return quesList.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            // Each fragment gets the whole list as well as its own entry, plus the homework id and
            // mode; the last argument is null.
            return new QuesDetailFragment2(homeworkid, quesList,
                    quesList.get(position), mFromWhich, null);
        }

        /**
         * POSITION_NONE tells the ViewPager to treat every existing page as removed whenever the
         * data set changes, so all pages are rebuilt.
         */
        @Override
        public int getItemPosition(@NotNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NotNull View container, int position, @NotNull Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }
    }

    //纠错弹窗
    private void showCorrectErrorDialog() {
        // The dialog reports on the question at the currently selected page; before the questions
        // are loaded there is none, and the click does nothing.
        if (position >= quesList.size()) {
            return;
        }
        // Reports the question on the selected page by its id, together with two fixed arguments,
        // and shows the dialog in a new transaction from the support fragment manager.
        ErrorQuesDialog dialog = ErrorQuesDialog.newInstance(quesList.get(position).getId(), 13, 0);
        dialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

}
