/*
 * Robolectric tests of the class-choice, video library, question view, edit and score screens.
 * Each screen is started directly with the extras its caller would build, against one server
 * started for the whole class. Each test logs in first, drives a screen and then checks the result
 * by reading the server's JSON endpoints over HTTP or its homework desk. Activities that a screen
 * starts are built from their recorded intents, and their results are delivered with
 * receiveResult.
 */
package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.clickIn;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.type;
import static com.callalio.hzhomework.teachers.Jobs.shown;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.bean.GetHomeworkStructure;
import com.callalio.hzhomework.teachers.bean.GetNoAssignmentListResult;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.ChooseClassActivity;
import com.callalio.hzhomework.teachers.view.EditHomeworkAgainActivity;
import com.callalio.hzhomework.teachers.view.HomeworkDetailParseFragAty;
import com.callalio.hzhomework.teachers.view.SelfQuesBodyParseActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.HomeworkDesk;
import standin.server.StandInServer;

/**
 * The homework jobs against the stand-in, logged in as the data file's first teacher. The
 * homework screen (ChooseHomeworkActivity) cannot come into the build before the manual
 * assignment screens that it starts, so each screen here is started with the intent that its
 * caller in the app builds (the unassigned tab's rows, the class tab's rows, the edit screen).
 * Each test works on a homework of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    /**
     * Teacher 10001's user id, the two classes the class grid lists (CLASS_1 at grid position 0,
     * as the first test's checks require) and subject 2, which classTab sends as subjectid.
     */
    private static final int TEACHER_ID = 10001, CLASS_1 = 501, CLASS_2 = 502, MATHS = 2;

    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void logIn() throws Exception {
        // Prefs are cleared and the teacher logged in again before each test, so each starts from
        // the same session.
        PreferenceHelper.clearUnkept();
        hub(TEACHER, PASSWORD);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points the intent at the activity, so a bare intent or a copy of a recorded one
        // can build it; setup() runs the lifecycle through resume.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What a class tab reads: the rows of the class and subject, by homework id. */
    private static java.util.Map<Integer, JsonObject> classTab(int classId) throws Exception {
        // Reads the class list straight from the server, without going through the app, with the
        // same subject, class and user the tab would send.
        JsonObject list = read("/Teacher/HomeWork/GetTRHomeWorkLIstByClassId?subjectid=" + MATHS
                + "&classid=" + classId + "&userid=" + TEACHER_ID, JsonObject.class);
        java.util.Map<Integer, JsonObject> rows = new java.util.HashMap<>();
        // A missing Data array throws NullPointerException; if two rows share an id, the later one
        // replaces the earlier.
        for (JsonElement e : list.getAsJsonArray("Data")) {
            rows.put(e.getAsJsonObject().get("TRHomeWorkID").getAsInt(), e.getAsJsonObject());
        }
        return rows;
    }

    private static <T> T read(String path, Class<T> type) throws Exception {
        // A plain HTTP GET whose whole body is decoded as UTF-8 and parsed with the app's
        // JsonUtils; try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return JsonUtils.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), type);
        }
    }

    @Test
    public void assignsAHomeworkToTheChosenClassWithAPreviewVideo() throws Exception {
        // Homework 7006 is assigned by this test only, so the class checks below see only its
        // effect.
        ChooseClassActivity screen = start(ChooseClassActivity.class, new Intent()
                .putExtra(ChooseClassActivity.HOMEWORK_ID, 7006).putExtra(ChooseClassActivity.HOMEWORK_NAME, "分式练习"));
        GridView classes = screen.findViewById(R.id.mine_class_GV);
        waitFor(() -> classes.getAdapter().getCount() == 2);
        // Grid position 0 is CLASS_1.
        classes.performItemClick(null, 0, 0);
        // The preview video comes from the teacher's own videos, picked in the video library.
        click(screen, R.id.preview_video_IV);
        Intent pick = nextStarted(screen);
        // The library is built from a copy of the recorded pick intent.
        Activity library = start(com.callalio.hzhomework.teachers.view.ArrangeVideoListActivity.class, new Intent(pick));
        ListView videos = library.findViewById(R.id.lv_video_list);
        waitFor(() -> videos.getAdapter().getCount() > 0);
        videos.performItemClick(null, 0, 0);
        // Picking a video finishes the library at once, with the choice in its result intent.
        assertTrue(library.isFinishing());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        click(screen, R.id.assign_BTN);
        waitFor(screen::isFinishing);
        // Each classTab call reads the server again: the homework must be in CLASS_1's list, not
        // in CLASS_2's, and its row must mark the preview video with 1.
        assertTrue(classTab(CLASS_1).containsKey(7006));
        assertFalse(classTab(CLASS_2).containsKey(7006));
        assertEquals(1, classTab(CLASS_1).get(7006).get("PreviewVideo").getAsInt());
    }

    @Test
    public void assigningWithNoClassChosenSaysSoAndSendsNothing() throws Exception {
        ChooseClassActivity screen = start(ChooseClassActivity.class, new Intent()
                .putExtra(ChooseClassActivity.HOMEWORK_ID, 7005).putExtra(ChooseClassActivity.HOMEWORK_NAME, "课后小练"));
        GridView classes = screen.findViewById(R.id.mine_class_GV);
        waitFor(() -> classes.getAdapter().getCount() == 2);
        click(screen, R.id.assign_BTN);
        // Checked at once, with no wait, so the refusal has to come from the click itself and not
        // from a server reply.
        assertEquals(screen.getString(R.string.choose_at_least_one_class), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        List<Integer> unassigned = new ArrayList<>();
        // 7005 must still be in the unassigned list read from the server, showing that nothing was
        // assigned.
        for (GetNoAssignmentListResult.DataEntity e : read("/Teacher/HomeWork/GetNoAssignmentList?userid=" + TEACHER_ID,
                GetNoAssignmentListResult.class).getData()) {
            unassigned.add(e.getTRHomeWorkID());
        }
        assertTrue(unassigned.contains(7005));
    }

    @Test
    public void viewsAHomeworksQuestionsPlaysAnAnswerVideoAndReportsAnError() throws Exception {
        ActivityController<HomeworkDetailParseFragAty> controller = Robolectric.buildActivity(HomeworkDetailParseFragAty.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailParseFragAty.class)
                        .putExtra("FROM_WHICH", 0).putExtra("homeworkid", 7001).putExtra("homeworkname", "一元一次方程练习")).setup();
        // Two questions and the two parts of a third, again when the screen is turned.
        waitFor(() -> "1/4".equals(((TextView) controller.get().findViewById(R.id.divider_line)).getText().toString()));
        // The recreated screen must load the same four pages again.
        HomeworkDetailParseFragAty screen = controller.recreate().get();
        waitFor(() -> "1/4".equals(((TextView) screen.findViewById(R.id.divider_line)).getText().toString()));
        click(screen, R.id.detail_video_parse_btn);
        // The answer video button starts an activity whose VIDEO_PATH extra ends with question
        // 31001's file.
        assertTrue(nextStarted(screen).getStringExtra("VIDEO_PATH").endsWith("/media/answer-31001.mp4"));
        click(screen, R.id.btn_correct_error);
        DialogFragment report = shown(screen, com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog.class);
        clickIn(report, R.id.rb_option_b);
        ((TextView) report.getDialog().findViewById(R.id.et_other_error)).setText("答案应为 B");
        clickIn(report, R.id.btn_confirm);
        HomeworkDesk desk = server.desk(HomeworkDesk.class);
        // One report on question 31001 reaches the server's homework desk.
        waitFor(() -> desk.errorReports(31001) == 1);
    }

    @Test
    public void tapsBeforeTheQuestionsHaveComeLeaveTheScreensWorking() throws Exception {
        // The error report tapped before the questions' answer is handled: no question to report on yet.
        HomeworkDetailParseFragAty view = Robolectric.buildActivity(HomeworkDetailParseFragAty.class, new Intent(
                RuntimeEnvironment.getApplication(), HomeworkDetailParseFragAty.class).putExtra("FROM_WHICH", 0)
                .putExtra("homeworkid", 7001).putExtra("homeworkname", "一元一次方程练习")).create().start().resume().get();
        // The screen is built with create, start and resume only, and clicked at once, so the
        // click comes before any reply is handled; the test passes only if nothing throws.
        view.findViewById(R.id.btn_correct_error).performClick();
        EditHomeworkAgainActivity edit = Robolectric.buildActivity(EditHomeworkAgainActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), EditHomeworkAgainActivity.class)
                .putExtra(EditHomeworkAgainActivity.HOMEWORK_ID, 7001)
                .putExtra(EditHomeworkAgainActivity.HOMEWORK_NAME, "一元一次方程练习")
                .putExtra(EditHomeworkAgainActivity.COURSE_ID, 12)).create().start().resume().get();
        // The same early tap on the edit screen, which must then still load its pages and not
        // finish.
        edit.findViewById(R.id.btn_correct_error).performClick();
        TextView count = edit.findViewById(R.id.divider_line);
        waitFor(() -> count.getText().toString().startsWith("1/"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void pullingUpAVideoSearchThatFindsNothingLeavesTheLibraryWorking() throws Exception {
        Activity library = start(com.callalio.hzhomework.teachers.view.ArrangeVideoListActivity.class, new Intent());
        ListView videos = library.findViewById(R.id.lv_video_list);
        waitFor(() -> videos.getAdapter().getCount() > 0);
        // A keyword that matches no video, so the empty view must appear.
        type(library, R.id.et_search_keyword, "没有这样的视频");
        click(library, R.id.iv_search);
        View none = library.findViewById(R.id.tv_no_video);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        // Pulled up with no video listed.
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) library.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more with nothing listed must leave the list empty and not throw.
        assertEquals(0, videos.getAdapter().getCount());
    }

    @Test
    public void aSelfMadeHomeworkShowsItsQuestionAndAnswerPages() throws Exception {
        SelfQuesBodyParseActivity screen = start(SelfQuesBodyParseActivity.class, new Intent()
                .putExtra(SelfQuesBodyParseActivity.HOMEWORK_ID, 7003));
        View pages = screen.findViewById(R.id.ll_same_ques_body_parse);
        // The question pages show once the homework has loaded.
        waitFor(() -> pages.getVisibility() == View.VISIBLE);
        // The answer switch moves the pager to item 1.
        click(screen, R.id.rl_self_ques_parse);
        ViewPager pager = screen.findViewById(R.id.vp_ques_body_parse);
        assertEquals(1, pager.getCurrentItem());
        List<String> loaded = new ArrayList<>();
        // Two WebViews are found, and each must have loaded a page under /HomeworkDocs/page on the
        // server.
        collectPages(pager, loaded);
        assertEquals(2, loaded.size());
        for (String url : loaded) {
            assertTrue(url, url.startsWith(server.url() + "/HomeworkDocs/page"));
        }

        // Left while it loads, it loads on return.
        SelfQuesBodyParseActivity back = Robolectric.buildActivity(SelfQuesBodyParseActivity.class, screen.getIntent())
                .create().start().stop().restart().resume().get();
        // The activity was stopped before it was ever resumed and then brought back; its pages
        // must still show.
        View backPages = back.findViewById(R.id.ll_same_ques_body_parse);
        waitFor(() -> backPages.getVisibility() == View.VISIBLE);
    }

    /**
     * Depth-first walk that adds each WebView's last loaded URL, null for one that loaded nothing.
     * WebView is itself a ViewGroup, but the first branch catches it, so its children are never
     * walked.
     */
    private static void collectPages(View view, List<String> urls) {
        if (view instanceof WebView) {
            urls.add(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectPages(((android.view.ViewGroup) view).getChildAt(i), urls);
            }
        }
    }

    @Test
    public void editsAnUnassignedHomeworkReplacingAndDeletingQuestions() throws Exception {
        EditHomeworkAgainActivity screen = start(EditHomeworkAgainActivity.class, new Intent()
                .putExtra(EditHomeworkAgainActivity.HOMEWORK_ID, 7004)
                .putExtra(EditHomeworkAgainActivity.HOMEWORK_NAME, "整式的加减")
                .putExtra(EditHomeworkAgainActivity.COURSE_ID, 12));
        TextView count = screen.findViewById(R.id.divider_line);
        // Homework 7004 starts with two questions.
        waitFor(() -> "1/2".equals(count.getText().toString()));
        // Replace the first question by the first one offered.
        click(screen, R.id.change_button);
        Intent change = nextStarted(screen);
        Activity offers = start(com.callalio.hzhomework.teachers.view.ChangeQuesActivity.class, new Intent(change));
        // The candidate pager sits inside the pull-to-refresh view and is reached through
        // getRefreshableView.
        ViewPager candidates = ((com.handmark.pulltorefresh.library.PullToRefreshViewPager)
                offers.findViewById(R.id.pull_refresh_vp)).getRefreshableView();
        waitFor(() -> candidates.getAdapter().getCount() > 0);
        click(offers, R.id.btn_delete_refresh);
        // The change screen's result intent is delivered back with result code 201.
        shadowOf(screen).receiveResult(change, 201, shadowOf(offers).getResultIntent());
        // Delete the second one.
        ((ViewPager) screen.findViewById(R.id.paper_detail_viewpager)).setCurrentItem(1);
        // Deletes the question on the second page, which the test moved to just before.
        click(screen, R.id.del_button);
        clickIn(shown(screen, com.callalio.hzhomework.teachers.dialog.ConfirmDialog.class), R.id.btn_confirm);
        // Saving finishes the edit screen; the structure is then read back from the server.
        click(screen, R.id.tv_head_new);
        waitFor(screen::isFinishing);
        GetHomeworkStructure saved = read("/Teacher/HomeWork/GetHomeWorkStructure?homeworkid=7004", GetHomeworkStructure.class);
        List<Integer> ids = new ArrayList<>();
        for (GetHomeworkStructure.DataBean.SectionsBean section : saved.getData().getSections()) {
            for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean q : section.getQuestions()) {
                ids.add(q.getQuesId());
            }
        }
        // Of the two questions, the first was replaced and the second deleted, so one is left:
        // 38001, the replacement.
        assertEquals(1, ids.size());
        assertEquals(38001, (int) ids.get(0));
    }

    @Test
    public void aQuestionsScoreIsSetOnItsPage() throws Exception {
        EditHomeworkAgainActivity screen = start(EditHomeworkAgainActivity.class, new Intent()
                .putExtra(EditHomeworkAgainActivity.HOMEWORK_ID, 7001)
                .putExtra(EditHomeworkAgainActivity.HOMEWORK_NAME, "一元一次方程练习")
                .putExtra(EditHomeworkAgainActivity.COURSE_ID, 12));
        TextView count = screen.findViewById(R.id.divider_line);
        waitFor(() -> count.getText().toString().startsWith("1/"));
        click(screen, R.id.set_homework_score_layout);
        // The set-score button's recorded intent is built into the score screen.
        Activity score = start(com.callalio.hzhomework.teachers.view.SetQuesScoreActivity.class, new Intent(nextStarted(screen)));
        // A digit typed after a pasted score of two decimals is refused.
        TextView input = score.findViewById(R.id.msg_input_edittext);
        // Waits until the input has been filled with the question's current score.
        waitFor(() -> input.length() > 0);
        input.setText("1.25");
        input.append("5");
        assertEquals("1.25", input.getText().toString());
        type(score, R.id.msg_input_edittext, "8");
        click(score, R.id.tv_confirm);
        // The edit screen's score view must read 8 after confirming, although the test delivers no
        // result to it.
        assertEquals("8", ((TextView) screen.findViewById(R.id.score)).getText().toString());
    }
}
