/*
 * Lets a teacher pick a course and a textbook and shows that textbook's chapter tree. Tapping a
 * node opens QuesListActivity for that catalog id. The chosen course, version and book are kept in
 * fields and in preferences. restoreSelection reads them when the view is created and falls back
 * to the main course, then to its in-use version's book. Catalog nodes are read on a worker
 * thread, built into a tree, and moved into the shared catalogNodes list through the handler for
 * the adapter to show. Course changes are broadcast on EventBus as a StringHolder carrying this
 * class name, and StringHolder events from other senders reload the course from preferences.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.hzhomewok.basemodule.query.CourseQuery;
import com.callalio.hzhomewok.basemodule.query.CatalogNodeQuery;
import com.callalio.hzhomewok.basemodule.query.TextBookQuery;
import com.callalio.hzhomewok.basemodule.query.TextBookVersionQuery;
import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;
import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomewok.basemodule.bean.TextBookBean;
import com.callalio.hzhomewok.basemodule.bean.TextBookVersionBean;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.CatalogTreeAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.event.StringHolder;
import com.callalio.hzhomework.teachers.popup.CoursePopupWindow;
import com.callalio.hzhomework.teachers.popup.TextBookPopupWindow;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.QuesListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TextBookFragment extends BaseFragment implements View.OnClickListener {

    /**
     * A value of 0 means nothing has been chosen, and restoreSelection tests for ids above 0.
     */
    private int courseId = 0;
    private int versionId = 0;
    private int textBookId = 0;

    private String courseName;
    private String versionName;
    private String textBookName;

    private TextView courseView;
    private TextView textBookView;
    private CatalogTreeAdapter catalogAdapter;

    /**
     * Backs catalogAdapter. It is changed only through handler posts and also serves as the lock
     * that orders catalog loaders.
     */
    private final List<com.chad.library.adapter.base.entity.MultiItemEntity> catalogNodes = new ArrayList<>();
    private Handler handler;
    /**
     * Message code sent to the handler after each change to catalogNodes.
     */
    private final int REFRESH_CATALOG = 0;

    public TextBookFragment() {
        // Created in the constructor, so the handler exists before any catalog load can post to
        // it.
        handler = new RefreshHandler(this);
    }

    private void findViewsAndSetListener(View legacyView) {
        courseView = legacyView.findViewById(R.id.select_subject_tv);
        courseView.setOnClickListener(this);
        textBookView = legacyView.findViewById(R.id.select_textbook_tv);
        textBookView.setOnClickListener(this);

        RecyclerView catalogLayout = legacyView.findViewById(R.id.catalog_lv);
        catalogAdapter = new CatalogTreeAdapter(catalogNodes);
        catalogAdapter.setOnCheckedListener(new CatalogTreeAdapter.OnCheckedListener() {
            // Every callback opens the question list whatever the checked value is. FROM_WHERE 1
            // and CONDITION_ID 1 go with the node id as CONDITION_VALUE.
            @Override
            public void onChecked(long catalogId, String catalogName, boolean checked) {
                Intent intent = new Intent(context, QuesListActivity.class);
                intent.putExtra("FROM_WHERE", 1);
                intent.putExtra("COURSE_ID", courseId);
                intent.putExtra("CONDITION_ID", 1);
                intent.putExtra("CONDITION_VALUE", catalogId);
                startActivity(intent);
            }
        });
        // The adapter shows this view while catalogNodes is empty, for example while a load is in
        // progress or when a book has no nodes.
        catalogAdapter.setEmptyView(R.layout.xy_empty_view, (ViewGroup) catalogLayout.getParent());
        catalogLayout.setAdapter(catalogAdapter);
        catalogLayout.setLayoutManager(new LinearLayoutManager(context));
        catalogLayout.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    public static TextBookFragment newInstance() {
        Bundle args = new Bundle();
        TextBookFragment fragment = new TextBookFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_subject_tv:
                showCoursePicker(v);
                break;
            case R.id.select_textbook_tv:
                showTextBookPicker(v);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout params on its root are not applied.
        View legacyView = inflater.inflate(R.layout.xy_fragment_textbook, null);
        findViewsAndSetListener(legacyView);
        // Must run after the views are bound, because it sets their text and may start loads.
        restoreSelection();
        return legacyView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void onEvent(StringHolder holder) {
        // Ignores this fragment's own broadcast from selectCourse, so picking a course here does
        // not load it a second time.
        if (TextBookFragment.class.getName().equals(holder.getText())) {
            return;
        }

        reloadCourse();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on every start but unregisters only in onDestroy. The check avoids registering
        // twice after a stop and restart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        dismissWaitDialog();
        super.onStop();
    }

    private void restoreSelection() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");
        versionId = PreferenceHelper.getInt("xueyiteacher_versionId");
        versionName = PreferenceHelper.getString("xueyiteacher_versionName");
        textBookId = PreferenceHelper.getInt("xueyiteacher_textBookId");
        textBookName = PreferenceHelper.getString("xueyiteacher_textBookName");

        if (courseId > 0) {
            courseView.setText(courseName);
            // With a saved book, only its catalog is loaded. With only a course saved, the in-use
            // version and its book are looked up instead.
            if (textBookId > 0) {
                textBookView.setText(getString(R.string.xy_text_book_view, versionName, textBookName));
                loadCatalog(textBookId);
            } else {
                loadTextBook(courseId);
            }
        } else {
            // Nothing is saved (courseId 0), so the main course is selected. That also saves it,
            // loads its book and broadcasts the change.
            CourseQuery courseQuery = new CourseQuery(context);
            CourseBean mainCourse = courseQuery.findMainCourse();

            courseId = mainCourse.getCoursesId();
            courseName = mainCourse.getCursesName();
            selectCourse(courseId, courseName);
        }
    }

    private void showTextBookPicker(View v) {
        TextBookPopupWindow popupWindow = new TextBookPopupWindow(context, courseId, versionId, versionName, textBookId);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shows the new version and book, saves them, and then loads that book's catalog.
        popupWindow.setSelectionListener((verId, verName, bkId, bkName) -> {
            textBookView.setText(getString(R.string.xy_text_book_view, verName, bkName));
            saveVersion(verId, verName, bkId, bkName);

            loadCatalog(bkId);
        });
        popupWindow.toggleDropDown(v);
    }

    /**
     * Saving comes before the broadcast, so a receiver that reads the course from preferences, as
     * reloadCourse does, sees the new value.
     */
    private void selectCourse(int courseId, String courseName) {
        courseView.setText(courseName);
        saveCourse(courseId, courseName);

        loadTextBook(courseId);

        EventBus.getDefault().post(new StringHolder(TextBookFragment.class.getName()));
    }

    private void showCoursePicker(View v) {
        CoursePopupWindow popupWindow = new CoursePopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.markChosen(courseId);
        // The parameters shadow the fields, hence the explicit outer reference. Picking the course
        // already shown does nothing.
        popupWindow.setCourseListener((courseId, courseName) -> {
            if (TextBookFragment.this.courseId != courseId) {
                selectCourse(courseId, courseName);
            }
        });
        popupWindow.toggleDropDown(v);
    }

    private void saveCourse(int courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;

        PreferenceHelper.putInt("xueyiteacher_courseId", courseId);
        PreferenceHelper.putString("xueyiteacher_courseName", courseName);
    }

    private void saveVersion(int versionId, String versionName, int textBookId, String textBookName) {
        this.versionId = versionId;
        this.versionName = versionName;
        this.textBookId = textBookId;
        this.textBookName = textBookName;

        PreferenceHelper.putInt("xueyiteacher_versionId", versionId);
        PreferenceHelper.putString("xueyiteacher_versionName", versionName);
        PreferenceHelper.putInt("xueyiteacher_textBookId", textBookId);
        PreferenceHelper.putString("xueyiteacher_textBookName", textBookName);
    }

    /**
     * Finds the course's in-use version and its textbook. Any missing piece returns silently: a
     * null result, an id of 0 or less, or a null name. The previous book and catalog then stay on
     * screen.
     */
    private void loadTextBook(int courseId) {
        TextBookVersionQuery bookVersionQuery = new TextBookVersionQuery(context);
        TextBookVersionBean textBookVersion = bookVersionQuery.findInUseVersion(courseId);
        if (textBookVersion == null) {
            return;
        }
        int versionId = textBookVersion.getId();
        String versionName = textBookVersion.getName();
        if (versionId <= 0 || versionName == null) {
            return;
        }

        TextBookQuery bookQuery = new TextBookQuery(context);
        TextBookBean textBook = bookQuery.findTextBook(courseId, textBookVersion.getId());
        if (textBook == null) {
            return;
        }
        int textBookId = textBook.getId();
        // The volume is used as the book's display name.
        String textBookName = textBook.getVolume();
        if (textBookId <= 0 || textBookName == null) {
            return;
        }

        textBookView.setText(getString(R.string.xy_text_book_view, versionName, textBookName));
        saveVersion(versionId, versionName, textBookId, textBookName);
        loadCatalog(textBookId);
    }

    /**
     * Each call makes its own single-thread pool with a queue of one and runs a single loader.
     * shutdown lets the thread end once that loader finishes. Separate calls use separate pools,
     * so two loaders can run at once, and the lock inside the loader orders them.
     */
    public void loadCatalog(int bookId) {
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 100,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r);
                    }
                });

        threadPool.execute(new CatalogLoader(bookId));
        threadPool.shutdown();
    }

    public class CatalogLoader implements Runnable {
        private int bookId;

        public CatalogLoader(int bookId) {
            this.bookId = bookId;
        }

        @Override
        public void run() {
            // The list is cleared and a redraw is requested first, so the old book's catalog
            // disappears while the new one loads. The lock keeps two loaders in order, and the
            // shared list is only changed on the handler's thread, where the adapter reads it.
            synchronized (catalogNodes) {
                handler.post(catalogNodes::clear);
                handler.sendEmptyMessage(REFRESH_CATALOG);
                final List<com.chad.library.adapter.base.entity.MultiItemEntity> roots = new ArrayList<>();
                CatalogNodeQuery catalogQuery = new CatalogNodeQuery(context);
                List<CatalogNodeBean> allNodes = catalogQuery.loadCatalogNodes(bookId);
                // Nodes with parentId 0 are roots. Each root's subtree is built before it is
                // collected.
                for (CatalogNodeBean oneNode : allNodes) {
                    if (oneNode.getParentId() == 0) {
                        buildCatalogTree(allNodes, oneNode);
                        roots.add(oneNode);
                    }
                }

                handler.post(() -> {
                    catalogNodes.clear();
                    catalogNodes.addAll(roots);
                });
                handler.sendEmptyMessage(REFRESH_CATALOG);
            }
        }

        /**
         * Clears a node's children and collapses it, then adds as children every node whose
         * parentId equals its id, recursing first. The whole list is rescanned at each level. For
         * example, nodes 1 (parent 0), 2 (parent 1) and 3 (parent 2) give the tree 1→2→3.
         */
        private void buildCatalogTree(List<CatalogNodeBean> oringChapters, CatalogNodeBean chapter) {
            chapter.setExpanded(false);
            chapter.setSubItems(null);
            for (CatalogNodeBean item : oringChapters) {
                if (item.getParentId() == chapter.getId()) {
                    buildCatalogTree(oringChapters, item);
                    chapter.addSubItem(item);
                }
            }
        }
    }

    /**
     * Re-reads the course saved by another sender and loads its book. The version and book fields
     * change only if loadTextBook finds a valid pair.
     */
    private void reloadCourse() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");
        courseView.setText(courseName);
        loadTextBook(courseId);
    }

    /**
     * Package-visible entry point for redrawing the catalog list after catalogNodes has changed.
     */
    final void notifyCatalogChanged() {
        catalogAdapter.notifyDataSetChanged();
    }
}
