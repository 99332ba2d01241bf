package com.callalio.hzhomework.teachers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.callalio.hzhomewok.basemodule.prefs.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;
import com.callalio.hzhomework.teachers.view.main.NewMainActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: logging in on the app's own login screen, typing, clicking, following
 * the screen that a click opens, and waiting for the stand-in's answers on the main looper.
 */
final class Jobs {

    // The data file's first teacher.
    static final String TEACHER = "teacher01", PASSWORD = "Teach2024";

    private Jobs() {
    }

    /** Logs in as the user on the login screen and opens the hub that the login starts. */
    static NewMainActivity hub(String userName, String password) throws Exception {
        // If the login fails, no hub is started and nextStarted times out.
        return (NewMainActivity) follow(loginWith(userName, password));
    }

    /** The login screen with user name and password typed in, agreement ticked, login clicked. */
    static LoginActivity loginWith(String userName, String password) throws Exception {
        // This must come before LoginActivity is built, so the login writes to the preferences
        // that both helpers read.
        onePreferences();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etUserName, userName);
        type(login, R.id.etPwd, password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btnLogin);
        return login;
    }

    /**
     * In the app, the teachers' PreferenceHelper and the base module's PrefsUtil read one process's
     * default preferences; each keeps the first it met for good, which in a test run may be another
     * test's: both are pointed at the one that PreferenceHelper holds.
     */
    static void onePreferences() throws ReflectiveOperationException {
        Field teachers = PreferenceHelper.class.getDeclaredField("prefs");
        Field base = PrefsUtil.class.getDeclaredField("preferences");
        teachers.setAccessible(true);
        base.setAccessible(true);
        // The read is made only so that PreferenceHelper sets prefs before the field is copied.
        PreferenceHelper.getString("xueyiteacher_userId");
        // Both fields are static, hence the null target.
        base.set(null, teachers.get(null));
    }

    /**
     * The screens of earlier tests are never destroyed, so they stay registered on the app's event
     * bus and would answer this test's events (a preview re-sending its own basket): a new bus.
     */
    static void newEventBus() throws ReflectiveOperationException {
        Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance null, the next EventBus.getDefault() builds a new bus. Screens
        // registered on the old bus no longer get events.
        bus.set(null, null);
    }

    /** Clicks the view and opens the screen that the click starts. */
    static Activity open(Activity activity, int id) throws Exception {
        click(activity, id);
        return follow(activity);
    }

    /** Opens the next screen that the activity starts. */
    static Activity follow(Activity activity) throws Exception {
        Intent next = nextStarted(activity);
        // The started intent must name its component explicitly.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A click; some screens drop clicks that come within 500 ms of the last one. */
    static void click(Activity activity, int id) throws InterruptedException {
        // This is a real-time sleep, because those screens time clicks on the wall clock. Each
        // click costs 0.55 s.
        Thread.sleep(550);
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as a fragment commit or a started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first fragment of the type, among the screen's and their children, once it has its view. */
    static <T extends Fragment> T part(FragmentActivity activity, Class<T> type) throws Exception {
        List<Fragment> found = new ArrayList<>();
        waitFor(() -> {
            // The list is rebuilt on each try, so fragments that have since been removed do not
            // stay in it.
            found.clear();
            collect(activity.getSupportFragmentManager(), type, found);
            // The wait also covers the view, so the caller can look up views in it.
            return !found.isEmpty() && found.get(0).getView() != null;
        });
        return type.cast(found.get(0));
    }

    private static void collect(FragmentManager fm, Class<?> type, List<Fragment> found) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                found.add(f);
            }
            // Only added fragments have their child fragments searched.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), type, found);
            }
        }
    }

    /** The screen's fragment of the type (a dialog, which may have no view of its own). */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Idling first runs a commit the last click posted. Unlike part, only top-level fragments
        // are searched, there is no waiting, and it throws if none is found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void clickIn(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each start is returned once, in
        // order.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Lets the stand-in's answers arrive on the main looper until the condition holds, for at most
     * 10 s; the looper's clock follows, so that messages posted with a delay run too.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 50 ms each give at most 10 s. A condition that already holds returns at
        // once.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives the server time to answer. idleFor also moves the looper's
            // clock, so delayed messages run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("timed out");
    }

    /**
     * What Android does for FileDownloader: runs its download service and hands its binder to
     * the app when the app binds to it. The library keeps its connection for the whole run, as it
     * would for the life of a process, so the service is started once.
     */
    static void fileDownloaderServiceRuns() {
        // The connection lasts the whole run, so later calls return here.
        if (FileDownloader.getImpl().isServiceConnected()) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        // Robolectric binds nothing by itself; this makes binding to the service's name yield this
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(intent));
    }
}
