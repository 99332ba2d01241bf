package com.callalio.hzhomework.teachers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.activity.WelcomeActivity;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;
import com.callalio.hzhomework.teachers.view.main.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.Deque;

import standin.server.StandInServer;

/**
 * Not a test: the README's start command. Starts the server stand-in, then the app from its
 * launcher under Robolectric, follows the screens it opens and prints the visible views of each
 * (class, id, text). With -Dlogin=user:password it logs in on the login screen; -Dactivity=class
 * starts that screen from the hub; -Dclicks=id,id,.. clicks, on the screen shown after that, the
 * view of the next id name (name:n, the n-th row of that list), then prints the screen that the
 * click opens, the same screen again, or, when it closed, the screen under it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPrinter {

    @Test
    public void show() throws Exception {
        // Started before the app, so the app's first requests get answers.
        StandInServer.start();
        String login = System.getProperty("login");
        String start = System.getProperty("activity");
        String given = System.getProperty("clicks", "");
        // Splitting an empty string would give one empty name, so no clicks are set up instead.
        String[] clicks = given.isEmpty() ? new String[0] : given.split(","); // none given: none
        int clicked = 0;
        Deque<ActivityController<? extends Activity>> under = new ArrayDeque<>(); // the screens that the one shown was opened from
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity activity = screen.get();
        // At most 50 screens are printed, so screens that keep opening one another still end the
        // run.
        for (int steps = 0; steps < 50; steps++) {
            // 20 rounds of 50 ms give about one second of server answers before the print.
            for (int i = 0; i < 20; i++) { // lets the screen's first answers from the server arrive
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(activity);
            boolean clickedAll = clicked >= clicks.length; // before this print: the last screen, unless it opens or closes one
            // The user name is taken up to the first ':' and the password up to the next one, so
            // neither may contain ':'.
            if (activity instanceof LoginActivity && login != null) {
                ((EditText) activity.findViewById(R.id.etUserName)).setText(login.split(":")[0]);
                ((EditText) activity.findViewById(R.id.etPwd)).setText(login.split(":")[1]);
                ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
                activity.findViewById(R.id.btnLogin).performClick();
            } else if (activity instanceof NewMainActivity && start != null) {
                activity.startActivity(new Intent(activity, Class.forName(start)));
                // Cleared so the hub starts that screen only once.
                start = null;
            } else if (!(activity instanceof WelcomeActivity) && clicked < clicks.length && !clicks[clicked].isEmpty()) {
                click(activity, clicks[clicked++]);
            }
            Intent next = null;
            // Up to 100 rounds of 50 ms, about five seconds, for a screen to be started.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                // The old screen is paused and stopped as it would be under a new one, and kept so
                // the printer can go back to it.
                under.push(screen.pause().stop());
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup();
                activity = screen.get();
            } else if (activity.isFinishing()) { // back to the screen under it, which resumes
                // Pops past screens that are finishing too. If none are left, the last popped
                // screen stays.
                while (activity.isFinishing() && !under.isEmpty()) {
                    screen = under.pop();
                    activity = screen.get();
                }
                // Restarted and resumed, as a screen is when the one above it closes.
                screen.restart().resume();
            } else if (clickedAll) {
                return;
            }
        }
    }

    /**
     * Clicks the shown view of that id name in the screen, or else in its open dialog or popup;
     * "name:n" clicks the n-th row of the list of that id; "name#k" the k-th view of that id in
     * the screen (from 0), e.g. a row of another page of a pager.
     */
    private static void click(Activity activity, String name) {
        // For example, "lv:3" gives the id name "lv" and row 3, and "tab#1" gives the second view
        // with id "tab".
        String[] idName = name.split(":")[0].split("#");
        int id = activity.getResources().getIdentifier(idName[0], "id", activity.getPackageName());
        View view = idName.length > 1 ? nth(activity.getWindow().getDecorView(), id, new int[] {Integer.parseInt(idName[1])})
                : activity.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The dialog, and then the popup, are searched only when the screen itself has no view of
        // that id.
        if (view == null && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        if (view == null && popup != null && popup.isShowing()) {
            view = popup.getContentView().findViewById(id);
        }
        if (!name.contains(":")) {
            view.performClick();
        } else if (view instanceof AdapterView) {
            int row = Integer.parseInt(name.split(":")[1]);
            AdapterView<?> list = (AdapterView<?>) view;
            // getChildAt counts from the first visible row, so the row must be on screen.
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        } else {
            ((ViewGroup) view).getChildAt(Integer.parseInt(name.split(":")[1])).performClick();
        }
    }

    /** The view of that id that comes after skip[0] others in the tree, or null. */
    private static View nth(View view, int id, int[] skip) {
        // Only matching views use up the count, and the array shares that count across the
        // recursion; a count of 0 returns the first match.
        if (view.getId() == id && skip[0]-- == 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = nth(((ViewGroup) view).getChildAt(i), id, skip);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither an id nor text are not printed, but their children still are.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
