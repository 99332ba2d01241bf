/*
 * Drives the notice screens in Robolectric against the shared StandInServer. Each test adds its
 * own notices to the server, then logs in, opens the hub activity and clicks its message button.
 * The notices activity is built from the intent the hub started. openInboxWith sets the hub and
 * notices controllers, and the later asserts, askToDelete and the pause and resume calls all read
 * those controllers, so it must run first in each test. Titles and badges on screen are compared
 * with the server's own records and unread count.
 */
package com.callalio.hzhomework.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.loginWith;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;
import com.callalio.hzhomework.teachers.dialog.SureTipDialog;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.main.NewMainActivity;
import com.callalio.hzhomework.teachers.view.message.MyNoticeActivity;
import com.callalio.hzhomework.teachers.view.message.NoticeDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The notice jobs, from the hub's message button, against the server stand-in. Each test adds
 * notices of its own, so that no order of the tests changes what another one sees.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    // The data file's teachers, and the notice that it keeps deleted for the first.
    private static final int TEACHER_ID = 10001, OTHER_TEACHER_ID = 10002;
    /**
     * Compared with titles by exact equality, so it must match the data file's title character for
     * character.
     */
    private static final String DELETED_TITLE = "国庆放假安排";

    /**
     * Static so that one server serves every test in the class; since tests only ever add notices,
     * unread counts are read from it at run time, never fixed.
     */
    private static StandInServer server;

    /**
     * Set by openInboxWith; tests pause and resume these to make the screens read their badges
     * again after a change.
     */
    private ActivityController<NewMainActivity> hub;
    private ActivityController<MyNoticeActivity> notices;

    @BeforeClass
    public static void startServer() {
        // Before any app class loads: the app's URLs take their host from xy.server.
        server = StandInServer.start();
    }

    @Before
    public void logOut() {
        // PreferenceHelper keeps the first test's preferences for the whole run: start logged out.
        PreferenceHelper.clearUnkept();
    }

    /** Logs in, opens the hub and, through its message button, the notices screen. */
    private ListView openInboxWith(String title) throws Exception {
        // The hub is built from the intent that the login activity started, so it receives
        // whatever that login passed along.
        hub = Robolectric.buildActivity(NewMainActivity.class, nextStarted(loginWith(TEACHER, PASSWORD))).setup();
        click(hub.get(), R.id.my_message_IBTN);
        // The notices screen likewise comes from the intent that the message-button click started
        // on the hub.
        notices = Robolectric.buildActivity(MyNoticeActivity.class, nextStarted(hub.get())).setup();
        ListView inbox = notices.get().findViewById(R.id.lv_notice_receive);
        // Waiting for this test's own title, added just before, ensures the list loaded from the
        // server already holds it.
        waitFor(() -> titles(inbox).contains(title));
        return inbox;
    }

    /**
     * Casts every adapter row to DataEntity, in adapter order; an empty adapter gives an empty
     * list.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((GetNoticeReceiveListBean.DataEntity) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** A badge's text, or "" when it is hidden; the expected one for a count. */
    private static String badge(TextView view) {
        // A hidden badge reads as "", so it matches a count of zero, while a visible badge showing
        // "0" would not.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static String badge(int count) {
        // Zero or less maps to "", for example badge(3) is "3" and badge(0) is "", the same as a
        // hidden badge view.
        return count > 0 ? String.valueOf(count) : "";
    }

    /** Long-presses the notice's row and returns the delete dialog that it shows. */
    private SureTipDialog askToDelete(ListView inbox, String title) {
        // The row's adapter position, also passed as its id below.
        int row = titles(inbox).indexOf(title);
        // Calls the list's long-click listener directly with a null view, without dispatching any
        // touch.
        inbox.getOnItemLongClickListener().onItemLongClick(inbox, null, row, row);
        // Runs the posted main-looper work so the dialog's fragment transaction is committed
        // before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : notices.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SureTipDialog) {
                return (SureTipDialog) f;
            }
        }
        // No SureTipDialog was among the notices activity's fragments after the long press.
        throw new AssertionError("no delete dialog");
    }

    @Test
    public void messageButtonListsTheTeachersReceivedNoticesNewestFirst() throws Exception {
        server.addNotice(OTHER_TEACHER_ID, "For teacher02 only");
        server.addNotice(TEACHER_ID, "Received first");
        server.addNotice(TEACHER_ID, "Received last");
        ListView inbox = openInboxWith("Received last");
        List<String> titles = titles(inbox);
        // Newest first, and with nothing between them: if "Received first" sits at row 3,
        // "Received last" must be at row 2.
        assertEquals(titles.indexOf("Received first") - 1, titles.indexOf("Received last"));
        assertFalse(titles.contains("For teacher02 only"));
        assertFalse(titles.contains(DELETED_TITLE));
        // The inbox tab counts the unread ones.
        TextView count = notices.get().findViewById(R.id.tvNoticeCount);
        // Read from the server when compared, and compared as badge strings, so zero unread
        // matches a hidden badge.
        waitFor(() -> badge(server.unreadCount(TEACHER_ID)).equals(badge(count)));
    }

    @Test
    public void trashCanListsTheDeletedNotices() throws Exception {
        server.addNotice(TEACHER_ID, "Received in the inbox");
        openInboxWith("Received in the inbox");
        click(notices.get(), R.id.rlTrashCan);
        // The trash can click must page the ViewPager to its second page, index 1.
        assertEquals(1, ((ViewPager) notices.get().findViewById(R.id.vpMyNotice)).getCurrentItem());
        ListView trash = notices.get().findViewById(R.id.listView);
        waitFor(() -> titles(trash).contains(DELETED_TITLE));
        assertFalse(titles(trash).contains("Received in the inbox"));
    }

    @Test
    public void readingANoticeMarksItReadAndTheBadgesCountOneLess() throws Exception {
        int id = server.addNotice(TEACHER_ID, "To be read");
        ListView inbox = openInboxWith("To be read");
        // Read after the inbox loaded, so it counts this test's unread notice; reading it must
        // take the count down by exactly one.
        int unread = server.unreadCount(TEACHER_ID);
        int row = titles(inbox).indexOf("To be read");
        inbox.performItemClick(null, row, row);
        Intent next = nextStarted(notices.get());
        // A missing extra gives 0, which fails against the id the server returned.
        assertEquals(id, next.getIntExtra(NoticeDetailActivity.NOTICE_ID, 0));
        WebView page = Robolectric.buildActivity(NoticeDetailActivity.class, next).setup().get()
                .findViewById(R.id.wvNoticeDetail);
        // The detail page is filled by loading data into the WebView, which the shadow records.
        waitFor(() -> shadowOf(page).getLastLoadData() != null);
        // The recorded data is Base64 text; decoded as UTF-8 it must contain the notice's title.
        String shown = new String(Base64.decode(shadowOf(page).getLastLoadData().data, Base64.DEFAULT), "UTF-8");
        assertTrue(shown.contains("To be read"));
        assertEquals(unread - 1, server.unreadCount(TEACHER_ID));
        // The row already in the inbox adapter is marked read in place, with no reload of the
        // list.
        assertTrue(((GetNoticeReceiveListBean.DataEntity) inbox.getAdapter().getItem(row)).isReaded());
        // Back on the list and on the hub, both badges count one less.
        notices.pause().resume();
        TextView inboxCount = notices.get().findViewById(R.id.tvNoticeCount);
        waitFor(() -> badge(unread - 1).equals(badge(inboxCount)));
        hub.pause().resume();
        TextView hubCount = hub.get().findViewById(R.id.notice_count_TV);
        waitFor(() -> badge(unread - 1).equals(badge(hubCount)));
    }

    @Test
    public void deletingANoticeMovesItToTheDeletedList() throws Exception {
        server.addNotice(TEACHER_ID, "To be deleted");
        ListView inbox = openInboxWith("To be deleted");
        int unread = server.unreadCount(TEACHER_ID);
        // Confirming in the dialog that the long press showed.
        askToDelete(inbox, "To be deleted").getView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !titles(inbox).contains("To be deleted"));
        // Checked without waiting: by the time the inbox has dropped it, the trash list on the
        // other page must already hold it.
        assertTrue(titles(notices.get().findViewById(R.id.listView)).contains("To be deleted"));
        // The stand-in moved it: no longer among the unread received ones.
        assertEquals(unread - 1, server.unreadCount(TEACHER_ID));
    }

    @Test
    public void cancellingTheDeleteDialogKeepsTheNotice() throws Exception {
        server.addNotice(TEACHER_ID, "To be kept");
        ListView inbox = openInboxWith("To be kept");
        int unread = server.unreadCount(TEACHER_ID);
        SureTipDialog dialog = askToDelete(inbox, "To be kept");
        dialog.getView().findViewById(R.id.btn_cancel).performClick();
        // Lets the dialog's dismissal commit before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertTrue(titles(inbox).contains("To be kept"));
        // A cancelled delete leaves the server's unread count as it was.
        assertEquals(unread, server.unreadCount(TEACHER_ID));
    }
}
