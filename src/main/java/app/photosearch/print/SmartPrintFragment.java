/*
 * Displays one searched question in three runtime-built views for body, answer with analysis, and
 * knowledge points, plus the searched image and check buttons that record the selected parts in
 * the question bean. Arguments from newInstance are read in onCreate and turned into views in
 * onCreateView; with no image URL the image row is hidden and detail taps open the
 * similar-question screen instead of the full-text one. Each clearImageCheck and checkImage call
 * posts a ValueHolder with the question index on the default EventBus. In edit mode without an
 * edited body, each resume shows a loading row and downloads the image on a worker thread.
 */
package app.photosearch.print;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import module.photo.search.base.DrawableIds;
import module.photo.search.base.LayoutIds;
import app.res.string.ResourceIds;
import app.res.string.StringIds;
import app.model.ValueHolder;
import app.photosearch.upload.ImageSearchUploader;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import app.photosearch.upload.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.callalio.hzhomework.photosearch.activity.PrintFullTextActivity;
import com.callalio.hzhomework.photosearch.activity.ShowImageActivity;
import com.callalio.hzhomework.photosearch.activity.SimilarQuesDetailActivity;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description 搜索结果的全文印刷内容展示（图片搜索结果）
 */
public class SmartPrintFragment extends Fragment implements View.OnClickListener {

    private ImageButton showHideButton;
    private LinearLayout quesInfoLayout;
    MyQuesView bodyView;
    private MyQuesView answerView;
    private MyQuesView knowledgeView;
    /**
     * Deserialized in onCreate and mutated by every check toggle; the flags set here are the
     * selection state, not the button images.
     */
    SearchQuestionData.DataBean.ListBean quesBean;
    private String imageUrl;
    Context context;
    private int quesIndex;
    private ImageButton checkContentButton;
    private ImageButton checkBodyButton;
    private ImageButton checkAnswerButton;
    private ImageButton checkKnowledgeButton;
    private ImageButton checkImageButton;
    /**
     * Null while no edited body has been passed; together with isEditQues it decides in onResume
     * whether a download starts.
     */
    String editQuesBody;
    private String editQuesParse;
    /**
     * Edit mode shows only the analysis in the answer view and, while editQuesBody is null, makes
     * onResume start the image download.
     */
    private boolean isEditQues;
    /**
     * Bound to the main looper, so messages and runnables sent from the download thread run on the
     * UI thread.
     */
    private Handler handler = new MessageHandler(this, Looper.getMainLooper());
    /**
     * Shown in place of quesContainer while a download runs; ImageFetchTask swaps the two back if
     * the download fails.
     */
    LinearLayout loadingLayout;
    LinearLayout quesContainer;

    /**
     * Builds the UI for a freshly inflated view: disposes earlier views, creates the three text
     * views, fills them from the bean, wires the touch and click listeners, resets the checks and
     * hides the image row when there is no image URL.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void findViewsAndSetListener(View view) {
        // A repeated onCreateView would otherwise leave the previous views attached to the old
        // layout and never destroyed.
        destroyWebViews();
        loadingLayout = view.findViewById(ResourceIds.ll_loading);
        quesContainer = view.findViewById(ResourceIds.ll_ques_container);
        //以下WebView的margin占位参数保持跟MorePrintFragment中findViewsAndSetListener方法中的layoutParams参数一致
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
        // Pixel values, and this one params object is shared by all three views.
        layoutParams.setMargins(0, 34, 0, 0);
        showHideButton = view.findViewById(ResourceIds.btn_show_hide_ques_info);
        showHideButton.setOnClickListener(this);
        quesInfoLayout = view.findViewById(ResourceIds.ll_ques_info);
        LinearLayout bodyLayout = view.findViewById(ResourceIds.ll_ques_body);
        bodyView = new MyQuesView(context.getApplicationContext());
        bodyView.setBlockScroll(true);
        bodyView.setVerticalFadingEdgeEnabled(false);
        bodyView.setOnTouchListener(new ReleaseTouchListener(this));
        bodyLayout.addView(bodyView, layoutParams);
        bodyView.setText(quesBean.getQuesContent());

        LinearLayout answerLayout = view.findViewById(ResourceIds.ll_answer_analise);
        answerView = new MyQuesView(context.getApplicationContext());
        answerView.setBlockScroll(true);
        answerView.setVerticalFadingEdgeEnabled(false);
        answerView.setOnTouchListener(new ShowOnTouchListener(this));
        answerLayout.addView(answerView, layoutParams);
        // In edit mode only the analysis appears: null or whitespace-only analysis, e.g. "  "
        // which trims to empty, shows the not-added placeholder. Outside edit mode the answer and
        // analysis are joined by an HTML line break under their titles, with no blank check.
        if (isEditQues) {
            if (quesBean.getQuesParse() == null || quesBean.getQuesParse().trim().isEmpty()) {
                answerView.setText(getString(StringIds.photosearch_not_add_parse));
            } else {
                answerView.setText(getString(StringIds.photosearch_ques_parse_title) + quesBean.getQuesParse());
            }

        } else {
            answerView.setText(getString(StringIds.photosearch_ques_answer_title) + quesBean.getQuesAnswer() + "<br />" + getString(StringIds.photosearch_ques_parse_title) + quesBean.getQuesParse());
        }
        LinearLayout knowledgeLayout = view.findViewById(ResourceIds.ll_knowledge_point);
        knowledgeView = new MyQuesView(context.getApplicationContext());
        knowledgeView.setBlockScroll(true);
        knowledgeView.setVerticalFadingEdgeEnabled(false);
        knowledgeView.setOnTouchListener(new ShowOnTouchListener2(this));
        knowledgeLayout.addView(knowledgeView, layoutParams);
        String relationKnowledgePoints = quesBean.getRelationKnowledgePoints();
        // Only null is replaced by the no-knowledge placeholder; an empty string is shown as an
        // empty view.
        if (relationKnowledgePoints == null) {
            relationKnowledgePoints = getString(StringIds.photosearch_no_knowledge_point);
        }
        knowledgeView.setText(relationKnowledgePoints);

        ImageView searchImageIm = view.findViewById(ResourceIds.iv_search_image);
        searchImageIm.setOnClickListener(this);
        // Loading drawable until the image arrives, system delete icon if loading fails.
        Glide.with(context).load(imageUrl).placeholder(DrawableIds.photosearch_image_loading).error(android.R.drawable.ic_delete).into(searchImageIm);

        checkContentButton = view.findViewById(ResourceIds.btn_check_ques_content_info);
        checkContentButton.setOnClickListener(this);
        checkBodyButton = view.findViewById(ResourceIds.btn_check_ques_body);
        checkBodyButton.setOnClickListener(this);
        checkAnswerButton = view.findViewById(ResourceIds.btn_check_answer_analise);
        checkAnswerButton.setOnClickListener(this);
        checkKnowledgeButton = view.findViewById(ResourceIds.btn_check_knowledge_point);
        checkKnowledgeButton.setOnClickListener(this);
        checkImageButton = view.findViewById(ResourceIds.btn_check_image);
        checkImageButton.setOnClickListener(this);

        // Both calls clear the image selection, and each posts a ValueHolder, so building the view
        // posts two events.
        setAllChecks(true);
        clearImageCheck();
        View imageLine = view.findViewById(ResourceIds.image_line);
        LinearLayout searchImageLayout = view.findViewById(ResourceIds.ll_search_image);
        // A null image URL hides the divider and the search image row; openDetail tests the same
        // null to choose its target screen.
        if (imageUrl == null) {
            imageLine.setVisibility(View.GONE);
            searchImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the body flag and box, recomputes the content radio, and when the body becomes
     * selected clears the image selection, which also posts a ValueHolder.
     */
    private void toggleCheckContent() {
        quesBean.setCheckContent(!quesBean.isCheckContent());
        checkBodyButton.setImageResource(quesBean.isCheckContent() ? DrawableIds.photosearch_checkbox_checked : DrawableIds.photosearch_checkbox_normal);
        refreshQuesContentCheck();
        if (quesBean.isCheckContent()) {
            clearImageCheck();
        }
    }

    /**
     * The content radio is on while at least one of body, answer or knowledge points is on; e.g.
     * only knowledge on gives on, and all three off gives off.
     */
    private void refreshQuesContentCheck() {
        if (!quesBean.isCheckContent() && !quesBean.isCheckAnswerParse() && !quesBean.isCheckKnowledgePoints()) {
            quesBean.setCheckQuesContentInfo(false);
            checkContentButton.setImageResource(DrawableIds.photosearch_radio_button_normal);
        } else {
            quesBean.setCheckQuesContentInfo(true);
            checkContentButton.setImageResource(DrawableIds.photosearch_radio_button_checked);
        }
    }

    /**
     * Tapping the content radio only selects; it never clears anything.
     */
    private void selectAllChecks() {
        setAllChecks(true);
    }

    /**
     * Each of the three views that exists is detached from its parent, emptied of children and
     * destroyed; views never created are skipped.
     */
    private void destroyWebViews() {
        if (bodyView != null) {
            ViewParent viewParent = bodyView.getParent();
            if (viewParent != null) {
                ViewGroup vg = (ViewGroup) viewParent;
                vg.removeView(bodyView);
            }
            bodyView.removeAllViews();
            bodyView.destroy();
        }
        if (answerView != null) {
            ViewParent viewParent = answerView.getParent();
            if (viewParent != null) {
                ViewGroup vg = (ViewGroup) viewParent;
                vg.removeView(answerView);
            }
            answerView.removeAllViews();
            answerView.destroy();
        }
        if (knowledgeView != null) {
            ViewParent viewParent = knowledgeView.getParent();
            if (viewParent != null) {
                ViewGroup vg = (ViewGroup) viewParent;
                vg.removeView(knowledgeView);
            }
            knowledgeView.removeAllViews();
            knowledgeView.destroy();
        }
    }

    /**
     * Runs on the executor thread: asks Glide for the image as a file, blocks until it is
     * available and sends its local path to the reply handler; on failure it uses the same handler
     * to hide the loading row and show the content again.
     */
    private class ImageFetchTask implements Runnable {
        private String imageUrl;
        private Handler replyHandler;

        ImageFetchTask(String imageUrl, Handler replyHandler) {
            this.imageUrl = imageUrl;
            this.replyHandler = replyHandler;
        }

        @Override
        public void run() {
            try {
                // get() blocks until the file is available, which is why the task runs on the
                // executor rather than the main thread.
                FutureTarget<File> fileFutureTarget = Glide.with(context).downloadOnly().load(imageUrl).submit();
                String url = fileFutureTarget.get().getPath();
                Message message = Message.obtain();
                // The handler receives the local file path, not the remote URL.
                message.obj = url;
                replyHandler.sendMessage(message);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                // Views may only be changed on the main thread, so the visibility swap is posted
                // to the main-looper handler instead of done here.
                replyHandler.post(() -> {
                    loadingLayout.setVisibility(View.GONE);
                    quesContainer.setVisibility(View.VISIBLE);
                });
            }
        }
    }

    /**
     * Precondition: arguments set by newInstance, whose keys these mirror; a missing int reads as
     * 0, a missing boolean as false and a missing string as null.
     */
    private void readArguments() {
        quesBean = (SearchQuestionData.DataBean.ListBean) getArguments().getSerializable("QUES_BEAN");
        imageUrl = getArguments().getString("IMG_URL");
        quesIndex = getArguments().getInt("QUES_INDEX");
        editQuesBody = getArguments().getString("EDIT_QUES_BODY");
        editQuesParse = getArguments().getString("EDIT_QUES_PARSE");
        isEditQues = getArguments().getBoolean("IS_EDIT_QUES");
    }

    /**
     * Creates a new executor on each call (one core thread, at most two, 100 s keep-alive, queue
     * of two), runs one ImageFetchTask on it and shuts it down; shutdown still lets the queued
     * task finish.
     */
    private void downloadImage() {
        int n = 1;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(n, n + 1, 100, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(n + 1), r -> new Thread(r));
        executor.execute(new ImageFetchTask(imageUrl, handler));
        executor.shutdown();
    }

    /**
     * Posts the question index on the default EventBus even when the image was already deselected,
     * so each clear is announced.
     */
    private void clearImageCheck() {
        quesBean.setCheckImage(false);
        checkImageButton.setImageResource(DrawableIds.photosearch_radio_button_normal);
        EventBus.getDefault().post(new ValueHolder(quesIndex));
    }

    private void openImage() {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("IMG_URL", imageUrl);
        startActivity(intent);
    }

    /**
     * INVISIBLE counts as shown and becomes GONE; the arrow points down while hidden and up while
     * shown.
     */
    private void toggleQuesInfo() {
        quesInfoLayout.setVisibility(quesInfoLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        showHideButton.setImageResource(quesInfoLayout.getVisibility() == View.GONE ? DrawableIds.photosearch_arrow_down : DrawableIds.photosearch_arrow_up);
    }

    /**
     * Lifecycle calls this before onCreate and onCreateView, so context is available when views
     * and intents are built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Dispatches by view id over the thumbnail, the show/hide button and the five check buttons
     * registered in findViewsAndSetListener; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == ResourceIds.iv_search_image) {
            openImage();
        } else if (clickId == ResourceIds.btn_show_hide_ques_info) {
            toggleQuesInfo();
        } else if (clickId == ResourceIds.btn_check_ques_content_info) {
            selectAllChecks();
        } else if (clickId == ResourceIds.btn_check_ques_body) {
            toggleCheckContent();
        } else if (clickId == ResourceIds.btn_check_answer_analise) {
            toggleAnswerCheck();
        } else if (clickId == ResourceIds.btn_check_knowledge_point) {
            toggleKnowledgeCheck();
        } else if (clickId == ResourceIds.btn_check_image) {
            checkImage();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null parent: the root's own layout parameters are not resolved against a container.
        View view = inflater.inflate(LayoutIds.photosearch_fragment_smart_print, null);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Views are released when the fragment is destroyed, not when only its view is torn down.
        destroyWebViews();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so while editQuesBody stays null each return to this fragment
        // shows the loading row again and starts another download.
        if (isEditQues && editQuesBody == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            quesContainer.setVisibility(View.GONE);
            downloadImage();
        }
    }

    /**
     * Selects the image exclusively: setAllChecks(false) clears the content flags without posting,
     * and the one event is posted here.
     */
    private void checkImage() {
        quesBean.setCheckImage(true);
        checkImageButton.setImageResource(DrawableIds.photosearch_radio_button_checked);
        setAllChecks(false);
        EventBus.getDefault().post(new ValueHolder(quesIndex));
    }

    /**
     * Same flip, recompute and clear pattern as the body toggle, applied to knowledge points.
     */
    private void toggleKnowledgeCheck() {
        quesBean.setCheckKnowledgePoints(!quesBean.isCheckKnowledgePoints());
        checkKnowledgeButton.setImageResource(quesBean.isCheckKnowledgePoints() ? DrawableIds.photosearch_checkbox_checked : DrawableIds.photosearch_checkbox_normal);
        refreshQuesContentCheck();
        if (quesBean.isCheckKnowledgePoints()) {
            clearImageCheck();
        }
    }

    /**
     * Same pattern for the answer-and-analysis flag and its box.
     */
    private void toggleAnswerCheck() {
        quesBean.setCheckAnswerParse(!quesBean.isCheckAnswerParse());
        checkAnswerButton.setImageResource(quesBean.isCheckAnswerParse() ? DrawableIds.photosearch_checkbox_checked : DrawableIds.photosearch_checkbox_normal);
        refreshQuesContentCheck();
        if (quesBean.isCheckAnswerParse()) {
            clearImageCheck();
        }
    }

    /**
     * Packs the bean, image URL, index and edit fields under the keys readArguments reads; passing
     * a null editQuesBody with isEditQues true makes onResume start the download.
     */
    public static SmartPrintFragment newInstance(SearchQuestionData.DataBean.ListBean listBean, String image, int quesIndex,
                                                 String editQuesBody, String editQuesParse, boolean isEditQues) {
        Bundle args = new Bundle();
        args.putSerializable("QUES_BEAN", listBean);
        args.putString("IMG_URL", image);
        args.putInt("QUES_INDEX", quesIndex);
        args.putString("EDIT_QUES_BODY", editQuesBody);
        args.putString("EDIT_QUES_PARSE", editQuesParse);
        args.putBoolean("IS_EDIT_QUES", isEditQues);
        SmartPrintFragment fragment = new SmartPrintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a connection only a toast is shown; otherwise an ImageSearchUploader built with this
     * path and an ImageUploader for this fragment runs compressAndUpload.
     */
    void searchQuery(String imagePath) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast(context, getString(StringIds.photosearch_net_not_connect));
        } else {
            new ImageSearchUploader(context, imagePath, new ImageUploader(this)).compressAndUpload();
        }
    }

    /**
     * The image URL picks the target: null opens SimilarQuesDetailActivity with the whole bean and
     * a print flag, otherwise PrintFullTextActivity gets the index, URL and edit texts; both
     * receive the caller's section type.
     */
    void openDetail(int questionType) {
        Intent intent;
        if (imageUrl == null) {
            intent = new Intent(context, SimilarQuesDetailActivity.class);
            intent.putExtra("IS_FROM_PRINT", true);
            intent.putExtra("QUES_DETAIL", quesBean);
            intent.putExtra("QUES_SECTION_TYPE", questionType);
        } else {
            intent = new Intent(context, PrintFullTextActivity.class);
            intent.putExtra("QUES_INDEX", quesIndex);
            intent.putExtra("IMAGE_URL", imageUrl);
            intent.putExtra("QUES_SECTION_TYPE", questionType);
            intent.putExtra("EDIT_QUES_BODY", editQuesBody);
            intent.putExtra("EDIT_QUES_PARSE", editQuesParse);
        }
        startActivity(intent);
    }

    /**
     * Sets the content radio and all three boxes to one value; only with true does it clear the
     * image selection, which posts a ValueHolder.
     */
    private void setAllChecks(boolean checked) {
        quesBean.setCheckQuesContentInfo(checked);
        quesBean.setCheckKnowledgePoints(checked);
        quesBean.setCheckAnswerParse(checked);
        quesBean.setCheckContent(checked);
        checkContentButton.setImageResource(checked ? DrawableIds.photosearch_radio_button_checked : DrawableIds.photosearch_radio_button_normal);
        checkBodyButton.setImageResource(checked ? DrawableIds.photosearch_checkbox_checked : DrawableIds.photosearch_checkbox_normal);
        checkAnswerButton.setImageResource(checked ? DrawableIds.photosearch_checkbox_checked : DrawableIds.photosearch_checkbox_normal);
        checkKnowledgeButton.setImageResource(checked ? DrawableIds.photosearch_checkbox_checked : DrawableIds.photosearch_checkbox_normal);
        if (checked) {
            clearImageCheck();
        }
    }
}
