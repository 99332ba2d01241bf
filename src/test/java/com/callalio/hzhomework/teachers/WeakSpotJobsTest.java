/*
 * Runs the teacher app's class weak-spot screens end to end under Robolectric, against the server
 * started once for the class. The hub opens the weak-spot screen, each class tab's page loads, and
 * every chart's option JSON is read back from the javascript: URL that its WebView loads. Each
 * helper polls visible state through waitFor before it returns, so the checks rely on visibility
 * flags and loaded data rather than on fixed delays. The later tests pick questions per knowledge
 * point, switch class through a two-button dialog, and follow the chosen points into the preview
 * and class-choosing screens.
 */
package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.dialog.TwoButtonDialog;
import com.callalio.hzhomework.teachers.fragment.EchartsFragment;
import com.callalio.hzhomework.teachers.fragment.KPointListFragment;
import com.callalio.hzhomework.teachers.fragment.WeakSpotFragment;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.ChooseClassActivity;
import com.callalio.hzhomework.teachers.view.ClassKPointActivity;
import com.callalio.hzhomework.teachers.view.HomeworkDetailPreviewFragAty;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Class weak spots against the stand-in, which computes each class's rates per knowledge point
 * from the submissions: in 七年级(2)班 homework 7001 (不等式的性质 14 of 30 points, the two 集合
 * points 10 of 15 each), in 七年级(1)班 homework 7002 (平面向量的概念 0 of 5), none in
 * 七年级(2)班语文; teacher02's 八年级(3)班 has handed nothing in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeakSpotJobsTest {

    /**
     * Class ids as the server returns them; page() matches them against each WeakSpotFragment's
     * CLASS_ID argument, and teacher02's class 601 is written inline.
     */
    private static final int CLASS_1 = 501, CLASS_2 = 502;

    @BeforeClass
    public static void startServer() {
        // Started once, before any activity is built, because every screen these tests open loads
        // its data from it.
        StandInServer.start();
    }

    @Before
    public void clearPrefs() {
        // Runs before each test so that preferences written by one test, such as a login or chosen
        // questions, can't change what the next one sees.
        PreferenceHelper.clearUnkept();
    }

    /** The hub's weak-spot screen, once the teacher's classes are in. */
    private static FragmentActivity weakSpots(String user, String password) throws Exception {
        FragmentActivity screen = (FragmentActivity) open(hub(user, password), R.id.class_weak_spot_IBTN);
        // The content layout turns visible only once the class list has arrived; before that
        // tl_classes has no tabs to check or switch.
        waitFor(() -> screen.findViewById(R.id.rl_class_weak_content).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The class's weak-spot page, once its figures are in. */
    private static WeakSpotFragment page(FragmentActivity screen, int classId) throws Exception {
        // A one-element array, since the lambda can't assign a local; if several fragments match,
        // the last one wins.
        WeakSpotFragment[] found = new WeakSpotFragment[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // A page counts only once its view exists and its loading indicator is GONE, so a
                // page that is still fetching or not yet created is never returned.
                if (f.getArguments().getInt("CLASS_ID") == classId && f.getView() != null
                        && f.getView().findViewById(R.id.ll_loading).getVisibility() == View.GONE) {
                    found[0] = (WeakSpotFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Each chart's figures as its page's create draws them, once the page has loaded, page by page. */
    private static List<List<String>> charts(WeakSpotFragment page) throws Exception {
        // Waits until the page has added its chart fragments; the result holds one list per chart,
        // in the child manager's order.
        waitFor(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        List<List<String>> charts = new ArrayList<>();
        for (Fragment chart : page.getChildFragmentManager().getFragments()) {
            String url = created(chart);
            // The script URL has the form javascript:create({...},...); the text from just after
            // the first '(' to the last ',' is the option object, so the final argument is
            // dropped.
            JsonObject option = JsonParser.parseString(url.substring(url.indexOf('(') + 1, url.lastIndexOf(','))).getAsJsonObject();
            List<String> texts = new ArrayList<>();
            for (JsonElement data : option.getAsJsonArray("series").get(0).getAsJsonObject().getAsJsonArray("data")) {
                // The value is written as its JSON text, so a number stays unquoted: ktName 不等式的性质
                // with value 46.7 gives "不等式的性质  46.7%".
                texts.add(data.getAsJsonObject().get("ktName").getAsString() + "  " + data.getAsJsonObject().get("value") + "%");
            }
            charts.add(texts);
        }
        return charts;
    }

    /** The chart's page, loaded from the assets, finishes loading; the script then run in it. */
    private static String created(Fragment chart) {
        WebView web = chart.getView().findViewById(R.id.web_view);
        // The fragment must first have loaded the asset page; if it hasn't, the assertion fails
        // before any script is run.
        assertEquals("file:///android_asset/echarts.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric renders no page, so onPageFinished is called by hand; the fragment's client
        // then loads its create script, which becomes the last loaded URL that is returned.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The chart of the knowledge point's power-level popup, once shown. */
    private static BarChart popup(String point) throws Exception {
        waitFor(() -> {
            // Polls the latest popup until it is showing and titled with this point, so a popup
            // left over from an earlier touch doesn't match.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing()
                    && point.equals(((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chart);
    }

    /** The knowledge-point screen of the second class, once its list is in. */
    private static ClassKPointActivity kPoints() throws Exception {
        FragmentActivity screen = weakSpots(TEACHER, PASSWORD);
        ((SlidingTabLayout) screen.findViewById(R.id.tl_classes)).setCurrentTab(1);
        // Tab index 1 is 七年级(2)班数学, so the knowledge-point screen opens for class 502.
        return (ClassKPointActivity) open(screen, R.id.btn_practice_class_knowledge_point);
    }

    private static KPointListFragment list(ClassKPointActivity screen) throws Exception {
        // Waits for both the fragment and a non-empty kPoints list; after a class switch this also
        // waits for the new class's points.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.ll_class_data) != null
                && ((KPointListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.ll_class_data)).kPoints.size() > 0);
        return (KPointListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.ll_class_data);
    }

    /** Clicks the plus or minus of a knowledge point's row. */
    private static void tap(KPointListFragment list, int position, int signId) {
        ListView rows = list.getView().findViewById(R.id.kpoint_list_view);
        // Builds a fresh row from the adapter instead of finding an on-screen child, so the click
        // needs no layout pass; it relies on getView wiring the sign's click listener.
        rows.getAdapter().getView(position, null, rows).findViewById(signId).performClick();
    }

    /** Clicks the class tab and the switch dialog's button. */
    private static void answerSwitch(FragmentActivity screen, View tab, int buttonId) {
        // The tab click shows a TwoButtonDialog, and idling the main looper commits it so that its
        // view exists.
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoButtonDialog) {
                // The button is clicked on every TwoButtonDialog found; if none was shown, nothing
                // is clicked.
                f.getView().findViewById(buttonId).performClick();
            }
        }
        // Idles again so that the dialog's result is applied before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weakSpotsShowEachClassRatesPerKnowledgePoint() throws Exception {
        FragmentActivity screen = weakSpots(TEACHER, PASSWORD);
        SlidingTabLayout tabs = screen.findViewById(R.id.tl_classes);
        assertEquals(3, tabs.getTabCount());
        assertEquals("七年级(2)班数学", tabs.getTitleView(1).getText().toString());

        // 14 of 30 is 46.67 and 10 of 15 is 66.67, shown to one decimal; each page has two charts
        // with the same data, hence the pair of lists.
        List<String> class2 = List.of("不等式的性质  46.7%", "集合的含义与表示  66.7%", "集合间的基本关系  66.7%");
        assertEquals(List.of(class2, class2), charts(page(screen, CLASS_2)));
        List<String> class1 = List.of("平面向量的概念  0.0%");
        assertEquals(List.of(class1, class1), charts(page(screen, CLASS_1)));

        // two tabs away and back: the page is made again, with its two charts, both shown
        ViewPager classes = screen.findViewById(R.id.vp_class_data);
        // Jumping two pages away puts index 0 outside ViewPager's default offscreen limit of one,
        // so its page is destroyed and is built again on return.
        classes.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        classes.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager again = page(screen, CLASS_1).getView().findViewById(R.id.view_pager);
        assertEquals(2, again.getAdapter().getCount());
        // Selecting the rebuilt inner pager's second chart must move the segment tabs to 1, which
        // shows the tabs are bound to the new pager.
        again.setCurrentItem(1);
        assertEquals(1, ((SegmentTabLayout) page(screen, CLASS_1).getView().findViewById(R.id.tab_layout)).getCurrentTab());
    }

    @Test
    public void touchingAKnowledgePointShowsTheClassRatesAtItsPowerLevels() throws Exception {
        WeakSpotFragment page = page(weakSpots(TEACHER, PASSWORD), CLASS_2);
        waitFor(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        Fragment chart = page.getChildFragmentManager().getFragments().get(0);
        assertTrue(created(chart).startsWith("javascript:create({\"title\":\"薄弱知识点分析\""));
        // Opening and at once closing the script asset checks that the chart page's library is
        // packaged.
        chart.getContext().getAssets().open("echarts.min.js").close();
        // The fragment registers itself as the WebView's "android" interface; calling touch
        // directly stands for the page's bar-touch callback.
        EchartsFragment touched = (EchartsFragment) shadowOf((WebView) chart.getView().findViewById(R.id.web_view)).getJavascriptInterface("android");

        // the page's call on a bar's touch: 不等式的性质's questions answered at level B 8 of 12 points, at D 6 of 18
        touched.touch("22105", "不等式的性质");
        BarChart levels = popup("不等式的性质");
        BarDataSet bars = (BarDataSet) levels.getData().getDataSetByIndex(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < bars.getEntryCount(); i++) {
            texts.add(levels.getXAxis().getFormattedLabel(i) + "  " + bars.getEntryForIndex(i).getY());
        }
        // 8 of 12 is 66.7 and 6 of 18 is 33.3; the axis labels pair each level's letter with its
        // name.
        assertEquals(List.of("B 理解  66.7", "D 运用  33.3"), texts);

        // a point that the class answered no question of: the chart's no-data text
        touched.touch("22107", "平面向量的概念");
        // Null chart data makes the chart show its no-data text instead of bars.
        assertNull(popup("平面向量的概念").getData());
    }

    @Test
    public void aClassWithNoSubmissionsShowsNoFigures() throws Exception {
        WeakSpotFragment page = page(weakSpots("teacher02", "Lesson2024"), 601);
        // A class with no submissions shows the empty text and hides the chart pager.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.view_pager).getVisibility());
    }

    @Test
    public void knowledgePointsTakeAChosenNumberOfQuestionsAndSwitchingClassAsksFirst() throws Exception {
        ClassKPointActivity screen = kPoints();
        KPointListFragment list = list(screen);
        ListView rows = list.getView().findViewById(R.id.kpoint_list_view);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("不等式的性质", ((TextView) first.findViewById(R.id.tv_kpoint_name)).getText().toString());
        // The same 46.7% as the chart, so the list and the charts share one rate for the point.
        assertEquals("46.7%", ((TextView) first.findViewById(R.id.tv_this_kpoint_correct_rate)).getText().toString());
        assertEquals(3, rows.getAdapter().getCount());

        // up to the bank's number of the point's questions, each counted on the button's badge
        int inBank = list.kPoints.get(0).getQuesCount();
        // Runs inBank + 1 taps: with a bank of 3, taps one to three are counted and the fourth is
        // refused with the toast, so the badge stays at inBank.
        for (int i = 0; i <= inBank; i++) {
            tap(list, 0, R.id.iv_len_sign);
        }
        assertEquals(screen.getString(R.string.num_of_this_kpoint_not_up_to_standard), ShadowToast.getTextOfLatestToast());
        TextView badge = screen.findViewById(R.id.tv_all_ques_count);
        assertEquals(String.valueOf(inBank), badge.getText().toString());
        // Pulled down, the list comes again with no question chosen.
        ((SmartRefreshLayout) list.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // The badge is hidden once the reload leaves no question chosen.
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
        for (int i = 0; i < inBank; i++) {
            tap(list, 0, R.id.iv_len_sign);
        }
        assertEquals(String.valueOf(inBank), badge.getText().toString());

        // another class asks first: cancelling keeps the choice, confirming drops it
        ViewGroup classTabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tl_classes)).getChildAt(0);
        // After this button the badge stays visible: the class is kept along with the chosen
        // questions.
        answerSwitch(screen, classTabs.getChildAt(0), R.id.btn_confirm);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // After this button the badge is hidden: the class switches and the choice is dropped.
        answerSwitch(screen, classTabs.getChildAt(0), R.id.btn_negative);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        KPointListFragment class1 = list(screen);
        assertEquals("平面向量的概念", class1.kPoints.get(0).getKname());

        // With nothing chosen in the new class, the get-questions button only shows a toast.
        click(screen, R.id.btn_sure_get_ques);
        assertEquals(screen.getString(R.string.please_set_ques_count), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionsForWeakPointsArePreviewedAndSavedForAssigning() throws Exception {
        ClassKPointActivity screen = kPoints();
        tap(list(screen), 0, R.id.iv_len_sign);
        click(screen, R.id.btn_sure_get_ques);
        Intent preview = nextStarted(screen);
        assertEquals(HomeworkDetailPreviewFragAty.class.getName(), preview.getComponent().getClassName());
        assertEquals("CLASS_WEAK", preview.getStringExtra("FROM_WHICH"));
        // The preview gets the point id, the chosen count and the class's rate for that point.
        assertEquals("[{\"kpoint\":22105,\"num\":1,\"rate\":46.7}]", preview.getStringExtra("JSON_ARRAY"));
        // The started intent isn't run by Robolectric, so the preview activity is built from it by
        // hand.
        HomeworkDetailPreviewFragAty questions = Robolectric.buildActivity(HomeworkDetailPreviewFragAty.class, preview).setup().get();
        ViewPager pages = questions.findViewById(R.id.paper_detail_viewpager);
        // One question chosen gives one page in the preview.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);

        // saved for assigning, as the teacher's homework in the points' subject
        click(questions, R.id.tv_head_complete);
        waitFor(questions::isFinishing);
        Activity classes = follow(questions);
        assertEquals(ChooseClassActivity.class, classes.getClass());
        // Saving also finishes the knowledge-point screen, so Back doesn't return to the old
        // choice.
        assertTrue(screen.isFinishing());
        GridView grid = classes.findViewById(R.id.mine_class_GV);
        // The grid waits for two classes, fewer than the three tabs this teacher has on the
        // weak-spot screen.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
    }
}
