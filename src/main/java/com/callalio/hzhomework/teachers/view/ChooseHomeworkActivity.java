/*
 * Shows a teacher's homework in a swipeable pager with a tab indicator. Page 0 is always the
 * not-arranged list, and each class/subject pairing from the server adds a homework-list page
 * after it, so page i+1 matches subjectClassBeanList entry i. onCreate first builds the single
 * page 0, then requests the class list; on success it appends pages and titles and rebuilds the
 * indicator and adapter. The chosen pairing is read from and written to shared preferences, and
 * tagged requests are cancelled on back press, stop and destroy.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.model.EmptyBean;

import com.google.gson.Gson;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.customize.TabNavigatorView;
import com.callalio.hzhomework.teachers.databinding.MainPagerBinding;
import com.callalio.hzhomework.teachers.dialog.ChooseModeDialog;
import com.callalio.hzhomework.teachers.fragment.NoAssignmentFragment;
import com.callalio.hzhomework.teachers.fragment.HomeWorkListFragment;
import com.callalio.hzhomework.teachers.adapter.FragmentTabAdapter;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseHomeworkActivity extends BaseFragActivity {
    /**
     * Intent extra key; when true, the pager opens on the not-arranged page instead of the stored
     * pairing.
     */
    public static final String SHOW_NOT_ARRANGE = "SHOW_NOT_ARRANGE";
    private MainPagerBinding teacherHomeworkBinding;
    private Context mContext;
    /**
     * Pairings from the server; entry i backs pager page i+1. Replaced only by a successful
     * response with non-empty data.
     */
    private List<UserClassListResult.DataEntity> subjectClassBeanList = new ArrayList<>();
    /**
     * fragments and titleList stay parallel: index 0 is the not-arranged page, later indices hold
     * one page per pairing.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Kept as strings so they can be compared with String.valueOf of each entity's numeric IDs.
     */
    private String checkedSubjectId;
    private String checkedClassId;
    private boolean mShowNotArrange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        teacherHomeworkBinding = DataBindingUtil.setContentView(this, R.layout.activity_choose_teacher_homework);

        mContext = this;
        getBasicData();
        findViewsAndSetListener();
        // Built before the request so the pager already shows the not-arranged page if there is no
        // network or the request fails.
        setUnusedList();
        getUserClassInfo();

    }

    private void findViewsAndSetListener() {
        teacherHomeworkBinding.titleBar.titleView.setText(getString(R.string.choose_homework_title));
        teacherHomeworkBinding.titleBar.setClickListener(view -> {
            if (view.getId() == R.id.back_LL){
                finish();
            }
        });

        teacherHomeworkBinding.setClickListener(view ->  {
            if(view.getId() == R.id.new_homework_BTN){//点击增加作业
                showAddHwDialog();
            }
        });
    }

    private void getBasicData() {
        mShowNotArrange = getIntent().getBooleanExtra(SHOW_NOT_ARRANGE, false);
    }

    private void getUserClassInfo() {
        // With no connection only a toast is shown, and the pager keeps just the page from
        // setUnusedList.
        if (!NetworkUtils.isNetworkConnected(mContext)) {

            ToastUtils.showToast(mContext, getString(R.string.net_notconnect), 0);
            return;
        }
        showProgressDialog();
        RequestSigner requester = new RequestSigner();
        Map<String, String> params = new HashMap<>();

        params.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));

        // The user ID from preferences is the only query parameter; RequestSigner builds the
        // signed URL from it.
        String completeUrl = requester.buildSignedUrl(ServerUrls.ApiUrls.userClassListUrl, params, null);

        // This tag is what showProgressDialog's back handler and onDestroy use to cancel the
        // request.
        RequestFacade.getRequest(mContext, completeUrl, new RequestCallback() {
            @Override
            public void onError(String errorMsg) {
                dismissWaitDialog();
                // On failure the adapter is rebuilt over the unchanged lists, so only the
                // not-arranged page remains.
                setViewPagerContent();
            }

            @Override
            public void onSuccess(String responseContentString) {
                dismissWaitDialog();
                UserClassListResult listResult =
                        JsonUtils.fromJson(responseContentString, UserClassListResult.class);
                if (listResult != null) {
                    // Null or empty data leaves the list and pages as they were, but the indicator
                    // and adapter are still rebuilt below.
                    if ((listResult.getData() != null) && !(listResult.getData().isEmpty())) {
                        subjectClassBeanList = listResult.getData();
                        // If several entries are flagged checked, the last one wins;
                        // setViewPagerContent later reloads both IDs from preferences.
                        for (UserClassListResult.DataEntity dataEntity : subjectClassBeanList) {
                            if (dataEntity.isChecked()) {
                                checkedSubjectId = String.valueOf(dataEntity.getSubjectID());
                                checkedClassId = String.valueOf(dataEntity.getClassID());
                            }
                        }
                        for (UserClassListResult.DataEntity dataEntity : subjectClassBeanList) {
                            // Each page receives its pairing under the "bankandclass" key. The
                            // title joins grade, class and subject names with no separator, e.g.
                            // "Grade 3", "Class 2", "Math" gives "Grade 3Class 2Math".
                            Fragment fragment = new HomeWorkListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bankandclass", dataEntity);
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                            String gradeName = dataEntity.getGradeName();
                            String className = dataEntity.getClassName();
                            String subjectName = dataEntity.getSubjectName();
                            String title = gradeName + className + subjectName;
                            titleList.add(title);
                        }
                    }
                } else {
                    ErrorHandler.handleError(mContext,
                            responseContentString, getString(R.string.get_data_failure));
                }
                // The indicator is rebuilt because it took its titles when created; a new adapter
                // picks up the grown fragment list.
                initMagicIndicator();
                setViewPagerContent();
            }
        }, "choose_bank_and_class_list_request");
    }

    private void initMagicIndicator() {

        // Tab clicks move the pager, and ViewPagerHelper.bind keeps the indicator in step with
        // swipes.
        TabNavigatorView tabNavigatorAdapter = new TabNavigatorView(mContext)
                .setTitles(titleList)
                .setOnTabClickListener((index) ->
                        teacherHomeworkBinding.viewPager.setCurrentItem(index))
                .buildAdapter();

        teacherHomeworkBinding.indicator.setNavigator(tabNavigatorAdapter);
        ViewPagerHelper.bind(teacherHomeworkBinding.indicator, teacherHomeworkBinding.viewPager);
    }

    private void saveChoosedBankAndClass() {
        // Saves the whole list, including each entry's checked flag, as JSON.
        PreferenceHelper.putString("xueyiteacher_bankAndClassNew",
                new Gson().toJson(subjectClassBeanList));
    }

    private void setCheckedBankAndClass() {
        checkedSubjectId = PreferenceHelper.getString("xueyiteacher_bankId");
        checkedClassId = PreferenceHelper.getString("xueyiteacher_classId");
        setDefaultChoose();
    }

    /**
     * A match at entry i selects page i+1; for example, with three pairings and stored IDs
     * matching entry 1, page 2 opens. With no match, the last-index check selects page 1, the
     * first pairing, because size > 0 always holds inside the loop. With an empty list the loop
     * never runs and the page is left as the adapter set it.
     */
    private void setDefaultChoose() {
        if (mShowNotArrange) {
            teacherHomeworkBinding.viewPager.setCurrentItem(0);
        } else {
            for (int i = 0; i < subjectClassBeanList.size(); i++) {
                UserClassListResult.DataEntity dataBean = subjectClassBeanList.get(i);
                if (String.valueOf(dataBean.getSubjectID()).equals(checkedSubjectId)
                        && String.valueOf(dataBean.getClassID()).equals(checkedClassId)) {
                    teacherHomeworkBinding.viewPager.setCurrentItem(i + 1);
                    return;
                }
                if (i == subjectClassBeanList.size() - 1) {
                    if (subjectClassBeanList.size() > 0) {
                        teacherHomeworkBinding.viewPager.setCurrentItem(1);
                    } else {
                        teacherHomeworkBinding.viewPager.setCurrentItem(0);
                    }
                }
            }
        }
    }

    private void setUnusedList() {
        fragments.clear();
        titleList.clear();
        fragments.add(new NoAssignmentFragment());
        titleList.add(getString(R.string.not_arrange));
        initMagicIndicator();
        setViewPagerContent();
    }

    /**
     * Clears every checked flag, flags the pairing for the current page (page index minus one) and
     * saves the list. On page 0 the flags are cleared in memory but nothing is saved.
     */
    public void setDefaultBankAndClass() {
        for (UserClassListResult.DataEntity bean : subjectClassBeanList) {
            bean.setIsChecked(false);
        }
        int index = teacherHomeworkBinding.viewPager.getCurrentItem();
        if (index != 0) {
            subjectClassBeanList.get(index - 1).setIsChecked(true);
            saveChoosedBankAndClass();
        }
    }

    private void setViewPagerContent() {
        // A new adapter over the shared fragments list on every call, followed by picking the
        // default page.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        teacherHomeworkBinding.viewPager.setAdapter(adapter);
        setCheckedBankAndClass();
    }

    /**
     * 显示添加作业弹窗
     */
    private void showAddHwDialog() {
        // The manual and smart choices each open their own condition-selection screen; the dialog
        // passes no data to them.
        ChooseModeDialog dialog = new ChooseModeDialog();
        dialog.setListener(new ChooseModeDialog.ChooseModeListener() {
            @Override
            public void onManualChoose() {
                startActivity(new Intent(mContext, SelectConditionsActivity.class));
            }

            @Override
            public void onSmartChoose() {
                startActivity(new Intent(mContext, SmartSelectConditionsActivity.class));
            }
        });
        dialog.show(getSupportFragmentManager()
                .beginTransaction(), null);
    }

    private void showProgressDialog(){
        // Back press during loading cancels the class-list request by tag, dismisses the dialog
        // and closes the screen.
        showWaitDialog(getString(R.string.is_loading)).
                setOnBackClickListener(()->{

            XyApplication.getInstance().cancelRequests((Object) "choose_bank_and_class_list_request");
            dismissWaitDialog();
            finish();
            return false;
        });
    }

    @Override
    protected void onStop() {
        // Only the no-assignment list request is cancelled on stop; the other two tags are
        // cancelled in onDestroy.
        XyApplication.getInstance().cancelRequests((Object) "get_noassignmentlist_request");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        XyApplication.getInstance().cancelRequests((Object) "choose_homework_list_request");
        XyApplication.getInstance().cancelRequests((Object) "choose_bank_and_class_list_request");
        super.onDestroy();
    }

    /**
     * Any EmptyBean event returns the pager to the not-arranged page.
     */
    public void onEvent(EmptyBean emptyBean) {
        int cur = 0;
        teacherHomeworkBinding.viewPager.setCurrentItem(cur);
    }
}
