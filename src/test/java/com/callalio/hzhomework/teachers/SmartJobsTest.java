/*
 * Tests intelligent question selection end to end under Robolectric. Each test logs in through
 * Jobs.hub and starts on the homework screen. conditions() opens the choose-mode dialog, takes its
 * smart choice and switches the course in a popup, and counts(section) then picks a section of the
 * first chapter and opens the counts screen. list, countRow and count read the per-difficulty
 * QuestionCountFragment pages; rows of RecyclerViews and ListViews are reached by measuring and
 * laying out the list at a fixed size, because nothing draws them. The last test reads the saved
 * homework back from the server over HTTP, assigns it, and waits for it to appear in the class
 * tab.
 */
package com.callalio.hzhomework.teachers;

import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static com.callalio.hzhomework.teachers.Jobs.type;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomewok.basemodule.prefs.PrefsUtil;
import com.callalio.hzhomework.teachers.bean.GetHomeworkStructure;
import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.dialog.ChooseModeDialog;
import com.callalio.hzhomework.teachers.fragment.QuestionCountFragment;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.ChangeQuesActivity;
import com.callalio.hzhomework.teachers.view.IntelligenceQuesHomeActivity;
import com.callalio.hzhomework.teachers.view.SetAutoParentQuesNumberActivity;
import com.callalio.hzhomework.teachers.view.SmartSelectConditionsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Intelligent question selection against the stand-in's question bank (standin-bank.json),
 * logged in as the data file's first teacher, who teaches 数学: from the homework screen's new
 * homework button, the conditions screen with its course switched to 高中数学, the counts by
 * difficulty, drawing, replacing and saving, assigning to a class and the class tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartJobsTest {

    /**
     * The same toast appears when the plus button would go past the bank's count and when a typed
     * count is cut down.
     */
    private static final String BANK_HOLDS_FEWER = "对不起，题库中没有这么多题目";

    /**
     * Started once for the class; read builds its URLs from url().
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    /** The homework screen, opened from the hub's homework button, and the conditions screen. */
    private FragmentActivity homework;
    /**
     * Set by conditions(); the last test checks that this screen finishes when the homework is
     * saved.
     */
    private SmartSelectConditionsActivity conditions;

    @Before
    public void logIn() throws Exception {
        // Each test logs in afresh, with unkept preferences cleared and the asset database copied
        // again.
        PreferenceHelper.clearUnkept();
        PrefsUtil.putInt("VERSION_CODE", 0);
        // hub logs in as TEACHER; open clicks the hub's homework button and returns the screen it
        // started.
        homework = (FragmentActivity) open(hub(TEACHER, PASSWORD), R.id.manage_homework_IBTN);
    }

    /**
     * The conditions screen that the new homework button's smart choice opens, its course switched
     * to 高中数学 in the course popup of the tab shown.
     */
    private SmartSelectConditionsActivity conditions() throws Exception {
        click(homework, R.id.new_homework_BTN);
        // The dialog is a fragment, so it is looked up among the homework screen's fragments; the
        // last ChooseModeDialog found is kept.
        ChooseModeDialog dialog = null;
        for (Fragment f : homework.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof ChooseModeDialog ? (ChooseModeDialog) f : dialog;
        }
        dialog.getDialog().findViewById(R.id.btn_smart_choose).performClick();
        // Also stored in the field for the last test's finishing check.
        SmartSelectConditionsActivity screen = conditions = (SmartSelectConditionsActivity) follow(homework);
        RecyclerView tree = screen.findViewById(R.id.catalog_recycler_view);
        // The catalogue tree gets its adapter only after the server answers.
        waitFor(() -> tree.getAdapter() != null);
        screen.findViewById(R.id.tv_discipline).performClick();
        // The course popup is the latest PopupWindow the application showed.
        GridView senior = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_senior);
        // Position 1 of the senior grid is clicked with a null view, because the grid is never
        // drawn.
        senior.performItemClick(null, 1, 1);
        // The first chapter's name shows that the tree reloaded for the new course.
        waitFor(() -> name(row(tree, 0), R.id.tv_name).equals("第一章 集合与常用逻辑用语"));
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        // Runs pending main-looper work so that adapter changes are applied before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // Without measure and layout a RecyclerView binds no view holders; an exact 1000 by 3000
        // box gives room for the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // An unbound position yields a blank view, so name returns "" and waitFor keeps polling
        // instead of hitting null.
        return holder == null ? new View(list.getContext()) : holder.itemView;
    }

    private static String name(View row, int id) {
        TextView text = row.findViewById(id);
        // A row without that text view gives "" for the same reason.
        return text == null ? "" : text.getText().toString();
    }

    /** The counts screen of a section of the first chapter (1: 1.1 集合的概念, 2: 1.2 集合间的基本关系). */
    private IntelligenceQuesHomeActivity counts(int section) throws Exception {
        SmartSelectConditionsActivity screen = conditions();
        RecyclerView tree = screen.findViewById(R.id.catalog_recycler_view);
        // Clicking row 0 expands the first chapter, so row 1 becomes 1.1 and row 2 becomes 1.2.
        row(tree, 0).performClick();
        row(tree, section).performClick();
        click(screen, R.id.btn_video);
        IntelligenceQuesHomeActivity counts = (IntelligenceQuesHomeActivity) follow(screen);
        // Waits until the first difficulty page has an adapter before callers read counts.
        waitFor(() -> list(counts, 1).getAdapter() != null);
        return counts;
    }

    /** The list of the page of that difficulty (1 to 5). */
    private static ListView list(IntelligenceQuesHomeActivity screen, int difficulty) {
        // Pages are taken in the fragment manager's order as difficulties 1 to 5; index difficulty
        // - 1 picks one.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionCountFragment) {
                pages.add(f);
            }
        }
        return pages.get(difficulty - 1).getView().findViewById(R.id.listView);
    }

    /** The first row of the page of that difficulty. */
    private static View countRow(IntelligenceQuesHomeActivity screen, int difficulty) {
        ListView list = list(screen, difficulty);
        // An exact 1000 by 2000 layout creates the ListView's children; unscrolled, child 0 is row
        // 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    private static void press(View row, int id) {
        row.findViewById(id).performClick();
        // Idles so that the click's changes to the count and the total are shown before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String count(IntelligenceQuesHomeActivity screen, int difficulty) {
        return name(countRow(screen, difficulty), R.id.item_questionCount_currentNum);
    }

    private static <T> T read(String path, Class<T> type) throws Exception {
        // Fetches server.url() plus path over HTTP; try-with-resources closes the stream.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            // The body is decoded as UTF-8 and parsed by the app's JsonUtils into the requested
            // type.
            return JsonUtils.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), type);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCatalogueSectionIsChosenForDrawing() throws Exception {
        SmartSelectConditionsActivity screen = conditions();
        RecyclerView tree = screen.findViewById(R.id.catalog_recycler_view);
        // Two top-level rows before any is expanded.
        assertEquals(2, tree.getAdapter().getItemCount());
        row(tree, 0).performClick();
        assertEquals("1.2 集合间的基本关系", name(row(tree, 2), R.id.tv_name));
        // Row 2 is the second section of the expanded first chapter.
        row(tree, 2).performClick();
        click(screen, R.id.btn_video);
        Intent next = nextStarted(screen);
        assertEquals(IntelligenceQuesHomeActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 means a missing extra fails; the knowledge-point test expects mode 0
        // with default 1.
        assertEquals(1, next.getIntExtra("intelligencemode", 0));
        // Course id 22 follows from the switch to 高中数学.
        assertEquals(22, next.getIntExtra("courseid", 0));
        List<CatalogNodeBean> chosen = (List<CatalogNodeBean>) next.getSerializableExtra("selectedlist");
        // Only the clicked section is selected, with the catalogue id 201103.
        assertEquals(1, chosen.size());
        assertEquals(201103, chosen.get(0).getId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aKnowledgePointIsChosenForDrawing() throws Exception {
        SmartSelectConditionsActivity screen = conditions();
        ((ViewPager) screen.findViewById(R.id.view_conditions_TVP)).setCurrentItem(1);
        // The knowledge tab's list follows the course switched on the first tab.
        RecyclerView points = screen.findViewById(R.id.knowledge_list);
        // The other tab follows the course chosen in the first.
        waitFor(() -> name(row(points, 0), R.id.tv_point_name).equals("集合"));
        // Row 0 is expanded, so row 2 is a child point, and it is selected through its check icon,
        // not by clicking the row.
        row(points, 0).performClick();
        press(row(points, 2), R.id.iv_check);
        click(screen, R.id.btn_knowledge_confirm);
        Intent next = nextStarted(screen);
        assertEquals(0, next.getIntExtra("intelligencemode", 1));
        List<KnowledgePointBean> chosen = (List<KnowledgePointBean>) next.getSerializableExtra("selectedlist");
        assertEquals(1, chosen.size());
        assertEquals(22103, chosen.get(0).getId());
    }

    @Test
    public void theBankCountsTheSectionsQuestionsByDifficulty() throws Exception {
        IntelligenceQuesHomeActivity screen = counts(2);
        for (int difficulty = 1; difficulty <= 5; difficulty++) {
            // Every difficulty page shows the same section by name.
            assertEquals("1.2 集合间的基本关系", name(countRow(screen, difficulty), R.id.item_questionCount_text));
        }
        // The bank holds one question of this section at difficulty 1 and two at 3.
        press(countRow(screen, 1), R.id.item_questionCount_plusIcon);
        // Two presses at difficulty 3 use up its two questions.
        press(countRow(screen, 3), R.id.item_questionCount_plusIcon);
        press(countRow(screen, 3), R.id.item_questionCount_plusIcon);
        assertEquals("1", count(screen, 1));
        assertEquals("2", count(screen, 3));
        // sure_TV shows the total over all difficulties: 1 + 2 = 3.
        assertEquals("3", ((TextView) screen.findViewById(R.id.sure_TV)).getText().toString());
        // Turning the screen makes its difficulty pages again.
        screen.recreate();
        // Idling after recreate runs the new screen's lifecycle; the test passes if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCountIsTypedInItsEditor() throws Exception {
        IntelligenceQuesHomeActivity screen = counts(2);
        // Clicking the number opens the editor instead of changing the number.
        press(countRow(screen, 3), R.id.item_questionCount_currentNum);
        Intent edit = nextStarted(screen);
        // max is the bank's count for difficulty 3 of section 1.2, which is 2.
        assertEquals(2, edit.getIntExtra("max", 0));
        // The editor is built by hand from the started intent.
        Activity editor = Robolectric.buildActivity(SetAutoParentQuesNumberActivity.class, edit).setup().get();
        type(editor, R.id.msg_input_edittext, "1");
        click(editor, R.id.tv_confirm);
        assertTrue(editor.isFinishing());
        // The count and total are read right after confirm, with no result handed back to this
        // screen.
        assertEquals("1", count(screen, 3));
        assertEquals("1", ((TextView) screen.findViewById(R.id.sure_TV)).getText().toString());
    }

    @Test
    public void askingForMoreQuestionsThanTheBankHoldsIsRefusedOrClamped() throws Exception {
        IntelligenceQuesHomeActivity screen = counts(2);
        // The first press reaches 1, all the bank holds at difficulty 1.
        press(countRow(screen, 1), R.id.item_questionCount_plusIcon);
        // Reset so that the toast read next comes from the second press.
        ShadowToast.reset();
        press(countRow(screen, 1), R.id.item_questionCount_plusIcon);
        assertEquals(BANK_HOLDS_FEWER, ShadowToast.getTextOfLatestToast());
        // The refused press leaves the count at 1.
        assertEquals("1", count(screen, 1));
        // Typed in the editor, the number is cut down to what the bank holds.
        press(countRow(screen, 3), R.id.item_questionCount_currentNum);
        Activity editor = Robolectric.buildActivity(SetAutoParentQuesNumberActivity.class, nextStarted(screen)).setup().get();
        // 9 is above the max of 2, so it is cut down to 2 with the same toast.
        type(editor, R.id.msg_input_edittext, "9");
        click(editor, R.id.tv_confirm);
        assertEquals(BANK_HOLDS_FEWER, ShadowToast.getTextOfLatestToast());
        assertEquals("2", count(screen, 3));
    }

    @Test
    public void generatingWithNoQuestionCountedIsRefused() throws Exception {
        IntelligenceQuesHomeActivity screen = counts(1);
        // With every count still 0, generating shows a toast and starts no screen.
        click(screen, R.id.generate_tv);
        assertEquals("请设置要出题的题目数量", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void drawsOnlyTheQuestionTypesChosenInTheFilter() throws Exception {
        IntelligenceQuesHomeActivity counts = counts(1);
        press(countRow(counts, 1), R.id.item_questionCount_plusIcon);
        press(countRow(counts, 1), R.id.item_questionCount_plusIcon);
        click(counts, R.id.filter_text);
        ViewGroup tags = counts.findViewById(R.id.tagLayout);
        assertEquals("单选题", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tag 0 is 单选题; the tag is clicked, then en_rest, before generating.
        tags.getChildAt(0).performClick();
        click(counts, R.id.en_rest);
        click(counts, R.id.generate_tv);
        TextView number = follow(counts).findViewById(R.id.divider_line);
        // Of the two questions counted at difficulty 1 of 1.1, only one is a 单选题, so the preview
        // shows 1/1 rather than 1/2.
        waitFor(() -> "1/1".equals(number.getText().toString()));
    }

    @Test
    public void drawsReplacesSavesAndAssignsAHomework() throws Exception {
        // 1.1 集合的概念 holds two questions at difficulty 1: 42001 (单选题) and 42003 (填空题).
        IntelligenceQuesHomeActivity counts = counts(1);
        press(countRow(counts, 1), R.id.item_questionCount_plusIcon);
        press(countRow(counts, 1), R.id.item_questionCount_plusIcon);
        click(counts, R.id.generate_tv);
        Activity preview = follow(counts);
        TextView number = preview.findViewById(R.id.divider_line);
        // 1/2: the first of the two drawn questions is shown.
        waitFor(() -> "1/2".equals(number.getText().toString()));
        // Replace the first (the 单选题, as the questions come by type) by the first offered.
        click(preview, R.id.change_button);
        // The replacement screen's intent is taken and the screen built by hand, as the preview
        // cannot start it here.
        Intent change = nextStarted(preview);
        Activity offers = Robolectric.buildActivity(ChangeQuesActivity.class, change).setup().get();
        ViewPager candidates = ((PullToRefreshViewPager) offers.findViewById(R.id.pull_refresh_vp)).getRefreshableView();
        waitFor(() -> candidates.getAdapter().getCount() > 0);
        click(offers, R.id.btn_delete_refresh);
        // The offers screen's result is handed back to the preview with result code 201 on the
        // same intent.
        shadowOf(preview).receiveResult(change, 201, shadowOf(offers).getResultIntent());
        type(preview, R.id.homeworkname_EDT, "集合智能练习");
        // Saving finishes the preview, the counts and the conditions screens, and starts the class
        // chooser.
        click(preview, R.id.tv_head_complete);
        waitFor(preview::isFinishing);
        assertTrue(counts.isFinishing() && conditions.isFinishing());
        Activity classes = follow(preview);
        // HOMEWORK_ID identifies the saved homework for reading its structure back.
        int homeworkId = classes.getIntent().getIntExtra("HOMEWORK_ID", 0);
        GetHomeworkStructure saved = read("/Teacher/HomeWork/GetHomeWorkStructure?homeworkid=" + homeworkId, GetHomeworkStructure.class);
        List<Integer> ids = new ArrayList<>();
        for (GetHomeworkStructure.DataBean.SectionsBean section : saved.getData().getSections()) {
            for (GetHomeworkStructure.DataBean.SectionsBean.QuestionsBean q : section.getQuestions()) {
                ids.add(q.getQuesId());
            }
        }
        // Still two questions, but 42001 was replaced and 42003 kept.
        assertEquals(2, ids.size());
        assertTrue(ids.contains(42003));
        assertTrue(!ids.contains(42001));
        // Assigned to the first class, the homework shows in that class's tab.
        GridView grid = classes.findViewById(R.id.mine_class_GV);
        // The teacher's two classes must load before one is chosen.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        click(classes, R.id.assign_BTN);
        waitFor(classes::isFinishing);
        ViewPager tabs = homework.findViewById(R.id.viewPager);
        // Page 1 is the class tab; its list is reached through the pager's second child view.
        tabs.setCurrentItem(1);
        ListView tab = tabs.getChildAt(1).findViewById(R.id.lv_info);
        waitFor(() -> named(tab, "集合智能练习"));
    }

    private static boolean named(ListView list, String name) {
        // Each item is cast to HomeWorkListResult.DataEntity; the first matching name returns
        // true.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((HomeWorkListResult.DataEntity) list.getAdapter().getItem(i)).getTRHomeWorkName())) {
                return true;
            }
        }
        return false;
    }
}
