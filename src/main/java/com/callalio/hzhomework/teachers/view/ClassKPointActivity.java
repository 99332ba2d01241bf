/*
 * Lets a teacher pick weak knowledge points of one class and go on to a question preview built
 * from them. The pairing list and starting tab come from the launching intent. The sliding tabs
 * are driven by a pager of blank placeholder pages, while the real content is a KPointListFragment
 * swapped into a separate container on each tab change. The confirm button keeps the current
 * fragment's points that have a positive question amount and passes them on as JSON.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.model.EmptyBean;

import com.google.gson.Gson;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetClassKPointListResult;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;
import com.callalio.hzhomework.teachers.bean.WeakQuesJson;
import com.callalio.hzhomework.teachers.dialog.TwoButtonDialog;
import com.callalio.hzhomework.teachers.fragment.KPointListFragment;
import com.callalio.hzhomework.teachers.fragment.BlankFragment;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.XySlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassKPointActivity extends BaseFragActivity implements View.OnClickListener {
    /**
     * Intent keys for the starting tab index and the serialized pairing list.
     */
    public static final String TL_CURRENT_TAB = "TL_CURRENT_TAB";
    public static final String SUBJECT_CLASS_LIST = "SUBJECT_CLASS_LIST";
    private Context mContext;

    private XySlidingTabLayout tlClasses;
    /**
     * One BlankFragment per pairing; the pager exists only to give tlClasses its titles and
     * swiping.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * The fragment now shown, replaced on every switch; its selectedCount and kPoints fields are
     * read directly.
     */
    private KPointListFragment classKPointFragment;
    private TextView tvAllQuesCount;

    private List<UserClassListResult.DataEntity> subjectClassBeanList = new ArrayList<>();
    /**
     * Start from the intent's tab and are updated by sureToSwitch; the three IDs are passed to
     * each new KPointListFragment.
     */
    private int tlCurrentTab;
    private int gradeId;
    private int subjectId;
    private int classId;
    private String courseName;
    /**
     * Filled only by isQuesCountNotNull and read by skipToQuesPage, so the check must run before
     * the jump.
     */
    private List<WeakQuesJson> weakQuesJsonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_kpoint);
        mContext = this;

        getBasicData();

        findViewsAndSetListener();
    }

    private void findViewsAndSetListener() {

        LinearLayout llGoBack = findViewById(R.id.back_LL);
        llGoBack.setOnClickListener(this);

        TextView tvCenterTittle = findViewById(R.id.title_TV);
        tvCenterTittle.setText(getString(R.string.more_practice));

        Button btnRight = findViewById(R.id.next_BTN);
        btnRight.setVisibility(View.GONE);

        ViewPager viewPager = findViewById(R.id.vp_class_data);
        tlClasses = findViewById(R.id.tl_classes);

        // The adapter's count comes from mFragments, so a null or empty intent list yields zero
        // tabs and getPageTitle never reads the list.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), subjectClassBeanList);
        viewPager.setAdapter(adapter);
        tlClasses.setViewPager(viewPager);
        tlClasses.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                sureToSwitch(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tlClasses.setOnPreSwitchListener(new XySlidingTabLayout.PreSwitchListener() {
            @Override
            public void onPreSwitch(int position) {
                // A switch rebuilds the fragment and drops its selections, so a dialog asks first
                // when any exist; otherwise the tab changes at once and the badge is hidden.
                if (classKPointFragment.selectedCount > 0) {
                    showSwitchClassDialog(position);
                } else {
                    tlClasses.setCurrentTab(position);
                    setQuesCount(0);
                }
            }
        });
        tlClasses.setCurrentTab(tlCurrentTab);

        // Shows the first fragment for the IDs from getBasicData; with no list these are all 0.
        viewClassWeakSpotFragment();

        RelativeLayout rlToSolveQues = findViewById(R.id.btn_sure_get_ques);
        rlToSolveQues.setOnClickListener(this);
        tvAllQuesCount = findViewById(R.id.tv_all_ques_count);

        RelativeLayout rlHavingClass = findViewById(R.id.rl_class_weak_content);
        TextView tvNoClass = findViewById(R.id.tv_not_get_data);

        // With no pairings the content area is hidden and the no-data text is shown instead.
        if (subjectClassBeanList == null || subjectClassBeanList.isEmpty()) {
            rlHavingClass.setVisibility(View.GONE);
            tvNoClass.setVisibility(View.VISIBLE);
        } else {
            rlHavingClass.setVisibility(View.VISIBLE);
            tvNoClass.setVisibility(View.GONE);
        }
    }

    private void setQuesCount(int count) {
        // Zero or below hides the badge with INVISIBLE, which keeps its layout space; a count of 5
        // shows "5".
        if (count <= 0) {
            tvAllQuesCount.setVisibility(View.INVISIBLE);
        } else {
            tvAllQuesCount.setVisibility(View.VISIBLE);
            tvAllQuesCount.setText(String.valueOf(count));
        }
    }

    private void showSwitchClassDialog(final int position) {

        // Only onNegativeClick switches the tab and clears the badge; onPositiveClick leaves the
        // current tab and its selections as they are.
        TwoButtonDialog.newInstance(getString(R.string.switch_class_msg),
                getString(R.string.cancel),
                getString(R.string.confirm))
                .setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {
                        tlClasses.setCurrentTab(position);
                        setQuesCount(0);
                    }
                }).show(getSupportFragmentManager().beginTransaction(), null);

    }

    /**
     * Copies the chosen pairing's IDs and subject name, then builds a fresh fragment for them.
     */
    private void sureToSwitch(int position) {
        UserClassListResult.DataEntity dataBean = subjectClassBeanList.get(position);
        gradeId = dataBean.getGradeID();
        subjectId = dataBean.getSubjectID();
        classId = dataBean.getClassID();
        courseName = dataBean.getSubjectName();
        viewClassWeakSpotFragment();
    }

    private void viewClassWeakSpotFragment() {
        // A new fragment on each call. commitAllowingStateLoss lets the replace run after state
        // has been saved, though the change may then be lost on restore.
        classKPointFragment = KPointListFragment.newInstance(gradeId, classId, subjectId);
        classKPointFragment.setListener(new KPointListFragment.QuesCountListener() {
            @Override
            public void onUpdateQuesCount(int count) {
                setQuesCount(count);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_class_data, classKPointFragment);
        transaction.commitAllowingStateLoss();
    }

    private void getBasicData() {

        // The extra may be null. tlCurrentTab defaults to 0 and indexes the list directly.
        subjectClassBeanList = (List<UserClassListResult.DataEntity>) getIntent()
                .getSerializableExtra(SUBJECT_CLASS_LIST);
        tlCurrentTab = getIntent().getIntExtra(TL_CURRENT_TAB, 0);
        if (subjectClassBeanList != null && !subjectClassBeanList.isEmpty()) {
            UserClassListResult.DataEntity dataEntity = subjectClassBeanList.get(tlCurrentTab);
            gradeId = dataEntity.getGradeID();
            subjectId = dataEntity.getSubjectID();
            classId = dataEntity.getClassID();
            courseName = dataEntity.getSubjectName();
            // One placeholder per pairing so the pager count matches the number of titles.
            for (int i = 0; i < subjectClassBeanList.size(); i++) {
                mFragments.add(BlankFragment.newInstance());
            }
        }
    }

    /**
     * Rebuilds the list on every call. Points with amounts 0, 3 and 2 give two entries and return
     * true; all zero returns false and the click shows a toast.
     */
    private boolean isQuesCountNotNull() {
        weakQuesJsonList = new ArrayList<>();
        for (GetClassKPointListResult.DataBean kpoint : classKPointFragment.kPoints) {
            if (kpoint.getQuesAmount() > 0) {
                weakQuesJsonList.add(new WeakQuesJson(kpoint.getKTID(), kpoint.getCorrectRate(), kpoint.getQuesAmount()));
            }
        }
        return !weakQuesJsonList.isEmpty();
    }

    private void skipToQuesPage() {
        Intent intent = new Intent(mContext, HomeworkDetailPreviewFragAty.class);
        intent.putExtra("FROM_WHICH", "CLASS_WEAK");
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("GRADE_ID", gradeId);
        intent.putExtra("COURSE_NAME", courseName);
        // The chosen points go as a Gson JSON array, with "CLASS_WEAK" as the origin marker for
        // the preview screen.
        intent.putExtra("JSON_ARRAY", new Gson().toJson(weakQuesJsonList));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_LL:
                finish();
                break;
            case R.id.btn_sure_get_ques:
                if (isQuesCountNotNull()) {
                    skipToQuesPage();
                } else {
                    ToastUtils.showToast(mContext, getString(R.string.please_set_ques_count));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Titles come from the list passed in, but count and pages come from the outer mFragments, so
     * both must keep the same length.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<UserClassListResult.DataEntity> subjectClassBeanList;

        public MyPagerAdapter(FragmentManager fm, List<UserClassListResult.DataEntity> subjectClassBeanList) {
            super(fm);
            this.subjectClassBeanList = subjectClassBeanList;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            UserClassListResult.DataEntity dataBean = subjectClassBeanList.get(position);
            return dataBean.getGradeName() + dataBean.getClassName() + dataBean.getSubjectName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Any EmptyBean event closes this screen.
     */
    public void onEvent(EmptyBean EmptyBean) {
        finish();
    }
}
