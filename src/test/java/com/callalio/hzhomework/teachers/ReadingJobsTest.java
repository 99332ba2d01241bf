/*
 * Drives the reading screens under Robolectric against the server that StandInServer starts.
 * Clicking the first channel in InformationActivity's grid opens a SubjectReadingList, whose pager
 * pages are found by their CLASS_ID argument and list either articles or sub-classes. firstChannel
 * and page are the shared first steps, and titles reads the map rows of a list so each test can
 * wait for the server's answers. The server starts once for the class, and its ReadingDesk counts
 * article hits. Before each test the preferences are cleared and the version code is reset.
 */
package com.callalio.hzhomework.teachers;

import static org.junit.Assert.assertEquals;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomewok.basemodule.prefs.PrefsUtil;
import com.callalio.hzhomework.teachers.view.InformationActivity;
import com.callalio.hzhomework.teachers.view.information.SubjectReadingList;
import com.callalio.hzhomework.teachers.view.information.SubjectReadingListClassify;
import com.callalio.hzhomework.teachers.view.information.ViewArticle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.ReadingDesk;
import standin.server.StandInServer;

/**
 * The reading jobs, from InformationActivity, against the stand-in of the articles' host.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

    /**
     * Shared by all tests: a test reads hits before and after an action, and the difference is the
     * count that action added.
     */
    private static ReadingDesk desk;

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any activity sends a request.
        desk = StandInServer.start().desk(ReadingDesk.class);
    }

    @Before
    public void logOut() {
        PreferenceHelper.clearUnkept();
        // Each test has a fresh data folder but the preferences of the first: the asset database,
        // with the reading sub-classes, is copied again.
        PrefsUtil.putInt("VERSION_CODE", 0);
    }

    /** The first channel's pages, from the grid of channels. */
    private static SubjectReadingList firstChannel() throws Exception {
        // setup() runs create, start and resume, so the grid already has the adapter that the next
        // lines use.
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        GridView channels = information.findViewById(R.id.informationSubject);
        // The grid is never laid out and has no children, so the adapter builds the clicked row
        // view for position 0.
        channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
        // follow, from Jobs, returns the screen that the click started.
        return (SubjectReadingList) follow(information);
    }

    /** The list of the page of this class, once the page is there. */
    private static ListView page(FragmentActivity activity, int classId, int listId) throws Exception {
        // A one-element array lets the lambda store the page it finds.
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A page matches only once its view exists, so its list can be looked up; if
                // several fragments match, the last one wins.
                if (f.getArguments() != null && f.getArguments().getInt("CLASS_ID") == classId && f.getView() != null) {
                    page[0] = f;
                }
            }
            return page[0] != null;
        });
        return page[0].getView().findViewById(listId);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // With no adapter yet, the result is an empty list rather than an exception, so waitFor
        // keeps polling until rows arrive.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Rows that are not maps are skipped; map rows carry their title under AListTitle.
            if (list.getAdapter().getItem(i) instanceof Map) {
                titles.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("AListTitle"));
            }
        }
        return titles;
    }

    @Test
    public void aChannelShowsItsPagesAndAPageItsArticles() throws Exception {
        SubjectReadingList channel = firstChannel();
        ViewPager pager = channel.findViewById(R.id.vp_reading_list);
        // The first channel must have exactly two pages.
        assertEquals(2, pager.getAdapter().getCount());

        // Page 102 lists articles directly; page 101 in the last test lists sub-classes.
        ListView articles = page(channel, 102, R.id.list_view);
        // The titles must match in this order; waitFor polls until the load fills the adapter.
        waitFor(() -> titles(articles).equals(Arrays.asList("为什么天空是蓝色的", "候鸟如何辨别方向", "雨后为什么会有彩虹")));
    }

    @Test
    public void anArticleOpensWithItsTitleClassAndTime() throws Exception {
        SubjectReadingList channel = firstChannel();
        ListView articles = page(channel, 102, R.id.list_view);
        waitFor(() -> titles(articles).size() == 3);
        // Only the difference is checked, so hits that article 5002 gets from other tests don't
        // matter.
        int hits = desk.hits(5002);
        // Row 1 is the second title; opening it must add exactly one hit to article 5002.
        articles.performItemClick(articles.getAdapter().getView(1, null, articles), 1, 1);

        Activity article = follow(channel);
        assertEquals(ViewArticle.class, article.getClass());
        // The title is awaited because it is set when the article loads; class and time are then
        // read directly.
        waitFor(() -> "候鸟如何辨别方向".contentEquals(((TextView) article.findViewById(R.id.text_ArtTitle)).getText()));
        assertEquals("自然常识", ((TextView) article.findViewById(R.id.text_Arttype)).getText().toString());
        assertEquals("2024-10-05 08:00", ((TextView) article.findViewById(R.id.text_Arttime)).getText().toString());
        assertEquals(hits + 1, desk.hits(5002));
    }

    @Test
    public void aPageWithSubClassesOpensThemAndTheirArticles() throws Exception {
        SubjectReadingList channel = firstChannel();
        ListView classes = page(channel, 101, R.id.list_view);
        // Two sub-class rows must be present before the second is read.
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        View second = classes.getAdapter().getView(1, null, classes);
        assertEquals("航天探索", ((TextView) second.findViewById(R.id.tv_class_name)).getText().toString());
        // A fixed 550 ms pause comes before the touch.
        Thread.sleep(550);
        // The row is driven by a raw ACTION_UP event (down time 0, at 0,0) through its touch
        // handling, not by performClick.
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        SubjectReadingListClassify subClasses = (SubjectReadingListClassify) follow(channel);
        // Touching the second row (航天探索) opens the classify screen on pager item 1.
        assertEquals(1, ((ViewPager) subClasses.findViewById(R.id.vp_reading_list)).getCurrentItem());
        // This screen's page uses another list id, and its class id is 10102.
        ListView articles = page(subClasses, 10102, R.id.list_view_test_reading);
        waitFor(() -> titles(articles).equals(Arrays.asList("空间站里的一天")));
        assertEquals("空间站里的一天", ((TextView) articles.getAdapter().getView(0, null, articles)
                .findViewById(R.id.lblAListTitle)).getText().toString());
        articles.performItemClick(articles.getAdapter().getView(0, null, articles), 0, 0);
        // The click starts a screen whose intent must carry sid 5201; nextStarted returns that
        // intent without building the screen.
        assertEquals("5201", Jobs.nextStarted(subClasses).getStringExtra("sid"));
    }
}
