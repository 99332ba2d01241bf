package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static com.callalio.hzhomework.teachers.ReportJobsTest.part;
import static com.callalio.hzhomework.teachers.ReportJobsTest.report;
import static com.callalio.hzhomework.teachers.ReportJobsTest.row;
import static com.callalio.hzhomework.teachers.ReportJobsTest.rows;
import static com.callalio.hzhomework.teachers.ReportJobsTest.segment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.fragment.HomeWorkTabFragment;
import com.callalio.hzhomework.teachers.fragment.HomeworkTranscriptFragment;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.AppraiseQuesParseActivity;
import com.callalio.hzhomework.teachers.view.RecordDetailsActivity;
import com.callalio.hzhomework.teachers.view.main.MainFragActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        hub(TEACHER, PASSWORD);
    }

    @After
    public void undoTheMarking() throws Exception {
        if (RecordDetailsActivity.countdownThread != null) {
            RecordDetailsActivity.countdownThread.setRunning(false);
            RecordDetailsActivity.countdownThread = null;
        }
        StandInServer.start().desk(ReportDesk.class).reload();
    }

    /** The transcript of homework 7001, from the report's rank and transcript button. */
    private static AdapterView<?> transcript(MainFragActivity report) throws Exception {
        click(report, R.id.school_report_RB);
        segment(part(report, HomeWorkTabFragment.class), R.id.tl_segment_work, 1);
        AdapterView<?> list = part(report, HomeworkTranscriptFragment.class).getView().findViewById(R.id.listview);
        rows(list, R.id.textStuName);
        return list;
    }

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
        row(transcript(report), 3).findViewById(R.id.layoutItem).performClick();
        RecordDetailsActivity record = (RecordDetailsActivity) follow(report);
        assertEquals(1, marking.markingState(HOMEWORK, ZHANG_LI));

        AdapterView<?> grid = record.findViewById(R.id.gv_record_details);
        // Questions 1 and 2, and question 3's two parts.
        assertEquals(List.of("1", "2", "3", "3"), rows(grid, R.id.tv_ques_number));
        assertEquals(List.of(R.drawable.ic_right_normal, R.drawable.ic_right_normal, R.drawable.ic_error_normal,
                R.drawable.ic_error_normal), icons(grid));
        assertEquals("10.0分", ((TextView) record.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(record.getString(R.string.txt_correcting, "林晓"),
                ((TextView) record.findViewById(R.id.tv_correctStudentName)).getText().toString());
        assertTrue(RecordDetailsActivity.countdownThread != null);

        click(record, R.id.iv_record_details_back);
        assertTrue(record.isFinishing());
        waitFor(() -> marking.markingState(HOMEWORK, ZHANG_LI) == 0);
    }
}
