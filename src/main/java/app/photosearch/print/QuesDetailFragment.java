/*
 * Shows one searched question as a single scrolling page with three tabbed sections (question
 * text, answer with analysis, video analysis), plus a knowledge-point block, question type and
 * difficulty, a collect toggle and an error-correction entry. The factory methods put the question
 * bean and flags into the arguments; onCreate reads them and fills the tab titles before
 * onCreateView builds the views, and the build depends on that order. The package-private fields
 * are shared with TitleAdapter, TabClickListener and CollectResultHandler, which read titles,
 * pageViews, scrollView and the bean and move the indicator through indicatorHelper. Index i in
 * titles matches index i in pageViews, so tapping a tab scrolls to the matching section. All video
 * players are released on pause, on destroy and when the page is no longer visible to the user,
 * and the question views are detached and destroyed on each rebuild and on destroy.
 */
package app.photosearch.print;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.res.string.DrawableRes;
import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import app.res.string.StringIds;
import app.config.ServerUrls;
import app.photosearch.upload.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.router.ISkill;
import com.callalio.hzhomework.photosearch.view.CustomJzvdStd;
import com.callalio.hzhomework.photosearch.view.CustomScrollView;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class QuesDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * 题目位置指示器
     */
    private MagicIndicator indicator;
    /**
     * 上下文
     */
    Context context;
    /**
     * 题目内容
     */
    private MyQuesView contentView;
    /**
     * 答案
     */
    private MyQuesView answerView;
    /**
     * 知识点
     */
    private MyQuesView knowledgeView;
    /**
     * 题目信息
     */
    SearchQuestionData.DataBean.ListBean quesBean;
    /**
     * 题目详情的滚动容器
     */
    CustomScrollView scrollView;

    /**
     * TabClickListener sets this to false before it scrolls to a section; the touch and scroll
     * listeners receive this fragment and can reach it too.
     */
    boolean ignoreScroll;

    /**
     * The tab last passed to setSelectedTab; its default of 0 matches the first tab selected when
     * the views are built.
     */
    int selectedIndex;

    /**
     * Section type from the arguments; it reads 0 for newTeacherInstance, which never puts it,
     * because Bundle.getInt falls back to 0.
     */
    int sectionType;

    /**
     * MagicIndicator组件进行添加和滑动的辅助类
     */
    FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();

    /**
     * Tab titles, three entries added in onCreate; TitleAdapter takes its count and labels from
     * this list.
     */
    List<String> titles = new ArrayList<>();

    /**
     * Scroll targets for the tabs, in title order: question body, then answer and analysis, then
     * video analysis.
     */
    List<View> pageViews = new ArrayList<>();

    /**
     * 是否是老师搜题
     */
    private boolean teacherSearch = false;
    /**
     * 搜题服务
     */
    private ISkill skillService;
    /**
     * 题目收藏按钮
     */
    TextView collectView;

    @SuppressLint("ClickableViewAccessibility")
    private void findViewsAndSetListener(View view) {
        // Detaches and destroys any question views left from an earlier view build before new ones
        // are made.
        releaseWebViews();
        indicator = (MagicIndicator) view.findViewById(ResourceIds.mi_ques_location);
        // Needs titles already filled in onCreate, because the adapter reads them for the tab
        // count.
        initIndicator();

        scrollView = (CustomScrollView) view.findViewById(ResourceIds.sv_ques_detail);
        // Both listeners receive this fragment, so they can reach its shared tab and scroll state.
        scrollView.setOnTouchListener(new TouchStateListener(this));
        scrollView.setScrollChangeListener(new AnsScrollTabListener(this));

        // 题目
        LinearLayout contentLayout =(LinearLayout) view.findViewById(ResourceIds.ll_ques_body);
        // Built in code with the application context and added to the body layout, instead of
        // being declared in the layout.
        contentView = new MyQuesView(context.getApplicationContext());
        contentLayout.addView(contentView);
        // Cleared first so a rebuilt view does not append a second set of targets and shift the
        // indices.
        pageViews.clear();
        pageViews.add(contentLayout);

        //  题目内容
        contentView.setText(quesBean.getQuesContent());
        // 答案和解析
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are in pixels: 34 px above both the answer view and the knowledge view,
        // which share this params object.
        params.setMargins(0, 34, 0, 0);
        LinearLayout ansLayout = (LinearLayout) view.findViewById(ResourceIds.ll_answer_analise);
        answerView = new MyQuesView(context.getApplicationContext());
        // AnsSectionLayoutListener receives this fragment and is notified on each global layout of
        // the answer view's tree.
        answerView.getViewTreeObserver().addOnGlobalLayoutListener(new AnsSectionLayoutListener(this));
        ansLayout.addView(answerView, params);
        // Index 1 is the answer and analysis section.
        pageViews.add(ansLayout);

        // set answer and analysis text
        answerView.setText(getString(StringIds.photosearch_ques_answer_title) + quesBean.getQuesAnswer()
                + "<br /><a style=\"color:#32ca73;font-size:15px;\">"
                + getString(StringIds.photosearch_ques_parse_title) + "</a>"
                + quesBean.getQuesParse());

        // 知识点
        LinearLayout knowledgeLayout = (LinearLayout) view.findViewById(ResourceIds.ll_knowledge_point);
        // Knowledge points have no tab, so this layout is never added to pageViews.
        knowledgeView = new MyQuesView(context.getApplicationContext());
        knowledgeLayout.addView(knowledgeView, params);

        // 知识点
        knowledgeView.setText(quesBean.getRelationKnowledgePoints() == null
                ? getString(StringIds.photosearch_no_knowledge_point)
                : quesBean.getRelationKnowledgePoints());

        // 视频解析
        LinearLayout videoParseLayout = (LinearLayout) view.findViewById(ResourceIds.ll_video_parse);
        // ContentWidthListener receives both this fragment and the video layout it listens on.
        videoParseLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ContentWidthListener(this,
                videoParseLayout));
        // Index 2 is the video analysis section.
        pageViews.add(videoParseLayout);
        // 无视频时的提示文本
        TextView videoText = (TextView) view.findViewById(ResourceIds.tv_no_video);
        // 视频播放控件
        CustomJzvdStd jzvdStd = (CustomJzvdStd) view.findViewById(ResourceIds.jzvd_video);

        // A null or empty video address shows the no-video text and hides the player; any other
        // value sets the player up.
        if (quesBean.getRelationVideo() == null || "".equals(quesBean.getRelationVideo())) {
            videoText.setVisibility(View.VISIBLE);
            jzvdStd.setVisibility(View.GONE);
        }else {
            videoText.setVisibility(View.GONE);
            jzvdStd.setVisibility(View.VISIBLE);
            LogUtils.printTagged("video_path", quesBean.getRelationVideo());
            // Loads the video address into the player, then Glide loads the cover image into the
            // player's thumbnail, tied to this fragment's lifecycle.
            jzvdStd.setUp(quesBean.getRelationVideo(), null, 0);
            Glide.with(this).load(quesBean.getRelationVideoimg())
                    .into(jzvdStd.thumbImageView);
        }

        // Starts on the first tab, index 0, without smooth movement; selectedIndex is 0 by default
        // to match.
        indicatorHelper.handlePageSelected(0, false);

        // 题目信息容器
        ConstraintLayout quesContainer = (ConstraintLayout) view.findViewById(ResourceIds.cl_ques_info);
        // Visibility follows a global user flag, not the teacherSearch argument.
        quesContainer.setVisibility(ServerUrls.UserConfig.teacherUser ? View.VISIBLE : View.GONE);

        // 题目类型
        TextView quesType = (TextView) view.findViewById(ResourceIds.tv_ques_type);
        // The format string takes the question type name; the difficulty below is filled the same
        // way.
        quesType.setText(getString(StringIds.photosearch_ques_type, quesBean.getQuestypename()));

        // 题目难度
        ((TextView) view.findViewById(ResourceIds.tv_ques_diff)).setText(getString(StringIds.photosearch_ques_diff,
                quesBean.getDiffname()));

        // 收藏
        collectView = (TextView) view.findViewById(ResourceIds.tv_collect_ques);
        collectView.setOnClickListener(this);
        // The icon shows the bean's current collect state; CollectResultHandler swaps it after a
        // successful un-collect.
        collectView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(quesBean.isCollect()
                ? DrawableRes.photosearch_ic_already_collected : DrawableRes.photosearch_ic_not_collected),
                null, null, null);
        // 纠错
        TextView correctView = (TextView) view.findViewById(ResourceIds.btn_correct_error);
        correctView.setOnClickListener(this);
    }

    /**
     * 显示纠错页面
     */
    private void showCorrection() {
        // Looks the skill service up by route each time instead of using skillService, which is
        // set only for teacher searches.
        ISkill myQuesCorrectCallback = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
        myQuesCorrectCallback.show2(getFragmentManager(), quesBean.getQuestionId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is used for the indicator and, through its application context, for the
        // question views.
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.btn_correct_error) {
            showCorrection();
        } else if (id == ResourceIds.tv_collect_ques) {
            // The collect button toggles: a question already collected is un-collected, otherwise
            // it is collected.
            if (quesBean.isCollect()) {
                cancelCollect();
            } else {
                addCollect();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be read here, before onCreateView, because the view build depends on
        // quesBean and titles.
        initArguments();
        // SAVE_PROGRESS is static on the player class, so this setting applies to every player,
        // not only the one on this page.
        initVideoState();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent container, so the root view gets no layout params from a parent.
        View view = inflater.inflate(LayoutRes.photosearch_fragment_ques_detail, null);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Destroys the question views and stops all players before the fragment is gone.
        releaseWebViews();
        cn.jzvd.Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Releasing every player on pause stops video playback while the page is not in the
        // foreground.
        cn.jzvd.Jzvd.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onStop() {
        // skillService is created only for teacher searches, so it is released only then.
        if (teacherSearch) {
            skillService.release();
        }
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden from the user, all video playback is released.
        if (!isVisibleToUser) {
            cn.jzvd.Jzvd.releaseAllVideos();
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Asynchronous un-collect request; CollectResultHandler updates the bean, the icon and the
        // toast when the result arrives.
        skillService.requestSkillAsync(quesBean.getCourseId(), quesBean.getQuestionId(),
                new CollectResultHandler(this));
    }

    /**
     * Collect request; its result goes to CollectResultCallback.
     */
    private void addCollect() {
        skillService.requestSkill(quesBean.getCourseId(), quesBean.getQuestionId(),
                new CollectResultCallback(this));
    }

    /** 释放可能出现泄露的webView */
    private void releaseWebViews() {
        // Each of the three views goes through the same steps: removed from its parent, its
        // children removed, then destroyed. Views that are still null, as on the first build, are
        // skipped.
        if (contentView != null) {
            // 解除可能存在的泄露
            ViewParent parent = contentView.getParent();
            if ( null != parent ) {
                ((ViewGroup)parent).removeView(contentView);
            }
            contentView.removeAllViews();
            contentView.destroy();
        }
        if (answerView != null) {
            ViewParent parent = answerView.getParent();
            if ( null != parent ) {
                ((ViewGroup)parent).removeView(answerView);
            }
            answerView.removeAllViews();
            answerView.destroy();
        }
        if (knowledgeView != null) {
            // 解除可能存在的泄露
            ViewParent parent = knowledgeView.getParent();
            if ( null != parent ) {
                ((ViewGroup)parent).removeView(knowledgeView);
            }
            knowledgeView.removeAllViews();
            knowledgeView.destroy();
        }
    }

    /**
     * 初始化页面碎片的参数
     */
    private void initArguments() {
        Bundle arguments = getArguments();
        // Requires the arguments set by one of the factory methods, with the bean under QUES_BEAN.
        quesBean = (SearchQuestionData.DataBean.ListBean) arguments.getSerializable("QUES_BEAN");
        sectionType = arguments.getInt("QUES_SECTION_TYPE");
        teacherSearch = arguments.getBoolean("TEACHER_SEARCH");
        // The title order must match the order in which findViewsAndSetListener adds to pageViews.
        titles.add(getString(StringIds.photosearch_ques_content));
        titles.add(getString(StringIds.photosearch_answer_analise));
        titles.add(getString(StringIds.photosearch_video_parse));
        if (teacherSearch) {
            // The skill service is fetched by route only for teacher searches.
            skillService = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
        }
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles across the indicator's width, and a pivot of 0.5 keeps
        // the selected title centred while scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new TitleAdapter(this));
        indicator.setNavigator(commonNavigator);
        // Attaching the indicator lets indicatorHelper.handlePageSelected move it.
        indicatorHelper.attachMagicIndicator(indicator);
    }

    /**
     * 初始化视频播放器的全局状态
     */
    private void initVideoState() {
        cn.jzvd.Jzvd.SAVE_PROGRESS = false;
    }

    /**
     * 创建教师搜题碎片
     *
     * @param bean 数据bean
     * @param isTeacherSearch 是否是教师搜题
     * @return {@link QuesDetailFragment}
     */
    public static QuesDetailFragment newTeacherInstance(SearchQuestionData.DataBean.ListBean bean, boolean isTeacherSearch) {
        // No section type is put here, so sectionType reads as 0.
        Bundle args = new Bundle();
        args.putSerializable("QUES_BEAN", bean);
        args.putBoolean("TEACHER_SEARCH", isTeacherSearch);
        QuesDetailFragment fragment = new QuesDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建指定题目分区类型的非教师搜题碎片
     * @param section 题目分区类型
     * @return {@link QuesDetailFragment}
     */
    public static QuesDetailFragment newSectionInstance(SearchQuestionData.DataBean.ListBean bean, int section) {
        // Teacher search is always off for section instances.
        Bundle args = new Bundle();
        args.putSerializable("QUES_BEAN", bean);
        args.putInt("QUES_SECTION_TYPE", section);
        args.putBoolean("TEACHER_SEARCH", false);
        QuesDetailFragment fragment = new QuesDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Moves the indicator only when the index changes and stores the index either way. For
     * example, with selectedIndex 1, a call with 1 does nothing, while a call with 2 selects tab 2
     * and stores 2.
     */
    final void setSelectedTab(int tabPosition) {
        if (selectedIndex != tabPosition)
            indicatorHelper.handlePageSelected(tabPosition);
        selectedIndex = tabPosition;
    }
}
