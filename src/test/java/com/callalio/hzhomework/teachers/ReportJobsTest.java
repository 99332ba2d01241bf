/*
 * Checks the homework report screen, MainFragActivity, against the ReportDesk of a StandInServer.
 * It covers the handed-in and not-handed-in lists, reminders, sending a submission back, marking,
 * wrong questions, rank, transcript and per-question statistics. A test reaches the report in one
 * of two ways. It clicks the homework's row in the homework screen's class page, or it writes the
 * prefs that the report reads and starts it directly through report. It then finds the fragment it
 * needs with Jobs.part and switches inner segments with segment. List contents are read from the
 * adapters through rows and row, which build each row view afresh rather than relying on layout.
 * Before each test the desk is reloaded and the teacher logs in again.
 */
package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static com.callalio.hzhomework.teachers.Jobs.part;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;
import com.callalio.hzhomework.teachers.dialog.QuesPreviewDialog;
import com.callalio.hzhomework.teachers.dialog.VerifyCodeDialog;
import com.callalio.hzhomework.teachers.fragment.ErrorQuestionFragment;
import com.callalio.hzhomework.teachers.fragment.HomeworkRankFragment;
import com.callalio.hzhomework.teachers.fragment.HomeworkTranscriptFragment;
import com.callalio.hzhomework.teachers.fragment.NotAppraiseFragment;
import com.callalio.hzhomework.teachers.fragment.RedoErrorQuestionFragment;
import com.callalio.hzhomework.teachers.fragment.StatisticsFragment;
import com.callalio.hzhomework.teachers.fragment.SubmittedStudentFragment;
import com.callalio.hzhomework.teachers.fragment.UnsubmittedStudentsFragment;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.AppraiseQuesParseActivity;
import com.callalio.hzhomework.teachers.view.HomeworkDetailParseFragAty;
import com.callalio.hzhomework.teachers.view.RecordDetailsActivity;
import com.callalio.hzhomework.teachers.view.ViewStudentListActivity;
import com.callalio.hzhomework.teachers.view.main.MainFragActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.ReportDesk;
import standin.server.StandInServer;

/**
 * The report of one homework (MainFragActivity), against the stand-in's submissions
 * (standin-report.json): homework 7001 in 七年级(2)班, handed in by 王小明 (15 points), 李华 (9)
 * and 张丽 (10, not marked yet), not by 赵强. The class tab that opens the report is not in the
 * build yet, so each test saves the homework in the prefs as its report button does and starts
 * the report. Tests that hand a homework in undo it, or work on a homework of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * CLASS_2 is written as the class id for every report, and HOMEWORK is the homework in the
     * class comment. SELF_MADE starts with all four students not handed in.
     */
    private static final int CLASS_2 = 502, HOMEWORK = 7001, SELF_MADE = 7003;

    private static StandInServer server;
    /**
     * Shared by every test; the tests hand in and check submissions through it.
     */
    private static ReportDesk desk;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        desk = server.desk(ReportDesk.class);
    }

    @Before
    public void logIn() throws Exception {
        desk.reload();
        PreferenceHelper.clearUnkept();
        // Logs in before each test, so that a report started directly through report has a
        // session.
        hub(TEACHER, PASSWORD);
    }

    /** The report of the homework, with the prefs that the class tab's report button saves. */
    static MainFragActivity report(int homeworkId, int pFlag) {
        // The ids are stored as strings and the exam flag and pFlag as ints. The report takes them
        // from these prefs, so it is started with an empty Intent.
        PreferenceHelper.putString("xueyiteacher_classId", String.valueOf(CLASS_2));
        PreferenceHelper.putString("xueyiteacher_homeworkId", String.valueOf(homeworkId));
        PreferenceHelper.putInt("xueyiteacher_is_exam", 0);
        PreferenceHelper.putString("xueyiteacher_homeworkName", "七年级(2)班数学" + homeworkId);
        PreferenceHelper.putInt("xueyiteacher_pFlag", pFlag);
        return Robolectric.buildActivity(MainFragActivity.class, new Intent()).setup().get();
    }

    /** The shown fragment of this type, among the activity's and their children. */
    /** Clicks a segment of a SegmentTabLayout. */
    static void segment(Fragment host, int tabsId, int index) {
        // The tab layout's first child holds one view per segment, in order. Clicking the child at
        // index selects that segment, and idling lets the page switch finish before the caller
        // looks for its fragment.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.getView().findViewById(tabsId)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of this view in each row of the list, once the list has rows. */
    static List<String> rows(AdapterView<?> list, int textId) throws Exception {
        // Lists fill from the server's answers, so this waits for at least one row; a list that
        // stays empty never passes the wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with a null convert view, so every adapter row is read, not only
            // those a layout would show, and no measuring is needed.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The report of the homework, from its row's report button in the class tab of class 2. */
    private static MainFragActivity reportFromItsClassTab(String name) throws Exception {
        // Opens the homework screen from the hub's manage button; the row is looked for on page 2
        // of its pager, the class-2 page.
        FragmentActivity screen = (FragmentActivity) open(hub(TEACHER, PASSWORD), R.id.manage_homework_IBTN);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Waits for at least three pages, so that index 2 exists before the pager turns to it.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 2);
        pager.setCurrentItem(2);
        View[] row = new View[1];
        // The page's list fills after the server answers, so rowOf is polled until it finds the
        // named row.
        waitFor(() -> (row[0] = rowOf(pager, name)) != null);
        row[0].findViewById(R.id.rl_ques_list_home_work_name_layout).performClick();
        // follow returns the activity that the row's click started, here the report.
        return (MainFragActivity) follow(screen);
    }

    /** The row of the homework in the list of the pager's class-2 page. */
    private static View rowOf(ViewPager pager, String name) {
        // Gets the page fragment for position 2 from the adapter. Its view, its list and the
        // list's adapter can each still be missing, and each case returns null, so waitFor keeps
        // polling.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        ListView list = page == null ? null : page.findViewById(R.id.lv_info);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // contentEquals compares the name directly with the CharSequence that getText returns.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_ques_list_home_work_name)).getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void reportShowsSubmittedAndUnsubmittedStudentsAndOpensThePaper() throws Exception {
        MainFragActivity report = reportFromItsClassTab("一元一次方程练习");
        // The row's click saved the homework id in the prefs, just as report does before starting
        // the screen.
        assertEquals(HOMEWORK, Integer.parseInt(PreferenceHelper.getString("xueyiteacher_homeworkId")));
        SubmittedStudentFragment submitted = part(report, SubmittedStudentFragment.class);
        AdapterView<?> list = submitted.getView().findViewById(R.id.listView);
        assertEquals(List.of("王小明", "李华", "张丽"), rows(list, R.id.tv_student_name));
        // Row 0's status is corrected_by formatted with the teacher's name, so that submission was
        // marked by this teacher.
        assertEquals(report.getString(R.string.corrected_by, "林晓"),
                ((TextView) row(list, 0).findViewById(R.id.tv_status)).getText().toString());

        // Segment 1 of the second tab page switches from the handed-in list to the not-handed-in
        // one.
        segment(part(report, com.callalio.hzhomework.teachers.fragment.HomeworkTabFragment2.class), R.id.tab_main, 1);
        UnsubmittedStudentsFragment unsubmitted = part(report, UnsubmittedStudentsFragment.class);
        assertEquals(List.of("赵强"), rows(unsubmitted.getView().findViewById(R.id.listView), R.id.name_text));

        // The paper-structure button opens the homework's questions, and the report stays.
        click(report, R.id.paper_structure_RB);
        // The paper-structure button starts the question screen with the homework id as an int
        // extra. The performance button stays checked, so the report does not switch tabs.
        Intent paper = nextStarted(report);
        assertEquals(HomeworkDetailParseFragAty.class.getName(), paper.getComponent().getClassName());
        assertEquals(HOMEWORK, paper.getIntExtra("homeworkid", 0));
        assertTrue(((android.widget.RadioButton) report.findViewById(R.id.performance_RB)).isChecked());
    }

    @Test
    public void remindingTellsTheStudentsWhoHaveNotHandedIn() throws Exception {
        // Reads the unread count before reminding, so the check below sees exactly one new
        // message.
        int unread = server.unreadCount(20104);
        MainFragActivity report = report(HOMEWORK, 1);
        segment(part(report, com.callalio.hzhomework.teachers.fragment.HomeworkTabFragment2.class), R.id.tab_main, 1);
        UnsubmittedStudentsFragment unsubmitted = part(report, UnsubmittedStudentsFragment.class);
        // Waits for the not-handed-in list to fill; reminding before that would have no students
        // to remind.
        rows(unsubmitted.getView().findViewById(R.id.listView), R.id.name_text);
        TextView remind = unsubmitted.getView().findViewById(R.id.remind_btn);
        remind.performClick();
        // The button's text changes to already_remind only once the server has accepted the
        // reminder.
        waitFor(() -> report.getString(R.string.already_remind).equals(remind.getText().toString()));
        assertEquals(report.getString(R.string.remind_submission_success), ShadowToast.getTextOfLatestToast());
        assertEquals(unread + 1, server.unreadCount(20104));
    }

    @Test
    public void remindingWhenEveryoneHasHandedInSinceIsRefused() throws Exception {
        MainFragActivity report = report(SELF_MADE, 2);
        segment(part(report, com.callalio.hzhomework.teachers.fragment.HomeworkTabFragment2.class), R.id.tab_main, 1);
        UnsubmittedStudentsFragment unsubmitted = part(report, UnsubmittedStudentsFragment.class);
        // At the start all four students of the class are listed as not handed in.
        assertEquals(4, rows(unsubmitted.getView().findViewById(R.id.listView), R.id.name_text).size());
        // All four hand in on the server after the list was shown. The screen still offers the
        // reminder, and the server refuses it.
        for (int student = 20101; student <= 20104; student++) {
            desk.submit(SELF_MADE, student);
        }
        unsubmitted.getView().findViewById(R.id.remind_btn).performClick();
        waitFor(() -> report.getString(R.string.remind_submission_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSubmissionGoesBackToRedoOnlyWithTheTextedCode() throws Exception {
        // Hands in for student 20104, so the list gets a fourth row; the test then sends it back,
        // which undoes the hand-in.
        desk.submit(HOMEWORK, 20104);
        MainFragActivity report = report(HOMEWORK, 1);
        SubmittedStudentFragment submitted = part(report, SubmittedStudentFragment.class);
        AdapterView<?> list = submitted.getView().findViewById(R.id.listView);
        assertEquals("赵强", rows(list, R.id.tv_student_name).get(3));
        // The row's detail button asks for a texted code in a VerifyCodeDialog before sending the
        // submission back.
        row(list, 3).findViewById(R.id.tv_detail).performClick();
        VerifyCodeDialog dialog = part(report, VerifyCodeDialog.class);
        View form = dialog.getView();
        // The last code sent to the teacher's phone before asking, so the wait can tell the fresh
        // code from an old one.
        String before = server.lastSmsCode("13800000001");
        form.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> server.lastSmsCode("13800000001") != null && !server.lastSmsCode("13800000001").equals(before));
        String code = server.lastSmsCode("13800000001");

        ((EditText) form.findViewById(R.id.et_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The code typed here always differs from the sent one (000000, or 111111 when the sent
        // code is 000000). It is refused, and the submission stays handed in.
        form.findViewById(R.id.button_sure).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(desk.submitted(HOMEWORK, 20104));

        ((EditText) form.findViewById(R.id.et_sms_code)).setText(code);
        // With the sent code, the submission goes back and the desk no longer counts it as handed
        // in.
        form.findViewById(R.id.button_sure).performClick();
        waitFor(() -> report.getString(R.string.sent_it_back_intro).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(desk.submitted(HOMEWORK, 20104));
        // The list reloads to the three rows it had before this test's hand-in.
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void turningTheReportKeepsEachTabPageOnce() throws Exception {
        MainFragActivity report = report(HOMEWORK, 1);
        // Visits the school-report tab, so that its fragments exist and can be found before the
        // activity is recreated.
        click(report, R.id.school_report_RB);
        Fragment[] tabs = {part(report, com.callalio.hzhomework.teachers.fragment.HomeworkTabFragment.class),
                part(report, com.callalio.hzhomework.teachers.fragment.HomeworkTabFragment2.class),
                part(report, com.callalio.hzhomework.teachers.fragment.HomeworkPagerFragment.class),
                part(report, com.callalio.hzhomework.teachers.fragment.HomeWorkTabFragment.class)};
        // Recreates the activity from its saved state and idles, so the restored fragments are in
        // place before the managers are counted.
        report.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // the two shown parts once, and each tab's pages once, each in its tab's container
        assertEquals(2, tabs[0].getParentFragmentManager().getFragments().size());
        for (Fragment tab : tabs) {
            List<Fragment> pages = tab.getChildFragmentManager().getFragments();
            // The first tab holds three pages and the other three tabs two each; any duplicate
            // from the restore would raise these counts.
            assertEquals(tab == tabs[0] ? 3 : 2, pages.size());
            for (Fragment page : pages) {
                assertSame(tab.getView().findViewById(R.id.fl_change), page.getView().getParent());
            }
        }
    }

    @Test
    public void notYetMarkedSubmissionsOpenTheMarkingScreen() throws Exception {
        MainFragActivity report = report(HOMEWORK, 1);
        // Segment 1 of the first tab's segment bar shows the submissions not yet marked.
        segment(part(report, com.callalio.hzhomework.teachers.fragment.HomeworkTabFragment.class), R.id.tl_segmenttab_homeWorkList, 1);
        NotAppraiseFragment notMarked = part(report, NotAppraiseFragment.class);
        AdapterView<?> list = notMarked.getView().findViewById(R.id.listView);
        assertEquals(List.of("张丽"), rows(list, R.id.name_text));
        row(list, 0).performClick();
        Intent marking = nextStarted(report);
        assertEquals(AppraiseQuesParseActivity.class.getName(), marking.getComponent().getClassName());
        // Both ids reach the marking screen as string extras: the student's hand-in id and the
        // homework id.
        assertEquals("20103", marking.getStringExtra("HW_STUDENT_ID"));
        assertEquals("7001", marking.getStringExtra("HOMEWORK_ID"));
    }

    @Test
    public void wrongQuestionsSplitStudentsByWhetherTheyRedidThem() throws Exception {
        MainFragActivity report = report(HOMEWORK, 1);
        // Segment 2 shows the wrong-question page. Its two lists hold the students who have not
        // redone their wrong questions and those who have.
        segment(part(report, com.callalio.hzhomework.teachers.fragment.HomeworkTabFragment.class), R.id.tl_segmenttab_homeWorkList, 2);
        RecyclerView notRedone = part(report, RedoErrorQuestionFragment.class).getView().findViewById(R.id.list);
        RecyclerView redone = part(report, ErrorQuestionFragment.class).getView().findViewById(R.id.rv_error_student);
        waitFor(() -> notRedone.getAdapter() != null && redone.getAdapter() != null);
        // Each entry is the name, a space and the row's hand-in count text, for example "李华 1/2".
        assertEquals(List.of("李华 1/2", "张丽 0/1"), students(notRedone));
        assertEquals(List.of("王小明 1/1"), students(redone));
    }

    private static List<String> students(RecyclerView list) {
        // RecyclerView has child rows only after layout. Measuring and laying it out at 480×800
        // creates the rows that fit, and only those children are read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) row.findViewById(R.id.tv_student_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_handin_count)).getText());
        }
        return texts;
    }

    @Test
    public void rankFollowsTheStoredScoresAndATranscriptRowOpensTheRecord() throws Exception {
        MainFragActivity report = report(HOMEWORK, 1);
        click(report, R.id.school_report_RB);
        AdapterView<?> rank = part(report, HomeworkRankFragment.class).getView().findViewById(R.id.lv_list_all);
        // Row 0 is the header.
        assertEquals(List.of("", "王小明", "张丽", "李华"), rows(rank, R.id.tv_apprise_item_userName_rank));
        // Rank rows run from the highest score down: 15.0, 10.0, 9.0, after the empty header row.
        assertEquals(List.of("", "15.0", "10.0", "9.0"), rows(rank, R.id.tv_apprise_item_rank));

        // Segment 1 of the fourth tab shows the transcript, whose rows keep hand-in order rather
        // than score order.
        segment(part(report, com.callalio.hzhomework.teachers.fragment.HomeWorkTabFragment.class), R.id.tl_segment_work, 1);
        AdapterView<?> transcript = part(report, HomeworkTranscriptFragment.class).getView().findViewById(R.id.listview);
        assertEquals(List.of("", "王小明", "李华", "张丽"), rows(transcript, R.id.textStuName));
        // Row 2 is the second student under the header; the record screen gets that student's id
        // as a string.
        row(transcript, 2).findViewById(R.id.layoutItem).performClick();
        Intent record = nextStarted(report);
        assertEquals(RecordDetailsActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("20102", record.getStringExtra("STUDENT_ID"));
    }

    @Test
    public void questionStatisticsShowPointsWrongStudentsAndTheQuestion() throws Exception {
        MainFragActivity report = report(HOMEWORK, 1);
        click(report, R.id.ques_statistics_RB);
        AdapterView<?> list = part(report, StatisticsFragment.class).getView().findViewById(R.id.lv_questmis);
        assertEquals(List.of("第1题", "第2题", "第3题"), rows(list, R.id.tv_ques_item_id));
        // Question 1: 5 + 0 + 5 points of 3 students; 李华 got it wrong.
        assertEquals(report.getString(R.string.ques_avg_score, "3.33"), rows(list, R.id.tv_ques_item_avg_score).get(0));
        assertEquals("1", rows(list, R.id.tv_ques_item_diff_count).get(0));

        View first = row(list, 0);
        // The first item opens the list of students who got the question wrong, marked
        // FEEL_DIFFICULT, with one student in it.
        first.findViewById(R.id.ques_statistics_item1).performClick();
        Intent students = nextStarted(report);
        assertEquals(ViewStudentListActivity.class.getName(), students.getComponent().getClassName());
        assertEquals("FEEL_DIFFICULT", students.getStringExtra("FROM_WHERE"));
        assertEquals(1, ((List<?>) students.getSerializableExtra("STUDENT_LIST")).size());

        // Builds the started screen from its intent, to check that it lists the one student passed
        // in.
        ViewStudentListActivity wrong = Robolectric.buildActivity(ViewStudentListActivity.class, students).setup().get();
        assertEquals(List.of("李华"), rows(wrong.findViewById(R.id.lv_student_list), R.id.tv_student_name));

        // A choice question shows each option's share; an option's row shows who chose it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ln_ques_statistics_single).getVisibility());
        // Two of the three answers chose B, and 2 / 3 is shown as "66.67%".
        assertEquals("66.67%", ((TextView) first.findViewById(R.id.tv_ques_statistics_single_B)).getText().toString());
        first.findViewById(R.id.rl_ques_statistics_single_A).performClick();
        QuesPreviewDialog chose = part(report, QuesPreviewDialog.class);
        assertEquals(List.of("李华"), rows(chose.getView().findViewById(R.id.gv_show_students_with_option), R.id.choice));
        // Dismissed and idled first, so the next lookup finds the new preview and not this one.
        chose.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The question's body is loaded into the preview and kept for the next one.
        first.findViewById(R.id.btn_ques_statistics_item).performClick();
        part(report, QuesPreviewDialog.class);
        // The adapter's item is the entity itself, so the loaded body is set on it in place; the
        // wait below polls for exactly that.
        GetQuesStatisticsResult.DataEntity question = (GetQuesStatisticsResult.DataEntity) list.getAdapter().getItem(0);
        waitFor(() -> question.getQuesDataBean() != null);
        assertEquals(31001, question.getQuesDataBean().getQuesID());
    }

    @Test
    public void aMultipleAnswersLettersShowWhoLeftThemOut() throws Exception {
        // 词语辨析 in 七年级(2)班 (语文): answer AC, answered AC, A, ABC and CD; then answer ACE.
        MainFragActivity report = report(7007, 1);
        click(report, R.id.ques_statistics_RB);
        AdapterView<?> list = part(report, StatisticsFragment.class).getView().findViewById(R.id.lv_questmis);
        rows(list, R.id.tv_ques_item_id);
        View question = row(list, 0);
        // Only one of the four answers is exactly AC: 1 / 4 = "25.00%".
        assertEquals("25.00%", ((TextView) question.findViewById(R.id.tv_ques_statistics_tab)).getText().toString());
        assertEquals("A（漏选）", ((TextView) question.findViewById(R.id.tv_ques_statistics_tabA_label)).getText().toString());
        // A was left out by one answer (CD) and B was wrongly chosen by one (ABC), so each is 1 /
        // 4 = 25.00%.
        assertEquals("25.00%", ((TextView) question.findViewById(R.id.tv_ques_statistics_tabA)).getText().toString());
        assertEquals("25.00%", ((TextView) question.findViewById(R.id.tv_ques_statistics_tabB)).getText().toString());
        // This question has four options, so its E row is hidden.
        assertEquals(View.GONE, question.findViewById(R.id.rl_option_ques_statistics_tabE).getVisibility());
        question.findViewById(R.id.rl_option_ques_statistics_tabC).performClick();
        QuesPreviewDialog leftOut = part(report, QuesPreviewDialog.class);
        assertEquals("未选择C的学生", ((TextView) leftOut.getView().findViewById(R.id.tv_show_students_description)).getText().toString());
        // Only the answer A left C out, so that student is the one listed.
        assertEquals(List.of("李华"), rows(leftOut.getView().findViewById(R.id.gv_show_students_with_option), R.id.choice));
        // The five-option question (answer ACE; 李华 and 赵强 left E out) shows its E row; handed
        // back for the four-option question, the row hides it again.
        View fiveOptions = row(list, 1);
        assertEquals(View.VISIBLE, fiveOptions.findViewById(R.id.rl_option_ques_statistics_tabE).getVisibility());
        assertEquals("E（漏选）", ((TextView) fiveOptions.findViewById(R.id.tv_ques_statistics_tabE_label)).getText().toString());
        // Two of the four answers left E out: 2 / 4 = "50.00%".
        assertEquals("50.00%", ((TextView) fiveOptions.findViewById(R.id.tv_ques_statistics_tabE)).getText().toString());
        // Passing the five-option row as the convert view makes the adapter reuse it for question
        // 0. The adapter must hide E again, or a reused row would keep the previous question's E
        // row.
        View reused = list.getAdapter().getView(0, fiveOptions, list);
        assertEquals(View.GONE, reused.findViewById(R.id.rl_option_ques_statistics_tabE).getVisibility());
    }
}
