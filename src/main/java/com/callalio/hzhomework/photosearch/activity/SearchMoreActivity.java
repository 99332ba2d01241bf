/*
 * Shows photo-search question results as pages with a numbered tab strip, and starts printing from
 * them. An intent flag picks one of two modes. In normal mode a photo is compressed and uploaded
 * for OCR, and the outcome goes to a callback object that holds this activity. In print mode the
 * results already in the static imageResults list are shown, and the screen jumps to a given
 * question. onCreate fixes the order of steps: read extras, bind views, load the thumbnail, then
 * fetch or display data. PrintHelper's progress callbacks drive a "printing" dialog here.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.string.DrawableRes;
import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import ui.indicator.TabIndicatorBuilder;
import app.network.listener.ProgressCallback;
import app.photosearch.print.QuesDetailFragment2;
import app.photosearch.upload.DensityUtil;
import app.photosearch.upload.OcrImageUploader;
import app.photosearch.upload.PrintHelper;
import app.photosearch.upload.ToastUtils;

import com.bumptech.glide.Glide;
import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;
import com.callalio.hzhomework.photosearch.view.InfoDialogFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SearchMoreActivity extends FragmentActivity implements View.OnClickListener, ProgressCallback {
    /**
     * Static and shared: the pager count, the page fragments and the tab titles all read it. Print
     * mode relies on it still holding an earlier search's results. onDestroy clears it and sets it
     * to null only in normal mode.
     */
    public static List<UploadOcrImageResult.DataBean> imageResults = new ArrayList<>();
    /**
     * Tab titles "1" to "n", rebuilt from imageResults by fillPageNumbers.
     */
    private List<String> pageNumbers = new ArrayList<>();
    private LinearLayout bottomLayout;
    /**
     * Not assigned within this class; smartPrint returns without acting while it is null.
     */
    UploadOcrImageResult.DataBean selectedBean;
    LinearLayout loadingLayout;
    private ConstraintLayout noQuestionLayout;
    private ConstraintLayout resultLayout;

    private String photoPath;
    private String imgUrl;
    private ImageView searchImage;
    ViewPager quesPager;
    private InfoDialogFragment printingDialog;

    Context context;

    /**
     * True when opened from a print flow: OCR is skipped, the smart-print button and photo are
     * hidden, and imageResults survives onDestroy.
     */
    boolean isFromPrint;

    private int sectionType;
    private int quesIndex;

    /**
     * Extras are read only for the current mode, so the other mode's fields keep their defaults;
     * for example, photoPath stays null in print mode.
     */
    private void getBasicData() {
        Intent intent = getIntent();
        isFromPrint = intent.getBooleanExtra("IS_FROM_PRINT", false);
        if (isFromPrint) {
            quesIndex = intent.getIntExtra("QUES_INDEX", 0);
            sectionType = intent.getIntExtra("QUES_SECTION_TYPE", 0);
        } else {
            photoPath = intent.getStringExtra("PHOTO_PATH");
            imgUrl = intent.getStringExtra("IMG_URL");
        }
    }

    private void findViewsAndSetListener() {
        //返回按钮
        ImageButton btnBack = findViewById(ResourceIds.btn_back);
        btnBack.setOnClickListener(this);
        //结果显示页面
        resultLayout = findViewById(ResourceIds.cl_search_result);
        //查询结果图片
        searchImage = findViewById(ResourceIds.iv_search_image);
        searchImage.setOnClickListener(this);
        //拍照查题试题viewpager
        quesPager = findViewById(ResourceIds.vp_search_ques);
        quesPager.addOnPageChangeListener(new SearchMorePageChangeListener(this));
        //正在加载查询结果页面
        loadingLayout = findViewById(ResourceIds.ll_loading);
        //查询不到结果页面
        noQuestionLayout = findViewById(ResourceIds.ll_not_get_ques);

        bottomLayout = findViewById(ResourceIds.ll_bottom);

        Button btnSmartPrint = findViewById(ResourceIds.btn_smart_print);
        btnSmartPrint.setOnClickListener(this);
        // Hidden in print mode, so onClick's print branch can only be reached in normal mode.
        btnSmartPrint.setVisibility(isFromPrint ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        if (isFromPrint) {
            showPrintResult();
            showPrintedItem();
        } else {
            // Runs asynchronously; results reach the screen later through the callback, not
            // through a return value.
            recognizeImage();
        }
    }

    /**
     * OCR识别图片并查询答案
     */
    private void recognizeImage() {
        OcrImageUploader uploader = new OcrImageUploader(context, photoPath, new SearchMoreOcrCallback(this));
        uploader.compressAndUpload();
    }


    private void initViews() {
        // Loads imgUrl from the intent; on a failed load the error drawable is shown instead.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(DrawableRes.photosearch_image_loading)
                .error(android.R.drawable.ic_delete)
                .into(searchImage);
    }

    private void createPrintDialog() {
        printingDialog = new InfoDialogFragment();
        printingDialog.setInfoText("正在打印");
    }

    /**
     * 查看拍照图片大图
     */
    private void openImagePreview() {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("IMG_URL", imgUrl);
        startActivity(intent);
    }


    final void showNoResult() {
        // resultReady picks onClick's print path; false sends the raw photo to PrintHelper instead
        // of the per-question screen.
        resultReady = false;
        resultLayout.setVisibility(View.VISIBLE);
        quesPager.setVisibility(View.GONE);
        noQuestionLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    final void showResult() {
        resultReady = true;
        //显示ViewPager其他区域
        resultLayout.setVisibility(View.VISIBLE);
        //显示试题ViewPager
        quesPager.setVisibility(View.VISIBLE);
        //隐藏无法查询结果页面
        noQuestionLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs no network: hides the loader, then builds the tabs and the pager straight from
     * imageResults.
     */
    private void showPrintResult() {
        //显示ViewPager其他区域
        loadingLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        fillPageNumbers();
        setupPager();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.btn_back) {
            finish();
        } else if (id == ResourceIds.iv_search_image) {
            openImagePreview();
        } else if (id == ResourceIds.btn_smart_print) {
            // With results, this opens per-question printing; without them, it prints the photo
            // itself, and this activity receives progress through ProgressCallback.
            if (resultReady)
                smartPrint();
            else
                PrintHelper.printImage(SearchMoreActivity.this, imgUrl, SearchMoreActivity.this);

        }
    }

    private boolean resultReady;

    /**
     * 在放大显示一张题界面进行智能打印
     */
    private void smartPrint() {
        if (selectedBean == null) {
            return;
        }
        // Passes the current page so the print screen opens at the question being viewed.
        SmartPrintMoreActivity.start(context, imgUrl, quesPager.getCurrentItem());
    }

    /**
     * 显示刚才帅选的那张题
     */
    private void showPrintedItem() {
        // Must follow setupPager so the adapter exists; ViewPager clamps an index past the last
        // page to the last page.
        quesPager.setCurrentItem(quesIndex);
        //隐藏查看
        searchImage.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.photosearch_activity_search_more);
        DensityUtil.setCustomDensity(this);
        context = this;
        getBasicData();
        findViewsAndSetListener();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // In print mode the list is left intact for any other screen still reading it.
        if (!isFromPrint && imageResults != null) {
            imageResults.clear();
            imageResults = null;
        }
        PrintHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPrintStart() {
        // The dialog is created on the first print; the isAdded check stops the same fragment from
        // being shown twice when another print starts.
        if (printingDialog == null)
            createPrintDialog();
        if (!printingDialog.isAdded())
            printingDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onFinish() {
        if (printingDialog != null) {
            // Dismissing this way avoids an exception if the callback arrives after the activity's
            // state has been saved.
            printingDialog.dismissAllowingStateLoss();
        }
        ToastUtils.showToast(getApplicationContext(), "打印成功");
    }

    @Override
    public void onError(String errMsg) {
        if (printingDialog != null) {
            printingDialog.dismissAllowingStateLoss();
        }
        ToastUtils.showToast(getApplicationContext(), "打印出错");
    }

    private void initMagicIndicator() {
        MagicIndicator indicator = findViewById(ResourceIds.mi_ques_indicator);
        // Titles come from pageNumbers, so fillPageNumbers must run before this.
        CommonNavigator commonNavigator = new TabIndicatorBuilder(context)
                .setTitles(pageNumbers)
                .setOnTabClickListener(new SearchMoreTabClickListener(this))
                .build();
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new SearchMoreDividerDrawable(this));
        // Makes the indicator's selection follow the pager's scrolling and page changes.
        ViewPagerHelper.bind(indicator, quesPager);
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
     * normally runs once per position.
     */
    private class ResultPagerAdapter extends FragmentPagerAdapter {

        ResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // After onDestroy has set the list to null in normal mode, the pager reports zero
            // pages instead of failing.
            return imageResults == null ? 0 : imageResults.size();
        }


        @Override
        public Fragment getItem(int i) {
            // sectionType is 0 in normal mode and comes from the intent in print mode.
            return QuesDetailFragment2.newInstance(imageResults.get(i), sectionType);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No titles here; the MagicIndicator tabs show the page numbers instead.
            return null;
        }
    }

    /**
     * Clears the list first so a rebuild doesn't append to old titles; 3 results give "1", "2" and
     * "3".
     */
    final void fillPageNumbers() {
        if (pageNumbers == null)
            pageNumbers = new ArrayList<>();
        else
            pageNumbers.clear();
        for (int i = 0; i < imageResults.size(); i++) {
            pageNumbers.add(String.valueOf(i + 1));
        }
    }

    /**
     * Each call creates a new adapter and navigator, replacing any earlier ones.
     */
    final void setupPager() {
        ResultPagerAdapter resultPagerAdapter = new ResultPagerAdapter(getSupportFragmentManager());
        quesPager.setAdapter(resultPagerAdapter);
        initMagicIndicator();
    }
}
