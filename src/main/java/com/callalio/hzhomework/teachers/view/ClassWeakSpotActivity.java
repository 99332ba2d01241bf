/*
 * Shows a teacher's weak-spot reports with one swipeable page per class and subject they teach.
 * onCreate reads the stored user id, binds the views and then requests that user's class list. The
 * response fills a shared list of class/subject entries and a parallel list of WeakSpotFragment
 * pages; the pager adapter and the tab strip are built from those lists. The practice button hands
 * the same list and the current tab index to ClassKPointActivity. Destroying the screen cancels
 * the tagged class-list request.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.model.EmptyBean;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.fragment.WeakSpotFragment;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.viewhelper.NestViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级弱点报告
 */
public class ClassWeakSpotActivity extends BaseFragActivity implements View.OnClickListener {

    private SlidingTabLayout tlClasses;
    private NestViewPager vpClassData;
    /**
     * Pages in the same order as subjectClassBeanList, so index i of both lists describes the same
     * class and subject; MyPagerAdapter relies on this.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Filled once from the server response and shared with the adapter and the next screen; it is
     * appended to and never cleared.
     */
    private List<UserClassListResult.DataEntity> subjectClassBeanList = new ArrayList<UserClassListResult.DataEntity>();
    private RelativeLayout rlClassWeakContent;
    private TextView tvNotGetData;
    private String userId;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_weak_spot);
        mContext = this;

        // The user id must be read before getUserClassInfo, which sends it. The views are bound
        // before the request, so the response callback finds them already assigned.
        getBasicData();
        findViewsAndSetListener();
        getUserClassInfo();
    }

    private void findViewsAndSetListener() {
        ((LinearLayout) findViewById(R.id.iv_back_title)).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.str_class_weak_spot_report));
        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setVisibility(View.GONE);
        tlClasses = (SlidingTabLayout) findViewById(R.id.tl_classes);
        // Both handlers are empty; the only tab/page syncing in this class runs from the pager to
        // the tab strip in onPageSelected below.
        tlClasses.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpClassData = (NestViewPager) findViewById(R.id.vp_class_data);
        vpClassData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes pages, so getCurrentTab
                // matches the visible page when the practice button is pressed.
                tlClasses.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Button btnPracticeClassKnowledgePoint = (Button) findViewById(R.id.btn_practice_class_knowledge_point);
        btnPracticeClassKnowledgePoint.setOnClickListener(this);
        rlClassWeakContent = (RelativeLayout) findViewById(R.id.rl_class_weak_content);
        tvNotGetData = (TextView) findViewById(R.id.tv_not_get_data);
    }

    //获取基础数据
    private void getBasicData() {
        // Only this value identifies the user in the class-list request.
        userId = PreferenceHelper.getString("xueyiteacher_userId");
    }

    /**
     * 获取用户任教班级及科目信息
     */
    private void getUserClassInfo() {
        showProgressDialog();
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        // The userid parameter is added to the signed URL, and null is passed as the third
        // argument.
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.userClassListUrl, params, null);
        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onError(String result) {
                // A failed request only closes the wait dialog; neither the content area nor the
                // no-data text is changed here.
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissWaitDialog();
                UserClassListResult userClassListResult = JsonUtils.fromJson(
                        result, UserClassListResult.class);
                // A null parse result counts as an error, and ErrorHandler gets the raw response
                // plus a fallback message. A parsed result with null or empty data is treated as
                // no classes and shows the no-data text.
                if (userClassListResult != null) {
                    if (userClassListResult.getData() == null || userClassListResult.getData().isEmpty()) {
                        rlClassWeakContent.setVisibility(View.GONE);
                        tvNotGetData.setVisibility(View.VISIBLE);
                    } else {
                        subjectClassBeanList.addAll(userClassListResult.getData());
                        if (subjectClassBeanList == null || subjectClassBeanList.isEmpty()) {
                            rlClassWeakContent.setVisibility(View.GONE);
                            tvNotGetData.setVisibility(View.VISIBLE);
                        } else {
                            rlClassWeakContent.setVisibility(View.VISIBLE);
                            tvNotGetData.setVisibility(View.GONE);
                            // One fragment per entry. For example, three entries give three pages,
                            // whose tabs follow the list order.
                            for (UserClassListResult.DataEntity bean : subjectClassBeanList) {
                                mFragments.add(WeakSpotFragment.newInstance(bean.getClassID(), bean.getSubjectID()));
                            }
                            vpClassData.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), subjectClassBeanList));
                            // The tab strip takes its tabs from the pager's adapter, so the
                            // adapter has to be set first.
                            tlClasses.setViewPager(vpClassData);
                        }
                    }
                } else {
                    ErrorHandler.handleError(mContext, result, getString(R.string.str_get_user_classes_error));
                }
            }
        }, "choose_bank_and_class_list_request");
    }

    /**
     * Holds the same list object as the activity; getCount and getPageTitle read it, while getItem
     * reads the activity's mFragments, so both lists must stay the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<UserClassListResult.DataEntity> subjectClassBeanList;

        public MyPagerAdapter(FragmentManager fm, List<UserClassListResult.DataEntity> subjectClassBeanList) {
            super(fm);
            this.subjectClassBeanList = subjectClassBeanList;
        }

        @Override
        public int getCount() {
            return subjectClassBeanList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            UserClassListResult.DataEntity bean = subjectClassBeanList.get(position);
            // The three names are joined with no separator; grade "Grade 7", class "Class 2" and
            // subject "Math" give the title "Grade 7Class 2Math".
            return bean.getGradeName() + bean.getClassName() + bean.getSubjectName();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.iv_back_title:
                finish();
                break;
            case R.id.btn_practice_class_knowledge_point:
                skipToClassKPointActivity();
                break;
        }
    }

    /**
     * Passes the whole class/subject list and the selected tab index, so the next screen can start
     * on the class that was being viewed.
     */
    private void skipToClassKPointActivity() {
        Intent classKPointIntent = new Intent(mContext, ClassKPointActivity.class);
        // The list is sent as a Serializable intent extra, cast from its declared List type.
        classKPointIntent.putExtra("SUBJECT_CLASS_LIST", (Serializable) subjectClassBeanList);
        classKPointIntent.putExtra("TL_CURRENT_TAB", tlClasses.getCurrentTab());
        startActivity(classKPointIntent);
    }

    private void showProgressDialog() {
        // The dialog can't be dismissed by the normal cancel path; pressing back while loading
        // closes the dialog and finishes this activity instead.
        showWaitDialog(getString(R.string.str_loading_data))
                .setCancelable(false)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        dismissWaitDialog();
                        finish();
                        return false;
                    }
                });
    }

    /**
     * Any EmptyBean delivered to this method closes the screen, whatever the event holds.
     */
    public void onEvent(EmptyBean emptyBean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // These tags must match the tags passed to RequestFacade. A request still running when the
        // activity is destroyed is dropped here, so its callback does not touch this activity's views.
        XyApplication.getInstance().cancelRequests((Object) "choose_bank_and_class_list_request");
        XyApplication.getInstance().cancelRequests((Object) "LOADING_BAR_REQUEST");
        super.onDestroy();
    }
}
