package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.FinishEvent;
import com.callalio.hzhomework.teachers.fragment.KnowledgePointDialogFragment;
import com.callalio.hzhomework.teachers.fragment.KnowledgePointFragment;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.view.TouchViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能组卷：'选择条件界面'
 */
public class IntelligenceSelectConditionsActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Paging is done with TouchViewPager, and tabIndicator shows its page titles.
     */
    private TouchViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private Context context;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for FinishEvent so another screen can close this one; both registrations are
        // undone in onDestroy.
        XyApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        context = this;
        // The content view must be set before initViews calls findViewById.
        setContentView(R.layout.activity_intelligence_select_conditions);
        initViews();
        initFragments();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The title bar's next button is hidden, so only the back action is offered here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //返回键
        LinearLayout backLL = (LinearLayout) findViewById(R.id.back_LL);
        backLL.setOnClickListener(this);
        //下一步按钮
        Button nextBTN = (Button) findViewById(R.id.next_BTN);
        nextBTN.setVisibility(View.GONE);
        //中间标题'title_qg_TV'
        TextView title_qg_TV = (TextView) findViewById(R.id.title_TV);
        title_qg_TV.setText(getString(R.string.select_conditions));
        tabIndicator = (TabPageIndicator) findViewById(R.id.view_conditions_TPI);
        viewPager = (TouchViewPager) findViewById(R.id.view_conditions_TVP);//预先加载
        // A limit of 3 keeps every page loaded, since there are only two pages.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Closes this screen when another screen posts FinishEvent.
     */
    public void onEvent(FinishEvent finishEvent) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_LL:
                finish();
                break;
        }
    }

    /**
     * 初始化Fragments
     */
    private void initFragments() {
        //知识点
        KnowledgePointFragment knowledgePointFragment = new KnowledgePointFragment();
        //知识点弹出框
        KnowledgePointDialogFragment knowledgePointDialogFragment = new KnowledgePointDialogFragment();
        //将Fragment添加到ViewPager中
        fragments.add(knowledgePointFragment);
        // Page order here sets the tab order shown by the indicator.
        fragments.add(knowledgePointDialogFragment);
        ConditionsPagerAdapter viewPagerAdapter = new ConditionsPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // The indicator must be attached after the adapter is set, since it reads titles from the
        // adapter.
        tabIndicator.setViewPager(viewPager);
    }


    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getClass().getName());
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        PageTracker.onPageEnd(getClass().getName());
        PageTracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        XyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
