/*
 * Robolectric tests of the app's start-up and login screens. WelcomeActivity must hand over to
 * LoginActivity or NewMainActivity depending on a saved login flag. The hub must finish when a
 * LogoutEvent is posted on the default EventBus. A login attempt with no user name must show a
 * toast and queue no Volley request. The server is started once per class and preferences are
 * cleared before every test, since both outlive a single test.
 */
package com.callalio.hzhomework.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;



import com.android.volley.RequestQueue;
import com.callalio.hzhomework.teachers.activity.WelcomeActivity;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.LogoutEvent;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;
import com.callalio.hzhomework.teachers.view.main.NewMainActivity;

import de.greenrobot.event.EventBus;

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

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        // Before any app class loads: the app's URLs take their host from xy.server.
        StandInServer.start();
    }

    @Before
    public void logOut() {
        // PreferenceHelper keeps the first test's preferences for the whole run: start logged out.
        PreferenceHelper.clearUnkept();
    }

    @Test
    public void launcherWithNobodyLoggedInOpensLogin() throws Exception {
        // Confirms the app's own application class is in use, which the later
        // XyApplication.getInstance() call relies on.
        assertTrue(RuntimeEnvironment.getApplication() instanceof XyApplication);
        assertEquals(LoginActivity.class.getName(), screenAfterWelcome());
    }

    @Test
    public void launcherWithSavedLoginOpensTheHub() throws Exception {
        // Only this flag differs from the first test, so it alone decides which screen follows
        // Welcome; logOut clears it before the next test.
        PreferenceHelper.putBoolean("xueyiteacher_isLogin", true);
        assertEquals(NewMainActivity.class.getName(), screenAfterWelcome());
    }

    @Test
    public void hubClosesOnLogout() {
        NewMainActivity hub = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // This reaches the hub only if the hub registered with the default bus during setup().
        EventBus.getDefault().post(new LogoutEvent());
        assertTrue(hub.isFinishing());
    }

    private static String screenAfterWelcome() throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // Up to 100 rounds of 50 ms, about 5 seconds, give Welcome time to start its next screen.
        // Each sleep lets real time pass, and idle() then runs whatever main-looper tasks were
        // posted meanwhile. The loop stops at the first started intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        // Fails if no screen was started within the time allowed.
        assertNotNull(next);
        assertTrue(welcome.isFinishing());
        // The class name is compared with the expected activity class names by the callers.
        return next.getComponent().getClassName();
    }

    @Test
    public void loginWithEmptyUserNameShowsMessageAndSendsNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RequestQueue queue = XyApplication.getInstance().getRequestQueue();
        List<Object> queued = new ArrayList<>();
        // Records the tag of every request queued from here on, so an empty list at the end shows
        // the click sent nothing.
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued.add(request.getTag());
            }
        });
        ((EditText) login.findViewById(R.id.etPwd)).setText("123456");
        Jobs.click(login, R.id.btnLogin); // after the fast-click guard's time since another test's click
        assertEquals(login.getString(R.string.username_pwd_incomplete), ShadowToast.getTextOfLatestToast());
        assertTrue(queued.isEmpty());
    }
}
