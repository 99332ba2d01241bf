/*
 * Lets the teacher pick conditions on three swipeable tabs, type, subject and grade, each a
 * fragment, while a badge shows how many questions are in the cart. The badge count comes from
 * QuesCartDao and is refreshed on every resume and whenever a CartChangedEvent is posted. The cart
 * button uses the last refreshed count to decide between opening QuesCartActivity and showing an
 * empty-cart toast. A FinishEvent closes the page.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.TabPageIndicator;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.db.QuesCartDao;
import com.callalio.hzhomework.teachers.event.CartChangedEvent;
import com.callalio.hzhomework.teachers.event.FinishEvent;
import com.callalio.hzhomework.teachers.fragment.GradeConditionFragment;
import com.callalio.hzhomework.teachers.fragment.SubjectConditionFragment;
import com.callalio.hzhomework.teachers.fragment.TypeConditionFragment;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.ToastUtil;
import com.callalio.hzhomework.teachers.view.TouchViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择筛选条件页面Activity
 */
public class SelectConditionsActivity extends FragmentActivity implements
		View.OnClickListener{

    private Context context;
	private TabPageIndicator tabIndicator;
	private TouchViewPager viewPager;

    //购物车
    private TextView cartCountText;
    /**
     * Cached from the last refresh; onClick reads this value rather than querying the DAO again.
     */
    private long cartCount;

	/**
	 * Filled once in setupFragments, in the order type, subject, grade.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XyApplication.getInstance().addActivity(this);
        // Pairs with the unregister in onDestroy; the page receives cart and finish events only
        // while registered.
        EventBus.getDefault().register(this);
        this.context = this;
        setContentView(R.layout.activity_select_conditions);

        // 初始化View
        initViews();

        // 加fragments
        setupFragments();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        /** 设置无上状态栏 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((LinearLayout) findViewById(R.id.back_LL)).setOnClickListener(this);
        ((Button)findViewById(R.id.next_BTN)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.title_TV)).setText(getString(R.string.select_conditions));

		tabIndicator = (TabPageIndicator) findViewById(R.id.view_conditions_TPI);
		viewPager = (TouchViewPager) findViewById(R.id.view_conditions_TVP);
		// A limit of 3 with three pages keeps every fragment alive while swiping, so none is
		// rebuilt.
		viewPager.setOffscreenPageLimit(3);

        ((RelativeLayout)findViewById(R.id.ques_basket_RL)).setOnClickListener(this);
        cartCountText = (TextView)findViewById(R.id.ques_count_TV);
    }

    /**
     * 响应事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ques_basket_RL:
                // A count of zero or below shows a toast and returns, so the cart page is not
                // opened while the cached count is empty.
                if (cartCount <= 0) {
					ToastUtil.show(context, getString(R.string.ques_cart_is_empty), Toast.LENGTH_SHORT);
                    return;
                }

                Intent intent = new Intent(context, QuesCartActivity.class);
                startActivity(intent);
                break;
            case R.id.back_LL:
                finish();
                break;
            default:
                break;
        }
    }

	/**
	 * 加载Fragment
	 */
	private void setupFragments() {
		TypeConditionFragment typeFragment = new TypeConditionFragment();
		SubjectConditionFragment subjectFragment = new SubjectConditionFragment();
		GradeConditionFragment gradeFragment = new GradeConditionFragment();

		fragments.add(typeFragment);
		fragments.add(subjectFragment);
		fragments.add(gradeFragment);

		// The adapter is set before setViewPager because the indicator reads its tabs from the
		// pager's adapter and fails without one.
		ConditionPagerAdapter pagerAdapter = new ConditionPagerAdapter(this,
                getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

    public void onEvent(CartChangedEvent event) {
        refreshCartCount();
    }

    private void refreshCartCount() {
        // A new DAO is made on each refresh. A count of zero or below hides the badge with
        // INVISIBLE, keeping its layout space; otherwise the number is shown, e.g. 5 as "5".
        QuesCartDao dao = new QuesCartDao(context);
        cartCount = dao.getQuesCount();
        if(cartCount <= 0){
            cartCountText.setVisibility(View.INVISIBLE);
        }else{
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(String.valueOf(cartCount));
        }
    }

    public void onEvent(FinishEvent event) {
        finish();
    }

	/**
	 * 页面开始时
	 */
	@Override
	protected void onResume() {
		super.onResume();
        PageTracker.onPageStart(getClass().getName());
        PageTracker.onResume(SelectConditionsActivity.this);
        // Refreshes on every resume so cart changes made on other pages appear on return, in
        // addition to the CartChangedEvent path.
        refreshCartCount();
	}

	@Override
	protected void onPause() {
	    PageTracker.onPageEnd(getClass().getName());
	    PageTracker.onPause(this);
		super.onPause();
	}

	/**
	 * 页面不可见时
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    protected void onDestroy() {
        XyApplication.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
