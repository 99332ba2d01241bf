/*
 * Hosts the video home screen: a ViewPager of three fragment pages under a MagicIndicator title
 * strip, plus a title bar with back and search actions. Titles come from CHANNELS and pages from
 * createFragments. The two are matched only by index, so their order must stay aligned. Tapping a
 * title moves the pager, and ViewPagerHelper keeps the indicator following swipes.
 */
package com.callalio.hzhomework.teachers.view.famousvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.ItemFragmentTabAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.viewhelper.ScaleTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class VideoHomeActivity extends BaseFragActivity implements View.OnClickListener {
    /**
     * Tab titles, index-matched to the fragments built in createFragments.
     */
    private static final String[] CHANNELS = new String[]{"精品课", "微课堂", "部编版"};

    private List<String> mDataList = Arrays.asList(CHANNELS);

    private Context mContext;
    private ImageView ivSearch;//跳转搜索
    private ViewPager mViewPager;//视频框架

    private ItemFragmentTabAdapter fragmentAdapter;

    public static void jumptoMe(Context context) {
        Intent intent = new Intent(context, VideoHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videohome);
        mContext = this;
        findViewsAndSetListener();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //加载滑动视图的内容Fragment
    private List<BaseFragment> createFragments(int grade) {
        // The page order must match the CHANNELS order, because title index i selects page i.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(JingPinFragment.newInstance());
        fragments.add(MicroFragment.newInstance());
        fragments.add(BuBianFragment.newInstance());
        return fragments;
    }

    private void findViewsAndSetListener() {
        LinearLayout backBtn = findViewById(R.id.ll_title_bar_back);
        Button titleRightBtn = findViewById(R.id.btn_title_bar_right);
        titleRightBtn.setVisibility(View.GONE);
        TextView titleTextView = findViewById(R.id.tv_title_bar_title);
        titleTextView.setText(getString(R.string.title_activity_video_home));
        backBtn.setOnClickListener(this);

        ivSearch = (ImageView) findViewById(R.id.iv_title_bar_search);
        ivSearch.setOnClickListener(this);

        mViewPager = findViewById(R.id.vp_fragmentContainer);
        // The pager gets its adapter before the indicator is built and bound to it.
        setViewPagerContent();


        initMagicIndicator();
    }


    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator3);
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Scroll pivot at half the navigator width when the title strip scrolls.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the title list, so the number of titles and fragments must
                // agree.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // The indicator line is placed 39dp down and drawn 1dp high, both converted to
                // pixels for the current density.
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 39));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 1));
                linePagerIndicator.setColors(Color.parseColor("#32CA73"));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTitleView scaleTitleView = new ScaleTitleView(context);
                scaleTitleView.setText(mDataList.get(index));
                scaleTitleView.setTextSize(18f);
                scaleTitleView.setNormalColor(Color.parseColor("#187d43"));
                scaleTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                scaleTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return scaleTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps indicator selection and scrolling in step with pager swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void setViewPagerContent() {
        // The adapter receives the support fragment manager and the three page fragments.
        fragmentAdapter = new ItemFragmentTabAdapter(getSupportFragmentManager(), createFragments(5));
        mViewPager.setAdapter(fragmentAdapter);
    }

    @Override
    public void onClick(View v) {
        // Back closes this screen; the search icon opens VideosSearchActivity.
        switch (v.getId()) {
            case R.id.ll_title_bar_back:
                this.finish();
                break;
            case R.id.iv_title_bar_search:
                VideosSearchActivity.jumptoMe(mContext);

                break;
            default:
                break;
        }
    }
}
