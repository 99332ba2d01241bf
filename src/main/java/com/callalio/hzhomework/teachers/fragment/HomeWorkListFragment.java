/*
 * Shows the homework set for one class and subject, passed in as the "bankandclass" argument, and
 * lets the teacher select, revoke, retime or reassign each item. onCreateView reads the argument,
 * binds the views, loads the user id from preferences and requests the list. EventBus events for
 * changed or reload-requested homework request the list again, and a clear event removes row
 * highlighting. Rows in HomeWorkAdapter enable their buttons from each item's flags and the stored
 * user id. showConfirmDialog and showRenameDialog open dialogs wired to callbacks that hold this
 * fragment, while cancelHomework and updateHomeworkName send signed requests under tags that
 * onDestroy cancels.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Context;
import android.content.Intent;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.AssignedClassesDialog;
import com.callalio.hzhomework.teachers.dialog.EditTimeDialog;
import com.callalio.hzhomework.teachers.event.HomeworkListReloadEvent;
import com.callalio.hzhomework.teachers.event.ClearHomeworkCheckEvent;
import com.callalio.hzhomework.teachers.event.HomeworkChangedEvent;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.DateUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.TextFormatUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.ChooseClassActivity;
import com.callalio.hzhomework.teachers.view.ChooseHomeworkActivity;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkListFragment extends BaseFragment {
    /**
     * Set in onAttach and used for toasts, network checks, requests and row inflation, so it is
     * null before the fragment is attached.
     */
    Context context;
    TextView emptyText;

    ListView listView;
    HomeWorkAdapter adapter;
    /**
     * Class and subject being shown, read from the bankandclass argument. Every request and saved
     * preference reads its ids, so it must be set before loadHomeWorkList runs.
     */
    UserClassListResult.DataEntity classInfo;
    List<HomeWorkListResult.DataEntity> homeWorkList;
    LinearLayout emptyLayout;
    private String userId;

    private SmartRefreshLayout refreshLayout;
    boolean pendingSelection;

    /**
     * Binds the views and starts in the empty state, with the empty layout shown and both the list
     * and the empty text hidden, until a load changes them.
     */
    private void findViewsAndSetListener(View v) {
        emptyLayout = v.findViewById(R.id.ll_empty_content);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText = v.findViewById(R.id.tv_empty);
        refreshLayout = v.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new HomeWorkListRefreshListener(this));


        listView = v.findViewById(R.id.lv_info);
        listView.setOnItemClickListener(new HomeworkItemClickListener(this));
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (listView != null){
            listView.setVisibility(View.GONE);
        }
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View legacyView = inflater.inflate(R.layout.xy_fragment_home_work_list, container, false);
        // The check comes first because EventBus rejects a second register of the same subscriber,
        // and onCreateView runs again whenever the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            classInfo = (UserClassListResult.DataEntity)bundle.getSerializable("bankandclass");
        }
        findViewsAndSetListener(legacyView);
        ((ChooseHomeworkActivity)context).setDefaultBankAndClass();
        // The user id must be read before loadHomeWorkList, which puts it in the query.
        loadUserId();
        loadHomeWorkList();

        return legacyView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Only the revoke and rename requests are cancelled on destroy. The list request uses the
        // tag "choose_homework_list_request" and can still complete after the fragment is gone.
        XyApplication.getInstance().cancelRequests("cancel_homework_request");
        XyApplication.getInstance().cancelRequests("UPDATE_HOMEWORK_NAME_REQUEST");
        super.onDestroy();
    }

    public void onEvent(HomeworkChangedEvent event) {
        loadHomeWorkList();
    }

    /**
     * Stops both the refresh and the load-more animations. It is package-visible so the listener
     * and callback classes in this package can end them.
     */
    final void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void loadUserId() {
        userId = PreferenceHelper.getString("xueyiteacher_userId");
    }

    public void loadHomeWorkList() {
        // When offline no request is sent, but the refresh indicator is still stopped so it does
        // not keep spinning.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, context.getString(R.string.xy_network_error));
            finishRefresh();
            return;
        }

        RequestSigner signer = new RequestSigner();
        Map<String, String> queries = new HashMap<>();
        // For example, subject 3 and class 12 give subjectid=3 and classid=12. The signer builds
        // the final URL from these pairs.
        queries.put("subjectid", String.valueOf(classInfo.getSubjectID()));
        queries.put("classid", String.valueOf(classInfo.getClassID()));
        queries.put("userid", userId);
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.homeworkListUrl, queries, null);

        // The reply goes to a HomeworkListCallback that holds this fragment.
        RequestFacade.getRequest(context, url, new HomeworkListCallback(this), "choose_homework_list_request");
    }

    public void onEvent(HomeworkListReloadEvent event) {
        loadHomeWorkList();
    }

    /**
     * Stores the chosen homework and its class for later screens. The homework id is stored twice,
     * as a string under homeworkId and as an int under checkedHomeworkId. The gradeId is turned
     * into text by "" + the int.
     */
    final void saveHomeWorkPrefs(HomeWorkListResult.DataEntity homework) {
        PreferenceHelper.putString("xueyiteacher_bankId", String.valueOf(classInfo.getSubjectID())); //题库id
        PreferenceHelper.putString("xueyiteacher_classId", String.valueOf(classInfo.getClassID())); //布置时的班级id

        PreferenceHelper.putString("xueyiteacher_bankName", classInfo.getSubjectName());

        PreferenceHelper.putString("xueyiteacher_gradeName", classInfo.getGradeName());
        PreferenceHelper.putString("xueyiteacher_gradeId", "" + classInfo.getGradeID());
        PreferenceHelper.putString("xueyiteacher_className", classInfo.getClassName());
        PreferenceHelper.putString("xueyiteacher_homeworkId", String.valueOf(homework.getTRHomeWorkID()));
        PreferenceHelper.putInt("xueyiteacher_is_exam", homework.getIsExam());
        // Joins the parts with no separators. For example, grade "G3", class "C2", subject "Math"
        // and homework "Unit1" give "G3C2MathUnit1".
        PreferenceHelper.putString("xueyiteacher_homeworkName", classInfo.getGradeName() + classInfo.getClassName() + classInfo.getSubjectName() + homework.getTRHomeWorkName());
        PreferenceHelper.putInt("xueyiteacher_checkedHomeworkId", homework.getTRHomeWorkID());
        PreferenceHelper.putInt("xueyiteacher_pFlag", homework.getPFlag());
    }

    final void showConfirmDialog(final HomeWorkListResult.DataEntity homework) {
        // The dialog is built from the homework id alone. Its listener keeps both this fragment
        // and the homework.
        AssignedClassesDialog dialog = AssignedClassesDialog.newInstance(homework.getTRHomeWorkID());
        dialog.setListener(new HomeworkCheckCallback(this, homework));
        dialog.show(getFragmentManager().beginTransaction(), null);
    }

    /**
     * Clears the selection highlight on every row. Does nothing until a finished load has set
     * homeWorkList and adapter.
     */
    public void onEvent(ClearHomeworkCheckEvent event) {
        if (homeWorkList == null || adapter == null) {
            return;
        }
        for (HomeWorkListResult.DataEntity homeWork : homeWorkList) {
            homeWork.setIsChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends a signed request that revokes the homework from the classes in classesId. The reply
     * goes to HomeworkDeleteCallback.
     */
    public void cancelHomework(String classesId, final int homeworkId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, context.getString(R.string.xy_network_error), Toast.LENGTH_SHORT);
            return;
        }

        RequestSigner signer = new RequestSigner();
        Map<String, String> queries = new HashMap<>();
        queries.put("userid", userId);
        // String.valueOf turns a null classesId into the text "null" instead of failing.
        queries.put("classids", String.valueOf(classesId));
        queries.put("homeworkid", String.valueOf(homeworkId));
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.cancelHomeworkUrl, queries, null);

        RequestFacade.getRequest(context, url, new HomeworkDeleteCallback(this), "cancel_homework_request");
    }

    /**
     * Formats both dates for display and parses them to milliseconds. Any exception sets both
     * texts to empty and both times to now. The check below then shows a toast instead of the
     * dialog, so the dialog opens only when both dates format to non-empty text.
     */
    final void showRenameDialog(final HomeWorkListResult.DataEntity homework) {
        String homeworkName = homework.getTRHomeWorkName();
        String startDate, completeDate;
        long startTime, completeTime;

        try {
            String startDateStr = homework.getStartDateStr();
            startDate = TextFormatUtils.formatDateTime(startDateStr);
            startTime = DateUtils.parseDateTimeMillis(startDateStr);

            String completeDateStr = homework.getCompleteDateStr();
            completeDate = TextFormatUtils.formatDateTime(completeDateStr);
            completeTime = DateUtils.parseDateTimeMillis(completeDateStr);
        } catch (Exception e) {
            startDate = "";
            completeDate = "";
            startTime = new Date().getTime();
            completeTime = new Date().getTime();
        }

        if (startDate == null || startDate.equals("") || completeDate == null || completeDate.equals("")) {
            ToastUtils.showToast(context, getString(R.string.xy_homework_list_item_error));
            return;
        }

        EditTimeDialog dialog = new EditTimeDialog(context, homeworkName, startDate, completeDate, startTime, completeTime);
        dialog.setCallback(new HomeworkDateCallback(this, homework));
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Sends the new name with the start and completion times in milliseconds, plus the homework
     * and assignment ids. HomeworkUpdateCallback receives the same values.
     */
    public void updateHomeworkName(final HomeWorkListResult.DataEntity homework, String homeworkName,
                                   long startTime, long completeTime) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, context.getString(R.string.xy_network_error), Toast.LENGTH_SHORT);
            return;
        }

        RequestSigner signer = new RequestSigner();
        Map<String, String> queries = new HashMap<>();
        queries.put("hwid", String.valueOf(homework.getTRHomeWorkID()));
        // As with classesId above, a null name is sent as the text "null".
        queries.put("hwname", String.valueOf(homeworkName));
        queries.put("startdate", String.valueOf(startTime));
        queries.put("completedate", String.valueOf(completeTime));
        queries.put("assignid", homework.getAssignID());
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.updateHomeworkNameUrl, queries, null);

        RequestFacade.getRequest(context, url, new HomeworkUpdateCallback(this, homework, homeworkName, startTime,
                completeTime), "UPDATE_HOMEWORK_NAME_REQUEST");
    }

    /**
     * Opens ChooseClassActivity in reassign mode (ASSIGN_AGAIN true), carrying the homework's id,
     * name, and preview and review video ids and image paths.
     */
    public void assignAgain(HomeWorkListResult.DataEntity homework) {
        Intent intent = new Intent(context, ChooseClassActivity.class);
        intent.putExtra("HOMEWORK_ID", homework.getTRHomeWorkID());
        intent.putExtra("HOMEWORK_NAME", homework.getTRHomeWorkName());
        intent.putExtra("ASSIGN_AGAIN", true);
        intent.putExtra("PREVIEW_VIDEO_ID", homework.getPreviewVideo());
        intent.putExtra("PREVIEW_VIDEO_IMG_PATH", homework.getPreviewVideoImgPath());
        intent.putExtra("REVIEW_VIDEO_ID", homework.getReviewVideo());
        intent.putExtra("REVIEW_VIDEO_IMG_PATH", homework.getReviewVideoImgPath());
        startActivity(intent);
    }

    /**
     * Shows the list it was given and keeps that reference, so edits to that list appear after
     * notifyDataSetChanged. Each row id is simply its position.
     */
    class HomeWorkAdapter extends BaseAdapter {
        final HomeWorkListFragment fragment = HomeWorkListFragment.this;
        List<HomeWorkListResult.DataEntity> items;

        HomeWorkAdapter(List<HomeWorkListResult.DataEntity> homeWorkList) {
            this.items = homeWorkList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each recycled row is inflated and its views are looked up only once. Later calls
            // reuse the holder stored as the view's tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.xy_item_home_work_list, null);
                holder = new ViewHolder();
                holder.itemLayout = convertView.findViewById(R.id.ll_ques_list_home_work_item);
                holder.nameText = convertView.findViewById(R.id.tv_ques_list_home_work_name);
                holder.dateText = convertView.findViewById(R.id.tv_ques_list_home_work_date);
                holder.statusLayout = convertView.findViewById(R.id.ll_ques_list_home_work_ongoing_layout);
                holder.statusText = convertView.findViewById(R.id.tv_ques_list_home_work_completed_flag);
                holder.detailLayout = convertView.findViewById(R.id.rl_ques_list_home_work_name_layout);
                holder.firstActionLayout = convertView.findViewById(R.id.rl_ques_list_home_work_revoke_btn_layout);
                holder.firstActionIcon = convertView.findViewById(R.id.iv_ques_list_home_work_delete_icon_img);
                holder.toggleLayout = convertView.findViewById(R.id.rl_ques_list_home_work_eye_btn_layout);
                holder.toggleIcon = convertView.findViewById(R.id.iv_ques_list_home_work_eye_btn_img);
                holder.secondActionLayout = convertView.findViewById(R.id.rl_ques_list_home_work_edit_layout);
                holder.secondActionIcon = convertView.findViewById(R.id.iv_ques_list_home_work_edit_btn_img);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //set data
            HomeWorkListResult.DataEntity homeWork = items.get(position);
            holder.nameText.setText(homeWork.getTRHomeWorkName());
            // A checked row gets a solid highlight colour. Otherwise the selector drawable is
            // restored, because a recycled view may still carry the highlight.
            if (homeWork.isChecked()) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.COLOR_59B0F5));
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.xy_edt_border_selector);
            }
            String homeWorkDate;
            try {
                // Drops the last three characters of each date string and joins the two with "至".
                // For example, a 19-character string keeps its first 16. A null string or one
                // shorter than three characters throws, and the date stays blank.
                homeWorkDate = homeWork.getStartDateStr().substring(0,
                        homeWork.getStartDateStr().length() - 3) + "至" +
                        homeWork.getCompleteDateStr().substring(0, homeWork.getCompleteDateStr().length() - 3);
            } catch (Exception e) {
                homeWorkDate = "";
            }
            holder.dateText.setText(homeWorkDate);
            // Status 0 shows the ongoing layout and hides the completed flag. Any other status
            // does the reverse.
            holder.statusLayout.setVisibility(homeWork.getStatus() == 0 ? View.VISIBLE : View.GONE);
            holder.statusText.setVisibility(homeWork.getStatus() == 0 ? View.GONE : View.VISIBLE);

            holder.detailLayout.setOnClickListener(new HomeWorkItemClickListener(this, homeWork));

            // Editing and the eye toggle are enabled only when pFlag is non-zero, the homework
            // belongs to the stored user, and it is not an exam. For example, pFlag 1, own user
            // and isExam 0 give true, while isExam 1 gives false.
            boolean showEdit = homeWork.getPFlag() != 0 && homeWork.getUserID().equals(userId) && homeWork.getIsExam() == 0;
            holder.toggleIcon.setImageDrawable(HomeWorkListFragment.this.getResources().getDrawable(showEdit ? R.drawable.xy_icon_eye_show : R.drawable.xy_icon_eye_hide));
            // The listener receives the same flag and the item, so the enabled state it acts on
            // matches the icon.
            holder.toggleLayout.setOnClickListener(new ToggleClickListener(this, showEdit, homeWork));

            // Revoking needs pFlag non-zero, a cancelable item and a non-exam. Unlike editing, it
            // does not check who created the homework.
            boolean showDeleteIcon = homeWork.getPFlag() != 0 && homeWork.isCancelable() && homeWork.getIsExam() == 0;
            holder.firstActionIcon.setImageDrawable(HomeWorkListFragment.this.getResources().getDrawable(showDeleteIcon ? R.drawable.homework_delete_icon : R.drawable.homework_delete_icon_disabled));
            holder.firstActionLayout.setOnClickListener(new FirstActionClickListener(this, showDeleteIcon, homeWork));



            holder.secondActionIcon.setImageDrawable(HomeWorkListFragment.this.getResources().getDrawable(showEdit ? R.drawable.xy_ques_list_home_work_edit_btn_ic : R.drawable.xy_ques_list_home_work_edit_btn_ic_disable));
            holder.secondActionLayout.setOnClickListener(new SecondActionClickListener(this, showEdit, homeWork));
            return convertView;
        }

        /**
         * Caches each row's views so getView does not look them up again on every bind.
         */
        private class ViewHolder {
            LinearLayout itemLayout;
            TextView nameText;
            TextView dateText;
            LinearLayout statusLayout;
            TextView statusText;
            RelativeLayout detailLayout;
            RelativeLayout firstActionLayout;
            ImageView firstActionIcon;
            RelativeLayout toggleLayout;
            ImageView toggleIcon;
            RelativeLayout secondActionLayout;
            ImageView secondActionIcon;
        }
    }

}
