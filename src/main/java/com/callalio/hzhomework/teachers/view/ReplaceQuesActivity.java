/*
 * Fetches replacement candidates for one question from the server, skipping the ids the caller
 * passes in. It flattens the reply into one list of standalone questions and sub-questions, which
 * it shows one per page in a ViewPager. For sub-questions, the parent question's shared stem
 * appears in a separate panel, and the user can resize that panel by dragging a split bar. The
 * flattened list mQuesList is shared by the pager adapter, the page listener, the replace action
 * and the error-report dialog. All four treat an empty list as "nothing to act on". Replacing
 * returns the chosen question, or the chosen question and its siblings, to the caller as a result
 * extra.
 */
package com.callalio.hzhomework.teachers.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomewok.basemodule.bean.ReplaceQuesResult;
import com.callalio.hzhomewok.basemodule.bean.SearchByIdModel;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;
import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog;
import com.callalio.hzhomework.teachers.fragment.QuesDetailFragment3;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.ViewPagerUtils;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 替换试题详情页
 */
public class ReplaceQuesActivity extends BaseFragActivity implements View.OnClickListener {

    /**
     * Intent keys. The caller passes HOMEWORK_ID and QUES_ID as ints, which default to 0 when
     * absent, and NO_QUES_ID_LIST as a serializable List<Integer>. RESULT_QUES_LIST carries the
     * chosen questions back.
     */
    public static final String HOMEWORK_ID = "HOMEWORK_ID";
    public static final String QUES_ID = "QUES_ID";
    public static final String NO_QUES_ID_LIST = "NO_QUES_ID_LIST";
    public static final String RESULT_QUES_LIST = "RESULT_QUES_LIST";

    private Context mContext;
    /**
     * Flattened questions in server order. It is filled only by setQuesInfo and starts empty, so
     * the adapter shows no pages until the request succeeds.
     */
    private List<QuesDetail> mQuesList = new ArrayList<>();
    private List<Integer> mNoQuesIdList;
    private int mHomeworkId;
    /**
     * Set only in onPageSelected, so it stays 0 until the user swipes. The error dialog reads it,
     * while replaceQues asks the pager for its current item instead.
     */
    private int mPosition;//当前显示的是第几道大题、小题合并的num
    private int mQuesId;
    private TextView noQuesTV;
    private ViewPager vpQuesDetail;
    private MyPagerAdapter viewPagerAdapter;
    /**
     * Shows the parent stem. Its tag stores the parentId currently displayed, starting at 0, so
     * the stem is reloaded only when the parent changes.
     */
    private MyQuesView wvQuesParentBody;
    private ScrollView sView;
    private LinearLayout linerSplit;
    private RelativeLayout quesLayout;
    private TextView txtParentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        hideTitleBar(this);
        mContext = this;
        setContentView(R.layout.activity_replace_ques);
        findViewsAndSetListener();
        // Must precede getQuesDetail, which builds its request from mQuesId and mNoQuesIdList.
        getBasicData();
        // The wait dialog is dismissed in the request's onSuccess callback.
        showProgressDialog();
        getQuesDetail();
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBar(Activity activity) {
        //设置全屏
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void getBasicData() {
        mHomeworkId = getIntent().getIntExtra(HOMEWORK_ID, 0);
        mQuesId = getIntent().getIntExtra(QUES_ID, 0);
        // Unchecked cast of the serializable extra; this is null when the extra is missing.
        mNoQuesIdList = (List<Integer>) getIntent().getSerializableExtra(NO_QUES_ID_LIST);
    }

    private void findViewsAndSetListener() {
        LinearLayout layoutGoBack = findViewById(R.id.layout_goBack);
        layoutGoBack.setOnClickListener(this);
        TextView toolBarTitle = findViewById(R.id.tb_title);
        toolBarTitle.setText("换题");
        Button btnRevertCurrentQues = findViewById(R.id.btn_revert_current);
        btnRevertCurrentQues.setOnClickListener(this);
        Button btnReplaceQues = findViewById(R.id.btn_replace_ques);
        btnReplaceQues.setOnClickListener(this);
        Button btnCorrectError = findViewById(R.id.btn_correctError);
        btnCorrectError.setOnClickListener(this);
        noQuesTV = findViewById(R.id.textView3);
        ImageView ivSplitBar = findViewById(R.id.iv_split);
        // Dragging this bar changes the height of sView; see MoveSplit.
        ivSplitBar.setOnTouchListener(new MoveSplit());//设置滑动监听

        vpQuesDetail = findViewById(R.id.vp_ques_detail);
        ViewPagerUtils.setPagerScrollSpeed(vpQuesDetail, 500);
        // Starts over the still-empty mQuesList, so getCount is 0 until onSuccess installs a new
        // adapter.
        viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpQuesDetail.setAdapter(viewPagerAdapter);
        vpQuesDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //获取当前显示的是第几题
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the page for the error dialog and updates the parent stem panel for
                // the question now shown.
                mPosition = position;
                setBigQuesView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        quesLayout = findViewById(R.id.rl_ques_layout);
        LinearLayout linearLayout = findViewById(R.id.wv_ques_layout);
        // Built in code and added to the layout. Tag 0 matches the parentId of standalone
        // questions, so the first sub-question always triggers a stem load.
        wvQuesParentBody = new MyQuesView(getApplicationContext());
        wvQuesParentBody.setTag(0);
        wvQuesParentBody.setScrollBarSize(0);
        wvQuesParentBody.setOverScrollMode(View.OVER_SCROLL_NEVER);
        linearLayout.addView(wvQuesParentBody);
        txtParentType = findViewById(R.id.txt_ques_parent_type);
        //中间滑动的统领两个滑动布局的布局
        linerSplit = findViewById(R.id.liner_split);
        //滑动到的布局
        sView = findViewById(R.id.scrollview_sub);
    }

    /**
     * Reads mQuesList directly, so its page count is whatever size the list has when the pager
     * asks.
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
            // Builds a new fragment for each position, giving it the whole list and the question
            // at that position.
            return new QuesDetailFragment3(mHomeworkId, mQuesList, mQuesList.get(position), 2);
        }

        @Override
        public int getItemPosition(@NotNull Object object) {
            // POSITION_NONE tells the ViewPager that no existing page keeps its position after a
            // data change, so pages are rebuilt rather than reused.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NotNull View container, int position, @NotNull Object object) {
            View view = (View) object;
            ViewPager viewPager = (ViewPager) container;
            viewPager.removeView(view);
        }


    }

    /**
     * 获取试题详情
     */
    private void getQuesDetail() {
        // The excluded ids go in the request body, and the question being replaced goes in as
        // mQuesId.
        SearchByIdModel searchByIdModel = new SearchByIdModel(mNoQuesIdList);
        RetrofitClient.getInstance()
                .create(BasketService.class)
                .searchById(mQuesId, searchByIdModel)
                .enqueue(new ResultCallback<ReplaceQuesResult>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ReplaceQuesResult result) {
                        dismissWaitDialog();
                        // With no result or data, the empty label and a toast are shown and
                        // mQuesList stays empty, so the replace and error buttons do nothing.
                        if (result == null || result.getData() == null || result.getData() == null) {
                            //试题数据为空
                            noQuesTV.setVisibility(View.VISIBLE);
                            ToastUtils.showToast(mContext.getString(R.string.get_data_error_label));
                            return;
                        }

                        // Appends to mQuesList; this callback runs once per request, and the
                        // request is made once in onCreate.
                        setQuesInfo(result.getData());
                        // A fresh adapter makes the pager re-read the now filled list. Selecting
                        // page 0 here does not reach onPageSelected, so the block below applies
                        // the same stem logic to item 0 directly.
                        viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                        vpQuesDetail.setAdapter(viewPagerAdapter);
                        vpQuesDetail.setCurrentItem(0);

                        if (!mQuesList.isEmpty()) {
                            QuesDetail question = mQuesList.get(0);
                            if (question.getParentId() != 0) {
                                linerSplit.setVisibility(View.VISIBLE);
                                // Compares against the stem already shown. For example, tag 0
                                // against parentId 57 loads parent 57's stem and sets the tag to
                                // 57, and a later sibling with parentId 57 skips the reload.
                                if (question.getParentId() != Integer.parseInt(wvQuesParentBody.getTag().toString())) {
                                    wvQuesParentBody.setText(question.getParentQuesBody());
                                    wvQuesParentBody.setTag(question.getParentId());
                                    @SuppressLint("SetTextI18n")
                                    String parentTypeStr = question.getParentQuesNumber() + "、" + question.getParentQuesType();
                                    txtParentType.setText(parentTypeStr);
                                }
                            } else {
                                linerSplit.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    /**
     * 按住分隔条上下滑动
     */
    class MoveSplit implements View.OnTouchListener {
        /**
         * Raw screen Y of the previous touch event, used to compute how far the finger moved.
         */
        float lastY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Allowed drag band in screen pixels. With a 1920 px screen and a 30 px bar, maxY is
            // 1840, and minY sits 50 px plus the bar height below the bottom of the question
            // layout.
            int maxY = ScreenUtils.getScreenHeight(mContext) - v.getHeight() - 50;
            int minY = 50;
            // If this lookup throws, minY keeps its fallback of 50.
            try {
                minY = quesLayout.getBottom() + v.getHeight() + 50;
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press outside the band is clamped to the nearest edge and ignored.
                    lastY = event.getRawY();
                    if (lastY >= maxY) {
                        lastY = maxY;
                        return false;
                    }
                    if (lastY <= minY) {
                        lastY = minY;
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves past either edge clamp lastY and change no height.
                    if (event.getRawY() > maxY) {
                        lastY = maxY;
                        return false;
                    }
                    if (event.getRawY() < minY) {
                        lastY = minY;
                        return false;
                    }
                    // A positive delta means the finger moved down, and sView grows by the same
                    // amount. For example, lastY 800 and raw Y 812 add 12 px to its height.
                    float disY = event.getRawY() - lastY;
                    Log.v("a", event.getRawY() + "," + lastY);
                    if (disY > 1 || disY < 1) {
                        ViewGroup.LayoutParams layoutParams = sView.getLayoutParams();
                        layoutParams.height += (int) disY;
                        sView.setLayoutParams(layoutParams);
                        Handler mHandler = new Handler();
                        // Redraws the stem view 10 ms later, after the height change has been
                        // applied.
                        mHandler.postDelayed(() -> wvQuesParentBody.postInvalidate(), 10);
                    }
                    // Storing the current Y makes the next move event measure only its own step,
                    // not the total drag.
                    lastY = event.getRawY();
                    break;
                default:
                    break;
            }
            Log.e("y", "" + lastY);
            return false;
        }

    }

    /**
     * Collects what to send back. A standalone question is returned alone. A sub-question pulls in
     * every entry with the same parentId, in list order; for example, picking item 2 of a
     * three-part group returns all three.
     */
    private void replaceQues() {
        if (mQuesList.isEmpty()) {
            return;
        }
        // Uses the pager's live position, not mPosition.
        QuesDetail curQues = mQuesList.get(vpQuesDetail.getCurrentItem());
        ArrayList<QuesDetail> targetQuesList = new ArrayList<>();
        if (curQues.getParentId() == 0) {
            targetQuesList.add(curQues);
        } else {
            for (QuesDetail ques : mQuesList) {
                if (ques.getParentId() == curQues.getParentId()) {
                    targetQuesList.add(ques);
                }
            }
        }
        // The result list is put on the intent that started this activity, which is then returned
        // with RESULT_OK.
        getIntent().putExtra(RESULT_QUES_LIST, targetQuesList);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * 显示当前试题所属大题的题干
     *
     * @param position 当前是第几题
     */
    @SuppressLint("SetTextI18n")
    private void setBigQuesView(int position) {
        // Guards against a page index beyond the list, which can happen while the list is still
        // empty.
        if (mQuesList.size() <= position) {
            return;
        }

        QuesDetail question = mQuesList.get(position);
        if (question.getParentId() != 0) {
            linerSplit.setVisibility(View.VISIBLE);
            if (question.getParentId() != Integer.parseInt(wvQuesParentBody.getTag().toString())) {
                wvQuesParentBody.setText(question.getParentQuesBody());
                wvQuesParentBody.setTag(question.getParentId());
                txtParentType.setText(question.getParentQuesNumber() + "、" + question.getParentQuesType());
            }
        } else {
            // A standalone question has parentId 0 and hides the whole stem panel.
            linerSplit.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens the server groups into mQuesList. An item with no children becomes one entry marked
     * big, with its group number. An item with children becomes one entry per child, each carrying
     * the parent's id, type, stem and group number, plus its own order starting at 1. For example,
     * [single, group of 2, single] gives number 1, then parent number 2 with orders 1 and 2, then
     * number 3.
     */
    private void setQuesInfo(List<ReplaceQuesResult.DataBean> data) {
        //分好组的大题list
        List<ReplaceQuesResult.DataBean> bigQues = data;
        int bigQuesNumber = 0;
        for (ReplaceQuesResult.DataBean bigQuesBean : bigQues) {
            if (bigQuesBean.getChildQuestionList() == null || bigQuesBean.getChildQuestionList().isEmpty()) {
                //单题
                QuesDetail questionBean = new QuesDetail();
                questionBean.setId(bigQuesBean.getQuestionId());
                questionBean.setOriginalQuesId(bigQuesBean.getOriginalQuestionId());
                questionBean.setQuesTypeId(bigQuesBean.getOriginalQuesTypeId());
                questionBean.setQuesType(bigQuesBean.getOriginalQuesTypeName());
                questionBean.setDiff(bigQuesBean.getDiff());
                questionBean.setQuesBody(bigQuesBean.getFullQuesBody());
                questionBean.setQuesAnswer(bigQuesBean.getAnswer());
                questionBean.setQuesParse(bigQuesBean.getParse());
                questionBean.setBigQues(true);
                bigQuesNumber++;
                questionBean.setQuesNumber(bigQuesNumber);
                mQuesList.add(questionBean);
            } else {
                List<ReplaceQuesResult.DataBean> smallQues = bigQuesBean.getChildQuestionList();
                if (smallQues == null || smallQues.isEmpty()) {
                    continue;
                }

                ReplaceQuesResult.DataBean subQuestionBean;
                QuesDetail smallQuestionBean;
                // A group uses one group number for all its children.
                bigQuesNumber++;
                int smallQuesNumber = 1;
                for (int j = 0; j < smallQues.size(); j++) {
                    subQuestionBean = smallQues.get(j);
                    smallQuestionBean = new QuesDetail();
                    smallQuestionBean.setId(subQuestionBean.getQuestionId());
                    smallQuestionBean.setOriginalQuesId(subQuestionBean.getOriginalQuestionId());
                    smallQuestionBean.setQuesTypeId(subQuestionBean.getOriginalQuesTypeId());
                    smallQuestionBean.setQuesType(subQuestionBean.getOriginalQuesTypeName());
                    // Sub-questions take their difficulty from the parent, not from the child
                    // data.
                    smallQuestionBean.setDiff(bigQuesBean.getDiff());
                    smallQuestionBean.setQuesBody(subQuestionBean.getFullQuesBody());
                    smallQuestionBean.setQuesAnswer(subQuestionBean.getAnswer());
                    smallQuestionBean.setQuesParse(subQuestionBean.getParse());
                    smallQuestionBean.setBigQues(false);

                    smallQuestionBean.setParentId(bigQuesBean.getQuestionId());
                    smallQuestionBean.setParentOriginalQuesId(bigQuesBean.getOriginalQuestionId());
                    smallQuestionBean.setParentQuesType(bigQuesBean.getOriginalQuesTypeName());
                    smallQuestionBean.setParentQuesTypeId(bigQuesBean.getOriginalQuesTypeId());
                    smallQuestionBean.setParentQuesBody(bigQuesBean.getFullQuesBody());

                    smallQuestionBean.setParentQuesNumber(bigQuesNumber);
                    smallQuestionBean.setOrderNumber(smallQuesNumber);
                    mQuesList.add(smallQuestionBean);
                    smallQuesNumber++;
                }
            }
        }
        // Shows the empty label when the server returned only childless groups or nothing at all.
        if (mQuesList.isEmpty()){
            noQuesTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示纠错弹窗
     */
    private void showCorrectErrorDialog() {
        if (mQuesList.isEmpty()) {
            return;
        }
        // Reports the question at the last selected page. Before any swipe, that is index 0.
        QuesDetail quesDetail = mQuesList.get(mPosition);
        ErrorQuesDialog
                .newInstance(quesDetail.getId(), 12, 0)
                .show(getSupportFragmentManager().beginTransaction(), null);
    }

    //显示进度对话框
    private void showProgressDialog() {
        // Blocks tap-outside cancellation; the back key only closes the dialog and leaves the
        // request running.
        showWaitDialog(getString(R.string.getting_ques_hint))
                .setCancelable(false)
                .setOnBackClickListener(() -> {
                    dismissWaitDialog();
                    return false;
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the revert button both fall through to a cancelled result, so
            // the caller keeps its current question.
            case R.id.layout_goBack://返回按钮
            case R.id.btn_revert_current:
                setResult(RESULT_CANCELED, getIntent());
                finish();
                break;
            case R.id.btn_replace_ques:
                replaceQues();
                break;
            case R.id.btn_correctError:
                showCorrectErrorDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the stem view from its parent and clears its children before destroying it.
        // This is done ahead of super.onDestroy.
        if (wvQuesParentBody != null) {
            ViewParent viewParent = wvQuesParentBody.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(wvQuesParentBody);
            }
            wvQuesParentBody.removeAllViews();
            wvQuesParentBody.destroy();
        }

        super.onDestroy();
    }


}
