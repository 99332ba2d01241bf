/*
 * Shows the search results for a photographed question, either from a fresh search (photo path,
 * OSS key and search context) or from a saved record (record id, image id and image URL),
 * depending on the launch extras. It asks SearchViewModel for the questions, and LiveData
 * observers copy each answer into the shared static searchQuestions list. The observers then
 * rebuild the indicator titles and the ViewPager, which has one page per question plus a last page
 * showing either the original image or an editable answer. Page changes move currentQuestion,
 * which drives the wrong-book and similar-question buttons. Clicks route through onClick to
 * deletion, printing, downloading or other screens, and print progress comes back through the
 * ProgressCallback methods.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.photosearch.R;
import app.config.ServerUrls;
import ui.indicator.TabTextView;
import ui.indicator.WideLastTabIndicatorBuilder;
import app.network.listener.ProgressCallback;
import app.model.MarkerBean;
import app.network.callback.SignUtil;
import app.photosearch.print.AnswerFragment;
import app.photosearch.print.OriginalImageFragment;
import app.photosearch.print.QuesDetailFragment;
import app.photosearch.upload.Base64Utils;
import app.photosearch.upload.ClickUtils;
import app.photosearch.upload.DensityUtil;
import app.photosearch.upload.PrintHelper;
import app.photosearch.upload.ToastUtils;
import photo.search.SearchViewModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.callalio.hzhomework.photosearch.base.BaseFragActivity;
import com.callalio.hzhomework.photosearch.base.BoolDataBean;
import com.callalio.hzhomework.photosearch.bean.SaveImageBean;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.view.ConfirmDialogFragment;
import com.callalio.hzhomework.photosearch.view.InfoDialogFragment;
import com.callalio.hzhomework.photosearch.view.SwitchEditPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.jetbrains.annotations.NotNull;

/**
 * 搜索题目页面
 */
public class SearchResultActivity extends BaseFragActivity implements View.OnClickListener, ProgressCallback {

    private ImageButton removeRecordButton;
    private ConstraintLayout contentLayout;
    private ImageView searchImageView;
    private LinearLayout loadingLayout;
    private ConstraintLayout notGetQuesLayout;
    private LinearLayout bottomLayout;
    private Button addWrongQuesButton;
    private Button similarQuesButton;
    private Button smartPrintImageButton;
    private ImageButton takePhotoAgainButton;
    private Button searchMoreButton;

    private ViewPager quesViewPager;
    SearchPagerAdapter pagerAdapter;
    private WideLastTabIndicatorBuilder navigator;

    private SearchViewModel viewModel;

    /**
     * Static, so one list is shared by every instance of this activity. onDestroy clears it and
     * sets it to null, and both data observers recreate it when they find it null.
     */
    public static List<SearchQuestionData.DataBean.ListBean> searchQuestions = new ArrayList<>();
    /**
     * Holds one title per question ("1", "2", …) plus a trailing label for the last page, so its
     * size always equals the adapter's getCount of questions + 1.
     */
    private List<String> indicatorTitles = new ArrayList<>();

    private String imgUrl;
    private int subjectId;
    private String searchContext;
    private String ossKey;
    private String photoPath;
    /**
     * Chooses between record mode and fresh-search mode. It decides which request loadData sends,
     * which header button is visible and what the "search more" actions do.
     */
    private boolean isFromSearchRecord = false;
    private String recId;
    /**
     * Only replaced in record mode, where it takes the IMG_ID extra, which is null if that extra
     * is absent. It is sent as photoIds on deletion and used as the download file name.
     */
    private String imgId = "";

    /**
     * Created once and attached to every task that downloadOriginalImage starts.
     */
    private FileDownloadListener downloadListener = new SearchResultDownloadListener(this);

    private SwitchEditPopup indicatorPopup;
    /**
     * Picks what the last pager page shows: OriginalImageFragment when true, AnswerFragment when
     * false. onClick also reads it to choose between printing the selected images and smart
     * printing, and the indicator popup reads it to choose the tab label.
     */
    boolean showOriginal = true;
    private SearchQuestionData.DataBean.ListBean currentQuestion;
    /**
     * This and answerFragment are created at most once per activity and handed back on every pager
     * rebuild, so the last page keeps the same fragment instance.
     */
    private OriginalImageFragment imageFragment;
    private AnswerFragment answerFragment;

    private InfoDialogFragment printDialog;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photosearch_activity_search_result);
        DensityUtil.setCustomDensity(this);
        context = this;
        // Order matters here. The extras must be read before initViews, which loads the record
        // thumbnail from imgUrl, and before loadData, which builds its request from them;
        // initViews must also create viewModel before loadData uses it.
        getBasicData();
        findViewsAndSetListener();
        initViews();
        loadData();
    }

    private void getBasicData() {
        isFromSearchRecord = getIntent().getBooleanExtra("IS_FROM_SEARCH_RECORD", false);
        if (isFromSearchRecord) {
            recId = getIntent().getStringExtra("REC_ID");
            imgId = getIntent().getStringExtra("IMG_ID");
            imgUrl = getIntent().getStringExtra("IMG_URL");
        } else {
            photoPath = getIntent().getStringExtra("PHOTO_PATH");
            ossKey = getIntent().getStringExtra("OSS_KEY");
            searchContext = getIntent().getStringExtra("SEARCH_CONTEXT");
        }
    }

    private void findViewsAndSetListener() {
        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
        removeRecordButton = (ImageButton) findViewById(R.id.btn_remove_record);

        removeRecordButton.setOnClickListener(this);
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_search_result);
        searchImageView = (ImageView) findViewById(R.id.iv_search_image);
        searchImageView.setOnClickListener(this);
        quesViewPager = (ViewPager) findViewById(R.id.vp_search_ques);

        // Only onPageSelected does any work: it keeps currentQuestion and the bottom buttons in
        // step with the page the user swiped to.
        quesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCurrentQuestion(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        notGetQuesLayout = (ConstraintLayout) findViewById(R.id.ll_not_get_ques);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        addWrongQuesButton = (Button) findViewById(R.id.btn_add_wrong_ques);
        addWrongQuesButton.setOnClickListener(this);
        similarQuesButton = (Button) findViewById(R.id.btn_similar_ques);
        similarQuesButton.setOnClickListener(this);
        takePhotoAgainButton = (ImageButton) findViewById(R.id.btn_take_photo_again);
        takePhotoAgainButton.setOnClickListener(this);
        ((ImageButton) findViewById(R.id.btn_smart_print)).setOnClickListener(this);
        // The wrong-question button is shown only when ServerUrls.UserConfig.official is true.
        if (ServerUrls.UserConfig.official) {
            addWrongQuesButton.setVisibility(View.VISIBLE);
        } else {
            addWrongQuesButton.setVisibility(View.GONE);
        }
        searchMoreButton = (Button) findViewById(R.id.btn_search_more);
        searchMoreButton.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_not_get_data)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_search_more)).setOnClickListener(this);
        smartPrintImageButton = (Button) findViewById(R.id.btn_smart_print_image);
        smartPrintImageButton.setOnClickListener(this);
    }

    private void initViews() {
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Result of a fresh search. It hides the loading view, shows the returned photo, replaces
        // the question list and selects the first question. Titles are rebuilt before setupPager
        // because initMagicIndicator hands indicatorTitles to the builder.
        // updateCurrentQuestion(0) runs last so the buttons match page 0; with an empty list, 0
        // equals size and the last-page branch runs instead.
        viewModel.getQuestionData().observe(this, new Observer<SearchQuestionData>() {
            @Override
            public void onChanged(SearchQuestionData searchHtmlData) {
                showContentState();
                // With no data, the not-found layout replaces the pager, and the bottom bar and
                // titles are left as they were.
                if (searchHtmlData != null && searchHtmlData.getData() != null) {
                    if (searchHtmlData.getData().getPhoto() != null) {
                        imgUrl = searchHtmlData.getData().getPhoto().getImgPath();
                        RequestBuilder<Drawable> requestOptions = Glide.with(context).load(imgUrl)
                                .placeholder(R.drawable.photosearch_image_loading)
                                .error(android.R.drawable.ic_delete);
                        requestOptions.into(searchImageView);
                    }
                    subjectId = searchHtmlData.getData().getSubjectId();
                    if (searchQuestions == null) {
                        searchQuestions = new ArrayList<>();
                    } else {
                        searchQuestions.clear();
                    }
                    searchQuestions.addAll(searchHtmlData.getData().getList());

                    // With an empty list, currentQuestion keeps its earlier value, which is null
                    // on first load, so the null guards in addWrongQuestion and openSimilarQues
                    // come into play.
                    if (!searchQuestions.isEmpty()) {
                        currentQuestion = searchQuestions.get(0);
                        updateWrongBookButton();
                    }
                    showResultViews();
                    initIndicatorTitles();
                    setupPager();
                    updateCurrentQuestion(0);
                } else {
                    notGetQuesLayout.setVisibility(View.VISIBLE);
                    quesViewPager.setVisibility(View.GONE);
                }
            }
        });
        // Result of the record lookup from loadSearchRecordData. It runs the same flow as the
        // first observer but does not touch the thumbnail, which record mode loads from the
        // IMG_URL extra at the end of initViews.
        viewModel.getMoreQuestionData().observe(this, new Observer<SearchQuestionData>() {
            @Override
            public void onChanged(SearchQuestionData searchHtmlData) {
                showContentState();
                if (searchHtmlData != null && searchHtmlData.getData() != null) {
                    subjectId = searchHtmlData.getData().getSubjectId();
                    if (searchQuestions == null) {
                        searchQuestions = new ArrayList<>();
                    } else {
                        searchQuestions.clear();
                    }
                    searchQuestions.addAll(searchHtmlData.getData().getList());

                    if (!searchQuestions.isEmpty()) {
                        currentQuestion = searchQuestions.get(0);
                        updateWrongBookButton();
                    }
                    showResultViews();
                    initIndicatorTitles();
                    setupPager();
                    updateCurrentQuestion(0);
                } else {
                    notGetQuesLayout.setVisibility(View.VISIBLE);
                    quesViewPager.setVisibility(View.GONE);
                }
            }
        });
        // Answer to the add/remove wrong-book request. On success it flips the local flag instead
        // of reloading, then picks the toast from the new state; on failure it shows the server
        // message. In both cases it first closes the dialog opened by showProgressDialog.
        viewModel.getResultData().observe(this, new Observer<BoolDataBean>() {
            @Override
            public void onChanged(BoolDataBean data) {
                dismissWaitDialog();
                if (data != null && data.isData()) {
                    currentQuestion.setIsInWrongBooks(!currentQuestion.isIsInWrongBooks());
                    ToastUtils.showToast(context, getString(currentQuestion.isIsInWrongBooks() ? R.string.photosearch_add_success : R.string.photosearch_remove_success));
                    updateWrongBookButton();
                } else if (data != null) {
                    ToastUtils.showToast(context, data.getMessage());
                }
            }
        });
        // Answer to deleteQues. On success it returns the REC_ID to the caller with RESULT_OK and
        // closes this screen; a failed delete leaves the screen as it is.
        viewModel.getStatusData().observe(this, new Observer<BoolDataBean>() {
            @Override
            public void onChanged(BoolDataBean boolDataBean) {
                if (boolDataBean != null && boolDataBean.isData()) {
                    Intent intent = new Intent();
                    intent.putExtra("REC_ID", recId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // In record mode the thumbnail is loaded at once from the launch extra, since the record
        // observer never sets it.
        if (isFromSearchRecord) {
            RequestBuilder<Drawable> requestOptions = Glide.with(context).load(imgUrl)
                    .placeholder(R.drawable.photosearch_image_loading)
                    .error(android.R.drawable.ic_delete);
            requestOptions.into(searchImageView);
        }
    }

    private void initIndicatorTitles() {
        if (indicatorTitles == null) {
            indicatorTitles = new ArrayList<>();
        } else {
            indicatorTitles.clear();
        }
        // Example: 3 questions give the titles "1", "2", "3" and then the original-image label, 4
        // in all, which is also the offscreen limit.
        for (int i = 0; i < searchQuestions.size(); i++) {
            indicatorTitles.add(String.valueOf(i + 1));
        }
        indicatorTitles.add(getString(R.string.photosearch_original_image_down));
        // With the limit set to the page count, every page's fragment stays created; the adapter's
        // behavior flag still resumes only the current one.
        quesViewPager.setOffscreenPageLimit(indicatorTitles.size());
    }

    /**
     * Needs a non-null currentQuestion. Both data observers call it only after assigning the first
     * question, and updateCurrentQuestion assigns before calling it.
     */
    private void updateWrongBookButton() {
        if (currentQuestion.isIsInWrongBooks()) {
            addWrongQuesButton.setText(getString(R.string.photosearch_remove_wrong_ques));
            addWrongQuesButton.setBackgroundResource(R.drawable.photosearch_common_button_bg);
            addWrongQuesButton.setTextColor(getResources().getColor(R.color.photosearch_white));
        } else {
            addWrongQuesButton.setText(getString(R.string.photosearch_add_wrong_ques));
            addWrongQuesButton.setBackgroundResource(R.drawable.photosearch_white_button_bg);
            addWrongQuesButton.setTextColor(getResources().getColor(R.color.photosearch_main_color));
        }
    }

    private void showResultViews() {
        quesViewPager.setVisibility(View.VISIBLE);
        notGetQuesLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        searchMoreButton.setVisibility(View.VISIBLE);
    }

    /**
     * A new navigator is built on every setupPager call, so its titles always match the latest
     * indicatorTitles.
     */
    private void initMagicIndicator() {
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.mi_ques_indicator);
        navigator = new WideLastTabIndicatorBuilder(context)
                .setTitles(indicatorTitles)
                .setOnTabClickListener(position -> {
                    // Tapping the already selected last tab opens the original image / text switch
                    if (quesViewPager.getCurrentItem() == position && indicatorTitles.size() - 1 == position) {
                        showIndicatorPopup((TabTextView) navigator.getTitleView(position));
                    } else {
                        quesViewPager.setCurrentItem(position);
                    }
                }).build();
        indicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // Draws a SearchResultDividerDrawable between neighbouring tabs, not before the first or
        // after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new SearchResultDividerDrawable(this));
        // Links the indicator to the pager so that the tab selection and scrolling follow swipes.
        ViewPagerHelper.bind(indicator, quesViewPager);
    }

    private void openImagePreview() {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("IMG_URL", imgUrl);
        startActivity(intent);
    }

    /**
     * A new adapter is created for each data arrival; together with POSITION_NONE in
     * getItemPosition this makes the pager drop and rebuild its pages.
     */
    private void setupPager() {
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        quesViewPager.setAdapter(pagerAdapter);
        initMagicIndicator();
    }

    /**
     * Pages 0 to size-1 are question details; page size is the last page, whose content depends on
     * showOriginal.
     */
    class SearchPagerAdapter extends FragmentStatePagerAdapter {

        @SuppressLint("WrongConstant")
        SearchPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // For example, 0 questions give 1 page (only the last page), and 3 questions give 4
            // pages; a null list gives no pages at all.
            return searchQuestions == null ? 0 : searchQuestions.size() + 1;
        }

        @NotNull
        @Override
        public Fragment getItem(int i) {
            // Question pages get a new fragment every time, while the last page returns the cached
            // fragment for the current showOriginal value.
            if (i < searchQuestions.size()) {
                return QuesDetailFragment.newTeacherInstance(searchQuestions.get(i), false);
            } else {
                if (showOriginal) {
                    if (imageFragment == null) {
                        // The flag records whether the question list was empty when the fragment
                        // was first built; because the fragment is cached, later results do not
                        // change it.
                        imageFragment = OriginalImageFragment.newInstance(imgUrl, searchQuestions.isEmpty());
                    }
                    return imageFragment;
                } else {
                    if (answerFragment == null) {
                        // searchContext is only set in fresh-search mode, so in record mode this
                        // receives null.
                        answerFragment = AnswerFragment.newInstance(imgUrl, searchContext, "", true);
                    }
                    return answerFragment;
                }
            }
        }

        // Lets the pager rebuild its pages whenever the data set changes
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the MagicIndicator navigator built from indicatorTitles, not from
            // the adapter.
            return null;
        }
    }

    /**
     * Called by both data observers. Besides hiding the loading view, it shows the delete button
     * only for records and the retake button only for fresh searches.
     */
    private void showContentState() {
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        removeRecordButton.setVisibility(isFromSearchRecord ? View.VISIBLE : View.GONE);
        takePhotoAgainButton.setVisibility(isFromSearchRecord ? View.GONE : View.VISIBLE);
    }

    private void showDeleteRecordDialog() {
        ConfirmDialogFragment deleteRecordDialog = new ConfirmDialogFragment();
        deleteRecordDialog.setSureText(getResources().getString(R.string.photosearch_search_record_sure));
        deleteRecordDialog.setCancelText(getResources().getString(R.string.photosearch_search_record_cancel));
        deleteRecordDialog.setMessageText(getResources().getString(R.string.photosearch_search_record_deletetip));
        // Confirming runs deleteQues; cancelling does nothing.
        deleteRecordDialog.setSureListener(this::deleteQues);
        deleteRecordDialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    /**
     * The HTML is taken only if the answer fragment has been created; otherwise both strings stay
     * null. The current page index is passed along with the image URL.
     */
    private void smartPrint() {
        String htmlText = null;
        String answerHtml = null;
        if (answerFragment != null) {
            htmlText = answerFragment.getHtmlText();
            answerHtml = answerFragment.getAnswerHtml();
        }
        SmartPrintActivity.startWithImage(context, imgUrl, quesViewPager.getCurrentItem(), htmlText, answerHtml);
    }

    private void showProgressDialog() {
        showWaitDialog(getString(R.string.photosearch_please_waiting))
                .setCancelable(false)
                .setOnBackClickListener(() -> {
                    dismissWaitDialog();
                    return false;
                });
    }

    private void openSimilarQues() {
        if (currentQuestion == null) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.photosearch_not_search_ques));
            return;
        }
        Intent intent = new Intent(this, SimilarQuesListActivity.class);
        intent.putExtra("ORIGINAL_QUES_ID", currentQuestion.getOriginalId());
        intent.putExtra("SUBJECT_ID", subjectId);
        startActivity(intent);
    }

    /**
     * In record mode photoPath is only set by downloadOriginalImage, so it is null until a
     * download has been started.
     */
    final void openSearchMore() {
        Intent intent = new Intent(context, SearchMoreActivity.class);
        intent.putExtra("PHOTO_PATH", photoPath);
        intent.putExtra("IMG_URL", imgUrl);
        startActivity(intent);
    }

    private void retakePhoto() {
        // Finishes this screen after opening the camera, so going back from the camera does not
        // return to these results.
        startActivity(new Intent(context, CameraActivity.class));
        finish();
    }

    /**
     * Removes the whole record: photoIds is the image id and questionId is fixed at "0". The
     * outcome arrives in the getStatusData observer.
     */
    public void deleteQues() {
        HashMap<String, String> parmasMap = new HashMap<>();
        parmasMap.put("photoIds", imgId);
        parmasMap.put("questionId", "0");
        SignUtil.sign(parmasMap);
        viewModel.loadStatus(parmasMap);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils.isFastClick treats as too quick, for every button handled
        // here.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_remove_record) {
            showDeleteRecordDialog();
        } else if (id == R.id.iv_search_image) {
            openImagePreview();
        } else if (id == R.id.btn_take_photo_again) {
            retakePhoto();
        } else if (id == R.id.btn_add_wrong_ques) {
            addWrongQuestion();
        } else if (id == R.id.btn_smart_print || id == R.id.btn_smart_print_image) {
            // Example: with 3 questions, item 3 is the last page; if it shows the original image,
            // the selected images are printed; any other page goes to smartPrint.
            if (quesViewPager.getCurrentItem() == searchQuestions.size() && showOriginal) {
                saveSelectedImages();
            } else {
                smartPrint();
            }
        } else if (id == R.id.btn_search_more || id == R.id.iv_not_get_data || id == R.id.tv_search_more) {
            // A record has no local photo, so it downloads the original image; a fresh search
            // already has photoPath and opens the next screen directly.
            if (isFromSearchRecord) {
                downloadOriginalImage();
            } else {
                openSearchMore();
            }
        } else if (id == R.id.btn_similar_ques) {
            openSimilarQues();
        }
    }

    /**
     * Reads the image list from the cached imageFragment, keeps only the entries with a path and
     * prints them, with this activity receiving progress through onPrintStart, onError and
     * onFinish.
     */
    private void saveSelectedImages() {
        List<SaveImageBean> saveImageBeans = imageFragment.getImageList();
        List<String> temp = new ArrayList<>();
        for (SaveImageBean imageBean : saveImageBeans) {
            if (imageBean.getPath() != null) {
                temp.add(imageBean.getPath());
            }
        }
        PrintHelper.printImages(this,temp,this);
    }

    /**
     * Sends addrecord=1 to add the question when it is not in the wrong book and 0 to remove it.
     * The getResultData observer then flips the local flag on success.
     */
    private void addWrongQuestion() {
        if (currentQuestion == null) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.photosearch_not_search_ques));
            return;
        }
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("questionid", String.valueOf(currentQuestion.getQuestionId()));
        params.put("subjectid", String.valueOf(subjectId));
        params.put("addrecord", String.valueOf(currentQuestion.isIsInWrongBooks() ? 0 : 1));
        SignUtil.sign(params);
        viewModel.loadResults(params);
    }

    @Override
    protected void onDestroy() {
        if (searchQuestions != null) {
            searchQuestions.clear();
            searchQuestions = null;
        }
        PrintHelper.onDestroy();
        clearImageCache();
        super.onDestroy();
    }

    /**
     * Behaves like the search-more buttons: record mode downloads first, fresh-search mode opens
     * the next screen.
     */
    public void onEvent(MarkerBean markerBean) {
        if (isFromSearchRecord) {
            downloadOriginalImage();
        } else {
            openSearchMore();
        }
    }

    /**
     * Question pages enable both buttons and refresh the wrong-book button. The last page disables
     * them; with no questions at all it swaps in the print-image button and makes the bottom bar
     * invisible, which still takes up its space.
     */
    private void updateCurrentQuestion(int position) {
        if (position < searchQuestions.size()) {
            similarQuesButton.setEnabled(true);
            addWrongQuesButton.setEnabled(true);
            currentQuestion = searchQuestions.get(position);
            updateWrongBookButton();
        } else {
            similarQuesButton.setEnabled(false);
            addWrongQuesButton.setEnabled(false);
            if (searchQuestions.isEmpty()) {
                searchMoreButton.setText(getString(R.string.photosearch_search_more));
                smartPrintImageButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                searchMoreButton.setText(getString(R.string.photosearch_more));
                smartPrintImageButton.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Deletes the entries directly inside the temp directory; File.delete does not remove a
     * subdirectory that still has contents.
     */
    private void clearImageCache() {
        String cameraCachePath = ServerUrls.FileDirs.getTempDir(context);
        File cameraCacheFolder = new File(cameraCachePath);
        if (cameraCacheFolder.exists()) {
            for (File file : cameraCacheFolder.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Saves the image into the temp directory under imgId and records that path in photoPath. The
     * task retries up to 3 times, and progress goes to the shared downloadListener after the wait
     * dialog is shown.
     */
    private void downloadOriginalImage() {
        showProgressDialog();
        File dir = new File(ServerUrls.FileDirs.getTempDir(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, imgId);
        photoPath = file.getAbsolutePath();
        BaseDownloadTask task = FileDownloader.getImpl().create(imgUrl);
        task.setPath(photoPath);
        task.setAutoRetryTimes(3);
        task.setListener(downloadListener);
        task.start();
    }

    private void loadData() {
        if (isFromSearchRecord) {
            loadSearchRecordData();
        } else {
            searchByContext();
        }
    }

    /**
     * Record mode looks the record up by uid=recId; the answer arrives in the getMoreQuestionData
     * observer.
     */
    private void loadSearchRecordData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", recId);
        SignUtil.sign(paramsMap);
        viewModel.loadMoreQuestions(paramsMap);
    }

    /**
     * Fresh search sends the OSS key, and the search context is passed Base64-encoded. Results
     * arrive in the getQuestionData observer, while failures toast the message and hide the
     * loading view here.
     */
    private void searchByContext() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("osskey", ossKey);
        SignUtil.sign(paramsMap);
        viewModel.loadQuestions(paramsMap, Base64Utils.encodeBase64(searchContext), message -> {
            ToastUtils.showToast(context, message);
            loadingLayout.setVisibility(View.GONE);
        });
    }

    private void initPrintDialog() {
        printDialog = new InfoDialogFragment();
        printDialog.setInfoText("正在打印");
    }

    /**
     * The popup is built once and then toggled against the tapped tab. While it shows, the tab
     * reads the "up" label for the current mode; dismissing restores the "down" label. The
     * transparent background together with outside-touchable lets a tap outside the popup close
     * it.
     */
    private void showIndicatorPopup(TabTextView view) {
        if (indicatorPopup == null) {
            indicatorPopup = new SwitchEditPopup(context);
            indicatorPopup.setBackgroundDrawable(new ColorDrawable(0));
            indicatorPopup.setOutsideTouchable(true);
            indicatorPopup.setFocusable(true);
            indicatorPopup.setActionListener(new SearchResultToggleListener(this));
            indicatorPopup.setOnDismissListener(() -> view.setText(getString(showOriginal ? R.string.photosearch_original_image_down : R.string.photosearch_edit_text_down)));
        }
        indicatorPopup.toggle(view);
        if (indicatorPopup.isShowing()) {
            view.setText(getString(showOriginal ? R.string.photosearch_original_image_up : R.string.photosearch_edit_text_up));
        }
    }

    /**
     * Creates the print dialog on first use; the isAdded check stops a second show while it is
     * still attached.
     */
    @Override
    public void onPrintStart() {
        if (printDialog == null) {
            initPrintDialog();
        }
        if (!printDialog.isAdded()) {
            printDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onError(String error) {
        // dismissAllowingStateLoss still works if the activity state has already been saved when
        // the callback arrives.
        if (printDialog != null) {
            printDialog.dismissAllowingStateLoss();
        }
        ToastUtils.showToast(getApplicationContext(), error);
    }

    @Override
    public void onFinish() {
        if (printDialog != null) {
            printDialog.dismissAllowingStateLoss();
        }
        ToastUtils.showToast(getApplicationContext(), "打印成功");
    }

    /**
     * Launches this screen in record mode. The result goes to the given fragment with request code
     * 0, and the flags make an existing instance on top of the stack receive the intent instead of
     * creating a new one.
     */
    public static void startForResult(Context context, Fragment fragment, String recId, String imgUrl, String imgId, boolean isFromSearchRecord) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("REC_ID", recId);
        intent.putExtra("IMG_URL", imgUrl);
        intent.putExtra("IMG_ID", imgId);
        intent.putExtra("IS_FROM_SEARCH_RECORD", isFromSearchRecord);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, 0);
    }
}
