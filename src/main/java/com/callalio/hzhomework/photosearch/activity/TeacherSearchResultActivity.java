/*
 * Shows a teacher the results of a photo question search, loaded either from an uploaded image or
 * from a saved search record, as swipeable question pages with numbered tabs. Loading sends two
 * requests, the search and the current course's question basket, and zips them so the page is
 * built only after both answer. The results live in the static searchResults list, which the pager
 * adapter reads. cartQuesIds mirrors the basket and drives each question's in-basket flag, the
 * add/remove button and the count badge. A bottom bar is inflated after loading, and the cart
 * views it holds stay null until then.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.photosearch.module.core.R;
import photosearch.api.SearchApi;
import app.photosearch.print.QuesDetailFragment;
import ui.indicator.TabIndicatorBuilder;
import app.network.listener.ProgressCallback;
import app.network.callback.SignUtil;
import app.photosearch.upload.Base64Utils;
import app.photosearch.upload.DensityUtil;
import app.photosearch.upload.ToastUtils;
import photo.search.SearchViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.callalio.hzhomewok.basemodule.bean.AddQuesModel;
import com.callalio.hzhomewok.basemodule.bean.DeleteQuesModel;
import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.event.ExtraMarker;
import com.callalio.hzhomewok.basemodule.event.IntWrapper;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomewok.basemodule.quescart.QuesCartPopup;
import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomework.photosearch.base.BaseFragActivity;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.router.ISkill;
import com.callalio.hzhomework.photosearch.view.ConfirmDialogFragment;
import com.callalio.hzhomework.photosearch.view.InfoDialogFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.jetbrains.annotations.NotNull;

/**
 * 拍照搜题结果
 */
public class TeacherSearchResultActivity extends BaseFragActivity implements View.OnClickListener, ProgressCallback {
    /**
     * 存储搜索到的问题数据
     */
    public static List<SearchQuestionData.DataBean.ListBean> searchResults = new ArrayList<>();
    private ImageView searchImage;
    /**
     * 滑动查看试题
     */
    private ViewPager quesViewPager;
    private InfoDialogFragment printDialog;
    private ImageButton removeRecordButton;
    /**
     * 购物车中试题的数量
     */
    private TextView quesCountText;
    /**
     * 加入/移出试题篮按钮文字
     */
    private TextView addRemoveQuesText;
    private LinearLayout bottomLayout;
    /**
     * Tab titles for the indicator, one per result, rebuilt from searchResults before each pager
     * setup.
     */
    private List<String> quesNumbers = new ArrayList<>();

    private String searchContext;
    private String imgUrl;
    private String ossKey;
    private int courseId;
    private ISkill skill;
    /**
     * Read from the intent. True means results are looked up by record id and the record bottom
     * bar and delete button are shown; false means the search uses the uploaded image's key and
     * context.
     */
    private boolean fromSearchRecord = false;
    private String recId;
    Context context;
    /**
     * Basket question ids for courseId, stored as strings. Each is compared with String.valueOf of
     * a question's original id, and the list's size is what the 99-question cap checks.
     */
    List<String> cartQuesIds = new ArrayList<>();
    /**
     * The question whose basket state the bottom button shows. It is set to the first result after
     * a non-empty load and is null before that, so callers check it before calling
     * updateCartButton.
     */
    SearchQuestionData.DataBean.ListBean currentQues;
    private String imgId;
    private ConstraintLayout searchResultLayout;
    private LinearLayout loadingLayout;
    private ConstraintLayout notGetQuesLayout;
    private ConstraintLayout addRemoveQuesLayout;

    private SearchViewModel viewModel;

    /**
     * Ids of the bottom-bar views only arrive here after findAndSetBottomViews wires them, so
     * those branches cannot fire until results have loaded.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_remove_record) {
            //删除搜题记录
            showDeleteConfirmDialog();
        } else if (id == R.id.iv_search_image) {
            openImagePreview();
        } else if (id == R.id.cl_take_photo_again) {
            takePhotoAgain();
        } else if (id == R.id.cl_shopping_cart) {
            showQuesCart(v);
        } else if (id == R.id.cl_ques_preview) {
            previewQues();
        } else if (id == R.id.cl_add_remove_ques) {
            addOrRemoveQues();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photosearch_activity_teacher_search_result);
        DensityUtil.setDensity(this);
        context = this;
        // getBasicData must run first, because initViews reads fromSearchRecord and imgUrl and
        // loadQuesData needs courseId and either ossKey or recId. findViewsAndSetListener must
        // come before initViews, which loads the image into searchImage.
        getBasicData();
        findViewsAndSetListener();
        initViews();
        loadQuesData();
    }

    @Override
    protected void onDestroy() {
        // The list is static and would otherwise keep its contents after this activity ends; both
        // load paths recreate it when they find it null.
        if (searchResults != null) {
            searchResults.clear();
            searchResults = null;
        }
        super.onDestroy();
    }

    /**
     * Any ExtraMarker triggers a fresh basket fetch for courseId.
     */
    public void onEvent(ExtraMarker message) {
        getQuesResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // quesCountText is set only once the bottom bar is inflated after loading, so the onResume
        // that directly follows onCreate skips this block. Later resumes refetch the basket and
        // repaint the button.
        if (quesCountText != null) {
            getQuesResume();
            if (currentQues != null) {
                updateCartButton();
            }
        }
    }

    /**
     * 获取基本数据
     */
    private void getBasicData() {
        // The ISkill implementation is resolved by router path, and its skill type becomes
        // courseId, which every basket request sends.
        skill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
        fromSearchRecord = getIntent().getBooleanExtra("IS_FROM_SEARCH_RECORD", false);
        // Record mode reads the extras written by startForResult, while image mode expects OSS_KEY
        // and SEARCH_CONTEXT instead; the fields of the mode not taken stay null.
        if (fromSearchRecord) {
            recId = getIntent().getStringExtra("REC_ID");
            imgId = getIntent().getStringExtra("IMG_ID");
            imgUrl = getIntent().getStringExtra("IMG_URL");
        } else {
            ossKey = getIntent().getStringExtra("OSS_KEY");
            searchContext = getIntent().getStringExtra("SEARCH_CONTEXT");
        }
        courseId = skill.getSkillType();
    }

    /**
     * 获取试题篮中的试题
     */
    final void getQuesResume() {
        // Sends the current courseId, which selectCourseAndAddQues may have changed, and hands the
        // response to QuesResumeRefreshCallback with this activity.
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseId));
        RetrofitClient
                .getInstance()
                .create(BasketService.class)
                .resumeBasket(map)
                .enqueue(new QuesResumeRefreshCallback(this));
    }

    private void findViewsAndSetListener() {
        ImageButton backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        removeRecordButton = findViewById(R.id.btn_remove_record);
        removeRecordButton.setOnClickListener(this);
        searchResultLayout = findViewById(R.id.cl_search_result);
        searchImage = findViewById(R.id.iv_search_image);
        searchImage.setOnClickListener(this);
        quesViewPager = findViewById(R.id.vp_search_ques);
        // Page changes go to SearchPageChangeListener. Bottom-bar views are not looked up here
        // because that bar is inflated only after loading.
        quesViewPager.addOnPageChangeListener(new SearchPageChangeListener(this));
        loadingLayout = findViewById(R.id.ll_loading);
        notGetQuesLayout = findViewById(R.id.ll_not_get_ques);
        bottomLayout = findViewById(R.id.ll_bottom);
    }

    private void initViews() {
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Fires after deleteQues. A status whose isData is true returns REC_ID to the caller with
        // RESULT_OK and closes this screen.
        viewModel.getStatusData().observe(this, data -> {
            if (data != null && data.isData()) {
                Intent intent = new Intent();
                intent.putExtra("REC_ID", recId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Only record mode knows the image URL up front; image mode loads the picture later, from
        // the search response.
        if (fromSearchRecord) {
            RequestBuilder<?> requestBuilder = Glide
                    .with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.photosearch_image_loading);
            requestBuilder.error(android.R.drawable.ic_delete).into(searchImage);
        }
    }

    private void findAndSetBottomViews(View view) {
        // This view is looked up on the activity and null-checked. The other bar views are
        // dereferenced directly, so they must exist in whichever bar layout was inflated.
        ConstraintLayout takePhotoAgainLayout = findViewById(R.id.cl_take_photo_again);
        if (takePhotoAgainLayout != null) {
            takePhotoAgainLayout.setOnClickListener(this);
        }
        addRemoveQuesText = findViewById(R.id.tv_add_remove_ques);
        ConstraintLayout quesCartLayout = view.findViewById(R.id.cl_shopping_cart);
        quesCartLayout.setOnClickListener(this);
        View quesPreviewLayout = view.findViewById(R.id.cl_ques_preview);
        quesPreviewLayout.setOnClickListener(this);
        quesCountText = view.findViewById(R.id.tv_ques_count);
        addRemoveQuesLayout = view.findViewById(R.id.cl_add_remove_ques);
        addRemoveQuesLayout.setOnClickListener(this);
        // With no results there is no currentQues, so disabling the add/remove button keeps
        // addOrRemoveQues from running without one.
        if (searchResults == null || searchResults.isEmpty())
            addRemoveQuesLayout.setEnabled(false);
    }


    /**
     * 打开图片预览页面
     */
    private void openImagePreview() {
        Intent intent = new Intent(context, ShowImageActivity.class);
        // In image mode, imgUrl stays null until the search response carries the photo path.
        intent.putExtra("IMG_URL", imgUrl);
        startActivity(intent);
    }

    /**
     * 显示购物车
     */
    private void showQuesCart(View parent) {
        // After a removal in the popup, the basket fetch is sent and the flags and button are
        // resynced at once. Because the fetch answers asynchronously, syncCartState here still
        // sees the ids held before it.
        new QuesCartPopup(context).setRemoveQuesListener(() -> {
            getQuesResume();
            syncCartState();
            if (currentQues != null) {
                updateCartButton();
            }
        }).toggle(parent);
    }

    /**
     * 预览试题篮
     */
    private void previewQues() {
        // Reads the course from skill rather than from the courseId field; selectCourseAndAddQues
        // keeps the two in step.
        int courseId = skill.getSkillType();
        String courseName = skill.getSkillName();
        ARouter
                .getInstance()
                .build("/teacher/HomeworkDetailPreviewFragAty")
                .withString("FROM_WHICH", "QUES_CART")
                .withInt("courseid", courseId)
                .withString("COURSE_NAME", courseName)
                .navigation();
    }

    /**
     * 再次识别
     */
    private void takePhotoAgain() {
        // Opens the camera and finishes this screen, so a new search opens a fresh result
        // activity.
        Intent intent = new Intent(context, CameraActivity.class);
        startActivity(intent);
        finish();
    }

    private void addOrRemoveQues() {
        // Requires currentQues to be set. A question from another course first switches the
        // course, so the add request and later basket fetches use that question's course.
        if (currentQues.isAddToCart()) {
            //如果已在购物车中，移除试题
            removeQuesFromCart();
        } else if (currentQues.getCourseId() == courseId) {
            //与当前科目相同，直接加入试题篮
            addQuesToCart();
        } else {
            //与当前科目不同，设置科目后加入试题篮
            selectCourseAndAddQues();
        }
    }

    /**
     * 更新加入试题篮按钮状态
     */
    final void updateCartButton() {
        // Needs currentQues and the inflated bottom bar. The label and background follow the
        // question's in-basket flag, which syncCartState sets.
        if (currentQues.isAddToCart()) {
            addRemoveQuesText.setText(getString(R.string.photosearch_remove_ques_cart));
            addRemoveQuesLayout.setBackgroundResource(R.drawable.photosearch_btn_remove_ques_bg);
        } else {
            addRemoveQuesText.setText(getString(R.string.photosearch_add_ques_cart));
            addRemoveQuesLayout.setBackgroundResource(R.drawable.photosearch_ques_cart_bg);
        }
    }

    /**
     * 购物车item数量变化
     */
    public void onEvent(IntWrapper intWrapper) {
        // For example, a value of 0 hides the badge but keeps its space, and 3 shows "3". The
        // basket is refetched in either case.
        int size = intWrapper.getValue();
        if (size <= 0) {
            quesCountText.setVisibility(View.INVISIBLE);
        } else {
            quesCountText.setVisibility(View.VISIBLE);
            quesCountText.setText(String.valueOf(size));
        }
        getQuesResume();
    }

    /**
     * 弹出删除记录弹窗
     */
    private void showDeleteConfirmDialog() {
        ConfirmDialogFragment deleteConfirmDialog = new ConfirmDialogFragment();
        deleteConfirmDialog.setSureText(getResources().getString(R
                .string.photosearch_search_record_sure));
        deleteConfirmDialog.setCancelText(getResources().getString(R
                .string.photosearch_search_record_cancel));
        deleteConfirmDialog.setMessageText(getResources().getString(R
                .string.photosearch_search_record_deletetip));
        // Only the confirm button is wired to an action, deleteQues.
        deleteConfirmDialog.setSureListener(this::deleteQues);
        deleteConfirmDialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    /**
     * 加入试题篮
     */
    private void addQuesToCart() {
        // With 99 ids already in the basket, a 100th add is refused with a toast before any wait
        // dialog or request. The count comes from the basket as last fetched.
        if (cartQuesIds.size() >= 99) {
            ToastUtils.showToast(context, getString(R.string.over_cart_max_count));
            return;
        }
        // The wait dialog opens here, and TeacherAddCartCallback receives this activity along with
        // the response.
        showWaitDialog();
        List<String> quesIds = new ArrayList<>();
        // The basket is keyed by the question's original id sent as a string, the same form
        // syncCartState looks up.
        quesIds.add(String.valueOf(currentQues.getOriginalId()));
        AddQuesModel addQuesModel = new AddQuesModel(courseId, quesIds);
        RetrofitClient
                .getInstance()
                .create(BasketService.class)
                .addQues(addQuesModel)
                .enqueue(new TeacherAddCartCallback(this));
    }

    /**
     * 从试题篮中移除
     */
    private void removeQuesFromCart() {
        showWaitDialog();
        List<String> quesIds = new ArrayList<>();
        quesIds.add(String.valueOf(currentQues.getOriginalId()));
        DeleteQuesModel deleteQuesModel = new DeleteQuesModel(courseId, quesIds);
        RetrofitClient
                .getInstance()
                .create(BasketService.class)
                .deleteQues(deleteQuesModel)
                .enqueue(new TeacherRemoveCartCallback(this));
    }

    /**
     * 选择科目，加入试题篮
     */
    private void selectCourseAndAddQues() {
        // Both the shared skill and courseId switch to the question's course before the add, so
        // later requests use that course too.
        skill.setSkillParam(currentQues.getCourseId(), currentQues.getCourseName());
        courseId = currentQues.getCourseId();
        addQuesToCart();
    }

    /**
     * 加载试题数据
     */
    private void loadQuesData() {
        if (fromSearchRecord) {
            loadFromRecord();
        } else {
            loadFromImage();
        }
    }

    private void loadFromImage() {
        // In the search request, osskey goes into the signed parameters, while the Base64 of
        // searchContext travels as a form-urlencoded body.
        Observable<SearchQuestionData> questionDataObservable =
                Observable.create((ObservableOnSubscribe<SearchQuestionData>) e -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("osskey", ossKey);
                    RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;"),
                            Base64Utils.encodeBase64(searchContext));
                    SearchApi api =
                            app.network.RetrofitClient
                                    .getInstance()
                                    .create(SearchApi.class);
                    // params is complete before SignUtil.sign sees it; the body is not part of the
                    // map.
                    SignUtil.sign(params);
                    // The emitter is handed to TeacherSearchCallback, which is how this request's
                    // result reaches the zip.
                    api.getSearchQuestionData(params, body)
                            .enqueue(new TeacherSearchCallback(TeacherSearchResultActivity.this, e));
                });
        Observable<QuesResumeResult> quesResumeDataObservable =
                Observable.create((ObservableOnSubscribe<QuesResumeResult>) e -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("courseId", String.valueOf(courseId));
                    RetrofitClient
                            .getInstance()
                            .create(BasketService.class)
                            .resumeBasket(map)
                            .enqueue(new TeacherResumeCallback(TeacherSearchResultActivity.this, e));
                });
        // zip waits for one item from each source before calling the function. No scheduler is
        // set, so the function runs on the thread that delivers the later of the two items, and it
        // changes views directly.
        Observable.zip(questionDataObservable, quesResumeDataObservable,
                (questionData, resumeResult) -> {
                    loadingLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.VISIBLE);
                    // A failed basket answer only shows a toast. cartQuesIds keeps whatever it
                    // held, which is empty on the first load, and the page still renders.
                    if (resumeResult.getData() != null && resumeResult.getData().getQuesIdList() != null) {
                        cartQuesIds.clear();
                        cartQuesIds.addAll(resumeResult.getData().getQuesIdList());
                    } else {
                        ToastUtils.showToast(context.getString(R.string.common_get_data_error));
                    }
                    if (questionData != null && questionData.getData() != null) {
                        if (questionData.getData().getPhoto() != null) {
                            // The photo path becomes imgUrl, which openImagePreview later passes
                            // on.
                            imgUrl = questionData.getData().getPhoto().getImgPath();
                            //加载原图
                            RequestBuilder<?> requestBuilder = Glide
                                    .with(context)
                                    .load(imgUrl)
                                    .placeholder(R.drawable.photosearch_image_loading);
                            requestBuilder.error(android.R.drawable.ic_delete).into(searchImage);
                        }
                        // The list is recreated if onDestroy nulled it; otherwise it is cleared so
                        // results from an earlier load do not remain.
                        if (searchResults == null) {
                            searchResults = new ArrayList<>();
                        } else {
                            searchResults.clear();
                        }
                        searchResults.addAll(questionData.getData().getList());
                        if (searchResults == null || searchResults.isEmpty()) {
                            showNotGetQuesView();
                        } else {
                            // Order matters here. The bar must be inflated before updateCartButton
                            // and updateQuesCountBadge touch its views, the flags must be synced
                            // before the button reads them, and the titles must be rebuilt before
                            // setupPager builds the indicator.
                            showQuesResultView();
                            syncCartState();
                            rebuildQuesNumbers();
                            currentQues = searchResults.get(0);
                            updateCartButton();
                            setupPager();
                            updateQuesCountBadge();
                        }
                    } else {
                        // Without data no bottom bar is inflated, so quesCountText stays null and
                        // onResume skips its refresh.
                        if (searchResults == null) {
                            searchResults = new ArrayList<>();
                        }
                        notGetQuesLayout.setVisibility(View.VISIBLE);
                        quesViewPager.setVisibility(View.GONE);
                    }
                    // The return value exists only to satisfy zip; subscribe() ignores it.
                    return searchResults;
                }).subscribe();
    }

    private void loadFromRecord() {
        Observable<SearchQuestionData> questionDataObservable = Observable.create((ObservableOnSubscribe<SearchQuestionData>) e -> {
            HashMap<String, String> params = new HashMap<>();
            // Record mode looks the results up by the record id under the uid key and signs the
            // parameters the same way.
            params.put("uid", recId);
            SearchApi rfServices =
                    app.network.RetrofitClient
                            .getInstance()
                            .create(SearchApi.class);
            SignUtil.sign(params);
            rfServices.getQuestionData(params).enqueue(new TeacherSearchCallback(this, e));
        });
        Observable<QuesResumeResult> quesResumeDataObservable = Observable.create((ObservableOnSubscribe<QuesResumeResult>) e -> {
            Map<String, String> map = new HashMap<>();
            map.put("courseId", String.valueOf(courseId));
            RetrofitClient
                    .getInstance()
                    .create(BasketService.class)
                    .resumeBasket(map)
                    .enqueue(new TeacherResumeCallback(this, e));
        });
        Observable.zip(questionDataObservable, quesResumeDataObservable,
                (questionData, resumeResult) -> {
                    loadingLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.VISIBLE);
                    if (resumeResult.getData() != null && resumeResult.getData().getQuesIdList() != null) {
                        cartQuesIds.clear();
                        cartQuesIds.addAll(resumeResult.getData().getQuesIdList());
                    } else {
                        ToastUtils.showToast(context.getString(R.string.common_get_data_error));
                    }
                    // The delete button appears once loading completes, whether or not the record
                    // returned data.
                    showRecordDeleteButton();
                    if (questionData != null && questionData.getData() != null) {
                        if (searchResults == null) {
                            searchResults = new ArrayList<>();
                        } else {
                            searchResults.clear();
                        }
                        searchResults.addAll(questionData.getData().getList());
                        if (searchResults == null || searchResults.isEmpty()) {
                            // Follows the same flow as loadFromImage but uses the record bottom
                            // bar. The image was already loaded in initViews, so no photo path is
                            // read here.
                            showNoQuesView();
                        } else {
                            showQuesWithRecordBar();
                            syncCartState();
                            rebuildQuesNumbers();
                            currentQues = searchResults.get(0);
                            updateCartButton();
                            setupPager();
                            updateQuesCountBadge();
                        }
                    } else {
                        if (searchResults == null) {
                            searchResults = new ArrayList<>();
                        }
                        notGetQuesLayout.setVisibility(View.VISIBLE);
                        quesViewPager.setVisibility(View.GONE);
                    }
                    return searchResults;
                }).subscribe();
    }

    /**
     * 删除搜题记录
     */
    public void deleteQues() {
        HashMap<String, String> map = new HashMap<>();
        // The record is identified by imgId, and the outcome arrives through the status observer
        // set up in initViews.
        map.put("photoIds", imgId);
        map.put("questionId", "0");
        SignUtil.sign(map);
        viewModel.loadStatus(map);
    }

    /**
     * 显示删除按钮
     */
    private void showRecordDeleteButton() {
        removeRecordButton.setVisibility(View.VISIBLE);
    }


    /**
     * 显示底部栏
     */
    private void showSearchBottomBar() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing bottomLayout as root attaches the bar to it and returns bottomLayout itself, so
        // the later lookups search the whole container.
        View bottomBar = layoutInflater.inflate(R.layout.photosearch_layout_search_bottom, bottomLayout);
        findAndSetBottomViews(bottomBar);
    }

    /**
     * 显示搜题历史底部栏
     */
    private void showRecordBottomBar() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the record layout. Each call appends another bar to bottomLayout, and each load
        // path calls it once.
        View bottomBar = layoutInflater.inflate(R.layout.photosearch_layout_record_bottom, bottomLayout);
        findAndSetBottomViews(bottomBar);
    }

    /**
     * 展示搜索到试题的界面
     */
    private void showQuesResultView() {
        quesViewPager.setVisibility(View.VISIBLE);
        notGetQuesLayout.setVisibility(View.GONE);
        showSearchBottomBar();
    }

    /**
     * 展示未搜索到试题的界面
     */
    private void showNotGetQuesView() {
        quesViewPager.setVisibility(View.GONE);
        notGetQuesLayout.setVisibility(View.VISIBLE);
        showSearchBottomBar();
    }

    /**
     * 展示搜题历史的界面
     */
    private void showQuesWithRecordBar() {
        quesViewPager.setVisibility(View.VISIBLE);
        notGetQuesLayout.setVisibility(View.GONE);
        showRecordBottomBar();
    }

    /**
     * 展示无试题界面
     */
    private void showNoQuesView() {
        quesViewPager.setVisibility(View.GONE);
        notGetQuesLayout.setVisibility(View.VISIBLE);
        showRecordBottomBar();
    }

    /**
     * 设置试题分页
     */
    private void setupPager() {
        // The adapter reads the static searchResults, so the list must be filled first. The
        // indicator is built afterwards so its titles match the pages.
        SearchResultPagerAdapter pagerAdapter =
                new SearchResultPagerAdapter(getSupportFragmentManager());
        quesViewPager.setAdapter(pagerAdapter);
        initMagicIndicator();
    }

    /**
     * 更新购物车数量
     */
    final void updateQuesCountBadge() {
        // For example, three basket ids show "3", and an empty basket hides the badge but keeps
        // its space.
        if (cartQuesIds.isEmpty()) {
            quesCountText.setVisibility(View.INVISIBLE);
        } else {
            quesCountText.setVisibility(View.VISIBLE);
            quesCountText.setText(String.valueOf(cartQuesIds.size()));
        }
    }

    /**
     * 同步试题篮状态到试题列表
     */
    final void syncCartState() {
        // For example, a question with original id 123 is flagged when cartQuesIds holds "123".
        // Every flag is recomputed, so questions that were removed are cleared too.
        for (SearchQuestionData.DataBean.ListBean question : searchResults) {
            question.setAddToCart(cartQuesIds.contains(String.valueOf(question.getOriginalId())));
        }
    }

    /**
     * 构造题号
     */
    private void rebuildQuesNumbers() {
        if (quesNumbers == null) {
            quesNumbers = new ArrayList<>();
        } else {
            quesNumbers.clear();
        }
        // Titles are 1-based, so three results give "1", "2" and "3".
        for (int i = 0; i < searchResults.size(); i++) {
            quesNumbers.add(String.valueOf(i + 1));
        }
    }

    /**
     * 题目指示器
     */
    private void initMagicIndicator() {
        MagicIndicator indicator = findViewById(R.id.mi_ques_indicator);
        TabIndicatorBuilder builder = new TabIndicatorBuilder(context);
        builder
                .setTitles(quesNumbers)
                .setOnTabClickListener(this::onTabClick);
        CommonNavigator navigator = builder.build();
        indicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // Dividers are drawn only between tabs, by TeacherTabIndicatorDrawable. Binding keeps the
        // indicator in step with swiping, while tab clicks move the pager through onTabClick.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new TeacherTabIndicatorDrawable(this));
        ViewPagerHelper.bind(indicator, quesViewPager);
    }

    /**
     * 题目指示器点击回调
     */
    private void onTabClick(int index) {
        quesViewPager.setCurrentItem(index);
    }


    /**
     * 分题展示的VpAdapter
     */
    private static class SearchResultPagerAdapter extends FragmentPagerAdapter {

        /**
         * Being static, the adapter reaches the results only through the static searchResults and
         * holds no list of its own.
         */
        SearchResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        @NotNull
        public Fragment getItem(int position) {
            // Each page gets a fresh fragment built from the result at that position, with true as
            // the second argument.
            return
                    QuesDetailFragment.newTeacherInstance(searchResults.get(position), true);

        }

        @Override
        public int getCount() {
            // Gives zero pages once onDestroy has dropped the list.
            return searchResults == null ? 0 : searchResults.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; the numbered tabs come from quesNumbers.
            return null;
        }
    }

    private void createPrintDialog() {
        printDialog = new InfoDialogFragment();
        printDialog.setInfoText("正在打印");
    }

    @Override
    public void onPrintStart() {
        // The dialog is created lazily. The isAdded check keeps a repeated start from showing the
        // same fragment twice, which would throw IllegalStateException.
        if (printDialog == null) {
            createPrintDialog();
        }
        if (!printDialog.isAdded()) {
            printDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onFinish() {
        if (printDialog != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException that plain dismiss throws
            // if the callback arrives after the activity has saved its state.
            printDialog.dismissAllowingStateLoss();
        }
        ToastUtils.showToast(getApplicationContext(), "打印成功");
    }

    @Override
    public void onError(String msg) {
        if (printDialog != null) {
            printDialog.dismissAllowingStateLoss();
        }
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    /**
     * Launches from a fragment in the given mode, writing only the record-mode extras. After a
     * deletion that fragment's onActivityResult receives RESULT_OK and REC_ID. CLEAR_TOP with
     * SINGLE_TOP reuses an instance already on top instead of stacking another.
     */
    public static void startForResult(Context context, Fragment fragment, String recordId, String url,
                              String id, boolean isFromRecord) {
        Intent intent = new Intent(context, TeacherSearchResultActivity.class);
        intent.putExtra("REC_ID", recordId);
        intent.putExtra("IMG_URL", url);
        intent.putExtra("IMG_ID", id);
        intent.putExtra("IS_FROM_SEARCH_RECORD", isFromRecord);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, 0);
    }
}
