package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.type;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static com.callalio.hzhomework.teachers.Jobs.part;
import static com.callalio.hzhomework.teachers.ReportJobsTest.report;
import static com.callalio.hzhomework.teachers.ReportJobsTest.row;
import static com.callalio.hzhomework.teachers.ReportJobsTest.rows;
import static com.callalio.hzhomework.teachers.ReportJobsTest.segment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.dialog.ImageCodeDialog;
import com.callalio.hzhomework.teachers.dialog.RecordStopDialog;
import com.callalio.hzhomework.teachers.dialog.SureBtnDialog;
import com.callalio.hzhomework.teachers.fragment.HomeWorkTabFragment;
import com.callalio.hzhomework.teachers.fragment.HomeworkRankFragment;
import com.callalio.hzhomework.teachers.fragment.HomeworkTranscriptFragment;
import com.callalio.hzhomework.teachers.fragment.SubmittedStudentFragment;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.AppraiseQuesParseActivity;
import com.callalio.hzhomework.teachers.view.CorrectStateActivity;
import com.callalio.hzhomework.teachers.view.ImgEditActivity;
import com.callalio.hzhomework.teachers.view.RecordDetailsActivity;
import com.callalio.hzhomework.teachers.view.main.MainFragActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.MarkingDesk;
import standin.server.ReportDesk;
import standin.server.StandInServer;

/**
 * Marking one student's homework 7001 (standin-report.json), from the report as the program
 * joins it: 张丽 (20103) has handed it in and is not marked yet; her answers to question 3's two
 * parts (4 and 6 points) are written ones, marked by hand. Each test starts from the data file's
 * submissions again.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkingJobsTest {

    /**
     * Ids passed to the desk queries; they also form the prefix of uploaded picture keys, so
     * homework 7001 and student 20103 give keys starting "ja7001-20103-".
     */
    private static final int HOMEWORK = 7001, ZHANG_LI = 20103;

    private static MarkingDesk marking;

    @BeforeClass
    public static void startServer() {
        marking = StandInServer.start().desk(MarkingDesk.class);
    }

    @Before
    public void logIn() throws Exception {
        PreferenceHelper.clearUnkept();
        // A marking screen that a test leaves open keeps its questions (it empties them when destroyed).
        AppraiseQuesParseActivity.quesList.clear();
        // Every test starts logged in as the shared teacher, which the report and marking screens
        // below need.
        hub(TEACHER, PASSWORD);
    }

    @After
    public void undoTheMarking() throws Exception {
        // The record screen keeps its countdown in a static field, so it would outlive the test.
        // Stopping it and setting it to null keeps it from running into the next test, and makes
        // the first test's non-null check see only its own screen's thread.
        if (RecordDetailsActivity.countdownThread != null) {
            RecordDetailsActivity.countdownThread.setRunning(false);
            RecordDetailsActivity.countdownThread = null;
        }
        // Reloading the report desk restores the data file's submissions, which sending back
        // removes and marking changes, so each test starts from the same report.
        StandInServer.start().desk(ReportDesk.class).reload();
    }

    /** The transcript of homework 7001, from the report's rank and transcript button. */
    private static AdapterView<?> transcript(MainFragActivity report) throws Exception {
        // The report's rank and transcript button shows HomeWorkTabFragment; segment index 1 then
        // switches it to the transcript page.
        click(report, R.id.school_report_RB);
        segment(part(report, HomeWorkTabFragment.class), R.id.tl_segment_work, 1);
        AdapterView<?> list = part(report, HomeworkTranscriptFragment.class).getView().findViewById(R.id.listview);
        rows(list, R.id.textStuName);
        return list;
    }

    /** A click on a row; the lists drop clicks that come within 500 ms of the last one. */
    private static void press(View view) throws InterruptedException {
        // 550 ms is 50 ms beyond the lists' 500 ms window, so a press right after an earlier click
        // still counts.
        Thread.sleep(550);
        view.performClick();
    }

    /**
     * Reads each row's right-or-wrong icon as the resource id Robolectric records for its
     * drawable, so tests compare ids rather than images; both the record grid and the
     * correction-state grid are read this way.
     */
    private static List<Integer> icons(AdapterView<?> grid) {
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ImageView icon = row(grid, i).findViewById(R.id.iv_right_or_not);
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    @Test
    public void aStudentsRecordListsTheAnswersAndLeavingItEndsTheMarking() throws Exception {
        MainFragActivity report = report(HOMEWORK, 1);
        // Row 3 of the transcript is 张丽's; opening her record sets her marking state on the desk
        // to 1, and leaving it resets it to 0.
        press(row(transcript(report), 3).findViewById(R.id.layoutItem));
        RecordDetailsActivity record = (RecordDetailsActivity) follow(report);
        assertEquals(1, marking.markingState(HOMEWORK, ZHANG_LI));

        AdapterView<?> grid = record.findViewById(R.id.gv_record_details);
        // Questions 1 and 2, and question 3's two parts.
        assertEquals(List.of("1", "2", "3", "3"), rows(grid, R.id.tv_ques_number));
        // Questions 1 and 2 show as right, and the two unmarked written parts of question 3 show
        // the error icon.
        assertEquals(List.of(R.drawable.ic_right_normal, R.drawable.ic_right_normal, R.drawable.ic_error_normal,
                R.drawable.ic_error_normal), icons(grid));
        assertEquals("10.0分", ((TextView) record.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(record.getString(R.string.txt_correcting, "林晓"),
                ((TextView) record.findViewById(R.id.tv_correctStudentName)).getText().toString());
        // Opening the record starts the static countdown thread that the @After method stops.
        assertTrue(RecordDetailsActivity.countdownThread != null);

        click(record, R.id.iv_record_details_back);
        assertTrue(record.isFinishing());
        // The reset reaches the desk after the click returns, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> marking.markingState(HOMEWORK, ZHANG_LI) == 0);
    }

    @Test
    public void sendingBackFromTheRecordTakesTheSubmissionAway() throws Exception {
        MainFragActivity report = report(HOMEWORK, 1);
        press(row(transcript(report), 3).findViewById(R.id.layoutItem));
        RecordDetailsActivity record = (RecordDetailsActivity) follow(report);
        // The scroll view becomes visible once the record's data is in; the redo button is only
        // used after that.
        waitFor(() -> record.findViewById(R.id.sv_record_details).getVisibility() == View.VISIBLE);
        click(record, R.id.tv_redo_homework);
        // Confirming the dialog sends the homework back to her, which the desk shows as no longer
        // submitted.
        part(record, ImageCodeDialog.class).getView().findViewById(R.id.button_sure).performClick();
        waitFor(() -> record.getString(R.string.toast_student_redo_it_back).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StandInServer.start().desk(ReportDesk.class).submitted(HOMEWORK, ZHANG_LI));
        assertTrue(record.isFinishing());
    }

    /** 张丽's marking screen, from her row of the submitted students (she is not marked yet). */
    private static AppraiseQuesParseActivity appraise() throws Exception {
        MainFragActivity report = report(HOMEWORK, 1);
        AdapterView<?> submitted = part(report, SubmittedStudentFragment.class).getView().findViewById(R.id.listView);
        // The name check guards the index: if the list order changes, the test fails here instead
        // of marking another student.
        assertEquals("张丽", rows(submitted, R.id.tv_student_name).get(2));
        press(row(submitted, 2).findViewById(R.id.rl_corrected_student));
        AppraiseQuesParseActivity appraise = (AppraiseQuesParseActivity) follow(report);
        ViewPager pages = appraise.findViewById(R.id.vp_answer_parse);
        // The pager gets its adapter only once the questions have loaded, so callers may read
        // pages right away.
        waitFor(() -> pages.getAdapter() != null);
        return appraise;
    }

    private static String point(AppraiseQuesParseActivity appraise) {
        return ((EditText) appraise.findViewById(R.id.et_ques_detail_point)).getText().toString();
    }

    @Test
    public void pointsGivenPerQuestionAreStoredAndTheReportFollows() throws Exception {
        AppraiseQuesParseActivity appraise = appraise();
        ViewPager pages = appraise.findViewById(R.id.vp_answer_parse);
        // One page per answer, matching the record grid's four rows.
        assertEquals(4, pages.getAdapter().getCount());
        // Marking starts at the first written answer: question 3's first part, 4 points.
        assertEquals(2, pages.getCurrentItem());
        assertEquals(appraise.getString(R.string.full_mark, "4.0"),
                ((TextView) appraise.findViewById(R.id.tv_ques_detail_full_mark)).getText().toString());
        type(appraise, R.id.et_ques_detail_point, "3");
        click(appraise, R.id.ibtn_next_ques);
        assertEquals(3, pages.getCurrentItem());
        // The point field is refilled per page, so the second part starts empty after 3 was typed
        // on the first.
        assertEquals("", point(appraise));
        type(appraise, R.id.et_ques_detail_point, "6");
        // The title's right button hands in the points; the screen finishes after the server
        // answers, hence the wait.
        click(appraise, R.id.tv_title_right);
        waitFor(appraise::isFinishing);
        assertEquals(appraise.getString(R.string.operate_success), ShadowToast.getTextOfLatestToast());

        MainFragActivity report = report(HOMEWORK, 1);
        click(report, R.id.school_report_RB);
        AdapterView<?> rank = part(report, HomeworkRankFragment.class).getView().findViewById(R.id.lv_list_all);
        assertEquals(List.of("", "张丽", "王小明", "李华"), rows(rank, R.id.tv_apprise_item_userName_rank));
        // 张丽 moves to the top with 19.0: the 10.0 she held from questions 1 and 2, plus 3 and 6
        // for question 3's parts.
        assertEquals(List.of("", "19.0", "15.0", "9.0"), rows(rank, R.id.tv_apprise_item_rank));
    }

    @Test
    public void aPointAboveTheFullScoreIsRefused() throws Exception {
        AppraiseQuesParseActivity appraise = appraise();
        type(appraise, R.id.et_ques_detail_point, "3");
        // 35 is above the part's full mark of 4, so the input is refused: the field keeps "3", and
        // the question list's entry 2 keeps 3 points.
        type(appraise, R.id.et_ques_detail_point, "35");
        assertEquals("3", point(appraise));
        assertEquals(3f, AppraiseQuesParseActivity.quesList.get(2).getPoint(), 0);
    }

    /** The marking editor of 张丽's first answer picture, once the picture has been downloaded. */
    private static ImgEditActivity editor(AppraiseQuesParseActivity appraise) throws Exception {
        Jobs.fileDownloaderServiceRuns();
        RecyclerView pictures = appraise.findViewById(R.id.rv_answer_paper);
        // Her answer has two pictures; the adapter fills only after they are fetched.
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        // Robolectric lays out no rows until the list is measured and laid out, so a 480 by 800
        // layout is forced to make child 0 exist.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 480, 800);
        pictures.getChildAt(0).performClick();
        Intent edit = nextStarted(appraise);
        // The first picture's id is 3.
        assertEquals(3, edit.getIntExtra("PIC_ID", 0));
        // Robolectric only records started activities, so the editor is built by hand from the
        // recorded intent.
        return Robolectric.buildActivity(ImgEditActivity.class, edit).setup().get();
    }

    @Test
    public void aPictureMarkedRightIsUploadedAndReplacesTheAnswerPicture() throws Exception {
        ImgEditActivity edit = editor(appraise());
        click(edit, R.id.right_mark_layout);
        click(edit, R.id.rightButton);
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        String url = shadowOf(edit).getResultIntent().getStringExtra("IMG_URL");
        String key = url.substring(url.lastIndexOf('/') + 1);
        assertTrue(key.startsWith("ja7001-20103-") && marking.holds(key));
    }

    @Test
    public void anUploadThatTheBucketRefusesShowsTheFailure() throws Exception {
        ImgEditActivity edit = editor(appraise());
        click(edit, R.id.wrong_layout);
        // No room makes the bucket refuse the upload; the finally block restores it even if the
        // wait fails, since the desk is shared by every later test.
        marking.room = 0;
        try {
            click(edit, R.id.rightButton);
            waitFor(() -> edit.getString(R.string.uploadfailmove).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            marking.room = Long.MAX_VALUE;
        }
        assertFalse(edit.isFinishing());
        // Leaving with the marks asks first; confirming drops them.
        click(edit, R.id.clickCancelLayout);
        part(edit, SureBtnDialog.class).getView().findViewById(R.id.btn_sure).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theCorrectionStateHandsInTheRatingsAndTheTimeOutClosesTheMarking() throws Exception {
        AppraiseQuesParseActivity appraise = appraise();
        // The title opens the correction state screen for the same answers.
        click(appraise, R.id.tv_title);
        CorrectStateActivity state = (CorrectStateActivity) follow(appraise);
        // The choice answers are marked; the written ones have no points entered yet.
        assertEquals(List.of(R.drawable.right, R.drawable.right, R.drawable.weizhi, R.drawable.weizhi),
                icons(state.findViewById(R.id.gv_correct_ques)));
        ((RatingBar) state.findViewById(R.id.rbar_paper_tidy)).setRating(4);
        ((RatingBar) state.findViewById(R.id.rbar_overall_evaluate)).setRating(5);
        type(state, R.id.et_write_eval, "步骤完整");
        // Handing in sends both ratings and the comment; the screen finishes after the server
        // answers.
        click(state, R.id.btn_hand_in_score);
        waitFor(state::isFinishing);
        assertEquals(state.getString(R.string.hand_in_score_succeed), ShadowToast.getTextOfLatestToast());

        // Her record, now marked, opens from her row and shows the ratings.
        MainFragActivity report = report(HOMEWORK, 1);
        AdapterView<?> submitted = part(report, SubmittedStudentFragment.class).getView().findViewById(R.id.listView);
        rows(submitted, R.id.tv_student_name);
        // Row 2 is again 张丽's; now that she is marked it opens her record instead of the marking
        // screen.
        press(row(submitted, 2).findViewById(R.id.rl_corrected_student));
        RecordDetailsActivity record = (RecordDetailsActivity) follow(report);
        waitFor(() -> record.findViewById(R.id.sv_record_details).getVisibility() == View.VISIBLE);
        assertEquals(4, ((RatingBar) record.findViewById(R.id.rbar_paper_tidy)).getRating(), 0);
        assertEquals(5, ((RatingBar) record.findViewById(R.id.rbar_overall_evaluate)).getRating(), 0);
        assertEquals("步骤完整", ((TextView) record.findViewById(R.id.tv_teacher_comment)).getText().toString());

        // The marking time is up: accepting the stop dialog closes the marking screens.
        RecordStopDialog.newInstance().show(appraise.getSupportFragmentManager().beginTransaction(), null);
        // Running the main looper commits the dialog's transaction, so its view exists before it
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        part(appraise, RecordStopDialog.class).getView().findViewById(R.id.iaccept).performClick();
        assertTrue(appraise.isFinishing() && record.isFinishing());
    }
}
