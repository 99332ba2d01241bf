/*
 * Lists the students who have submitted the homework whose ids are held in PreferenceHelper,
 * fetching them with a signed GET request answered by SubmittedStudentCallback. Pull to refresh
 * and a RefreshStudentListEvent on the default EventBus both call loadList again. Tapping the
 * batch-correction layout picks the first student whose HWEnterPointFlag is neither 2 nor 4 and
 * sends a signed enter-point request, which AppraiseCallback answers. Both requests carry fixed
 * tags so onDestroy can cancel any that are still pending.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.SubmittedAnswerStudentListResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.VerifyCodeDialog;
import com.callalio.hzhomework.teachers.event.RefreshStudentListEvent;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已交作业的学生列表页面
 */
public class SubmittedStudentFragment extends BaseFragment {

    ListView listView;
    StudentAdapter adapter = null;
    String homeworkId;
    String homeworkName = null;
    int isExam;
    /**
     * Read by the batch-correction click; when it is null or empty, there is no one to correct.
     */
    List<SubmittedAnswerStudentListResult.DataEntity> dataList;
    LinearLayout emptyLayout;
    RelativeLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * Sent unchanged as the stype parameter of every list request.
     */
    private final String stype = "1";

    /**
     *初始化控件以及设置控件点击事件
     * @param view
     */
    private void findViewsAndSetListener(View view) {

        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_homeworkdetail_nodata);
        loadingLayout = view.findViewById(R.id.rl_homeworkdetail_loading);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        LinearLayout correctStudentList = (LinearLayout) view.findViewById(R.id.layout_teacher_list);

        // Pull to refresh is routed through SubmittedStudentRefreshListener.
        refreshLayout.setOnRefreshListener(new SubmittedStudentRefreshListener(this));

        listView = (ListView) view.findViewById(R.id.listView);

        //进入统一批阅页面
        correctStudentList.setOnClickListener(v -> {
            // A tap that ClickUtils.isFastClick() reports as a fast repeat is ignored.
            if (ClickUtils.isFastClick()) return;
            if (dataList == null || dataList.size() == 0) {
                ToastUtils.showToast(context, context.getString(R.string.has_corrected_all), Toast.LENGTH_LONG);
                return;
            }
            // Students with flag 2 or 4 are skipped; the first other student is opened with
            // hasScore false and the loop ends. Example: flags 2, 4, 1, 0 pick the third student.
            for (int i = 0; i < dataList.size(); i++) {
                SubmittedAnswerStudentListResult.DataEntity entity = dataList.get(i);
                if (entity.getHWEnterPointFlag() == 4 || entity.getHWEnterPointFlag() == 2) {
                    continue;
                }
                int userId = entity.getUserID();
                String name = entity.getUserName();
                String score = entity.getScore() + "";
                requestEnterPointState(String.valueOf(userId), name, false);
                return;
            }

            // Reached when every student was skipped, giving the same toast as an empty list.
            ToastUtils.showToast(context, context.getString(R.string.has_corrected_all), Toast.LENGTH_LONG);

        });

    }

    public static SubmittedStudentFragment newInstance() {
        Bundle args = new Bundle();
        SubmittedStudentFragment fragment = new SubmittedStudentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so onCreate and the EventBus
        // registration run once per instance, while onCreateView runs again on each recreation and
        // reloads the list.
        setRetainInstance(true);
        // Pairs with unregister in onDestroy; onEvent below is the subscriber method.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submitted_student, null);

        // Preferences are read before views are bound and the list is requested, because
        // requestEnterPointState and the detail dialog use homeworkId.
        readPrefs();

        findViewsAndSetListener(view);

        loadList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending requests by tag so callbacks do not arrive after the fragment is
        // destroyed.
        XyApplication.getInstance().cancelRequests("submitted_list_request");
        XyApplication.getInstance().cancelRequests("get_enter_point_state_request");
    }

    /**
     * Reloads the list; this fragment also gets the events it posts itself from the detail dialog,
     * right after that dialog's own loadList call.
     */
    public void onEvent(RefreshStudentListEvent event) {
        loadList();
    }

    /**
     * 完成下拉刷新
     */
    final void finishRefresh() {
        // Ends both the refresh and the load-more animation, whichever one is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 初始化数据
     */
    private void readPrefs() {
        // homeworkId is cached here, while loadList reads the homework id from preferences again
        // on each call.
        homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
        homeworkName = PreferenceHelper.getString("xueyiteacher_homeworkName");
        isExam = PreferenceHelper.getInt("xueyiteacher_is_exam");
    }

    /**
     * 显示弹框
     */
    private void showLoading() {
        // The dialog cannot be cancelled; BackClickListener handles the back key instead.
        showWaitDialog(getString(R.string.checkin_for_corrected)).setCancelable(false).setOnBackClickListener(new BackClickListener(this));
    }

    /**
     * 加载数据
     */
    public void loadList() {
        // Offline: the empty layout is hidden, a toast is shown through the application context
        // and no request is sent.
        if (!NetworkUtils.isConnected(context)) {
            emptyLayout.setVisibility(View.GONE);
            ToastUtils.showToast(XyApplication.getInstance(), XyApplication.getInstance().getString(R.string.connection_unavailable), Toast.LENGTH_SHORT);
            return;
        }

        String classId = PreferenceHelper.getString("xueyiteacher_classId");
        String requestHomeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");

        String refreshUrl = null;
        RequestSigner signer = new RequestSigner();
        Map<String, String> listParams = new HashMap<>();
        listParams.put("classid", classId);
        listParams.put("homeworkid", requestHomeworkId);
        listParams.put("stype", stype);
        // The parameters are signed into the URL. The tag matches the one cancelled in onDestroy.
        refreshUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.submittedStudentListUrl, listParams, null);
        // SubmittedStudentCallback receives the response.
        RequestFacade.getRequest(context, refreshUrl,
                new SubmittedStudentCallback(this), "submitted_list_request");
    }

    /**
     * 请求入批阅室
     * @param studentId
     * @param studentName
     * @param hasScore
     */
    final void requestEnterPointState(String studentId, String studentName, boolean hasScore) {
        // Checked before showLoading so no wait dialog appears when offline.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast(context, getActivity().getString(R.string.connection_unavailable), Toast.LENGTH_SHORT);
            return;
        }
        showLoading();

        String teacherId = PreferenceHelper.getString("xueyiteacher_userId");
        String refreshUrl = null;
        RequestSigner signer = new RequestSigner();
        Map<String, String> listParams = new HashMap<>();
        // String.valueOf on a null homeworkId yields the text null.
        listParams.put("homeworkid", String.valueOf(homeworkId));
        listParams.put("studentid", studentId);
        listParams.put("userid", teacherId);
        refreshUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.enterPointStateUrl, listParams, null);
        RequestFacade.getRequest(context, refreshUrl,
                new AppraiseCallback(this, studentId, studentName, hasScore), "get_enter_point_state_request");
    }

    /**
     * Keeps the list reference it is given, so getCount and getView reflect later changes to that
     * same list.
     */
    class StudentAdapter extends BaseAdapter {

        private List<SubmittedAnswerStudentListResult.DataEntity> students;
        final SubmittedStudentFragment fragment = SubmittedStudentFragment.this;

        /**
         * 初始化数据
         * @param students
         */
        public StudentAdapter(List<SubmittedAnswerStudentListResult.DataEntity> students) {
            this.students = students;
        }

        @Override
        public int getCount() {
            return students.size();
        }

        @Override
        public Object getItem(int position) {
            return students.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // A row is inflated once and then recycled; the ViewHolder stored as its tag saves
            // repeated findViewById calls.
            if (contentView == null) {
                view = View.inflate(XyApplication.getInstance(), R.layout.item_corrected_student, null);
                viewHolder = new ViewHolder();
                viewHolder.itemLayout = view.findViewById(R.id.rl_corrected_student);
                viewHolder.nameText = view.findViewById(R.id.tv_student_name);
                viewHolder.statusLayout = view.findViewById(R.id.rl_status);
                viewHolder.statusText = view.findViewById(R.id.tv_status);
                viewHolder.onTimeIcon = view.findViewById(R.id.iv_on_time_tip);
                viewHolder.actionLayout = view.findViewById(R.id.ll_action);
                viewHolder.detailButton = view.findViewById(R.id.tv_detail);
                view.setTag(viewHolder);
            } else {
                view = contentView;
                viewHolder = (ViewHolder) contentView.getTag();
            }
            SubmittedAnswerStudentListResult.DataEntity entity = students.get(position);
            int userId = entity.getUserID();
            final String studentName = entity.getUserName();
            final String score = entity.getScore() + "";
            final String correctUserName = entity.getAppriseUserName();
            int hwEnterPointFlag = entity.getHWEnterPointFlag();
            // A new listener is built on every bind, so a recycled row always acts on the entity
            // it now shows.
            StudentClickListener listener = new StudentClickListener(this, hwEnterPointFlag, userId, studentName, score, correctUserName, entity);
            viewHolder.itemLayout.setOnClickListener(listener);
            viewHolder.nameText.setText(studentName);

            // Flag 1 names who is correcting, flags 2 to 4 name who corrected, and any other value
            // hides the text but keeps its space.
            if (hwEnterPointFlag == 1) {
                //正在批阅
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText(getString(R.string.in_correcting, correctUserName));
            } else if (hwEnterPointFlag == 2 || hwEnterPointFlag == 3 || hwEnterPointFlag == 4) {
                //已批阅
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText(getString(R.string.corrected_by, correctUserName));
            } else {
                //未批阅
                viewHolder.statusText.setVisibility(View.INVISIBLE);
            }
            // INVISIBLE rather than GONE keeps the row layout the same whether the icon shows or
            // not.
            viewHolder.onTimeIcon.setVisibility(entity.isIsOnTime() ? View.VISIBLE : View.INVISIBLE);
            // Opens a VerifyCodeDialog for this student and homework; confirming reloads the list
            // and posts a RefreshStudentListEvent.
            viewHolder.detailButton.setOnClickListener(view1 -> {
                VerifyCodeDialog verifyCodeDialog = VerifyCodeDialog.newInstance(userId, homeworkId);
                verifyCodeDialog.setOnSureListener(() -> {
                    loadList();
                    EventBus.getDefault().post(new RefreshStudentListEvent());
                });
                // Shown with a new transaction and no tag.
                verifyCodeDialog.show(getFragmentManager().beginTransaction(), null);
            });
            view.forceLayout();
            return view;
        }

        private class ViewHolder {
            LinearLayout itemLayout;
            TextView nameText;
            RelativeLayout statusLayout;
            TextView statusText;
            ImageView onTimeIcon;
            LinearLayout actionLayout;
            TextView detailButton;

        }
    }

}
