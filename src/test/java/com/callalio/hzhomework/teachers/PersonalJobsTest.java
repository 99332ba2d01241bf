/*
 * Drives the teacher app's personal-centre screens under Robolectric against a StandInServer
 * started once for the class, and checks what each screen shows, what it sends and which screen it
 * starts next. Each test logs in through Jobs.hub, reaches a screen with Jobs.open or click, and
 * polls with waitFor wherever the answer is asynchronous. The server's desks are shared by every
 * test in the class. So tests that change server state either use an account of their own or put
 * the state back in a finally block. The question-bank tests read the course database through
 * CourseQuery and TextBookVersionQuery, and what they find depends on the version code reset in
 * logOut.
 */
package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.callalio.hzhomework.teachers.adapter.StudentAdapter;
import com.callalio.hzhomework.teachers.view.AddUpdateClassActivity;
import com.callalio.hzhomework.teachers.view.FeedbackActivity;
import com.callalio.hzhomework.teachers.view.UpdatePwdNewActivity;
import com.callalio.hzhomework.teachers.view.BindClassActivity;
import com.callalio.hzhomework.teachers.view.UpdateStuInfoActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomewok.basemodule.prefs.PrefsUtil;
import com.callalio.hzhomewok.basemodule.query.CourseQuery;
import com.callalio.hzhomewok.basemodule.query.TextBookVersionQuery;
import com.callalio.hzhomework.teachers.activity.WelcomeActivity;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.DatabaseDownloadDialog;
import com.callalio.hzhomework.teachers.dialog.SureCancelDialog2;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.PersonalCenterActivity;
import com.callalio.hzhomework.teachers.view.WebAty;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;
import com.callalio.hzhomework.teachers.view.main.NewMainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import standin.server.PersonalDesk;
import standin.server.StandInServer;

/**
 * The personal centre's jobs and the question-bank database, through the app's own screens and
 * query classes, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /**
     * Set once in startServer and shared by all tests, so its desks keep whatever an earlier test
     * changed unless that test undoes it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void logOut() {
        PreferenceHelper.clearUnkept();
        // Each test has a fresh data folder but the preferences of the first: start as a new install,
        // so that DatabaseHelper copies the asset database again.
        PrefsUtil.putInt("VERSION_CODE", 0);
    }

    /**
     * Logs in as the shared teacher and opens the hub's personal-centre button; Jobs.open returns
     * the activity that click started, cast here to the centre.
     */
    private static PersonalCenterActivity personalCenter() throws Exception {
        return (PersonalCenterActivity) open(hub(TEACHER, PASSWORD), R.id.personal_center_IBTN);
    }

    @Test
    public void profileShowsTheTeachersNameAndPhone() throws Exception {
        PersonalCenterActivity centre = personalCenter();
        // The phone is shown with its middle four digits masked: the feedback test below shows the
        // unmasked number that the same account sends.
        assertEquals("姓名：林晓", ((TextView) centre.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("手机：138****0001", ((TextView) centre.findViewById(R.id.text_userPhone)).getText().toString());
    }

    @Test
    public void studentsOfMyClassesAreListedAndAResetPasswordLogsIn() throws Exception {
        UpdateStuInfoActivity students = (UpdateStuInfoActivity) open(personalCenter(), R.id.rl_alter_info);
        RecyclerView list = students.findViewById(R.id.lv_stu_list);
        // The first of the teacher's classes (七年级(1)班) is chosen: its two students, below the header.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        StudentAdapter adapter = (StudentAdapter) list.getAdapter();
        assertEquals("吴同学", adapter.getData().get(1).getTrueName());
        // RecyclerView creates child rows only when laid out, so it is measured and laid out at
        // 480×800 before getChildAt can return a row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(2).findViewById(R.id.iv_right_arrow).performClick();
        // Idles the main looper so that the confirmation posted by the click is showing before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("吴同学"));
        // The positive button confirms the reset; the success toast arrives only after the server
        // answers, hence the wait.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> students.getString(R.string.reset_pwd_successful).equals(ShadowToast.getTextOfLatestToast()));
        // The stand-in's login now takes the initial password (and refuses the student in the teacher app).
        LoginActivity login = Jobs.loginWith("student02", "666666");
        TextView info = login.findViewById(R.id.tvLoginInfo);
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        assertEquals("学生端账号，不能登录教师端", info.getText().toString());
    }

    @Test
    public void bindClassesAddsChangesAndRemovesTeachingRecords() throws Exception {
        // An account of this test's own, with no teaching record yet.
        BindClassActivity bind = (BindClassActivity) open(open(hub("teacher03", "Class2024"),
                R.id.personal_center_IBTN), R.id.rl_bind_class);
        ListView classes = bind.findViewById(R.id.lv_class_list);
        View none = bind.findViewById(R.id.tv_add_class_info);
        // The adapter is set once the server's empty record list is handled, and the empty-state
        // hint is visible because the account has no record yet.
        waitFor(() -> classes.getAdapter() != null && none.getVisibility() == View.VISIBLE);

        // The right title button starts the add screen; saved then picks subject 2, keeps the
        // shown grade and picks class 1.
        click(bind, R.id.ibtn_right);
        saved(bind, nextStarted(bind), 2, -1, 1); // 英语, 七年级(2)班
        waitFor(() -> classes.getAdapter().getCount() == 1);
        assertEquals("七年级(2)班  英语", text(classes, 0));

        // Change it: its grade becomes 八年级, whose first class is 八年级(3)班.
        classes.performItemClick(null, 0, 0);
        // Only the grade spinner is moved, to position 1; the class spinner keeps the first class
        // of the new grade.
        saved(bind, nextStarted(bind), -1, 1, -1);
        waitFor(() -> "八年级(3)班  英语".equals(text(classes, 0)));

        // Remove it after the confirmation.
        classes.getOnItemLongClickListener().onItemLongClick(classes, null, 0, 0);
        // The long click shows a confirmation dialog fragment; its confirm button sends the
        // removal, and the list empties once the answer is handled.
        dialog(bind).getView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> classes.getAdapter().getCount() == 0 && none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void classListsLeftWhileLoadingComeOnReturn() throws Exception {
        // Logs in first, so that the screens built directly below have a session to query with.
        hub(TEACHER, PASSWORD);
        // Each screen is stopped before its request is answered and started again; the waits check
        // that the late answer still fills its list or spinner.
        ListView classes = leftAndBack(BindClassActivity.class).findViewById(R.id.lv_class_list);
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() > 0);
        Spinner grades = leftAndBack(AddUpdateClassActivity.class).findViewById(R.id.sp_grade);
        waitFor(() -> grades.getAdapter() != null);
        Spinner own = leftAndBack(UpdateStuInfoActivity.class).findViewById(R.id.sp_class);
        waitFor(() -> own.getAdapter() != null);
    }

    /** The screen, left before the stand-in's answer is handled, and come back to. */
    private static <T extends Activity> T leftAndBack(Class<T> type) {
        // Goes through create, start and resume, then pause and stop, then restart, resume and
        // visible. The answer to the request made on create can therefore arrive after the screen
        // has come back.
        return Robolectric.buildActivity(type).create().start().resume().pause().stop()
                .restart().resume().visible().get();
    }

    /**
     * Opens the add or change screen that the bind screen started, picks the subject, grade and
     * class at these positions (-1 keeps the shown one), saves, and hands the result back.
     */
    private static void saved(BindClassActivity bind, Intent started, int subject, int grade, int clazz)
            throws Exception {
        // Built with the intent that the bind screen started, so the add screen gets the same
        // extras and opens in add or change mode accordingly.
        AddUpdateClassActivity add = Robolectric.buildActivity(AddUpdateClassActivity.class, started).setup().get();
        Spinner grades = add.findViewById(R.id.sp_grade);
        // The grade spinner gets its adapter once the screen's lists are loaded; picking before
        // that would select in an empty spinner.
        waitFor(() -> grades.getAdapter() != null);
        // spinners and picks are parallel: picks[i] is the position for spinners[i], in subject,
        // grade, class order.
        int[] spinners = {R.id.sp_subject, R.id.sp_grade, R.id.sp_class};
        int[] picks = {subject, grade, clazz};
        for (int i = 0; i < 3; i++) {
            if (picks[i] >= 0) {
                ((Spinner) add.findViewById(spinners[i])).setSelection(picks[i]);
                // Idles after each pick so that the spinner's selection listener runs first; this
                // lets a grade change refill the class spinner before the class is picked.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        click(add, R.id.btn_create);
        // The screen is done only once it has set RESULT_OK and is finishing. Checking only one of
        // the two could pass before the save was answered.
        waitFor(() -> shadowOf(add).getResultCode() == Activity.RESULT_OK && add.isFinishing());
        // The result is not delivered to the bind screen by itself, so it is handed back with the
        // same intent, and the list is then polled for the change.
        shadowOf(bind).receiveResult(started, Activity.RESULT_OK, null);
    }

    private static String text(ListView list, int position) {
        // Builds a fresh row for the position from the adapter (null convert view) and reads the
        // whole row as one TextView, as the bind list's rows are plain text views.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void changedPasswordReplacesTheOldOneAfterTheFormsChecks() throws Exception {
        // An account of this test's own, whose password it changes.
        UpdatePwdNewActivity form = (UpdatePwdNewActivity) open(open(hub("teacher04", "Grade2024"),
                R.id.personal_center_IBTN), R.id.rl_alter_pwd);
        assertEquals(form.getString(R.string.update_questions), ((TextView) form.findViewById(R.id.titleView)).getText().toString());
        // The new and confirm entries differ, so the form refuses with a toast at once and nothing
        // is sent; that is why no wait is needed.
        fillPassword(form, "Grade2024", "Better2025", "Other2025");
        assertEquals(form.getString(R.string.tv_not_equals_new_pwd), ShadowToast.getTextOfLatestToast());
        // The new entries match but the old password is wrong; the check goes to the server, and
        // its refusal comes back later.
        fillPassword(form, "Wrong2024", "Better2025", "Better2025");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With the right old password the change succeeds, and the form starts the login screen.
        fillPassword(form, "Grade2024", "Better2025", "Better2025");
        assertEquals(LoginActivity.class.getName(), nextStarted(form).getComponent().getClassName());

        // Both logins go through the server: the old password now gets "密码错误", while the new one
        // reaches the main hub.
        LoginActivity old = Jobs.loginWith("teacher04", "Grade2024");
        TextView info = old.findViewById(R.id.tvLoginInfo);
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        assertEquals("密码错误", info.getText().toString());
        assertEquals(NewMainActivity.class.getName(),
                nextStarted(Jobs.loginWith("teacher04", "Better2025")).getComponent().getClassName());
    }

    private static void fillPassword(UpdatePwdNewActivity form, String old, String fresh, String again) throws Exception {
        Jobs.type(form, R.id.remarkEdit, old);
        Jobs.type(form, R.id.answerEdit, fresh);
        Jobs.type(form, R.id.contentEdit, again);
        click(form, R.id.resetBtn);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() throws Exception {
        FeedbackActivity feedback = (FeedbackActivity) open(personalCenter(), R.id.rl_feedback);
        PersonalDesk desk = server.desk(PersonalDesk.class);
        // The desk keeps every feedback posted since the server started, so the count is taken
        // first rather than assumed to be zero.
        int before = desk.feedback().size();
        // With nothing typed, the form refuses with the input_comment toast before anything is
        // sent.
        click(feedback, R.id.btn_submit_feedback);
        assertEquals(feedback.getString(R.string.input_comment), ShadowToast.getTextOfLatestToast());

        Jobs.type(feedback, R.id.et_feedback, "希望增加作文批改");
        click(feedback, R.id.btn_submit_feedback);
        // A sent feedback shows a dialog fragment whose title reads status_one.
        DialogFragment result = dialog(feedback);
        assertEquals(feedback.getString(R.string.status_one),
                ((TextView) result.getView().findViewById(R.id.titleView)).getText().toString());
        assertEquals(before + 1, desk.feedback().size());
        // The new entry sits at index before, right after the ones already stored.
        JsonObject sent = desk.feedback().get(before);
        assertEquals("希望增加作文批改", sent.get("Message").getAsString());
        // With no contact typed, the teacher's own name and phone go with it.
        assertEquals("林晓", sent.get("UserName").getAsString());
        assertEquals("13800000001", sent.get("Phone").getAsString());
    }

    @Test
    public void webRowsOpenTheirPagesThatTheStandInServes() throws Exception {
        PersonalCenterActivity centre = personalCenter();
        int[] rows = {R.id.rl_help, R.id.rl_report_feedback, R.id.btn_agreement, R.id.btn_privacy_policy, R.id.btn_logOut};
        // rows and urls are parallel: clicking rows[i] must start WebAty with urls[i] as its "URL"
        // extra.
        String[] urls = {ServerUrls.ApiUrls.helpUrl, ServerUrls.ApiUrls.accusationUrl, ServerUrls.ApiUrls.agreementUrl,
                ServerUrls.ApiUrls.privacyUrl, ServerUrls.ApiUrls.logoutUrl};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            Intent web = nextStarted(centre);
            assertEquals(WebAty.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("URL"));
            // Opens each URL directly to check that the server itself answers the page with 200.
            HttpURLConnection page = (HttpURLConnection) new URL(urls[i]).openConnection();
            assertEquals(200, page.getResponseCode());
        }
    }

    @Test
    public void appUpdateCheckSaysLatestWhenNoNewerVersion() throws Exception {
        PersonalCenterActivity centre = personalCenter();
        click(centre, R.id.rl_check_update);
        // With the server still publishing no newer version, the check ends in the latestVersion
        // toast.
        waitFor(() -> centre.getString(R.string.latestVersion).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newerAppVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        PersonalDesk desk = server.desk(PersonalDesk.class);
        // Publishes 9.0 so the check finds a newer version than the app; the finally block puts
        // back 1.0, so later tests again see no update.
        desk.publishAppVersion("9.0", false);
        try {
            PersonalCenterActivity centre = personalCenter();
            Jobs.fileDownloaderServiceRuns();
            click(centre, R.id.rl_check_update);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("9.0"));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // update now
            Intent[] install = new Intent[1];
            // The intent is stored through a one-element array because the lambda can only capture
            // effectively final locals; it is taken by the same call that tests it.
            waitFor(() -> (install[0] = shadowOf(centre).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The package is handed to the installer as a content URI of the app's file provider,
            // typed as an Android package archive.
            assertEquals("com.callalio.hzhomework.teachers.fileProvider", install[0].getData().getAuthority());
        } finally {
            desk.publishAppVersion("1.0", false);
        }
    }

    @Test
    public void questionBankReadsTheAssetDatabase() {
        // Reads the database copied from the app's assets; logOut reset VERSION_CODE, so the copy
        // is fresh for this test.
        CourseQuery courses = new CourseQuery(XyApplication.getInstance());
        assertEquals("[高中语文, 高中数学]", names(courses.loadSeniorCourses()));
        // The main course's id, 21, is the course whose in-use textbook version is looked up next.
        assertEquals(21, courses.findMainCourse().getCoursesId());
        // The version not in use (InUse 0) is skipped.
        assertEquals(101, new TextBookVersionQuery(XyApplication.getInstance()).findInUseVersion(21).getId());
    }

    @Test
    public void dataUpdateDownloadsTheNewerDatabaseThatTheNextQueryReads() throws Exception {
        // Before the update, the asset copy holds two senior courses.
        assertEquals("[高中语文, 高中数学]", names(new CourseQuery(XyApplication.getInstance()).loadSeniorCourses()));
        PersonalCenterActivity centre = personalCenter();
        Jobs.fileDownloaderServiceRuns();
        click(centre, R.id.rl_upload_data);
        // The download is finished once the stored DATABASE_VERSION becomes 3. A new CourseQuery
        // then reads the downloaded file, which has a third course.
        waitFor(() -> PreferenceHelper.getInt("DATABASE_VERSION") == 3);
        assertEquals("[高中语文, 高中数学, 高中英语]", names(new CourseQuery(XyApplication.getInstance()).loadSeniorCourses()));
    }

    @Test
    public void dataCheckSaysSoWhenTheDatabaseIsCurrent() throws Exception {
        PersonalCenterActivity centre = personalCenter();
        PreferenceHelper.putInt("DATABASE_VERSION", 3); // the stand-in's version
        click(centre, R.id.rl_upload_data);
        // Since the stored version already equals the server's, no download starts and only the
        // toast appears.
        waitFor(() -> centre.getString(R.string.new_database_version).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logOutOpensLoginClosesTheHubAndTheLauncherRoutesToLogin() throws Exception {
        NewMainActivity hub = hub(TEACHER, PASSWORD);
        PersonalCenterActivity centre = (PersonalCenterActivity) open(hub, R.id.personal_center_IBTN);
        // This row is the log-out row: it asks for confirmation in a SureCancelDialog2.
        click(centre, R.id.rl_update_database);
        SureCancelDialog2 dialog = (SureCancelDialog2) dialog(centre);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
        assertTrue(hub.isFinishing());
        // getBoolean defaults to true here, so the assertion passes only if the flag is stored as
        // false, not merely absent.
        assertFalse(PreferenceHelper.getBoolean("xueyiteacher_isLogin", true));
        // A fresh launcher reads the cleared login flag and starts the login screen.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    /** The dialog fragment that the screen shows. */
    private static DialogFragment dialog(FragmentActivity activity) throws InterruptedException {
        // Polls the support fragment manager until some DialogFragment has been added, and carries
        // it out of the lambda in the one-element array; the first one found is returned.
        DialogFragment[] shown = new DialogFragment[1];
        waitFor(() -> (shown[0] = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null)) != null);
        return shown[0];
    }

    /**
     * Joins the course names with List.toString, for example "[高中语文, 高中数学]", so one equality check
     * covers both names and order.
     */
    private static String names(List<CourseBean> courses) {
        List<String> names = new ArrayList<>();
        for (CourseBean c : courses) {
            names.add(c.getCursesName());
        }
        return names.toString();
    }
}
