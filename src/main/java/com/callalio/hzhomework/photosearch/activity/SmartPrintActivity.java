/*
 * Lets the user print a searched question, an edited version of it, or the photo. The questions
 * come either from a single serialized "QUES_DETAIL" extra or from the shared
 * SearchResultActivity.searchQuestions list. The pager has one page per question plus a last page
 * for the edited text, with tab labels "1".."n" and an edit label. EventBus stays registered from
 * onCreate to onDestroy: ValueHolder events refresh the print bar for the visible page, and
 * PriorityHolder events switch pages. PrintHelper does the printing with this activity as its
 * ProgressCallback, which shows a dialog during printing and a toast at the end.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.res.string.ColorRes;
import app.res.string.DrawableRes;
import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import app.res.string.StringIds;
import app.config.ServerUrls;
import ui.indicator.WideLastTabIndicatorBuilder;
import app.network.listener.ProgressCallback;
import app.model.PriorityHolder;
import app.model.ValueHolder;
import app.photosearch.print.SmartPrintFragment;
import app.photosearch.upload.DensityUtil;
import app.photosearch.upload.LogUtils;
import app.photosearch.upload.PrintHelper;
import app.photosearch.upload.ToastUtils;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.view.InfoDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.jetbrains.annotations.NotNull;

/**
 * 在线打印
 */
public class SmartPrintActivity extends FragmentActivity implements View.OnClickListener,ProgressCallback{

    private ViewPager viewPager;
    private LinearLayout verticalPrintLayout;
    private LinearLayout horizontalPrintLayout;
    private TextView verticalPrintText;
    private TextView horizontalPrintText;

    private ConstraintLayout smartPrintLayout;//在线打印栏
    private Button smartPrintImageButton;

    private InfoDialogFragment printDialog;

    private String imageUrl;

    /**
     * The page opened first; 0 when the extra is absent.
     */
    private int questionIndex;

    Context context;

    /**
     * The question the print buttons act on. getBasicData sets it to the first question, or to
     * editedQuestion when there are none.
     */
    SearchQuestionData.DataBean.ListBean currentQuestion;

    /**
     * Built from the edit extras and shown on the last page; both fields stay null when the
     * activity starts from startWithQuestion.
     */
    SearchQuestionData.DataBean.ListBean editedQuestion;

    private String editBody;
    private String editParse;

    /**
     * Always holds one more label than questions, for the edit page.
     */
    private List<String> indexLabels = new ArrayList<>();

    /**
     * When no single question is passed, this field refers to the same list object as
     * SearchResultActivity.searchQuestions.
     */
    List<SearchQuestionData.DataBean.ListBean> questions = new ArrayList<>();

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

        verticalPrintLayout = findViewById(ResourceIds.ll_vertical_print);
        horizontalPrintLayout = findViewById(ResourceIds.ll_horizontal_print);
        verticalPrintText = findViewById(ResourceIds.tv_vertical);
        horizontalPrintText = findViewById(ResourceIds.tv_horizontal);
        verticalPrintLayout.setOnClickListener(this);
        horizontalPrintLayout.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new SmartPrintPageChangeListener(this));

        smartPrintLayout = findViewById(ResourceIds.cl_smart_print);
        smartPrintImageButton = findViewById(ResourceIds.btn_smart_print_image);
        smartPrintImageButton.setOnClickListener(this);
    }

    private void getBasicData(){

        Intent getIntent = getIntent();
        imageUrl  = getIntent.getStringExtra("IMG_URL");
        questionIndex = getIntent().getIntExtra("QUES_INDEX",0);
        editBody = getIntent().getStringExtra("EDIT_QUES_BODY");
        editParse = getIntent().getStringExtra("EDIT_QUES_PARSE");

        editedQuestion = new SearchQuestionData.DataBean.ListBean();
        editedQuestion.setContent(editBody);
        editedQuestion.setAnalysis(editParse);

        // A passed question gives a one-question list, so the pager has that page plus the edit
        // page.
        SearchQuestionData.DataBean.ListBean extra = (SearchQuestionData.DataBean.ListBean)getIntent().getSerializableExtra("QUES_DETAIL");

        if(extra != null){
            questions.add(extra);
        } else {
            questions = SearchResultActivity.searchQuestions;
        }

        // With no questions, the edit page is the only page, and its question drives the buttons.
        if(questions.isEmpty()){
            currentQuestion = editedQuestion;
        } else {
            currentQuestion = questions.get(0);
        }

        // Example: 3 questions give labels "1", "2", "3", then the edit label, matching the
        // adapter's 4 pages.
        for (int i = 0; i < questions.size(); i ++){
            indexLabels.add(String.valueOf(i + 1));
        }

        indexLabels.add(getString(StringIds.photosearch_edit_text));
    }

    private void initMagicIndicator(){

        MagicIndicator magicIndicator = findViewById(ResourceIds.mi_ques_indicator);

        // Tab positions match page positions one for one, so a click maps straight to
        // setCurrentItem.
        CommonNavigator indicatorNavigator =  new WideLastTabIndicatorBuilder(context).setTitles(indexLabels).setOnTabClickListener(position -> {
                viewPager.setCurrentItem(position);
        }).build();

        magicIndicator.setNavigator(indicatorNavigator);
        LinearLayout linearLayout = indicatorNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE puts the spacing drawable only between tabs, not before the first or
        // after the last.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(new SmartPrintDividerDrawable(this));//设置tab间距
        ViewPagerHelper.bind(magicIndicator, viewPager);//绑定指示器
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.btn_back) { // 返回原页
            finish();
        } else if (id == ResourceIds.ll_horizontal_print) { // 横向打印

            // A checked question with id 0 (new or edited) starts no horizontal print;
            // updatePrintButtons greys that button out in that case.
            if (currentQuestion.isCheckQuesContentInfo()) {
                if (currentQuestion.getQuestionId() != 0) {
                    PrintHelper.printQuestionRemote(currentQuestion, this,this);
                }
            } else{
                ToastUtils.showToast(getApplicationContext(),"请选择打印内容");
            }

        } else if (id == ResourceIds.ll_vertical_print) { // 纵向打印
            // An image selection is rejected before the content check, so vertical printing never
            // sends an image.
            if (currentQuestion.isCheckImage()){//图片不能纵向打印
                ToastUtils.showToast(getApplicationContext(),"图片不支持纵向打印");
            } else {
                if (currentQuestion.isCheckQuesContentInfo()) {
                    // Id 0 means a new question, printed as plain text; any other id takes the
                    // formula-aware path.
                    if ( currentQuestion.getQuestionId() == 0) {//如果是新题的话,就用纯文本的打印方式打印
                        PrintHelper.printQuestionPlain(currentQuestion, this,this);
                    } else {
                        PrintHelper.printQuestionMath(currentQuestion, this,this);
                    }
                } else{
                    ToastUtils.showToast(getApplicationContext(),"请选择打印内容");
                }
            }
        } else if (id == ResourceIds.btn_smart_print_image) {// 打印图片
            // When no image is checked, this button does nothing.
            if (currentQuestion.isCheckImage()){
                PrintHelper.printImage(this,imageUrl,this);
            }
        } else if(id == ResourceIds.rl_printer){
            openPrinterPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WebView call only exists from Lollipop on, and it must run before any WebView is
        // created; PrintHelper.initWebView creates one at the end of onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        this.setContentView(LayoutRes.photosearch_activity_smart_print);
        DensityUtil.adjust(this);

        // Registered before the pager exists. An event handled before setupPager would find
        // viewPager null.
        EventBus.getDefault().register(this);
        context = this;
        // Must come before setupPager and updatePrintButtons, which read questions and
        // currentQuestion.
        getBasicData();

        findViewsAndSetListener();

        setupPager();

        updatePrintButtons();

        PrintHelper.initWebView(this);
    }

    @Override
    protected void onDestroy() {
        PrintHelper.onDestroy();
        LogUtils.printTagged("smartprint","destory--------------------");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The holder's value is a page index; only an event for the visible page refreshes the print
     * bar.
     */
    public void onEvent(ValueHolder text) {
        if (text.getValue() == viewPager.getCurrentItem()) {
            refreshLayoutForContent();
        }
    }

    private void showPrintDialog(){
        printDialog = new InfoDialogFragment();
        printDialog.setInfoText("正在打印");
    }

    private void updatePrintButtons(){
        // Question id 0 greys out the horizontal button, in line with the onClick rule that skips
        // horizontal printing for such questions.
        if (currentQuestion.getQuestionId() == 0) {
            horizontalPrintLayout.setBackgroundResource(DrawableRes.photosearch_white_disable_bg);
            horizontalPrintText.setTextColor(getResources().getColor(ColorRes.photosearch_btn_disable_color));
        } else {
            horizontalPrintLayout.setBackgroundResource(DrawableRes.photosearch_white_button_bg);
            horizontalPrintText.setTextColor(getResources().getColor(ColorRes.photosearch_main_color));
        }
    }

    /**
     * An image selection shows only the image print button. Otherwise the print bar appears with
     * the vertical button highlighted and the horizontal state recomputed.
     */
    final void refreshLayoutForContent() {
        if (currentQuestion.isCheckImage()) {
            smartPrintLayout.setVisibility(View.INVISIBLE);
            smartPrintImageButton.setVisibility(View.VISIBLE);
        } else {
            smartPrintLayout.setVisibility(View.VISIBLE);
            smartPrintImageButton.setVisibility(View.INVISIBLE);
            highlightVerticalButton();
            updatePrintButtons();
        }
    }

    private void setupPager(){
        QuestionPagerAdapter questionAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(questionAdapter);
        initMagicIndicator();
        // Called after the adapter is set. ViewPager clamps an index past the last page to the
        // last page.
        viewPager.setCurrentItem(questionIndex);
    }

    private void highlightVerticalButton(){
        verticalPrintLayout.setBackgroundResource(DrawableRes.photosearch_white_button_bg);
        verticalPrintText.setTextColor(getResources().getColor(ColorRes.photosearch_main_color));
    }

    private class QuestionPagerAdapter extends FragmentPagerAdapter {

        QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The extra 1 is the edited-question page.
            return questions.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            // Example: with 2 questions, positions 0 and 1 are questions and position 2 is the
            // edit page, flagged true.
            if (position < questions.size()){
                return SmartPrintFragment.newInstance(questions.get(position),imageUrl,position,editBody,editParse,false);
            } else {
                // 最后一页为编辑的题目
                return SmartPrintFragment.newInstance(editedQuestion,imageUrl,position,editBody,editParse,true);
            }
        }
    }

    /**
     * The priority value is used directly as the page index.
     */
    public void onEvent(PriorityHolder data) {
        int priority = data.getPriority();
        viewPager.setCurrentItem(priority);
    }

    /**
     * No "QUES_DETAIL" extra is set here, so the pages come from
     * SearchResultActivity.searchQuestions.
     */
    public static void startWithImage(Context context, String imgUrl, int questionIndex, String editBody, String editParse) {
        Intent intent = new Intent(context, SmartPrintActivity.class);
        intent.putExtra("QUES_INDEX", questionIndex);
        intent.putExtra("IMG_URL", imgUrl);
        intent.putExtra("EDIT_QUES_BODY", editBody);
        intent.putExtra("EDIT_QUES_PARSE", editParse);
        context.startActivity(intent);
    }

    /**
     * Only the question is passed, so the image URL and edit texts are null and the pager opens at
     * page 0.
     */
    public static void startWithQuestion(Context context, SearchQuestionData.DataBean.ListBean question) {
        Intent intent = new Intent(context, SmartPrintActivity.class);
        intent.putExtra("QUES_DETAIL", question);
        context.startActivity(intent);
    }

    // 显示打印中对话框
    @Override
    public void onPrintStart() {
        // The dialog is created once and reused; the isAdded check avoids adding the same fragment
        // twice.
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
            // Allowing state loss lets the dismiss succeed even after the activity has saved its
            // state.
            printDialog.dismissAllowingStateLoss();
        }
        ToastUtils.showToast(getApplicationContext(),"打印成功");
    }

    @Override
    public void onError(String errorMessage) {
        if (printDialog != null) {
            printDialog.dismissAllowingStateLoss();
        }
        ToastUtils.showToast(getApplicationContext(),errorMessage);
    }
}
