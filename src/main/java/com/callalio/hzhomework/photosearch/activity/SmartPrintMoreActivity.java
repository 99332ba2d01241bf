/*
 * Prints the results of a multi-question OCR search, one page per entry of the shared
 * SearchMoreActivity.imageResults list, with no edit page. A single print button prints the image,
 * the recognised content, or asks the user to pick something. RankHolder events from EventBus
 * switch pages, and EventBus stays registered from onCreate to onDestroy. PrintHelper reports
 * progress back through the ProgressCallback methods, which show a dialog and then a toast.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import app.config.ServerUrls;
import ui.indicator.TabIndicatorBuilder;
import app.network.listener.ProgressCallback;
import app.model.RankHolder;
import app.photosearch.print.MorePrintFragment;
import app.photosearch.upload.DensityUtil;
import app.photosearch.upload.LogUtils;
import app.photosearch.upload.PrintHelper;
import app.photosearch.upload.ToastUtils;

import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;
import com.callalio.hzhomework.photosearch.view.InfoDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SmartPrintMoreActivity extends FragmentActivity implements View.OnClickListener, ProgressCallback {

    ViewPager viewPager;

    private InfoDialogFragment printDialog;

    private String imageUrl;

    private int questionIndex;

    Context context;

    /**
     * getBasicData sets this to the first result.
     */
    UploadOcrImageResult.DataBean currentQuestion;

    /**
     * Refers to the same list object as SearchMoreActivity.imageResults. get(0) in getBasicData
     * requires it to hold at least one entry.
     */
    List<UploadOcrImageResult.DataBean> questions; //多题搜题结果

    private List<String> indexLabels = new ArrayList<>();

    private void openPrinterPage(){
        Intent gotoPrinter = new Intent(this, WebRunningAty.class);
        gotoPrinter.putExtra("URL", ServerUrls.PrinterUrls.salesPageUrl);
        startActivity(gotoPrinter);
    }

    private void findViewsAndSetListener(){
        ImageButton imageButton = findViewById(ResourceIds.btn_back);
        imageButton.setOnClickListener(this);
        // 打印
        RelativeLayout printer = findViewById(ResourceIds.rl_printer);
        printer.setOnClickListener(this);

        viewPager = findViewById(ResourceIds.vp_search_ques);
        viewPager.addOnPageChangeListener(new SmartPrintMorePageChangeListener(this));

        Button printMoreButton = findViewById(ResourceIds.btn_smart_print);
        printMoreButton.setOnClickListener(this);
    }

    private void getBasicData(){

        Intent getIntent = getIntent();
        imageUrl  = getIntent.getStringExtra("IMG_URL");
        questionIndex = getIntent().getIntExtra("QUES_INDEX",0);
        questions = SearchMoreActivity.imageResults;

        currentQuestion = questions.get(0);

        // Example: 2 results give labels "1" and "2", one per page.
        for (int i = 0; i < questions.size(); i ++){
            indexLabels.add(String.valueOf(i + 1));
        }
    }

    private void initMagicIndicator(){
        MagicIndicator magicIndicator = findViewById(ResourceIds.mi_ques_indicator);

        // Tab clicks go to a listener that holds this activity.
        CommonNavigator indicatorNavigator =  new TabIndicatorBuilder(context).setTitles(indexLabels).setOnTabClickListener(new SmartPrintTabListener(this)).build();
        magicIndicator.setNavigator(indicatorNavigator);
        LinearLayout linearLayout = indicatorNavigator.getTitleContainer();
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(new SmartPrintTabDrawable(this));//设置tab间距
        ViewPagerHelper.bind(magicIndicator, viewPager);//绑定指示器
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.btn_back) {
            finish();
        } else if (id == ResourceIds.btn_smart_print) {
            // An image selection wins over checked text content; with neither checked, a prompt is
            // shown.
            if (currentQuestion.isCheckImage()){
                PrintHelper.printImage(this,imageUrl,this);
            } else if (currentQuestion.isCheckQuesContentInfo()){
                PrintHelper.printOcrResult(currentQuestion, this,this);
            } else {
                ToastUtils.showToast(getApplicationContext(),"请选择打印内容");
            }
        } else if(id == ResourceIds.rl_printer){
            openPrinterPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lollipop+ only, and it must precede any WebView creation; PrintHelper.initWebView runs
        // last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        this.setContentView(LayoutRes.photosearch_activity_smart_print_more);
        DensityUtil.adjust(this);

        EventBus.getDefault().register(this);
        context = this;
        // Must come before setupPager, whose adapter counts and reads questions.
        getBasicData();

        findViewsAndSetListener();

        setupPager();

        PrintHelper.initWebView(this);
    }

    public static void start(Context context, String imageUrl, int questionIndex) {
        Intent intent = new Intent(context, SmartPrintMoreActivity.class);
        intent.putExtra("QUES_INDEX", questionIndex);
        intent.putExtra("IMG_URL", imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        PrintHelper.onDestroy();
        LogUtils.printTagged("smartprint","destory--------------------");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The rank value is used directly as the page index.
     */
    public void onEvent(RankHolder data) {
        int rank = data.getRank();
        viewPager.setCurrentItem(rank);
    }

    private void showPrintDialog(){
        printDialog = new InfoDialogFragment();
        printDialog.setInfoText("正在打印");
    }

    private void setupPager(){
        MoreQuestionPagerAdapter questionAdapter = new MoreQuestionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(questionAdapter);
        initMagicIndicator();
        // Set after the adapter exists. ViewPager clamps an out-of-range index to the last page.
        viewPager.setCurrentItem(questionIndex);
    }

    // 显示打印中对话框
    @Override
    public void onPrintStart() {
        // Created once and reused; isAdded keeps the same dialog from being added twice.
        if (printDialog == null){
            showPrintDialog();
        }
        if (!printDialog.isAdded()){
            printDialog.show(getSupportFragmentManager(),null);
        }
    }

    @Override
    public void onFinish() {
        if (printDialog != null) {
            printDialog.dismissAllowingStateLoss();
        }
        ToastUtils.showToast(getApplicationContext(),"打印成功");
    }

    @Override
    public void onError(String errorMessage) {
        if (printDialog != null) {
            printDialog.dismissAllowingStateLoss();
        }
        // Unlike SmartPrintActivity, this shows a fixed message and ignores errorMessage.
        ToastUtils.showToast(getApplicationContext(),"打印出错");
    }

    private class MoreQuestionPagerAdapter extends FragmentPagerAdapter {
        MoreQuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Page i shows questions.get(i) and receives its own position.
            return MorePrintFragment.newInstance(questions.get(position),imageUrl,position);
        }
    }
}
