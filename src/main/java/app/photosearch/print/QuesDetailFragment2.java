/*
 * Shows one question-bank search result as two stacked sections in a scroll view: the question,
 * and the answer with its analysis. Each section is rendered by an HtmlWebView using the result's
 * CSS and JS, under a two-tab indicator. onCreate reads the bean and section type and fills
 * tabTitles, and onCreateView then builds the views, which depend on both. tabTitles,
 * sectionViews, syncEnabled, scrollView and magicHelper are package-visible and shared with the
 * tab adapter and listeners, which move the scroll position and the selected tab in response to
 * each other. Create this fragment through newInstance so its arguments exist.
 */
package app.photosearch.print;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.R;

import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;
import com.callalio.hzhomework.photosearch.view.CustomScrollView;
import com.callalio.hzhomework.photosearch.view.HtmlWebView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Describe:题库搜索结果详细信息
 */
public class QuesDetailFragment2 extends Fragment implements View.OnClickListener {

    private MagicIndicator indicator;
    /**
     * Tracks which tab is selected; initIndicator attaches it to the indicator, and the tab
     * listeners call it directly.
     */
    net.lucode.hackware.magicindicator.FragmentContainerHelper magicHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();

    private HtmlWebView topWebView;
    private HtmlWebView bottomWebView;

    CustomScrollView scrollView;

    /**
     * Index i of tabTitles must line up with index i of sectionViews: 0 is the question section
     * and 1 is the answer section.
     */
    List<String> tabTitles = new ArrayList<>();
    List<View> sectionViews = new ArrayList<>();

    /**
     * sectionType 1 makes QuesSectionLayoutListener jump to the answer section after layout.
     */
    private UploadOcrImageResult.DataBean bean;
    //点击了查看解析还是答案
    int sectionType;

    private Context context;
    /**
     * Starts at 0, matching the first tab, which is selected when the views are built.
     */
    private int currentIndex;
    /**
     * While true, scrolling updates the selected tab. TabClickListener2 sets it to false, and
     * QuesSectionLayoutListener acts only while it is false.
     */
    boolean syncEnabled;

    /**
     * Old web views are released and sectionViews is cleared first, because onCreateView can run
     * again for the same fragment instance. Without this, stale web views stay alive and
     * sectionViews grows past two entries, which breaks the tab-to-section indexing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void findViewsAndSetListener(View view) {
        releaseWebViews();
        sectionViews.clear();
        //title
        indicator = view.findViewById(R.id.mi_ques_location);
        initIndicator();

        //内容
        scrollView = view.findViewById(R.id.sv_ques_detail);
        scrollView.setOnTouchListener(new TouchDownListener(this));
        scrollView.setScrollChangeListener(new QuesScrollTabListener(this));

        LinearLayout quesLayout = view.findViewById(R.id.ll_ques_body);
        //题目
        topWebView = new HtmlWebView(context.getApplicationContext());
        topWebView.addStylesheets(bean.getCss());
        topWebView.addScripts(bean.getJs());
        quesLayout.addView(topWebView);
        // The enclosing layout, not the web view, is stored as the section, and its getTop() is
        // what the tab code scrolls to.
        sectionViews.add(quesLayout);
        topWebView.setText(bean.getQuestion());
        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 34 raw pixels, not dp, so the gap changes with screen density. These params are used
        // only for the answer web view.
        linear.setMargins(0, 34, 0, 0);

        LinearLayout ansLayout = view.findViewById(R.id.ll_answer_analise);
        //答案和解析
        bottomWebView = new HtmlWebView(context.getApplicationContext());
        bottomWebView.addStylesheets(bean.getCss());
        bottomWebView.addScripts(bean.getJs());
        // Registered on the answer web view, so the jump to the answer section happens as that
        // view lays out its content.
        bottomWebView.getViewTreeObserver().addOnGlobalLayoutListener(new QuesSectionLayoutListener(this));

        ansLayout.addView(bottomWebView, linear);
        sectionViews.add(ansLayout);
        // The answer section is one HTML document: the answer title, the answer, a green analysis
        // heading, then the hint.
        bottomWebView.setText(getString(R.string.photosearch_ques_answer_title)
                + bean.getAnswer()
                + "<br /><a style=\"color:#09C499;font-size:15px;\">"
                + getString(R.string.photosearch_ques_parse_title)
                + "</a>"
                + bean.getHint());
        // Selects the first tab without animation.
        magicHelper.handlePageSelected(0, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before onCreateView. Because it runs once per instance, recreating the view
        // does not add the titles twice.
        readArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout params from XML are not applied.
        View view = inflater.inflate(R.layout.photosearch_fragment_ques_more, null);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onDestroy() {
        //销毁webView
        releaseWebViews();
        super.onDestroy();
    }

    /**
     * 释放WebView
     */
    private void releaseWebViews() {
        // Each view is removed from its parent before it is destroyed. The null checks cover the
        // first call, when no view has been built yet.
        if (topWebView != null) {
            ViewParent topParent = topWebView.getParent();
            if (topParent != null) {
                ((ViewGroup) topParent).removeView(topWebView);
            }
            topWebView.removeAllViews();
            topWebView.destroy();
        }
        if (bottomWebView != null) {
            ViewParent bottomParent = bottomWebView.getParent();
            if (bottomParent != null) {
                ((ViewGroup) bottomParent).removeView(bottomWebView);
            }
            bottomWebView.removeAllViews();
            bottomWebView.destroy();
        }
    }

    /**
     * 读取参数
     */
    private void readArguments() {
        // getArguments() is null unless arguments were set, so a fragment not built through
        // newInstance throws here. A missing section type reads as 0.
        bean = (UploadOcrImageResult.DataBean) getArguments().getSerializable("QUES_BEAN");
        sectionType = getArguments().getInt("QUES_SECTION_TYPE");
        tabTitles.add(getString(R.string.photosearch_ques_content));
        tabTitles.add(getString(R.string.photosearch_answer_analise));
    }

    /**
     * 初始化TAB
     */
    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(context);
        // Adjust mode spreads the tabs evenly across the full width.
        navigator.setAdjustMode(true);
        navigator.setScrollPivotX(0.5f);
        navigator.setAdapter(new TabAdapter(this));
        indicator.setNavigator(navigator);
        magicHelper.attachMagicIndicator(indicator);
    }

    public static QuesDetailFragment2 newInstance(UploadOcrImageResult.DataBean bean, int sectionType) {
        Bundle args = new Bundle();
        args.putSerializable("QUES_BEAN", bean);
        args.putInt("QUES_SECTION_TYPE", sectionType);
        QuesDetailFragment2 fragment = new QuesDetailFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    //选中TAB
    final void selectTab(int i) {
        // The indicator is notified only when the index changes, so a run of scroll events that
        // all map to tab 1 triggers one selection.
        if (currentIndex != i) {
            magicHelper.handlePageSelected(i);
        }
        currentIndex = i;
    }

    @Override
    public void onClick(View view) {
    }
}
