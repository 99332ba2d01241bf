/*
 * Lets a teacher pick a course and browse its knowledge points as a tree, opening the question
 * list for a chosen point. Course choice uses the same preference keys and StringHolder event as
 * CourseGradeFragment: a change made here is saved and posted under this class's name, while a
 * post from another sender reloads the stored course. Each load runs on a new one-thread executor.
 * It reads the flat point list, links children to parents by parentId, and posts the finished
 * roots to refreshHandler, which swaps them into the list the adapter was built on.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.graphics.Color;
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

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomewok.basemodule.query.CourseQuery;
import com.callalio.hzhomewok.basemodule.query.KnowledgePointQuery;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.KnowledgeTreeAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.event.StringHolder;
import com.callalio.hzhomework.teachers.popup.CoursePopupWindow;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.QuesListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 课程知识点
 */
public class CourseKnowledgeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds only root points; each root carries its subtree. Changed only on the handler's thread;
     * a load task builds the new roots under its monitor.
     */
    private final List<MultiItemEntity> knowledgePoints = new ArrayList<>();// 知识点
    /**
     * Sent as the FROM_WHERE extra when opening the question list.
     */
    private final int sourceType = 0;
    private int courseId;
    private String courseName;
    private TextView courseText;// 课程名称
    private KnowledgeTreeAdapter knowledgeAdapter;
    private Handler refreshHandler = new CourseKnowledgeRefreshHandler(this);

    private void initCourse() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");
        // A stored id of zero or less counts as no saved course. The fallback goes through
        // selectCourse so that it is also saved and announced.
        if (courseId > 0) {
            courseText.setText(courseName);
            loadKnowledgePoints(courseId);
        } else {
            CourseBean course = new CourseQuery(context).findMainCourse();
            courseId = course.getCoursesId();
            courseName = course.getCursesName();
            selectCourse(courseId, courseName);
        }
    }

    private void saveCourse(int courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
        PreferenceHelper.putInt("xueyiteacher_courseId", courseId);
        PreferenceHelper.putString("xueyiteacher_courseName", courseName);
    }

    /**
     * The event goes out after saveCourse, so the grade fragment, which re-reads preferences on
     * delivery, sees this course.
     */
    private void selectCourse(int courseId, String courseName) {
        courseText.setText(courseName);
        saveCourse(courseId, courseName);
        loadKnowledgePoints(courseId);
        EventBus.getDefault().post(new StringHolder(CourseKnowledgeFragment.class.getName()));
    }

    /**
     * 查看选课事件
     */
    public void onEvent(StringHolder holder) {
        // Posts carrying this class's name come from this fragment and are skipped; the bus
        // delivers them here too while the fragment is registered.
        if (!CourseKnowledgeFragment.class.getName().equals(holder.getText())) {
            reloadCourse();
        }
    }

    /**
     * Unlike initCourse, there is no fallback here: the sender has already stored a course, so the
     * saved id and name are used as they are.
     */
    private void reloadCourse() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");
        courseText.setText(courseName);
        loadKnowledgePoints(courseId);
    }

    /**
     * 加载知识点
     */
    private void loadKnowledgePoints(final int courseId) {
        // 执行加载知识点的线程
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 100, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), (ThreadFactory) Thread::new);
        // Each call builds a fresh executor with one thread and a one-slot queue. Calling shutdown
        // right after execute lets the single task run to the end and then lets the thread exit.
        // Loads started close together run on separate threads, and the monitor in run keeps their
        // tree building from overlapping.
        executor.execute(new KnowledgeLoadTask(courseId));
        executor.shutdown();
    }

    /**
     * 知识点加载线程
     */
    public class KnowledgeLoadTask implements Runnable {
        private int courseId;

        public KnowledgeLoadTask(int courseId) {
            this.courseId = courseId;
        }

        /**
         * Works depth first: each bean whose parentId equals the parent's id gets its own subtree
         * first, then is attached. For A (id 1, parent 0), B (id 2, parent 1) and C (id 3, parent
         * 2), the call on A finds B, recurses to attach C under B, then attaches B under A. Each
         * level scans the whole list.
         */
        private void addChildren(List<KnowledgePointBean> kps, KnowledgePointBean parent) {
            for (KnowledgePointBean sub : kps) {
                if (sub.getParentId() == parent.getId()) {
                    addChildren(kps, sub);
                    parent.addSubItem(sub);
                }
            }
        }

        @Override
        public void run() {
            synchronized (knowledgePoints) {
                // Clears the shown tree at once, so the old course's points vanish while the query
                // runs.
                refreshHandler.post(() -> {
                    knowledgePoints.clear();
                    refreshList();
                });
                final List<MultiItemEntity> roots = new ArrayList<>();
                // The query runs on this worker thread, not on the handler's thread.
                List<KnowledgePointBean> knowledgePointBeans = new KnowledgePointQuery(context).loadKnowledgePoints(courseId);
                for (KnowledgePointBean kp : knowledgePointBeans) {
                    // A parentId of 0 marks a root; every other point is reached only through
                    // addChildren.
                    if (kp.getParentId() == 0) {
                        // 根知识点
                        addChildren(knowledgePointBeans, kp);
                        roots.add(kp);
                    }
                }
                // clear and addAll change the same list object the adapter was given, so
                // notifyDataSetChanged is enough to show the new tree.
                refreshHandler.post(() -> {
                    knowledgePoints.clear();
                    knowledgePoints.addAll(roots);
                    refreshList();
                });
            }
        }
    }

    final void refreshList() {
        knowledgeAdapter.notifyDataSetChanged();
    }

    private void findViewsAndSetListener(View contentView) {
        // 选课
        courseText = (TextView) contentView.findViewById(R.id.tv_course_text);
        courseText.setOnClickListener(this);
        RecyclerView knowledgeList = (RecyclerView) contentView.findViewById(R.id.rl_knowledge_list);
        knowledgeAdapter = new KnowledgeTreeAdapter(knowledgePoints);
        // The empty layout is added to the RecyclerView's parent and is shown while the list has
        // no items, such as right after the clear at the start of a load.
        knowledgeAdapter.setEmptyView(R.layout.txt_empty, (ViewGroup) knowledgeList.getParent());
        knowledgeAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only clicks on the item_knowledge_select child open questions; a null item at that
            // position is ignored.
            KnowledgePointBean item = (KnowledgePointBean) adapter1.getItem(position);
            if (item == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.item_knowledge_select:
                    openQuestionList(item.getId());
                    break;
            }
        });
        knowledgeList.setAdapter(knowledgeAdapter);
        knowledgeList.setLayoutManager(new LinearLayoutManager(context));
        knowledgeList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    /**
     * 查看知识点下的题目
     */
    private void openQuestionList(long knowledgePointId) {
        // The point id goes out as CONDITION_VALUE, along with the current course id.
        Intent intent = new Intent(context, QuesListActivity.class);
        intent.putExtra("FROM_WHERE", sourceType);
        intent.putExtra("COURSE_ID", courseId);
        //没有搜索条件ID，赋0
        intent.putExtra("CONDITION_ID", 0);
        intent.putExtra("CONDITION_VALUE", knowledgePointId);
        context.startActivity(intent);
    }

    public static CourseKnowledgeFragment newInstance() {
        Bundle args = new Bundle();
        CourseKnowledgeFragment fragment = new CourseKnowledgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_course_text:
                showCoursePopup(view);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_course_knowledge, null);
        findViewsAndSetListener(contentView);
        initCourse();
        return contentView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        dismissWaitDialog();
        super.onStop();
    }

    /**
     * 弹出课程下拉框
     */
    private void showCoursePopup(View view) {
        CoursePopupWindow popup = new CoursePopupWindow(context);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.markChosen(courseId);
        popup.setCourseListener((courseId, courseName) -> {
            // Picking the course already shown does nothing: there is no reload and no event.
            if (CourseKnowledgeFragment.this.courseId == courseId) {
                return;
            }
            selectCourse(courseId, courseName);
        });
        popup.toggleDropDown(view);
    }
}
