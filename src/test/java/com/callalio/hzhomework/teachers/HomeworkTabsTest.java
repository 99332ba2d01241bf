/*
 * Drives the homework screen opened from the hub's homework button, whose pager has an unassigned
 * page followed by one page per class, and checks opening, editing again, assigning again,
 * renaming with new dates and taking a homework back. Tests log in through Jobs.hub, open the
 * screen either by the button or by building ChooseHomeworkActivity directly when an
 * ActivityController is needed for recreating or pausing, and wait for the server's lists with
 * Jobs.waitFor. Changes are checked twice: in the open tab after the dialog closes, and on a
 * freshly opened screen that reads the list again. The helpers find a page's ListView, read its
 * homework names from either result type and inflate a single row to reach its buttons.
 */
package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.clickIn;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static com.callalio.hzhomework.teachers.Jobs.shown;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.bean.GetNoAssignmentListResult;
import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.dialog.AssignedClassesDialog;
import com.callalio.hzhomework.teachers.dialog.EditTimeDialog;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.ChooseClassActivity;
import com.callalio.hzhomework.teachers.view.ChooseHomeworkActivity;
import com.callalio.hzhomework.teachers.view.EditHomeworkAgainActivity;
import com.callalio.hzhomework.teachers.view.HomeworkDetailParseFragAty;
import com.callalio.hzhomework.teachers.view.SetDateTimeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The homework button's jobs: the unassigned tab and one tab per class, and in a class tab
 * renaming a homework, new dates, the classes that have it and taking it back. The renaming and
 * taking-back tests work on the second teacher's homeworks (class 601), so that the first
 * teacher's lists stay as the data file gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTabsTest {

    /**
     * Started once for the class; the homeworks the tests rename or take back stay changed on this
     * server for later tests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void logOut() {
        PreferenceHelper.clearUnkept();
    }

    /** Logs in and opens the homework screen from the hub's homework button. */
    private static FragmentActivity homework(String user, String password) throws Exception {
        // The button starts the homework screen from the hub, and open builds it from that intent.
        return (FragmentActivity) open(hub(user, password), R.id.manage_homework_IBTN);
    }

    /** The list of the pager's page, once it holds rows. */
    private static ListView page(FragmentActivity screen, int index, int listId) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The adapter is filled from the server's class list, so the page count is waited for
        // before the page is selected.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        // Selecting the page makes the pager create it and its fragment's list.
        pager.setCurrentItem(index);
        ListView[] list = new ListView[1];
        // The one-element array lets the lambda hand the found list back; the wait only ends once
        // the list has at least one row, so a page that stays empty fails with the 10 s time-out.
        waitFor(() -> (list[0] = listOf(pager.getChildAt(index), listId)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getCount() > 0);
        return list[0];
    }

    private static ListView listOf(View page, int id) {
        // The pager may not have that child yet, in which case the lookup gives null and the wait
        // goes on.
        return page == null ? null : page.findViewById(id);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Class pages hold HomeWorkListResult entries and the unassigned page
            // GetNoAssignmentListResult entries; any other item type fails the cast.
            names.add(item instanceof HomeWorkListResult.DataEntity ? ((HomeWorkListResult.DataEntity) item).getTRHomeWorkName()
                    : ((GetNoAssignmentListResult.DataEntity) item).getTRHomeWorkName());
        }
        return names;
    }

    /** The row of a class tab's list for the homework, laid out, with its buttons. */
    private static View row(ListView list, String name) {
        // The name must be in the list: indexOf gives -1 otherwise.
        int position = names(list).indexOf(name);
        // A null convertView makes the adapter build a new row with its buttons wired up; it is
        // not attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void homeworkButtonShowsTheUnassignedTabAndOneTabPerClass() throws Exception {
        FragmentActivity screen = homework(TEACHER, PASSWORD);
        ListView unassigned = page(screen, 0, R.id.listView);
        // The first page holds only homeworks not yet assigned, so an assigned one must be missing
        // there.
        assertTrue(names(unassigned).contains("整式的加减"));
        assertFalse(names(unassigned).contains("一元一次方程练习"));
        ListView class1 = page(screen, 1, R.id.lv_info);
        assertTrue(names(class1).contains("一元一次方程练习"));
        // The unassigned page plus one page per class: four pages for this teacher.
        assertEquals(4, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());
        // An unassigned homework opens to view and, by its button, to edit again.
        View first = unassigned.getAdapter().getView(names(unassigned).indexOf("整式的加减"), null, unassigned);
        // Clicking the row itself opens the homework's details.
        first.performClick();
        assertEquals(HomeworkDetailParseFragAty.class.getName(), nextStarted(screen).getComponent().getClassName());
        first.findViewById(R.id.edit_again_BTN).performClick();
        Intent edit = nextStarted(screen);
        assertEquals(EditHomeworkAgainActivity.class.getName(), edit.getComponent().getClassName());
        // 0 is the fallback when the extra is missing, so this also checks that the id was passed.
        assertEquals(7004, edit.getIntExtra(EditHomeworkAgainActivity.HOMEWORK_ID, 0));
        // A class tab's own homework is assigned again through the class choice.
        row(class1, "一元一次方程练习").findViewById(R.id.rl_ques_list_home_work_eye_btn_layout).performClick();
        Intent again = nextStarted(screen);
        assertEquals(ChooseClassActivity.class.getName(), again.getComponent().getClassName());
        // The fallback false makes this fail if the flag was not set.
        assertTrue(again.getBooleanExtra(ChooseClassActivity.ASSIGN_AGAIN, false));
    }

    @Test
    public void renamesAHomeworkWithNewDates() throws Exception {
        // The second teacher's homeworks are changed, so the first teacher's lists keep the data
        // file's state.
        FragmentActivity screen = homework("teacher02", "Lesson2024");
        ListView tab = page(screen, 1, R.id.lv_info);
        row(tab, "函数初步").findViewById(R.id.rl_ques_list_home_work_edit_layout).performClick();
        // The edit button shows the dialog as a fragment of the screen.
        EditTimeDialog dialog = shown(screen, EditTimeDialog.class);
        ((EditText) dialog.getDialog().findViewById(R.id.et_title)).setText("函数初步（修订）");
        // The end-time field starts the date-and-time picker rather than opening an inline picker.
        clickIn(dialog, R.id.tv_end_time);
        Intent pick = nextStarted(screen);
        assertEquals(SetDateTimeActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the very intent the dialog started.
        Activity wheel = org.robolectric.Robolectric.buildActivity(SetDateTimeActivity.class, pick).setup().get();
        ((ListView) wheel.findViewById(R.id.wv_month_day)).performItemClick(null, 367, 367);
        click(wheel, R.id.btn_sure);
        // The picker's result is read from its shadow and handed to the dialog's onActivityResult
        // directly with request code 2.
        Intent chosen = shadowOf(wheel).getResultIntent();
        dialog.onActivityResult(2, Activity.RESULT_OK, chosen);
        clickIn(dialog, R.id.btn_positive);
        // The text the picker reports for the chosen time, kept to check the deadline read back
        // later.
        String end = chosen.getStringExtra(SetDateTimeActivity.SHOW_TIME);
        // The open tab reloads after saving, so the new name is waited for there.
        waitFor(() -> names(tab).contains("函数初步（修订）"));
        // The next list read has the new name and deadline.
        ListView read = page(homework("teacher02", "Lesson2024"), 1, R.id.lv_info);
        HomeWorkListResult.DataEntity renamed = (HomeWorkListResult.DataEntity) read.getAdapter()
                .getItem(names(read).indexOf("函数初步（修订）"));
        // The picker's text uses spaced dashes and a double space, so x - y  z becomes x-y z
        // before it is compared with the first 16 characters of the stored deadline.
        assertEquals(end.replace(" - ", "-").replace("  ", " "), renamed.getCompleteDateStr().substring(0, 16));
    }

    @Test
    public void renamingToAnEmptyNameSaysSoAndSendsNothing() throws Exception {
        // Logging in stores the user that ChooseHomeworkActivity reads when built without the
        // button.
        hub("teacher02", "Lesson2024");
        // Built through a controller so that the screen can be recreated later in the test.
        ActivityController<ChooseHomeworkActivity> controller = Robolectric.buildActivity(ChooseHomeworkActivity.class).setup();
        FragmentActivity screen = controller.get();
        ListView tab = page(screen, 1, R.id.lv_info);
        row(tab, "函数的图像").findViewById(R.id.rl_ques_list_home_work_edit_layout).performClick();
        EditTimeDialog dialog = shown(screen, EditTimeDialog.class);
        ((EditText) dialog.getDialog().findViewById(R.id.et_title)).setText("  ");
        clickIn(dialog, R.id.btn_positive);
        assertEquals(screen.getString(R.string.tip_empty_error_name), ShadowToast.getTextOfLatestToast());
        // The dialog stays open so that the name can be corrected.
        assertTrue(dialog.getDialog().isShowing());
        // Turned while the dialog shows, the screen comes back with it.
        shown(controller.recreate().get(), EditTimeDialog.class);
        // A fresh read still has the old name, as nothing was sent.
        assertTrue(names(page(homework("teacher02", "Lesson2024"), 1, R.id.lv_info)).contains("函数的图像"));
    }

    @Test
    public void takingAHomeworkBackFromItsClassRemovesItFromTheNextList() throws Exception {
        hub("teacher02", "Lesson2024");
        // Built through a controller so the screen can be paused and resumed while the dialog
        // loads.
        ActivityController<ChooseHomeworkActivity> controller = Robolectric.buildActivity(ChooseHomeworkActivity.class).setup();
        FragmentActivity screen = controller.get();
        ListView tab = page(screen, 1, R.id.lv_info);
        // The take-back button on the row opens the dialog listing the classes that have the
        // homework.
        row(tab, "函数的图像").findViewById(R.id.rl_ques_list_home_work_revoke_btn_layout).performClick();
        // Left while the dialog loads the classes, it loads them on return.
        screen.getSupportFragmentManager().executePendingTransactions();
        // Leaving and coming back while the classes load; the dialog must load them again on
        // return.
        controller.pause().stop().start().resume();
        AssignedClassesDialog dialog = shown(screen, AssignedClassesDialog.class);
        GridView unsubmitted = dialog.getDialog().findViewById(R.id.gv_unsubmitted_classes);
        // One class that has not handed in the homework is expected in the grid.
        waitFor(() -> unsubmitted.getAdapter().getCount() == 1);
        // Selects that class to take the homework back from it.
        unsubmitted.performItemClick(null, 0, 0);
        clickIn(dialog, R.id.btn_finish);
        waitFor(() -> screen.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // The open tab reloads and no longer lists the homework.
        waitFor(() -> !names(tab).contains("函数的图像"));
        ListView unassigned = page(homework("teacher02", "Lesson2024"), 0, R.id.listView);
        // Taken back from its only class, the homework shows up again on the unassigned page of a
        // fresh screen.
        assertTrue(names(unassigned).contains("函数的图像"));
    }
}
