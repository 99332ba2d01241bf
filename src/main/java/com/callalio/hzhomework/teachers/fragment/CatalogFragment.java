/*
 * Shows the chapter tree of one textbook so a teacher can tick chapters and open
 * IntelligenceQuesHomeActivity with them. The chosen course, textbook version and textbook are
 * held in fields and also in PreferenceHelper under shared keys. restoreSelection reads them when
 * the view is created, and the course and textbook popups overwrite them. Each chapter load runs
 * CatalogLoadTask on a worker thread behind a non-cancelable wait dialog, then hands the flat node
 * list and the tree roots back through refreshHandler. Course changes are posted on EventBus under
 * this class's name so other screens reading the same keys can reload, and their changes arrive
 * through onEvent.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;
import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomewok.basemodule.bean.TextBookBean;
import com.callalio.hzhomewok.basemodule.bean.TextBookVersionBean;
import com.callalio.hzhomewok.basemodule.query.CatalogNodeQuery;
import com.callalio.hzhomewok.basemodule.query.CourseQuery;
import com.callalio.hzhomewok.basemodule.query.TextBookQuery;
import com.callalio.hzhomewok.basemodule.query.TextBookVersionQuery;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.CatalogNodeAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.event.StringHolder;
import com.callalio.hzhomework.teachers.popup.CoursePopupWindow;
import com.callalio.hzhomework.teachers.popup.TextBookPopupWindow;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.IntelligenceQuesHomeActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CatalogFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 学科
     */
    private int courseId = 0;
    private String courseName;
    private TextView courseNameView;
    /**
     * 教材
     */
    private int versionId = 0;
    private String versionName;
    /**
     * Together with versionId, a zero textbook id means no textbook has been restored yet.
     * restoreSelection loads saved chapters directly only when this id is positive.
     */
    private int textBookId = 0;
    private String textBookName;
    private TextView textBookView;
    /**
     * 章节数据
     */
    private List<MultiItemEntity> catalogEntities = new ArrayList<>();
    /**
     * Flat list of every node of the current textbook at all depths. The start button scans this
     * list, not the tree, for checked nodes.
     */
    private List<CatalogNodeBean> catalogNodeBeans = new ArrayList<>();
    /**
     * Reused buffer for checked nodes. It is cleared on each start click and passed in the Intent
     * as a Serializable.
     */
    private List<CatalogNodeBean> selectedAdapterItems = new ArrayList<>();
    /**
     * 章节页面
     */
    private RecyclerView catalogView;

    public static CatalogFragment newInstance(){
        Bundle args = new Bundle();
        CatalogFragment fragment = new CatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, null);
        // Views must be found before restoreSelection, because it writes into courseNameView and
        // textBookView.
        findViewsAndSetListener(view);
        restoreSelection();
        return view;
    }

    /**
     * 查找UI控件并赋值监听
     *
     * @param view view
     */
    private void findViewsAndSetListener(View view) {
        // set up the title
        courseNameView = view.findViewById(R.id.tv_discipline);
        courseNameView.setOnClickListener(this);
        textBookView = view.findViewById(R.id.tv_textbook_number);
        textBookView.setOnClickListener(this);
        // bottom nav
        Button startQuestions = view.findViewById(R.id.btn_video);
        startQuestions.setOnClickListener(this);
        catalogView = view.findViewById(R.id.catalog_recycler_view);
        // Only the divider is set here. The adapter and layout manager are attached in showCatalog
        // once a load finishes.
        catalogView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    private final int mode = 0;

    /**
     * 从sp中恢复学科和教材
     */
    private void restoreSelection() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");

        versionId = PreferenceHelper.getInt("xueyiteacher_versionId");
        versionName = PreferenceHelper.getString("xueyiteacher_versionName");

        textBookId = PreferenceHelper.getInt("xueyiteacher_textBookId");
        textBookName = PreferenceHelper.getString("xueyiteacher_textBookName");

        // A positive saved course id counts as an earlier choice. If the textbook id is also
        // positive, the saved names are shown and that textbook's chapters load with no version
        // lookup.
        if (courseId > 0) {
            courseNameView.setText(courseName);
            if (textBookId > 0) {
                textBookView.setText(getString(R.string.course_book_volume, versionName, textBookName));
                loadCatalog(textBookId);
            } else {
                // The course is known but no textbook is saved, so the in-use version and its
                // textbook are looked up and saved.
                restoreTextBook(courseId);
            }
        } else {
            // With no saved course, the main course from CourseQuery becomes the selection. It
            // goes through selectCourse, so it is saved and announced like a user's pick.
            CourseQuery query = new CourseQuery(context);
            CourseBean course = query.findMainCourse();
            courseId = course.getCoursesId();
            courseName = course.getCursesName();
            selectCourse(courseId, courseName);
        }
    }

    /**
     * 切换科目的时候，去更新教材列表
     *
     * @param selectedCourseId   courseId
     * @param selectedCourseName courseName
     */
    private void selectCourse(int selectedCourseId, String selectedCourseName) {
        courseNameView.setText(selectedCourseName);
        //本地存储
        saveCourse(selectedCourseId, selectedCourseName);
        restoreTextBook(selectedCourseId);
        // The event text is this class's name, which onEvent here skips, so only other subscribers
        // reload from the saved course.
        EventBus.getDefault().post(new StringHolder(CatalogFragment.class.getName()));
    }

    private void saveCourse(int selectedCourseId, String selectedCourseName) {
        // Fields and preferences are updated together, so popups here and screens reloading on the
        // event read the same course.
        courseId = selectedCourseId;
        courseName = selectedCourseName;
        PreferenceHelper.putInt("xueyiteacher_courseId", selectedCourseId);
        PreferenceHelper.putString("xueyiteacher_courseName", selectedCourseName);
    }

    /**
     * Each missing step returns silently: no in-use version, a version without a positive id or a
     * name, or no textbook. The label, preferences and chapter list then stay as they were. For
     * example, if findInUseVersion returns a version with id 0, the method ends at the second
     * check.
     */
    private void restoreTextBook(int courseId) {
        TextBookVersionQuery find = new TextBookVersionQuery(context);
        TextBookVersionBean version = find.findInUseVersion(courseId);
        if (version == null) {
            return;
        }
        int versionId = version.getId();
        String versionName = version.getName();
        if (versionId <= 0 || versionName == null) {
            return;
        }
        TextBookQuery search = new TextBookQuery(context);
        TextBookBean textBook = search.findTextBook(courseId, version.getId());
        if (textBook == null) {
            return;
        }
        int textBookId = textBook.getId();
        String volume = textBook.getVolume();
        // Only a textbook with a positive id and a non-null volume is shown, saved and loaded. Its
        // volume string is stored under the textBookName key.
        if (textBookId > 0 && volume != null) {
            textBookView.setText(getString(R.string.course_book_volume, versionName, volume));
            saveVersion(versionId, versionName, textBookId, volume);
            loadCatalog(textBookId);
        }
    }

    private void showCoursePopup(View view) {
        CoursePopupWindow popupWindow = new CoursePopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.markChosen(courseId);
        popupWindow.setCourseListener(
                (index, name) -> {
                    // Picking the course that is already selected does nothing, so there is no
                    // reload and no event.
                    if (courseId != index) {
                        selectCourse(index, name);
                    }
                });
        popupWindow.toggleDropDown(view);
    }

    private void showVersionPopup(View v) {
        TextBookPopupWindow tbPw =
                new TextBookPopupWindow(context, courseId, versionId, versionName, textBookId);
        tbPw.setBackgroundDrawable(new ColorDrawable(0));
        tbPw.setOutsideTouchable(true);
        tbPw.setFocusable(true);
        tbPw.setSelectionListener(
                (int version, String versionName1, int textbook, String textbookname) -> {
                    textBookView.setText(getString(R.string.course_book_volume, versionName1, textbookname));
                    saveVersion(version, versionName1, textbook, textbookname);
                    loadCatalog(textbook);
                });
        tbPw.toggleDropDown(v);
    }

    /**
     * The last argument is stored under the textBookName key. restoreSelection later shows it
     * after the version name in the course_book_volume format.
     */
    private void saveVersion(int selectedVersionId, String selectedVersionName, int textBook,
                             String textBookName) {
        this.versionId = selectedVersionId;
        this.versionName = selectedVersionName;
        this.textBookId = textBook;
        this.textBookName = textBookName;
        PreferenceHelper.putInt("xueyiteacher_versionId", selectedVersionId);
        PreferenceHelper.putString("xueyiteacher_versionName", selectedVersionName);
        PreferenceHelper.putInt("xueyiteacher_textBookId", textBook);
        PreferenceHelper.putString("xueyiteacher_textBookName", textBookName);
    }

    /**
     * 读取章节数据,子线程中执行
     *
     * @param textBookId textBookId
     */
    public void loadCatalog(int textBookId) {
        // The wait dialog cannot be cancelled normally. Its back handler dismisses it and finishes
        // the host activity, so pressing back during a load leaves the whole screen.
        showWaitDialog(getString(R.string.catalog_refreshing)).setCancelable(false)
                .setOnBackClickListener(
                        () -> {
                            dismissWaitDialog();
                            Objects.requireNonNull(getActivity()).finish();
                            return false;
                        });
        // A new pool is built on every call and shut down right after its one task is submitted.
        // Shutdown still lets that task run to the end but accepts no further work.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 100,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5), (ThreadFactory) Thread::new);
        executor.execute(new CatalogLoadTask(textBookId));
        executor.shutdown();
    }

    /**
     * 以章节分层结构展示
     */
    public class CatalogLoadTask implements Runnable {
        private int textBook;

        public CatalogLoadTask(int textBook) {
            this.textBook = textBook;
        }

        @Override
        public void run() {
            // New lists are built on the worker thread and handed to the main thread before it
            // reads them in showCatalog.
            final List<MultiItemEntity> entities = new ArrayList<>();
            CatalogNodeQuery cst = new CatalogNodeQuery(context);
            // 查出教材的全部章节
            final List<CatalogNodeBean> nodes = cst.loadCatalogNodes(textBook);
            // A node whose parentId is 0 is a root, and its whole subtree is built before it is
            // added. For example, A(id 1, parent 0), B(id 2, parent 1) and C(id 3, parent 2) give
            // one entry A, with B under A and C under B.
            for (CatalogNodeBean bean : nodes) {
                // 一级章节的parentId为0
                if (bean.getParentId() == 0) {
                    attachChildren(nodes, bean);
                    entities.add(bean);
                }
            }
            // The posted assignment and the empty message go onto the same handler queue in this
            // order. The fields are therefore replaced on the handler's thread before message 0 is
            // handled.
            refreshHandler.post(() -> {
                catalogNodeBeans = nodes;
                catalogEntities = entities;
            });
            // 这里抽出来显示的
            refreshHandler.sendEmptyMessage(0);
        }

        // 递归，把所有子章节挂上
        private void attachChildren(List<CatalogNodeBean> all, CatalogNodeBean node) {
            // Each node starts collapsed with no sub-items, so its children come only from the
            // current list. Each call scans the whole list, so n nodes cost about n squared
            // comparisons.
            node.setExpanded(false);
            node.setSubItems(null);
            for (CatalogNodeBean sub : all) {
                if (sub.getParentId() == node.getId()) {
                    attachChildren(all, sub);
                    node.addSubItem(sub);
                }
            }
        }
    }

    /**
     * Set in a field initializer, so it exists before any load task posts to it.
     */
    private Handler refreshHandler = new NoticeRefreshHandler(this);

    /**
     * 抽出来，刷新章节
     */
    final void showCatalog() {
        // A new adapter is built over catalogEntities on every refresh, so the roots set by the
        // load task are what the list shows. This also closes the dialog that loadCatalog opened.
        CatalogNodeAdapter adapter = new CatalogNodeAdapter(catalogEntities);
        // add the layout manager
        LinearLayoutManager lm = new LinearLayoutManager(context);
        catalogView.setAdapter(adapter);
        catalogView.setLayoutManager(lm);
        dismissWaitDialog();
    }

    /**
     * 点击跳转
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_textbook_number:
                showVersionPopup(v);
                break;
            case R.id.btn_video:
                if (selectedAdapterItems == null) {
                    selectedAdapterItems = new ArrayList<>();
                } else {
                    selectedAdapterItems.clear();
                }
                // Scanning the flat list finds a checked chapter at any depth, whether or not its
                // parent is expanded. If nothing is checked, only the toast appears and no
                // activity starts.
                for (CatalogNodeBean catalogNodeBean : catalogNodeBeans) {
                    if (catalogNodeBean.isChecked()) {
                        selectedAdapterItems.add(catalogNodeBean);
                    }
                }
                if (selectedAdapterItems != null && selectedAdapterItems.size() > 0) {
                    Intent intent = new Intent(context, IntelligenceQuesHomeActivity.class);
                    // This screen sends mode 1, while KnowledgePointFragment sends 0 along with
                    // knowledge points.
                    intent.putExtra("intelligencemode", 1);
                    intent.putExtra("selectedlist", (Serializable) selectedAdapterItems);
                    intent.putExtra("courseid", courseId);
                    intent.putExtra("coursename", courseName);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(context, "请选择章节后再确定", Toast.LENGTH_LONG);
                }
                break;
            case R.id.tv_discipline:
                showCoursePopup(v);
                break;
            default:
                break;
        }
    }

    /**
     * 其他页面切换了学科时，从sp重新读取学科
     *
     * @param holder 消息
     */
    public void onEvent(StringHolder holder) {
        // An event carrying this class's own name came from selectCourse here and is ignored. Any
        // other sender means the shared course keys may have changed.
        if (!CatalogFragment.class.getName().equals(holder.getText())) {
            refreshCourseFromPrefs();
        }
    }

    /**
     * Only the course is reread here. The textbook is then recomputed from that course's in-use
     * version, not taken from the saved textbook keys.
     */
    private void refreshCourseFromPrefs() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");
        courseNameView.setText(courseName);
        restoreTextBook(courseId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts from onStart to onStop. Course changes posted while this fragment
        // is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    /**
     * 停止时关闭等待框并注销EventBus
     */
    @Override
    public void onStop() {
        // The wait dialog is closed so it is not left showing while the fragment is stopped.
        dismissWaitDialog();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
