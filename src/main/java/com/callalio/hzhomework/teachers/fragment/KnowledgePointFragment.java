/*
 * Shows a course's knowledge-point tree with check boxes so a teacher can pick points and open
 * IntelligenceQuesHomeActivity with them in mode 0. The course is restored from the same
 * preference keys CatalogFragment uses and is changed through CoursePopupWindow. Changes are
 * posted on EventBus so other screens reload, and their changes come back through onEvent. Each
 * load runs KnowledgeLoadTask on a worker thread behind a wait dialog. It then swaps the roots
 * into the list the adapter was built on and lets KnowledgePointRefreshHandler notify the adapter.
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomewok.basemodule.query.CourseQuery;
import com.callalio.hzhomewok.basemodule.query.KnowledgePointQuery;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.KnowledgePointAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.event.StringHolder;
import com.callalio.hzhomework.teachers.popup.CoursePopupWindow;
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

public class KnowledgePointFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 知识点
     */
    private int courseId;
    private String courseName;
    private TextView courseNameView;
    /**
     * 知识点列表
     */
    private List<MultiItemEntity> adapterItems = new ArrayList<>();
    /**
     * Built once in findViewsAndSetListener over adapterItems. Later loads change only that list's
     * contents, never the list object.
     */
    private KnowledgePointAdapter knowledgeAdapter;
    private final int mode = 0;
    /**
     * Checked points gathered from the whole tree by collectChecked on each confirm click.
     */
    private List<KnowledgePointBean> selectedAdapterItems = new ArrayList<>();

    public static KnowledgePointFragment newInstance(){
        Bundle args = new Bundle();
        KnowledgePointFragment fragment = new KnowledgePointFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge_point, null);
        // Views and the adapter must exist before restoreSelection, because every load ends in
        // knowledgeAdapter.notifyDataSetChanged().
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
        RecyclerView knowledgeList = view.findViewById(R.id.knowledge_list);
        knowledgeAdapter = new KnowledgePointAdapter(adapterItems);
        knowledgeAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            KnowledgePointBean knowledge = (KnowledgePointBean) adapter.getItem(position);
            // Only taps on the iv_check child toggle a point. A null item or any other child view
            // is ignored.
            if (knowledge != null && view1.getId() == R.id.iv_check) {
                knowledge.setChecked(!knowledge.isChecked());
                knowledgeAdapter.notifyItemChanged(position);   // 注意这里， position 不是 getAdapterPosition()
            }
        });
        knowledgeList.setAdapter(knowledgeAdapter);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        knowledgeList.setLayoutManager(lm);
        knowledgeList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        Button startQuestions = view.findViewById(R.id.btn_knowledge_confirm);
        startQuestions.setOnClickListener(this);
    }

    /**
     * 从sp中恢复学科
     */
    private void restoreSelection() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");
        // A positive saved course id is reused. Otherwise the main course from CourseQuery is
        // saved and announced through selectCourse, as if the user had picked it.
        if (courseId > 0) {
            courseNameView.setText(courseName);
            loadKnowledgePoints(courseId);
        } else {
            CourseQuery query = new CourseQuery(context);
            CourseBean course = query.findMainCourse();
            courseId = course.getCoursesId();
            courseName = course.getCursesName();
            selectCourse(courseId, courseName);
        }
    }

    /**
     * 切换科目的时候，去更新知识点列表
     *
     * @param selectedCourseId   courseId
     * @param selectedCourseName courseName
     */
    private void selectCourse(int selectedCourseId, String selectedCourseName) {
        courseNameView.setText(selectedCourseName);
        //本地存储
        saveCourse(selectedCourseId, selectedCourseName);
        loadKnowledgePoints(selectedCourseId);
        // The posted name matches the filter in onEvent, so this fragment ignores its own
        // announcement.
        EventBus.getDefault().post(new StringHolder(KnowledgePointFragment.class.getName()));
    }

    private void saveCourse(int selectedCourseId, String selectedCourseName) {
        courseId = selectedCourseId;
        courseName = selectedCourseName;
        PreferenceHelper.putInt("xueyiteacher_courseId", selectedCourseId);
        PreferenceHelper.putString("xueyiteacher_courseName", selectedCourseName);
    }

    /**
     * 学科选择弹窗
     *
     * @param v view
     */
    private void showCoursePopup(View v) {
        CoursePopupWindow popupWindow = new CoursePopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.markChosen(courseId);
        popupWindow.setCourseListener(
                (index, name) -> {
                    // Choosing the current course again does nothing.
                    if (courseId != index) {
                        selectCourse(index, name);
                    }
                });
        popupWindow.toggleDropDown(v);
    }

    /**
     * 点击跳转
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_knowledge_confirm:
                startQuestions();
                break;
            case R.id.tv_discipline:
                showCoursePopup(v);
                break;
            default:
                break;
        }
    }

    private void startQuestions() {
        // The buffer is emptied first, so points unchecked since the last click are not sent
        // again.
        selectedAdapterItems.clear();
        collectChecked(KnowledgePointFragment.this.adapterItems);
        if (selectedAdapterItems == null || selectedAdapterItems.isEmpty()) {
            ToastUtils.showToast(context, getString(R.string.catalog_pick_please_1));
        } else {
            Intent intent = new Intent(context, IntelligenceQuesHomeActivity.class);
            intent.putExtra("intelligencemode", 0);
            intent.putExtra("selectedlist", (Serializable) selectedAdapterItems);
            intent.putExtra("courseid", courseId);
            intent.putExtra("coursename", courseName);
            startActivity(intent);
        }
    }

    private void collectChecked(List<MultiItemEntity> subs) {
        // Every item at every depth is cast to KnowledgePointBean, so the tree must hold only that
        // type. A node is added before its children are visited, and contains() drops repeats. A
        // checked parent A with a checked child B therefore yields [A, B].
        for (KnowledgePointBean sub : (List<KnowledgePointBean>) (List<?>) subs) {
            if (sub.isChecked() && !selectedAdapterItems.contains(sub)) {
                selectedAdapterItems.add(sub);
            }
            if (sub.getSubItems() != null) {
                collectChecked(sub.getSubItems());
            }
        }
    }

    /**
     * 其他页面切换了学科时，从sp重新读取学科
     *
     * @param holder 消息
     */
    public void onEvent(StringHolder holder) {
        // Events posted under this class's own name are skipped. Any other sender means the shared
        // course keys may hold a new course.
        if (!KnowledgePointFragment.class.getName().equals(holder.getText())) {
            refreshFromPrefs();
        }
    }

    private void refreshFromPrefs() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");
        courseNameView.setText(courseName);
        // The points are reloaded for whatever course another screen saved, and the wait dialog is
        // shown again.
        loadKnowledgePoints(courseId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        dismissWaitDialog();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void loadKnowledgePoints(int selectedCourseId) {
        // Back during a load closes the dialog and finishes the host activity. Otherwise the
        // dialog cannot be cancelled.
        showWaitDialog(getString(R.string.catalog_refreshing)).setCancelable(false)
                .setOnBackClickListener(
                        () -> {
                            dismissWaitDialog();
                            Objects.requireNonNull(getActivity()).finish();
                            return false;
                        });
        // A fresh pool is built for every load and shut down right after its single task is
        // submitted. The task still runs to completion.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 100,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5), (ThreadFactory) Thread::new);
        executor.execute(new KnowledgeLoadTask(selectedCourseId));
        executor.shutdown();
    }

    public class KnowledgeLoadTask implements Runnable {
        /**
         * Holds the id passed from loadKnowledgePoints, a course id, and hands it to
         * KnowledgePointQuery unchanged.
         */
        private int knowledgeId;

        public KnowledgeLoadTask(int knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        @Override
        public void run() {
            // Built in a local list here and swapped into the adapter's list on the UI thread.
            List<MultiItemEntity> loaded = new ArrayList<>();
            KnowledgePointQuery lsf = new KnowledgePointQuery(context);
            // 查出学科的全部知识点
            List<KnowledgePointBean> data = lsf.loadKnowledgePoints(knowledgeId);
            for (KnowledgePointBean parent : data) {
                // 一级知识点的parentId为0
                if (parent.getParentId() == 0) {
                    attachChildren(data, parent);
                    loaded.add(parent);
                }
            }
            // 这里抽出来显示的
            refreshHandler.post(() -> {
                adapterItems.clear();
                adapterItems.addAll(loaded);
                refreshHandler.sendEmptyMessage(0);
            });
        }

        // 递归，把所有子知识点挂上
        private void attachChildren(List<KnowledgePointBean> all, KnowledgePointBean node) {
            // Nothing is cleared before children are added. Each call scans the whole list, about
            // n squared comparisons for n points.
            for (KnowledgePointBean sub : all) {
                if (sub.getParentId() == node.getId()) {
                    attachChildren(all, sub);
                    node.addSubItem(sub);
                }
            }
        }
    }

    /**
     * Created in a field initializer, so it is ready before any load task posts to it.
     */
    Handler refreshHandler = new KnowledgePointRefreshHandler(this);

    /**
     * 抽出来，重置adapter
     */
    final void refreshAdapter() {
        // Closes the dialog opened by loadKnowledgePoints and redraws every row from adapterItems.
        dismissWaitDialog();
        knowledgeAdapter.notifyDataSetChanged();
    }
}
