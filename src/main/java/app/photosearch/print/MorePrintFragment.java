/*
 * Shows one question's body, its answer with hint, and the searched image, with check buttons that
 * mark which parts are selected. It must be created through newInstance, since onCreate reads the
 * bean, image URL and index from the arguments, and onCreateView builds the views from them with
 * the context saved in onAttach. Selection state is written straight into the question bean: the
 * content radio is on while the body or answer box is on, and the image radio excludes all three.
 * Touching the body or answer text opens SearchMoreActivity for that section.
 */
package app.photosearch.print;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.callalio.hzhomework.photosearch.activity.SearchMoreActivity;
import com.callalio.hzhomework.photosearch.activity.ShowImageActivity;
import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;
import com.callalio.hzhomework.photosearch.view.HtmlWebView;

public class MorePrintFragment extends Fragment implements View.OnClickListener {

    private ImageButton showHideButton;
    private LinearLayout quesInfoLayout;
    private HtmlWebView bodyView;
    private HtmlWebView answerView;
    /**
     * Deserialized from the arguments in onCreate; the check toggles store their state in this
     * bean rather than in fields of the fragment.
     */
    private UploadOcrImageResult.DataBean quesBean;
    private String imageUrl;
    /**
     * Host context saved in onAttach; the view building and the intents below need it to be set
     * first.
     */
    private Context context;
    /**
     * Question position forwarded to SearchMoreActivity; reads as 0 when the argument is missing,
     * because Bundle.getInt defaults to 0.
     */
    private int quesIndex;
    private ImageButton checkContentButton;
    private ImageButton checkBodyButton;
    private ImageButton checkAnswerButton;
    private ImageButton checkImageButton;

    /**
     * Builds the UI for a freshly inflated view: it disposes views from an earlier view creation,
     * creates the two HTML views, loads the thumbnail, wires the click listeners and starts with
     * body and answer selected and the image deselected.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void findViewsAndSetListener(View view) {
        // Without this, a second onCreateView would leave the previous views attached to the old
        // layout and never destroyed.
        destroyWebViews();
        //以下WebView的margin占位参数保持跟SmartPrintFragment中findViewsAndSetListener方法中的layoutParams参数一致
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
        // Height 80 and top margin 34 are pixel values, and this single params object is shared by
        // both HTML views.
        layoutParams.setMargins(0, 34, 0, 0);
        showHideButton = view.findViewById(ResourceIds.btn_show_hide_ques_info);
        showHideButton.setOnClickListener(this);
        quesInfoLayout = view.findViewById(ResourceIds.ll_ques_info);
        LinearLayout bodyLayout = view.findViewById(ResourceIds.ll_ques_body);
        // Created with the application context and added in code, so destroyWebViews can detach
        // and destroy it on its own.
        bodyView = new HtmlWebView(context.getApplicationContext());
        bodyView.addStylesheets(quesBean.getCss());
        bodyView.addScripts(quesBean.getJs());
        bodyView.setBlockScroll(true);
        bodyView.setVerticalFadingEdgeEnabled(false);
        // A finger lift on the body calls openSearchMore(0); the listener returns false, so the
        // view keeps handling the touch.
        bodyView.setOnTouchListener(new ContentTouchUpListener(this));
        bodyLayout.addView(bodyView, layoutParams);
        bodyView.setText(quesBean.getQuestion());

        LinearLayout answerLayout = view.findViewById(ResourceIds.ll_answer_analise);
        answerView = new HtmlWebView(context.getApplicationContext());
        answerView.addStylesheets(quesBean.getCss());
        answerView.addScripts(quesBean.getJs());
        answerView.setBlockScroll(true);
        answerView.setVerticalFadingEdgeEnabled(false);
        answerView.setOnTouchListener(new AnswerTouchUpListener(this));
        answerLayout.addView(answerView, layoutParams);
        // Answer and hint sit under their localized titles, joined by an HTML line break, e.g.
        // answerTitle + "x=2" + "<br />" + parseTitle + hint; a null answer or hint appears as the
        // text null, as Java string concatenation renders it.
        answerView.setText(getString(StringIds.photosearch_ques_answer_title) + quesBean.getAnswer() + "<br />" + getString(StringIds.photosearch_ques_parse_title) + quesBean.getHint());

        ImageView searchImageIm = view.findViewById(ResourceIds.iv_search_image);
        searchImageIm.setOnClickListener(this);
        // Shows the loading drawable until the image arrives, and the system delete icon if
        // loading fails.
        Glide.with(context).load(imageUrl).placeholder(DrawableIds.photosearch_image_loading).error(android.R.drawable.ic_delete).into(searchImageIm);

        checkContentButton = view.findViewById(ResourceIds.btn_check_ques_content_info);
        checkContentButton.setOnClickListener(this);
        checkBodyButton = view.findViewById(ResourceIds.btn_check_ques_body);
        checkBodyButton.setOnClickListener(this);
        checkAnswerButton = view.findViewById(ResourceIds.btn_check_answer_analise);
        checkAnswerButton.setOnClickListener(this);
        checkImageButton = view.findViewById(ResourceIds.btn_check_image);
        checkImageButton.setOnClickListener(this);
        setAllChecks(true);
        clearImageCheck();
    }

    /**
     * Flips the body flag and its box, recomputes the content radio, and when the body becomes
     * selected drops the image selection; turning the body off leaves the image flag as it was.
     */
    private void toggleContentCheck() {
        quesBean.setCheckContent(!quesBean.isCheckContent());
        checkBodyButton.setImageResource(quesBean.isCheckContent() ? DrawableIds.photosearch_checkbox_checked : DrawableIds.photosearch_checkbox_normal);
        refreshQuesContentCheck();
        if (quesBean.isCheckContent()) {
            clearImageCheck();
        }
    }

    /**
     * Same pattern as toggleContentCheck, applied to the answer-and-hint flag and its box.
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
     * Derives the content radio from the two boxes: it is off only when both are off. E.g. body on
     * and answer off gives on; then turning the body off gives off, and the image is not selected
     * in its place.
     */
    private void refreshQuesContentCheck() {
        if (!quesBean.isCheckContent() && !quesBean.isCheckAnswerParse()) {
            quesBean.setCheckQuesContentInfo(false);
            checkContentButton.setImageResource(DrawableIds.photosearch_radio_button_normal);
        } else {
            quesBean.setCheckQuesContentInfo(true);
            checkContentButton.setImageResource(DrawableIds.photosearch_radio_button_checked);
        }
    }

    /**
     * Tapping the content radio always selects every part; it never turns the selection off.
     */
    private void selectAllChecks() {
        setAllChecks(true);
    }

    /**
     * Skips a view that was never created; each created view is first removed from its parent,
     * then emptied of child views and destroyed.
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
    }

    /**
     * Precondition: the arguments must have been set by newInstance, otherwise getArguments() is
     * null and this throws. The keys mirror those written there.
     */
    private void readArguments() {
        quesBean = (UploadOcrImageResult.DataBean) getArguments().getSerializable("QUES_BEAN");
        imageUrl = getArguments().getString("IMG_URL");
        quesIndex = getArguments().getInt("QUES_INDEX");
    }

    /**
     * Changes only the image flag and its radio; the content flags keep their values.
     */
    private void clearImageCheck() {
        quesBean.setCheckImage(false);
        checkImageButton.setImageResource(DrawableIds.photosearch_radio_button_normal);
    }

    /**
     * Opens the full image viewer with the same URL that feeds the thumbnail.
     */
    private void openImage() {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("IMG_URL", imageUrl);
        startActivity(intent);
    }

    /**
     * Any visibility other than GONE, INVISIBLE included, becomes GONE; the arrow points down
     * while the info is hidden and up while it is shown.
     */
    private void toggleQuesInfo() {
        quesInfoLayout.setVisibility(quesInfoLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        showHideButton.setImageResource(quesInfoLayout.getVisibility() == View.GONE ? DrawableIds.photosearch_arrow_down : DrawableIds.photosearch_arrow_up);
    }

    /**
     * Fragment lifecycle calls this before onCreate and onCreateView, so context is set by the
     * time views are built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Dispatches by view id; this listener is registered on exactly six views, the thumbnail, the
     * show/hide button and four check buttons, and any other id does nothing.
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
            toggleContentCheck();
        } else if (clickId == ResourceIds.btn_check_answer_analise) {
            toggleAnswerCheck();
        } else if (clickId == ResourceIds.btn_check_image) {
            setImageChecked();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own layout parameters are not resolved
        // against a container.
        View view = inflater.inflate(LayoutIds.photosearch_fragment_more_print, null);
        findViewsAndSetListener(view);
        return view;
    }

    /**
     * Releases the runtime-created views when the fragment itself is destroyed, not when only its
     * view is torn down.
     */
    @Override
    public void onDestroy() {
        destroyWebViews();
        super.onDestroy();
    }

    /**
     * Image selection is exclusive: it switches the image on, then clears every content flag and
     * box; setAllChecks(false) leaves the image alone because it clears it only when passed true.
     */
    private void setImageChecked() {
        quesBean.setCheckImage(true);
        checkImageButton.setImageResource(DrawableIds.photosearch_radio_button_checked);
        setAllChecks(false);
    }

    /**
     * Packs the bean, image URL and index under the keys readArguments reads back; the bean
     * travels through the Bundle as a Serializable.
     */
    public static MorePrintFragment newInstance(UploadOcrImageResult.DataBean datasBean, String image, int i) {
        Bundle args = new Bundle();
        args.putSerializable("QUES_BEAN", datasBean);
        args.putString("IMG_URL", image);
        args.putInt("QUES_INDEX", i);
        MorePrintFragment fragment = new MorePrintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The body listener passes 0 and the answer listener 1; the activity receives that section
     * type together with the question index and a true IS_FROM_PRINT flag.
     */
    void openSearchMore(int questionType) {
        Intent intent = new Intent(context, SearchMoreActivity.class);
        intent.putExtra("IS_FROM_PRINT", true);
        intent.putExtra("QUES_INDEX", quesIndex);
        intent.putExtra("QUES_SECTION_TYPE", questionType);
        startActivity(intent);
    }

    /**
     * Sets the content radio and both boxes to one value; with true it also clears the image
     * selection, with false it leaves the image flag unchanged.
     */
    private void setAllChecks(boolean checked) {
        quesBean.setCheckQuesContentInfo(checked);
        quesBean.setCheckAnswerParse(checked);
        quesBean.setCheckContent(checked);
        checkContentButton.setImageResource(checked ? DrawableIds.photosearch_radio_button_checked : DrawableIds.photosearch_radio_button_normal);
        checkBodyButton.setImageResource(checked ? DrawableIds.photosearch_checkbox_checked : DrawableIds.photosearch_checkbox_normal);
        checkAnswerButton.setImageResource(checked ? DrawableIds.photosearch_checkbox_checked : DrawableIds.photosearch_checkbox_normal);
        if (checked) {
            clearImageCheck();
        }
    }
}
