/*
 * Robolectric tests that drive the teacher app's question-choosing screens against one server
 * started for the whole class, and check both the screens and what the server's desks recorded.
 * Helpers find rows by waiting for adapters and laying lists out by hand, click after a pause
 * longer than the app's click guard, and fill or empty a course's basket through the app's own
 * Retrofit BasketService. Activities that a screen starts are built by hand from the recorded
 * intent, and their results are handed back with receiveResult. Because the tests share the
 * server's data, baskets 21 and 22 are emptied by the tests that use them.
 */
package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.newEventBus;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static com.callalio.hzhomework.teachers.Jobs.part;
import static com.callalio.hzhomework.teachers.Jobs.shown;
import static com.callalio.hzhomework.teachers.Jobs.type;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomewok.basemodule.bean.AddQuesModel;
import com.callalio.hzhomewok.basemodule.bean.QuesDetailResult;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomework.teachers.bean.GetNoAssignmentListResult;
import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.dialog.AssignedClassesDialog;
import com.callalio.hzhomework.teachers.dialog.ChooseModeDialog;
import com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog;
import com.callalio.hzhomework.teachers.dialog.QuesPreviewDialog;
import com.callalio.hzhomework.teachers.fragment.CourseGradeFragment;
import com.callalio.hzhomework.teachers.fragment.CourseKnowledgeFragment;
import com.callalio.hzhomework.teachers.fragment.QuesDetailFragment4;
import com.callalio.hzhomework.teachers.fragment.TeacBooksFragment;
import com.callalio.hzhomework.teachers.fragment.TextBookFragment;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.ChooseClassActivity;
import com.callalio.hzhomework.teachers.view.HomeworkPreviewActivity;
import com.callalio.hzhomework.teachers.view.PaperListActivity;
import com.callalio.hzhomework.teachers.view.QuesListActivity;
import com.callalio.hzhomework.teachers.view.ReplaceQuesActivity;
import com.callalio.hzhomework.teachers.view.SelectConditionsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import com.callalio.hzhomewok.basemodule.prefs.PrefsUtil;

import standin.server.BasketDesk;
import standin.server.HomeworkDesk;
import standin.server.StandInServer;

/**
 * Choosing questions by hand: the condition tabs, the question list and the basket, the preview
 * that saves the basket as a homework, school papers and teaching-book albums. Each test empties
 * the first teacher's baskets that it fills.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignJobsTest {

    /**
     * A single server for every test in this class; tests read its desks to see what the app sent,
     * so state left by one test is visible to the next.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Started once, before the first test; nothing in this class stops it.
        server = StandInServer.start();
    }

    @Before
    public void logOut() throws ReflectiveOperationException {
        // Before each test, a new event bus and prefs cleared apart from the kept keys, so no test
        // sees the login or choices of another; VERSION_CODE is reset to 0 in PrefsUtil.
        newEventBus();
        PreferenceHelper.clearUnkept();
        PrefsUtil.putInt("VERSION_CODE", 0);
    }

    /** The row at the position of a list once it has that many rows, laid out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Polls until the adapter holds position + 1 items; for example, position 1 needs a count
        // of at least 2. Only then is the row laid out and read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return at(list, position);
    }

    private static View at(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080 x 5000 px so that its rows get bound view
        // holders; a row below 5000 px would have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, and
        // .itemView then throws NullPointerException, so callers wait for the count first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A click on a view of the row; some screens drop clicks that come within 500 ms of the last one. */
    private static void clickIn(View row, int id) throws InterruptedException {
        // 550 ms is 50 ms past the 500 ms window; idling the main looper then runs the work the
        // click posted before the test reads anything.
        Thread.sleep(550);
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first teacher's basket of the course, filled through the app's basket client. */
    private static void basket(int courseId, String... ids) throws Exception {
        BasketService basket = RetrofitClient.getInstance().create(BasketService.class);
        // Empties the course's basket first, so basket(course) on its own clears it and
        // basket(course, ids) starts from empty; execute() runs each Retrofit call synchronously
        // on this thread.
        basket.deleteAllQues(Collections.singletonMap("courseId", String.valueOf(courseId))).execute();
        if (ids.length > 0) {
            // With no ids, no add request is sent.
            basket.addQues(new AddQuesModel(courseId, Arrays.asList(ids))).execute();
        }
    }

    /** The row of the homework screen's tab (0: unassigned) that lists the homework, once it does. */
    private static View homeworkRow(FragmentActivity homework, int index, int homeworkId) throws InterruptedException {
        // Waits for the pager to have the tab, then turns to it so that its page is made.
        ViewPager pager = homework.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        pager.setCurrentItem(index);
        // A one-element array holds the found row, because the lambda can only capture effectively
        // final locals.
        View[] row = new View[1];
        waitFor(() -> {
            // Tab 0 keeps its homeworks in listView and the other tabs in lv_info; the page is
            // looked up as the pager child at the tab's index, and while it is missing the wait
            // keeps polling.
            ListView tab = pager.getChildAt(index) == null ? null : pager.getChildAt(index).findViewById(index == 0 ? R.id.listView : R.id.lv_info);
            for (int i = 0; tab != null && tab.getAdapter() != null && i < tab.getAdapter().getCount(); i++) {
                Object item = tab.getAdapter().getItem(i);
                // Items that are not HomeWorkListResult entries are cast to
                // GetNoAssignmentListResult entries, so the tab must hold one of those two types.
                if ((item instanceof HomeWorkListResult.DataEntity ? ((HomeWorkListResult.DataEntity) item).getTRHomeWorkID()
                        : ((GetNoAssignmentListResult.DataEntity) item).getTRHomeWorkID()) == homeworkId) {
                    // Builds a fresh row view from the adapter instead of using the one on screen;
                    // if two rows match, the later one is kept.
                    row[0] = tab.getAdapter().getView(i, null, tab);
                }
            }
            // Stays false until some row matches, so a homework that is never listed makes the
            // wait fail.
            return row[0] != null;
        });
        return row[0];
    }

    private static void course(int courseId, String name) {
        // Sets the course that the condition, basket and preview screens are expected to use; the
        // id decides which basket they show.
        PreferenceHelper.putInt("xueyiteacher_courseId", courseId);
        PreferenceHelper.putString("xueyiteacher_courseName", name);
    }

    @Test
    public void manualChoiceShowsTheFourConditionTabsFromTheQuestionBank() throws Exception {
        // Opens the homework screen from the hub, starts a new homework and picks manual choice in
        // the mode dialog; the activity started next must be the condition screen.
        FragmentActivity homework = (FragmentActivity) open(hub(TEACHER, PASSWORD), R.id.manage_homework_IBTN);
        click(homework, R.id.new_homework_BTN);
        DialogFragment mode = part(homework, ChooseModeDialog.class);
        clickIn(mode.getView(), R.id.btn_manual_choose);
        // follow gives back the activity that the homework screen started after the mode choice.
        FragmentActivity screen = (FragmentActivity) follow(homework);
        assertTrue(screen instanceof SelectConditionsActivity);
        // The main course of the question bank, its knowledge points, textbook catalogue and grades.
        View knowledge = part(screen, CourseKnowledgeFragment.class).getView();
        assertEquals("高中语文", text(knowledge, R.id.tv_course_text));
        assertEquals("现代文阅读", text(row(knowledge.findViewById(R.id.rl_knowledge_list), 0), R.id.item_knowledge_dir));
        View textbook = part(screen, TextBookFragment.class).getView();
        assertEquals("人教版 必修上册", text(textbook, R.id.select_textbook_tv));
        assertEquals("第二单元 劳动光荣", text(row(textbook.findViewById(R.id.catalog_lv), 1), R.id.itemName));
        GridView grades = part(screen, CourseGradeFragment.class).getView().findViewById(R.id.gv_grade);
        assertEquals(3, grades.getAdapter().getCount());
        // The teaching-book albums of the course's first grade come from the stand-in.
        View books = part(screen, TeacBooksFragment.class).getView();
        assertEquals("高一", text(books, R.id.widget_grade));
        assertEquals("高一语文同步练习", text(row(books.findViewById(R.id.books_recycler), 0), R.id.item_title));
    }

    @Test
    public void aKnowledgePointListsItsQuestionsToCollectAndPutInTheBasket() throws Exception {
        // Only the login is needed here; the condition screen is built directly instead of through
        // the homework screen.
        hub(TEACHER, PASSWORD);
        // Starts with course 21's basket empty, so the desk checks below see only this test's
        // question.
        basket(21);
        FragmentActivity screen = Robolectric.buildActivity(SelectConditionsActivity.class).setup().get();
        RecyclerView points = part(screen, CourseKnowledgeFragment.class).getView().findViewById(R.id.rl_knowledge_list);
        // The first row is clicked before the second row's select button; pointList repeats these
        // same two steps.
        row(points, 0).performClick();
        clickIn(row(points, 1), R.id.item_knowledge_select);
        Activity list = follow(screen);
        assertTrue(list instanceof QuesListActivity);
        RecyclerView questions = list.findViewById(R.id.rv_ques_list);
        // The point lists two questions, and tv_ques_amount must read the amount string formatted
        // with 2.
        waitFor(() -> questions.getAdapter().getItemCount() == 2);
        assertEquals(list.getString(R.string.ques_amount, 2), text(list.findViewById(android.R.id.content), R.id.tv_ques_amount));
        View first = row(questions, 0);
        assertEquals("选择题", text(first, R.id.quesType));
        clickIn(first, R.id.btnChoose);
        // Choosing the first question puts 41002 in teacher 10001's basket for course 21; the wait
        // polls the server's basket desk until it does.
        waitFor(() -> server.desk(BasketDesk.class).questions(10001, 21).equals(Collections.singletonList("41002")));
        // The button text is read through at, which lays the list out again on each poll, because
        // it changes only after the reply is handled and the item count does not change.
        waitFor(() -> list.getString(R.string.remove_cart).equals(text(at(questions, 0), R.id.btnChoose)));
        assertEquals("1", text(list.findViewById(android.R.id.content), R.id.tv_ques_count));
        // A second click on the same button takes the question out again, so the basket ends empty
        // as it began.
        clickIn(row(questions, 0), R.id.btnChoose);
        waitFor(() -> server.desk(BasketDesk.class).questions(10001, 21).isEmpty());
        // The heart on the second question collects it; the success toast is polled for because it
        // follows a server reply.
        clickIn(row(questions, 1), R.id.btnHeart);
        waitFor(() -> list.getString(R.string.unit_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        // The next list read shows the question as collected.
        Activity again = Robolectric.buildActivity(QuesListActivity.class, list.getIntent()).setup().get();
        RecyclerView read = again.findViewById(R.id.rv_ques_list);
        waitFor(() -> read.getAdapter().getItemCount() == 2);
        // Item 1 is the question collected through its heart above.
        assertTrue(((com.callalio.hzhomework.teachers.adapter.QuestionListAdapter) read.getAdapter()).getItem(1).isIsCollection());
    }

    /** The question list of the first course's second knowledge point, as its tab opens it. */
    private static FragmentActivity pointList() throws Exception {
        // Unlike the basket test, this touches no basket, so the tests that use it need no
        // clean-up.
        hub(TEACHER, PASSWORD);
        FragmentActivity screen = Robolectric.buildActivity(SelectConditionsActivity.class).setup().get();
        RecyclerView points = part(screen, CourseKnowledgeFragment.class).getView().findViewById(R.id.rl_knowledge_list);
        row(points, 0).performClick();
        clickIn(row(points, 1), R.id.item_knowledge_select);
        return (FragmentActivity) follow(screen);
    }

    @Test
    public void aListedQuestionPreviewsOnItsOwn() throws Exception {
        FragmentActivity list = pointList();
        clickIn(row(list.findViewById(R.id.rv_ques_list), 0), R.id.btnPreview);
        ViewGroup body = part(list, QuesPreviewDialog.class).getView().findViewById(R.id.ll_show_ques_body);
        // The shadow returns null until HTML is given through loadDataWithBaseURL, so the wait
        // ends when the question body has been loaded into the first WebView.
        waitFor(() -> shadowOf((WebView) body.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) body.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("携来百侣曾游"));
        // Left while the question still loads, the preview loads it on return.
        ActivityController<QuesListActivity> left = Robolectric.buildActivity(QuesListActivity.class, list.getIntent()).setup();
        RecyclerView rows = left.get().findViewById(R.id.rv_ques_list);
        // Waits until the first row is bound with its preview button before clicking.
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && at(rows, 0).findViewById(R.id.btnPreview) != null);
        clickIn(at(rows, 0), R.id.btnPreview);
        // Runs the pending dialog transaction so that the preview fragment exists before the
        // activity is paused.
        left.get().getSupportFragmentManager().executePendingTransactions();
        // After the lifecycle round trip, the dialog's WebView must still get its HTML.
        left.pause().stop().start().resume();
        ViewGroup again = part(left.get(), QuesPreviewDialog.class).getView().findViewById(R.id.ll_show_ques_body);
        waitFor(() -> shadowOf((WebView) again.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
    }

    @Test
    public void aListedQuestionTakesAnErrorReport() throws Exception {
        FragmentActivity list = pointList();
        clickIn(row(list.findViewById(R.id.rv_ques_list), 0), R.id.btnQuestionBack);
        // The report dialog opens from the row's error button; option a and the extra text are
        // filled before confirming.
        DialogFragment report = part(list, ErrorQuesDialog.class);
        Jobs.clickIn(report, R.id.rb_option_a);
        ((TextView) report.getDialog().findViewById(R.id.et_other_error)).setText("题干有误");
        Jobs.clickIn(report, R.id.btn_confirm);
        // The count is per question on the shared server, and no other test here reports 41002, so
        // exactly one report is expected.
        waitFor(() -> server.desk(HomeworkDesk.class).errorReports(41002) == 1);
    }

    @Test
    public void addingTheSameQuestionTwiceKeepsOneInTheBasket() throws Exception {
        hub(TEACHER, PASSWORD);
        basket(22);
        BasketService basket = RetrofitClient.getInstance().create(BasketService.class);
        basket.addQues(new AddQuesModel(22, Arrays.asList("42001", "42003"))).execute();
        // Adding 42001 again must leave the list as it was: 42001 and then 42003, in the order
        // first added.
        basket.addQues(new AddQuesModel(22, Collections.singletonList("42001"))).execute();
        assertEquals(Arrays.asList("42001", "42003"), server.desk(BasketDesk.class).questions(10001, 22));
        // The basket popup shows the questions by type, and their difficulty (both 1).
        course(22, "高中数学");
        FragmentActivity screen = Robolectric.buildActivity(SelectConditionsActivity.class).setup().get();
        // The basket counter reads 2 once the condition screen has read the basket of the course
        // that course() set.
        waitFor(() -> "2".equals(text(screen.findViewById(android.R.id.content), R.id.tv_ques_count)));
        click(screen, R.id.ll_ques_cart);
        // The popup is the latest one the application shadow recorded after the click on the
        // basket.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> screen.getString(R.string.whole_diff_level, screen.getString(R.string.easy_ques)).equals(text(popup, R.id.diff_level_TV)));
        // Empties basket 22 again so the next test that uses it starts empty.
        basket(22);
    }

    @Test
    public void aPreviewedBasketSavedAndAssignedShowsInTheClassTabAndIsTakenBack() throws Exception {
        hub(TEACHER, PASSWORD);
        course(22, "高中数学");
        // Three questions, so the preview's page counter starts at 1/3.
        basket(22, "42001", "42004", "42003");
        FragmentActivity conditions = Robolectric.buildActivity(SelectConditionsActivity.class).setup().get();
        Activity preview = open(conditions, R.id.ll_previewQues);
        assertTrue(preview instanceof HomeworkPreviewActivity);
        TextView count = preview.findViewById(R.id.divider_line);
        // 1/3 is page one of the basket's three questions.
        waitFor(() -> "1/3".equals(count.getText().toString()));
        click(preview, R.id.tv_head_complete);
        // The complete button saves the basket as a homework and starts the class choice with the
        // new id in HOMEWORK_ID, which the class-tab lookup uses later.
        Intent choose = nextStarted(preview);
        assertEquals(ChooseClassActivity.class.getName(), choose.getComponent().getClassName());
        // Robolectric records a started activity without launching it, so the class choice is
        // built from the recorded intent.
        Activity classes = Robolectric.buildActivity(ChooseClassActivity.class, choose).setup().get();
        GridView mine = classes.findViewById(R.id.mine_class_GV);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);
        // performItemClick with a null view selects the first of the teacher's two classes.
        mine.performItemClick(null, 0, 0);
        click(classes, R.id.assign_BTN);
        // The class screen finishing is taken as the sign that the assignment went through.
        waitFor(() -> classes.isFinishing());
        // The class tab lists the new homework, which is taken back from the class.
        FragmentActivity homework = (FragmentActivity) open(hub(TEACHER, PASSWORD), R.id.manage_homework_IBTN);
        // Tab 1 lists the homeworks assigned to the class; the row is found by the id from the
        // class-choice intent, or 0 if that extra was missing.
        View row = homeworkRow(homework, 1, choose.getIntExtra("HOMEWORK_ID", 0));
        assertEquals("试题篮作业", text(row, R.id.tv_ques_list_home_work_name));
        // The revoke button opens the dialog of classes the homework was assigned to.
        row.findViewById(R.id.rl_ques_list_home_work_revoke_btn_layout).performClick();
        AssignedClassesDialog dialog = shown(homework, AssignedClassesDialog.class);
        GridView unsubmitted = dialog.getDialog().findViewById(R.id.gv_unsubmitted_classes);
        // One class that has not submitted, the one assigned above, is listed.
        waitFor(() -> unsubmitted.getAdapter().getCount() == 1);
        unsubmitted.performItemClick(null, 0, 0);
        Jobs.clickIn(dialog, R.id.btn_finish);
        waitFor(() -> homework.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // Empties basket 22 again, as the test began by filling it.
        basket(22);
    }

    @Test
    public void thePreviewScoresReplacesAndDeletesTheBasketsQuestions() throws Exception {
        hub(TEACHER, PASSWORD);
        course(22, "高中数学");
        basket(22, "42001", "42003");
        ActivityController<HomeworkPreviewActivity> controller = Robolectric.buildActivity(HomeworkPreviewActivity.class).setup();
        // 1/2 is page one of the basket's two questions.
        waitFor(() -> "1/2".equals(((TextView) controller.get().findViewById(R.id.divider_line)).getText().toString()));
        assertEquals(controller.get().getString(R.string.preview_paper), ((TextView) controller.get().findViewById(R.id.titleView)).getText().toString());
        // Turned, the screen comes back with its pages.
        FragmentActivity preview = controller.recreate().get();
        waitFor(() -> "1/2".equals(((TextView) preview.findViewById(R.id.divider_line)).getText().toString()));
        // The first question's score, set on its page.
        View page = part(preview, QuesDetailFragment4.class).getView();
        // The score button on the first question's page opens the score entry screen.
        clickIn(page, R.id.big_ques_set_score);
        Activity score = follow(preview);
        type(score, R.id.msg_input_edittext, "8");
        click(score, R.id.tv_confirm);
        BasketService basket = RetrofitClient.getInstance().create(BasketService.class);
        // scoreOfFirst reads the basket from the server on each poll until the first question's
        // score is 8.
        waitFor(() -> scoreOfFirst(basket) == 8f);
        // Replaced by the first like question that the paper does not hold.
        click(preview, R.id.btn_change);
        // The same recorded intent is used to build the replace screen and to deliver its result,
        // so the request matches.
        ShadowActivity.IntentForResult replace = shadowOf(preview).getNextStartedActivityForResult();
        ActivityController<ReplaceQuesActivity> offered = Robolectric.buildActivity(ReplaceQuesActivity.class, replace.intent).setup();
        // Four like questions are offered, and again after the replace screen is recreated.
        waitFor(() -> ((ViewPager) offered.get().findViewById(R.id.vp_ques_detail)).getAdapter().getCount() == 4);
        Activity offers = offered.recreate().get();
        ViewPager candidates = offers.findViewById(R.id.vp_ques_detail);
        waitFor(() -> candidates.getAdapter().getCount() == 4);
        click(offers, R.id.btn_replace_ques);
        // Hands the replace screen's result intent back to the preview as RESULT_OK, which
        // Robolectric does not do on its own.
        shadowOf(preview).receiveResult(replace.intent, Activity.RESULT_OK, shadowOf(offers).getResultIntent());
        // 42001 is replaced by 42002 in the same place, ahead of 42003.
        waitFor(() -> server.desk(BasketDesk.class).questions(10001, 22).equals(Arrays.asList("42002", "42003")));
        // Deleting the page's question takes it out of the basket.
        click(preview, R.id.btn_delete);
        // The delete is confirmed through the alert's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.desk(BasketDesk.class).questions(10001, 22).equals(Collections.singletonList("42003")));
        // The pager goes down to a single page.
        waitFor(() -> "1/1".equals(((TextView) preview.findViewById(R.id.divider_line)).getText().toString()));
        basket(22);
    }

    private static float scoreOfFirst(BasketService basket) {
        try {
            // Reads course 22's basket synchronously through Retrofit and takes the first question
            // of the first section; a null body or an empty list throws instead of returning.
            QuesDetailResult r = basket.getBasket(Collections.singletonMap("courseId", "22")).execute().body();
            return r.getData().getHomeWork().getList().get(0).getQuesList().get(0).getScore();
        } catch (java.io.IOException e) {
            // The IOException becomes an AssertionError, which is unchecked, so callers need not
            // declare it.
            throw new AssertionError(e);
        }
    }

    @Test
    public void previewingAnEmptyBasketSaysItHasNoQuestion() throws Exception {
        hub(TEACHER, PASSWORD);
        course(22, "高中数学");
        // Leaves basket 22 empty, which is the case under test.
        basket(22);
        Activity preview = Robolectric.buildActivity(HomeworkPreviewActivity.class).setup().get();
        // With no questions, the preview shows the hint21 toast and finishes itself.
        waitFor(() -> preview.getString(R.string.hint21).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void theFamousPaperButtonOpensSchoolPapersToCollectAndOpen() throws Exception {
        FragmentActivity screen = (FragmentActivity) open(hub(TEACHER, PASSWORD), R.id.famous_paper_IBTN);
        // The famous-paper button opens the condition screen on its third tab, index 2.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.vp_conditions)).getCurrentItem());
        GridView grades = part(screen, CourseGradeFragment.class).getView().findViewById(R.id.gv_grade);
        // The grade cell is taken from the adapter's getView instead of the grid on screen, and
        // its text view is clicked.
        grades.getAdapter().getView(0, null, grades).findViewById(R.id.tv_grade_text).performClick();
        Activity papers = follow(screen);
        assertTrue(papers instanceof PaperListActivity);
        RecyclerView list = papers.findViewById(R.id.rv_paper_content);
        // The type check means the wait passes only once the list holds a SearchPaperAdapter,
        // whatever adapter it had before, and that adapter has the two papers.
        waitFor(() -> list.getAdapter() instanceof com.callalio.hzhomework.teachers.adapter.SearchPaperAdapter && list.getAdapter().getItemCount() == 2);
        assertEquals("2024年高一上学期期末语文试卷", text(row(list, 0), R.id.papername));
        // Collects the second paper; the success toast comes after the server's reply.
        clickIn(row(list, 1), R.id.btnItemPaperCollect);
        waitFor(() -> papers.getString(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));
        // tv_collect switches the list to collected papers, which must be only the paper collected
        // above.
        click(papers, R.id.tv_collect);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "2023年高一语文单元测试".equals(text(at(list, 0), R.id.papername)));
        // Opening the collected paper shows its title and its two questions.
        row(list, 0).performClick();
        Activity questions = follow(papers);
        assertEquals("2023年高一语文单元测试", ((TextView) questions.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = questions.findViewById(R.id.rv_ques_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPaperSearchWithNoMatchShowsTheEmptyView() throws Exception {
        hub(TEACHER, PASSWORD);
        // Course 21 with grade 12 is a search that matches no paper.
        Activity papers = Robolectric.buildActivity(PaperListActivity.class, new Intent()
                .putExtra(PaperListActivity.COURSE_ID, 21).putExtra(PaperListActivity.GRADE_ID, 12)).setup().get();
        RecyclerView list = papers.findViewById(R.id.rv_paper_content);
        waitFor(() -> list.getAdapter() instanceof com.callalio.hzhomework.teachers.adapter.SearchPaperAdapter);
        // The empty result is shown as row 0, whose first child carries the no_paper text.
        assertEquals(papers.getString(R.string.no_paper), ((TextView) ((android.view.ViewGroup) row(list, 0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aTeachingBookPaperGetsScoresAndGoesOnToTheClassChoice() throws Exception {
        FragmentActivity screen = (FragmentActivity) open(hub(TEACHER, PASSWORD), R.id.famous_paper_IBTN);
        RecyclerView books = part(screen, TeacBooksFragment.class).getView().findViewById(R.id.books_recycler);
        // The first album opens its catalogue of two papers.
        row(books, 0).performClick();
        Activity catalog = follow(screen);
        RecyclerView papers = catalog.findViewById(R.id.rv_jiaofu_catalog);
        waitFor(() -> papers.getAdapter().getItemCount() == 2 && "第一单元 同步练习".equals(text(at(papers, 0), R.id.item_paper_name)));
        // The mark button on the first paper opens its scores, totalling 100 at first.
        clickIn(row(papers, 0), R.id.item_mark);
        Activity scores = follow(catalog);
        waitFor(() -> scores.getString(R.string.total_score, "100").equals(text(scores.findViewById(android.R.id.content), R.id.tv_total_score)));
        RecyclerView structure = scores.findViewById(R.id.rv_jiaofu_structure);
        // The first section's two questions get 10 points each.
        clickIn(row(structure, 0), R.id.item_score);
        Activity score = follow(scores);
        type(score, R.id.msg_input_edittext, "10");
        click(score, R.id.tv_confirm);
        // With the first section's two questions set to 10 each, the total must read 70; those two
        // questions now give 20 of it.
        waitFor(() -> scores.getString(R.string.total_score, "70").equals(text(scores.findViewById(android.R.id.content), R.id.tv_total_score)));
        click(scores, R.id.btn_com_action1);
        Intent choose = nextStarted(scores);
        assertEquals(ChooseClassActivity.class.getName(), choose.getComponent().getClassName());
        // A non-zero HOMEWORK_ID shows that the scored paper was saved as a homework; the
        // unassigned tab must then list it.
        assertFalse(choose.getIntExtra("HOMEWORK_ID", 0) == 0);
        // It is the teacher's, unassigned.
        homeworkRow((FragmentActivity) open(hub(TEACHER, PASSWORD), R.id.manage_homework_IBTN), 0, choose.getIntExtra("HOMEWORK_ID", 0));
    }
}
