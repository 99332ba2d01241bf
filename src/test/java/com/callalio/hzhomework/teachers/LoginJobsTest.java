/*
 * Drives the teacher app's login paths in Robolectric against a StandInServer: password,
 * text-message code, a replaced forgotten password, a third-party token, and the refusals for a
 * short user name, a student account and an unknown token. Each test builds the login screen, or
 * the screen it tests, types and clicks through Jobs and then checks the intent started next, the
 * stored login preferences or the message the screen shows. Text-message codes are read back from
 * the server after a new one has been sent. The last test covers the agreement dialog shown for a
 * newer privacy version, including its link into the web page screen.
 */
package com.callalio.hzhomework.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.loginWith;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.type;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.dialog.AgreementDialog;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.WebAty;
import com.callalio.hzhomework.teachers.view.ForgetPwdActivity;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;
import com.callalio.hzhomework.teachers.view.main.NewMainActivity;
import com.callalio.hzhomework.teachers.view.main.ThreeWayLoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The login jobs, through the app's own screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    // The data file's accounts.
    private static final String TEACHER = "teacher01", PASSWORD = "Teach2024", PHONE = "13800000001";
    /**
     * The user id that a successful login of the first teacher stores.
     */
    private static final String TEACHER_ID = "10001";
    /**
     * Used only by the forgotten-password test, which changes this account's password.
     */
    private static final String OTHER_TEACHER = "teacher05", OTHER_PHONE = "13800000007";
    /**
     * A student account, which the teacher app must refuse.
     */
    private static final String STUDENT = "student01", STUDENT_PASSWORD = "Study2024";
    /**
     * The partner code and token the server accepts for the third-party login of the first
     * teacher.
     */
    private static final String APP_CODE = "partner-portal", APP_TOKEN = "pp-7d41c9e2a0";

    /**
     * One server for the class; the text-message codes and the notices it records persist between
     * tests.
     */
    private static StandInServer server;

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

    @Test
    public void passwordLoginOpensMainAndSavesUser() throws Exception {
        // loginWith types, ticks the agreement and clicks login; the server's answer then starts
        // the main screen.
        LoginActivity login = loginWith(TEACHER, PASSWORD);
        Intent next = nextStarted(login);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        // The login is also stored, so later screens find the user id and the logged-in flag.
        assertEquals(TEACHER_ID, PreferenceHelper.getString("xueyiteacher_userId"));
        assertTrue(PreferenceHelper.getBoolean("xueyiteacher_isLogin", false));
        // The main screen shows the teacher's unread notices, as the stand-in counts them.
        server.addNotice(Integer.parseInt(TEACHER_ID), "Notice added by the test");
        String unread = String.valueOf(server.unreadCount(Integer.parseInt(TEACHER_ID)));
        TextView count = Robolectric.buildActivity(NewMainActivity.class, next).setup().get()
                .findViewById(R.id.notice_count_TV);
        // The badge shows only with unread notices, so both its visibility and its text must match
        // the server's count.
        waitFor(() -> count.getVisibility() == View.VISIBLE && unread.equals(count.getText().toString()));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStartsNothing() throws Exception {
        LoginActivity login = loginWith(TEACHER, "NotThePassword");
        TextView info = login.findViewById(R.id.tvLoginInfo);
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        // The screen shows the server's own message for the wrong password.
        assertEquals("密码错误", info.getText().toString());
        // No intent was started, so the screen stays on the login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsLoginOpensMain() throws Exception {
        // Built without loginWith, as this test types a phone number instead of a user name.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the screen to the text-message login.
        click(login, R.id.llMsgLogin);
        type(login, R.id.etPhoneNumber, PHONE);
        // The code held before the request, so the wait below catches only a newly sent one.
        String before = server.lastSmsCode(PHONE);
        click(login, R.id.btnGetVerifyCode);
        // The code is read from the server once it changes, as a phone would receive it.
        waitFor(() -> server.lastSmsCode(PHONE) != null && !server.lastSmsCode(PHONE).equals(before));
        type(login, R.id.etMessagePwd, server.lastSmsCode(PHONE));
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btnLogin);
        // The code login starts the main screen and stores the same teacher as the password login.
        assertEquals(NewMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(TEACHER_ID, PreferenceHelper.getString("xueyiteacher_userId"));
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        // An account that only this test uses, so that the others keep their password whatever the order.
        String newPassword = "Fresh" + (System.nanoTime() % 100000);
        // A screen of its own, opened without logging in first.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.etInputPhone, OTHER_PHONE);
        String before = server.lastSmsCode(OTHER_PHONE);
        click(forget, R.id.btnGetVerifyCode);
        // Waits for the new code for this phone, as in the text-message login.
        waitFor(() -> server.lastSmsCode(OTHER_PHONE) != null && !server.lastSmsCode(OTHER_PHONE).equals(before));
        type(forget, R.id.etVerifyCode, server.lastSmsCode(OTHER_PHONE));
        type(forget, R.id.etPassword, newPassword);
        type(forget, R.id.etPasswordConfirm, newPassword);
        click(forget, R.id.btnSubmit);
        // A successful reset sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(forget).getComponent().getClassName());

        // The new password must log in; the suffix from nanoTime makes it differ from run to run.
        LoginActivity login = loginWith(OTHER_TEACHER, newPassword);
        assertEquals(NewMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void thirdPartyLoginOpensMainAndSavesUser() throws Exception {
        // The partner's launch intent, carrying the app code and token as extras.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .putExtra(ThreeWayLoginActivity.APP_CODE, APP_CODE)
                .putExtra(ThreeWayLoginActivity.TOKEN, APP_TOKEN);
        ThreeWayLoginActivity third = Robolectric.buildActivity(ThreeWayLoginActivity.class, intent).setup().get();
        // Setting the screen up is enough: it sends the authorization itself and starts the main
        // screen without any click.
        assertEquals(NewMainActivity.class.getName(), nextStarted(third).getComponent().getClassName());
        assertEquals(TEACHER_ID, PreferenceHelper.getString("xueyiteacher_userId"));
        // The third-party login stores the user name as well as the id and the logged-in flag.
        assertEquals(TEACHER, PreferenceHelper.getString("xueyiteacher_userName"));
        assertTrue(PreferenceHelper.getBoolean("xueyiteacher_isLogin", false));

        // Left while it asks for the authorization, it asks again on return.
        ThreeWayLoginActivity back = Robolectric.buildActivity(ThreeWayLoginActivity.class, intent).create().start()
                .stop().restart().resume().get();
        // Stopped after starting and restarted, the screen must ask again and still reach the main
        // screen.
        assertEquals(NewMainActivity.class.getName(), nextStarted(back).getComponent().getClassName());
    }

    @Test
    public void shortUserNameAndStudentAccountAreRefused() throws Exception {
        // Two characters are refused on the screen itself with a toast, before any request.
        LoginActivity tooShort = loginWith("ab", PASSWORD);
        assertEquals(tooShort.getString(R.string.username_too_short_simple), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tooShort).getNextStartedActivity());

        LoginActivity student = loginWith(STUDENT, STUDENT_PASSWORD);
        TextView info = student.findViewById(R.id.tvLoginInfo);
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        // The server accepts the student's password but the teacher app refuses the account with
        // this message.
        assertEquals("学生端账号，不能登录教师端", info.getText().toString());
        assertNull(shadowOf(student).getNextStartedActivity());
        // The logged-in flag stays false, its fallback, as nothing was stored.
        assertFalse(PreferenceHelper.getBoolean("xueyiteacher_isLogin", false));
    }

    @Test
    public void thirdPartyLoginWithUnknownTokenShowsTheRefusal() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .putExtra(ThreeWayLoginActivity.APP_CODE, APP_CODE)
                .putExtra(ThreeWayLoginActivity.TOKEN, "not-a-token");
        // An unknown token: the server refuses it and the screen shows an alert.
        ThreeWayLoginActivity third = Robolectric.buildActivity(ThreeWayLoginActivity.class, intent).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The alert carries the refusal text, and no screen is started.
        assertEquals("授权失败，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(third).getNextStartedActivity());
        assertFalse(PreferenceHelper.getBoolean("xueyiteacher_isLogin", false));
    }

    @Test
    public void newPrivacyVersionAsksForAgreementWhoseLinkOpensTheWebPage() throws Exception {
        ServerUrls.privacyVersion = 1; // this user agreed to version 1; the stand-in has version 2
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dialog is added once the server's current version is compared with the stored one,
        // so it is polled for.
        waitFor(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AgreementDialog));
        AgreementDialog dialog = (AgreementDialog) login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AgreementDialog).findFirst().get();
        TextView content = dialog.getView().findViewById(R.id.tv_content);
        // Spans over the whole text; the first clickable span is expected to be the agreement
        // link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent web = shadowOf(login).getNextStartedActivity();
        // The link starts the web page screen with the agreement URL in the URL extra.
        assertEquals(ServerUrls.ApiUrls.agreementUrl, web.getStringExtra("URL"));
        WebAty page = Robolectric.buildActivity(WebAty.class, web).setup().get();
        // The web page screen puts its WebView as the first child of this layout.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.ll_web_parent)).getChildAt(0);
        // startsWith, so that anything appended to the URL when it is loaded does not fail the
        // check.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(ServerUrls.ApiUrls.agreementUrl));

        dialog.getView().findViewById(R.id.btn_agree).performClick();
        // Agreeing stores false; the fallback true would make the check fail if nothing had been
        // stored.
        assertFalse(PreferenceHelper.getBoolean("SHOW_AGREEMENT_DIALOG", true));
    }
}
