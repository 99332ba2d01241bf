package com.callalio.hzhomework.teachers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.activity.WelcomeActivity;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;
import com.callalio.hzhomework.teachers.view.main.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Not a test: the README's start command. Starts the server stand-in, then the app from its
 * launcher under Robolectric, follows the screens it opens and prints the visible views of each
 * (class, id, text). With -Dlogin=user:password it logs in on the login screen; -Dactivity=class
 * starts that screen from the hub; -Dclicks=id,id,.. clicks, on each screen after that, the view
 * of the next id name.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPrinter {

    @Test
    public void show() throws Exception {
        StandInServer.start();
        String login = System.getProperty("login");
        String start = System.getProperty("activity");
        String[] clicks = System.getProperty("clicks", "").split(",");
        int clicked = 0;
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int screens = 0; screens < 10; screens++) {
            for (int i = 0; i < 20; i++) { // lets the screen's first answers from the server arrive
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(activity);
            if (activity instanceof LoginActivity && login != null) {
                ((EditText) activity.findViewById(R.id.etUserName)).setText(login.split(":")[0]);
                ((EditText) activity.findViewById(R.id.etPwd)).setText(login.split(":")[1]);
                ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
                activity.findViewById(R.id.btnLogin).performClick();
            } else if (activity instanceof NewMainActivity && start != null) {
                activity.startActivity(new Intent(activity, Class.forName(start)));
                start = null;
            } else if (!(activity instanceof WelcomeActivity) && clicked < clicks.length && !clicks[clicked].isEmpty()) {
                String name = clicks[clicked++];
                activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
            }
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                return;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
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
