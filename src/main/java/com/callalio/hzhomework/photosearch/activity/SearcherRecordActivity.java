/*
 * Shows search records split into subject tabs. onCreate must call initDatas, initViews and
 * loadDatas in that order: loadDatas needs the context and view model those set up. loadDatas
 * requests subjects, and the observer registered in initViews turns each delivery into tabs,
 * prepending an all-subjects entry with id 0. setupViewPager then builds one SearchRecordFragment
 * per subject, the pager adapter and the tab indicator. Two swap buttons post a SettingsState over
 * EventBus with the current tab's subject id and an enabled flag.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import app.res.string.StringIds;
import app.photosearch.adapter.SubjectPagerAdapter;
import app.model.SettingsState;
import app.network.callback.SignUtil;
import app.photosearch.print.SearchRecordFragment;
import app.photosearch.upload.DensityUtil;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import app.photosearch.upload.ToastUtils;
import photo.search.SearchViewModel;

import com.callalio.hzhomework.photosearch.base.BaseFragActivity;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchSubjectBean;
import com.callalio.hzhomework.photosearch.view.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SearcherRecordActivity extends BaseFragActivity{

    /**
     * Page i and tab i both show subjects.get(i). The list stays empty until the first delivery,
     * so both toggle buttons do nothing before then.
     */
    List<SearchSubjectBean.DataBean> subjects = new ArrayList<>();

    private SearchViewModel viewModel;

    private MagicIndicator magicIndicator;

    MyViewPager viewPager;
    Button nextButton;

    ImageButton nextImageButton;

    private Context context;

    /**
     * Parallel to subjects: one fragment per subject, in the same order.
     */
    private List<Fragment> mFragments =  new ArrayList<>();

    /**
     * Runs from setupViewPager after the pager has its adapter, so the tabs bind to the current
     * page list; the context comes from initDatas.
     */
    private void initMagicIndicator(){

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.5f);//设置滚动支点
        commonNavigator.setAdapter(new SearcherRecordTabAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void showProgressDialog(){
        // The dialog cannot be cancelled normally; only the back-click listener can react while it
        // shows. The observer dismisses it when data arrives.
        showWaitDialog(getString(StringIds.photosearch_please_waiting)).setCancelable(false).setOnBackClickListener(new SearcherRecordBackClickListener(this));
    }

    /**
     * Must run before loadDatas, which passes the context to the network check and the toast.
     */
    public void initDatas() {
        context = this;
    }

    public void initViews() {
        TextView titleTextView = findViewById(ResourceIds.title_TV);
        titleTextView.setText(StringIds.photosearch_search_record_title);
        //返回
        findViewById(ResourceIds.back_LL).setOnClickListener(view -> finish());
        // The two next buttons work as a pair: at most one is visible, and this text button starts
        // hidden.
        nextButton = findViewById(ResourceIds.next_BTN);
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(view ->  {
            if (subjects != null && subjects.size() > 0) {
                SettingsState state = new SettingsState();
                // The current pager index picks the subject; on the first tab this posts level 0,
                // the all-subjects id.
                state.setLevel(subjects.get(viewPager.getCurrentItem()).getSubjectId());
                state.setEnabled(false);
                EventBus.getDefault().post(state);
                nextButton.setVisibility(View.GONE);
                nextImageButton.setVisibility(View.VISIBLE);
            }
        });

        // The image button starts visible; it posts enabled true, and the text button posts
        // enabled false.
        nextImageButton = findViewById(ResourceIds.next_IBTN);
        nextImageButton.setVisibility(View.VISIBLE);
        nextImageButton.setOnClickListener(view ->  {
            if (subjects != null && subjects.size() > 0) {
                SettingsState state = new SettingsState();
                state.setLevel(subjects.get(viewPager.getCurrentItem()).getSubjectId());
                state.setEnabled(true);
                EventBus.getDefault().post(state);
                nextImageButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            }
        });

        magicIndicator = findViewById(ResourceIds.tl_subjects);

        viewPager = findViewById(ResourceIds.vp_paper_list);
        viewPager.addOnPageChangeListener(new SearcherRecordPageChangeListener(this));

        // 订阅响应事件
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);

        // The wait dialog is dismissed first so that it closes on every delivery. Each delivery
        // clears subjects and mFragments before rebuilding them, so a second delivery does not
        // duplicate the tabs.
        viewModel.getSubjectData().observe(this, bean -> {
            dismissWaitDialog();
            // The all-subjects entry goes first with id 0, so even an empty reply yields one tab.
            SearchSubjectBean.DataBean isAllSubject = new SearchSubjectBean.DataBean();
            isAllSubject.setSubjectId(0);
            isAllSubject.setSubjectName("全部");
            subjects.clear();
            mFragments.clear();
            subjects.add(isAllSubject);
            // A null or empty list from the server leaves only the all-subjects tab.
            if (bean.getData() != null && bean.getData().size() > 0) {
                subjects.addAll(bean.getData());
            }
            setupViewPager();
        });

    }

    public void loadDatas() {
        if (NetworkUtils.isNetworkAvailable(context)){

            showProgressDialog();

            // Only SignUtil.sign fills the map before it is sent; 3 is just the initial capacity.
            HashMap<String, String> questionPaperParams = new HashMap<>(3);
            SignUtil.sign(questionPaperParams);

            // Results reach the screen through the getSubjectData observer registered in
            // initViews, not through a return value.
            viewModel.loadSubjects(questionPaperParams,new SearcherRecordCallback(this));

        } else{
            // Without a network, no dialog is shown, no request is made, and the pager stays
            // empty.
            ToastUtils.showToast(context, "网络无连接，请检查网络",0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.photosearch_activity_search_famouspapers);
        DensityUtil.adjust(this);
        initDatas();
        initViews();
        loadDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
    }

    /**
     * Relies on the observer having cleared mFragments; otherwise the old fragments would stay in
     * front of the new ones. A new adapter and navigator are made each time, and the pager returns
     * to the first tab.
     */
    private void setupViewPager(){
        for (SearchSubjectBean.DataBean bean : subjects) {
            mFragments.add(SearchRecordFragment.newInstance(bean.getSubjectId()));
        }

        SubjectPagerAdapter paper2AnalysisAdapter = new SubjectPagerAdapter(getSupportFragmentManager(),mFragments,subjects);

        viewPager.setAdapter(paper2AnalysisAdapter);
        initMagicIndicator();
        viewPager.setCurrentItem(0);
    }

}
