/*
 * Drives the famous-teacher video screens in Robolectric against a StandInServer started once for
 * the class, checking what the lists, the search, the player and the likes show and what the
 * server's FamousDesk recorded. Each test logs in through Jobs.hub, opens screens by clicking and
 * following the intent each click starts, and waits with Jobs.waitFor while the server's answers
 * are delivered on the main looper. The server and its counters are shared by all tests, so tests
 * that count searches or likes read a baseline first and compare against it. The private helpers
 * read list contents by reflection and lay lists out so that their rows exist and can be clicked.
 */
package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.famousvideo.VideoHomeActivity;
import com.callalio.hzhomework.teachers.view.famousvideo.VideoPlayerActivity;
import com.callalio.hzhomework.teachers.view.famousvideo.VideosSearchActivity;
import com.callalio.hzhomework.teachers.view.famousvideo.VideosTwoListActivity;
import com.callalio.hzhomework.teachers.viewmodel.StringDataViewModel;
import com.callalio.hzhomework.teachers.viewmodel.TeacherDataViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import standin.server.FamousDesk;
import standin.server.StandInServer;

/**
 * The famous-teacher video jobs, through the app's own screens, against the server stand-in's
 * catalogue (stubs/server/resources/standin-famous.json).
 */
@RunWith(RobolectricTestRunner.class)
public class FamousVideoJobsTest {

    /**
     * One server for the whole class; its desks keep state, such as search and like counts, from
     * one test to the next, in whatever order the tests run.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Started once before any test, so every test talks to the same server and URL.
        server = StandInServer.start();
    }

    @Before
    public void logOut() {
        // Clears the stored login and other unkept preferences so that each test logs in for
        // itself.
        PreferenceHelper.clearUnkept();
    }

    @Test
    public void videoButtonShowsTheThreeChannelsAndANodeOpensItsVideos() throws Exception {
        VideoHomeActivity home = (VideoHomeActivity) open(hub(TEACHER, PASSWORD), R.id.xy_video_IBTN);
        // JingPin: the first subject (maths) is chosen and its nodes are listed.
        RecyclerView jingPin = home.findViewById(R.id.recyclerview);
        // Waiting for the count first and then comparing the exact list lets the answer arrive
        // before the order of the names is checked.
        waitFor(() -> titles(jingPin).size() == 2);
        assertEquals(Arrays.asList("函数专题", "几何专题"), titles(jingPin));
        // Micro lessons: the first grade's first subject.
        ViewPager pager = home.findViewById(R.id.vp_fragmentContainer);
        // Pages are built only once the pager moves to them, so the page's list is looked up with
        // waitForView rather than findViewById.
        pager.setCurrentItem(1);
        RecyclerView micro = waitForView(home, R.id.list_famousVideo);
        waitFor(() -> titles(micro).equals(Arrays.asList("有理数微课")));
        // BuBian: a node with no videos is left out; another grade shows its own nodes.
        pager.setCurrentItem(2);
        RecyclerView buBian = waitForView(home, R.id.rl_rv);
        waitFor(() -> titles(buBian).equals(Arrays.asList("七上第一单元")));
        // Rows exist only after row lays the grade list out; clicking the second grade is expected
        // to replace the unit list with that grade's nodes.
        row(home.findViewById(R.id.rl_rv_grade), 1).performClick();
        waitFor(() -> titles(buBian).equals(Arrays.asList("八上第一单元")));

        // A node opens the two-level list of its videos.
        Thread.sleep(550);
        // The 550 ms sleep above is needed because this click does not go through Jobs.click, and
        // some screens drop clicks that come within 500 ms of the last one.
        row(jingPin, 0).performClick();
        // The node's click starts the list screen from the home screen, so the next started intent
        // is taken from home.
        VideosTwoListActivity list = (VideosTwoListActivity) follow(home);
        assertEquals("函数专题", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
        RecyclerView videos = list.findViewById(R.id.fms_search_video_lv);
        // The videos come from a second request, so their count is waited for before the names are
        // compared in order.
        waitFor(() -> titles(videos).size() == 3);
        assertEquals(Arrays.asList("一次函数的图像", "二次函数入门", "反比例函数"), titles(videos));
        // The list's search bar opens the search.
        assertTrue(open(list, R.id.fms_tv_serch_title) instanceof VideosSearchActivity);
    }

    @Test
    public void searchListsTheMatchingVideosAndAnEmptyTextSendsNothing() throws Exception {
        VideoHomeActivity home = (VideoHomeActivity) open(hub(TEACHER, PASSWORD), R.id.xy_video_IBTN);
        VideosSearchActivity search = (VideosSearchActivity) open(home, R.id.iv_title_bar_search);
        FamousDesk desk = server.desk(FamousDesk.class);
        // Baseline search count, taken before the blank search, so that the next assertion can
        // show that the blank text sent no request.
        int searches = desk.searches();

        // Two spaces only: the screen treats the text as empty, shows a toast and does not query
        // the server.
        search(search, "  ");
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        assertEquals(searches, desk.searches());

        search(search, "函数");
        RecyclerView found = search.findViewById(R.id.search_video_list);
        waitFor(() -> titles(found).size() == 3);
        assertEquals(Arrays.asList("一次函数的图像", "二次函数入门", "反比例函数"), titles(found));
        // The search history is one preference string joined by a fixed separator; after this
        // search the term is expected at the front of the split.
        assertEquals("函数", PreferenceHelper.getString("famousvideo_searchhistory").split("bcd#@f!,a")[0]);
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() throws Exception {
        Activity hub = hub(TEACHER, PASSWORD);
        VideosSearchActivity.jumptoMe(hub);
        VideosSearchActivity search = (VideosSearchActivity) follow(hub);
        int searches = server.desk(FamousDesk.class).searches();
        search(search, "微积分");
        RecyclerView found = search.findViewById(R.id.search_video_list);
        // Both conditions are needed: the count proves the request reached the server, and the
        // empty view shows up as the view of row 0; while that row is not laid out, row returns a
        // detached View whose findViewById gives null, so polling goes on.
        waitFor(() -> server.desk(FamousDesk.class).searches() > searches && row(found, 0).findViewById(R.id.img_no_data) != null);
        assertEquals(View.INVISIBLE, row(found, 0).findViewById(R.id.text_no_data).getVisibility());
        // The empty view fills row 0 while the adapter's data list stays empty.
        assertTrue(titles(found).isEmpty());
    }

    @Test
    public void playerPlaysTheServedVideoWithItsFactsAndRelatedVideos() throws Exception {
        // On Wi-Fi, so that the player starts without asking about mobile data.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network with subtype 0 and available set to true; without it the
        // player would ask about mobile data before starting.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoPlayerActivity player = player("fv1002");
        // shows compares whole texts, so this waits until some text view holds exactly the title,
        // not a longer text that contains it.
        waitFor(() -> shows(player, "二次函数入门"));
        assertTrue(shows(player, "视频大小: 1.67K"));
        assertTrue(shows(player, "播放次数: 40次"));
        assertEquals("1次", text(player, R.id.statusView));
        // The player starts on the stand-in's file for the video, which it serves.
        JzvdStd video = player.findViewById(R.id.coverImage);
        // The player is expected to be given the server's own file for the video, built from the
        // server's base URL and the video key.
        String url = server.url() + "/oss/fv1002.m3u8";
        assertEquals(url, video.jzDataSource.getCurrentUrl().toString());
        // Preparing means the player has been told to start on that URL.
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, video.currentState);
        byte[] head = new byte[8];
        try (InputStream in = new URL(url).openStream()) {
            // A single read could in general return fewer bytes, so the count is asserted before
            // the bytes are used.
            assertEquals(8, in.read(head));
        }
        // Bytes 4 to 7 of the served file are compared with the ASCII text ftyp, the box type an
        // MP4 file carries at that offset.
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
        // Related videos: the node's others; one of them plays next.
        RecyclerView related = player.findViewById(R.id.recyclerView);
        waitFor(() -> titles(related).size() == 2);
        // The related list holds the node's other videos, in order, without the one playing.
        assertEquals(Arrays.asList("一次函数的图像", "反比例函数"), titles(related));
        Thread.sleep(550);
        row(related, 1).performClick();
        // Both conditions are waited for together: the title switches and the player's source
        // moves to the second related video's file.
        waitFor(() -> shows(player, "反比例函数") && video.jzDataSource.getCurrentUrl().toString().endsWith("fv1003.m3u8"));
        // The search bar opens the search.
        Thread.sleep(550);
        // Clicked directly, so the 550 ms sleep above keeps the click from being dropped by the
        // 500 ms guard.
        player.findViewById(R.id.image_search).performClick();
        assertTrue(follow(player) instanceof VideosSearchActivity);
    }

    @Test
    public void aLikeIsStoredAndShownOnTheNextReadAndASecondIsRefused() throws Exception {
        FamousDesk desk = server.desk(FamousDesk.class);
        // Baseline from the server, because other tests may already have liked this video; with a
        // baseline of 5, the screen must read 5次 and then 6次.
        int likes = desk.likes("fv1003");
        VideoPlayerActivity player = player("fv1003");
        waitFor(() -> text(player, R.id.statusView).equals(likes + "次"));
        View like = player.findViewById(R.id.share_image);
        like.performClick();
        waitFor(() -> text(player, R.id.statusView).equals((likes + 1) + "次"));
        // After a successful like the button is turned off on this screen.
        assertFalse(like.isEnabled());
        assertEquals(likes + 1, desk.likes("fv1003"));

        // The next read shows the stored like; the same user's second like is refused.
        VideoPlayerActivity again = player("fv1003");
        waitFor(() -> text(again, R.id.statusView).equals((likes + 1) + "次"));
        View likeAgain = again.findViewById(R.id.share_image);
        likeAgain.performClick();
        waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        // On the refused like the button stays on and neither the shown count nor the server's
        // count changes.
        assertTrue(likeAgain.isEnabled());
        assertEquals((likes + 1) + "次", text(again, R.id.statusView));
        assertEquals(likes + 1, desk.likes("fv1003"));
    }

    @Test
    public void viewModelsLoadThroughTheirInjectedRepositories() throws Exception {
        // The view models are built directly, without a screen, and load through their own
        // repositories to the same server.
        TeacherDataViewModel videos = new TeacherDataViewModel();
        Map<String, String> subjects = new HashMap<>();
        subjects.put("vtypeid", "2");
        // The map is signed while it holds only vtypeid, since sign is computed before its own key
        // is put in.
        subjects.put("sign", SignUtils.sign(subjects));
        videos.loadSubjects(subjects);
        waitFor(() -> videos.getSubjects().getValue() != null);
        // The subjects for vtypeid 2 are expected to number three.
        assertEquals(3, videos.getSubjects().getValue().getData().size());

        StringDataViewModel common = new StringDataViewModel();
        Map<String, String> oss = new HashMap<>();
        oss.put("osskey", "fn101.jpg");
        // As above, the signature covers only the osskey entry.
        oss.put("sign", SignUtils.sign(oss));
        common.fetchData(oss);
        waitFor(() -> common.getResult().getValue() != null);
        // The key is resolved to the server's URL for the file under /oss.
        assertEquals(server.url() + "/oss/fn101.jpg", common.getResult().getValue().getData());
    }

    // ---- helpers ----

    /** The player of the video, opened after logging in (a like is the user's). */
    private static VideoPlayerActivity player(String videoKey) throws Exception {
        // Logging in first ties the opened player, and so any like, to the teacher.
        Activity hub = hub(TEACHER, PASSWORD);
        // jumptoMe starts the player from the hub with the video key; follow builds the screen
        // from that recorded intent.
        VideoPlayerActivity.jumptoMe(hub, videoKey);
        return (VideoPlayerActivity) follow(hub);
    }

    private static void search(VideosSearchActivity activity, String text) {
        EditText field = activity.findViewById(R.id.edit_input_search);
        field.setText(text);
        // Sending the search action runs the screen's editor listener, as the keyboard's search
        // key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs what the listener posted, so a toast for blank input is already shown when the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a text view of the screen shows exactly this text. */
    private static boolean shows(Activity activity, String text) {
        // Searches the whole window from the decor view down, dialogs not included.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Exact match only: a text view whose text merely contains the given text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first through every child; the first match ends the search.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The names of the list's items (first nodes or videos). */
    private static List<String> titles(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The list's adapter must be a BaseQuickAdapter; its data holds the items, not the header
        // or empty views, so an empty-view row adds no name.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            try {
                // Each item type is expected to have a public getName; a type without one fails
                // the test through the AssertionError.
                Method name = item.getClass().getMethod("getName");
                names.add((String) name.invoke(item));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return names;
    }

    /** The list laid out, and the view of its row at the position. */
    private static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views on its own, so the list is measured and laid out at a
        // fixed 1080 by 1920 size; only then do view holders exist for the visible positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position with no holder gives a new detached View, so a click on it does nothing and
        // lookups in it give null instead of throwing.
        return holder == null ? new View(list.getContext()) : holder.itemView;
    }

    private static <T extends View> T waitForView(Activity activity, int id) throws InterruptedException {
        // Views inside pager pages appear only after the page is created, so the id is polled for
        // up to the 10 s that waitFor allows.
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }
}
