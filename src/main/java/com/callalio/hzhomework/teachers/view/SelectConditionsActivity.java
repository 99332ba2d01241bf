/*
 * Hosts the manual question-selection screen: four condition fragments in a ViewPager, linked to a
 * tab indicator at the top. It keeps a question-cart badge in sync by re-fetching the cart's id
 * list on every resume, whenever the cart popup removes a question, and on some incoming events.
 * Other events update the badge directly from a pushed count or close the page. Header buttons
 * open the preview page, the cart popup or photo search.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.event.IntWrapper;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;
import com.callalio.hzhomewok.basemodule.quescart.QuesCartPopup;
import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomework.photosearch.activity.PhotoSearchActivity;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.customize.TabNavigatorView;
import com.callalio.hzhomework.teachers.event.CloseSelectionPagesEvent;
import com.callalio.hzhomework.teachers.event.StringHolder;
import com.callalio.hzhomework.teachers.fragment.CourseGradeFragment;
import com.callalio.hzhomework.teachers.fragment.CourseKnowledgeFragment;
import com.callalio.hzhomework.teachers.fragment.TeacBooksFragment;
import com.callalio.hzhomework.teachers.fragment.TextBookFragment;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import app.model.EmptyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 手动选题：选择查询条件页面
 */
public class SelectConditionsActivity extends BaseFragActivity implements View.OnClickListener {

    /**
     * Boolean extra. When true, the page opens on the third tab, index 2, instead of the first.
     */
    public static final String SHOW_FAMOUS_PAPER = "SHOW_FAMOUS_PAPER";

    private Context mContext;
    private boolean mShowFamousPaper;
    /**
     * Question ids returned by the server; only the list's size is used, to fill the badge.
     */
    private List<String> mQuesCartList = new ArrayList<>();
    private ViewPager vpConditions;
    private TextView tvQuesCount;
    /**
     * Filled once in addFragments. The adapter hands out these same instances, so tab order equals
     * the order in which they are added.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();//ViewPager的数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_conditions);
        mContext = this;

        // getBasicData must run before showFamousPaper. The pager and its adapter must exist
        // before setCurrentItem(2) is called.
        getBasicData();
        findViewsAndSetListener();
        addFragments();
        showFamousPaper();
    }

    private void getBasicData() {
        mShowFamousPaper = getIntent().getBooleanExtra(SHOW_FAMOUS_PAPER,false);
    }

    /**
     * 根据传的数据决定是否显示名卷
     */
    private void showFamousPaper(){
        if (mShowFamousPaper){
            vpConditions.setCurrentItem(2);
        }
    }

    private void findViewsAndSetListener(){
        LinearLayout layoutBack = findViewById(R.id.ll_goBack);
        layoutBack.setOnClickListener(this);
        TextView tvVpTitle = findViewById(R.id.tv_title);
        tvVpTitle.setText(getString(R.string.select_by_condition_title));
        vpConditions = findViewById(R.id.vp_conditions);
        // With four pages, a limit of 3 keeps every fragment alive from any page, so switching
        // tabs never recreates them.
        vpConditions.setOffscreenPageLimit(3);

        ConstraintLayout layoutQuesCart = findViewById(R.id.ll_ques_cart);
        layoutQuesCart.setOnClickListener(this);
        ConstraintLayout layoutPreviewQues = findViewById(R.id.ll_previewQues);
        layoutPreviewQues.setOnClickListener(this);
        tvQuesCount = findViewById(R.id.tv_ques_count);
        ImageButton rightBtn = findViewById(R.id.ib_right);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.selector_image_search);
        rightBtn.setOnClickListener(this);
    }

    /**
     * 添加Fragment到列表
     */
    private void addFragments(){
        mFragmentList.add(CourseKnowledgeFragment.newInstance());
        mFragmentList.add(TextBookFragment.newInstance());
        mFragmentList.add(CourseGradeFragment.newInstance());
        mFragmentList.add(TeacBooksFragment.newInstance());

        ConditionsAdapter adapter = new ConditionsAdapter(getSupportFragmentManager());
        vpConditions.setAdapter(adapter);
        initMagicIndicator();
    }

    /**
     * 初始化设置顶部Tab的栏目
     */
    private void initMagicIndicator(){
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator_sc);
        TabNavigatorView navigator  = new TabNavigatorView(mContext);
        // Tab titles come from an array resource, and a tab's index is used as the pager index, so
        // the array order must match mFragmentList.
        navigator.setTitlesFromArray(R.array.SelectQuesTitle)
                .setAdjustEnabled(true)
                .setOnTabClickListener(position -> vpConditions.setCurrentItem(position));
        magicIndicator.setNavigator(navigator.buildAdapter());

        // Keeps the indicator following swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, vpConditions);
    }

    private class ConditionsAdapter extends FragmentPagerAdapter{

        public ConditionsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built fragment. FragmentPagerAdapter calls getItem only when no
            // fragment for that position is already held.
            return mFragmentList.get(position);
        }
    }

    /**
     * 显示预览试题页面
     */
    private void previewQues(){
        Intent intent = new Intent(mContext, HomeworkPreviewActivity.class);
        startActivity(intent);
    }


    /**
     * 显示试题篮
     * @param view 依附的view
     */
    private void showQuesCart(View view){
        // The popup calls getQuesResume after each removal, so the badge reflects the new cart
        // size.
        new QuesCartPopup(mContext)
                .setRemoveQuesListener(this::getQuesResume)
                .toggle(view);
    }

    /**
     * 获取试题篮试题id列表
     */
    private void getQuesResume() {
        // The current course id from preferences is sent as a string parameter to scope the cart.
        int courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        Map<String,String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        RetrofitClient.getInstance()
                .create(BasketService.class)
                .resumeBasket(params)
                .enqueue(new ResultCallback<QuesResumeResult>() {
                    @Override
                    public void onSuccess(QuesResumeResult result) {
                        //试题id列表
                        if (result.getData() == null || result.getData().getQuesIdList() == null) {
                            ToastUtils.showToast(mContext.getString(R.string.get_data_error_label));
                            return;
                        }

                        // Replaces the cached ids. An empty cart hides the badge with INVISIBLE,
                        // which keeps its layout space.
                        mQuesCartList.clear();
                        mQuesCartList.addAll(result.getData().getQuesIdList());
                        if (mQuesCartList.isEmpty()) {
                            tvQuesCount.setVisibility(View.INVISIBLE);
                        } else {
                            tvQuesCount.setVisibility(View.VISIBLE);
                            tvQuesCount.setText(String.valueOf(mQuesCartList.size()));
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goBack:
                finish();
                break;
            case R.id.ll_ques_cart:
                showQuesCart(v);
                break;
            case R.id.ll_previewQues:
                previewQues();
                break;
            case R.id.ib_right:
                //图象检索
                String token = PreferenceHelper.getString("xueyiteacher_userToken");
                PhotoSearchActivity.launch(mContext, token);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning from preview or photo search
        // refreshes the count.
        getQuesResume();
    }

    /**
     * EmptyBean and CloseSelectionPagesEvent both just close this page.
     */
    public void onEvent(EmptyBean event) {
        finish();
    }
    public void onEvent(CloseSelectionPagesEvent event) {
        finish();
    }
    /**
     * A StringHolder event triggers a full re-fetch of the cart.
     */
    public void onEvent(StringHolder event) {
        getQuesResume();
    }

    /**
     * Uses the pushed value as the badge count without touching mQuesCartList. For example, 0 or
     * -1 hides the badge and 5 shows "5".
     */
    public void onEvent(IntWrapper event) {
        int drop = event.getValue();

        if (drop <= 0) {
            tvQuesCount.setVisibility(View.INVISIBLE);
        } else {
            tvQuesCount.setVisibility(View.VISIBLE);
            tvQuesCount.setText(String.valueOf(drop));
        }
    }

}
