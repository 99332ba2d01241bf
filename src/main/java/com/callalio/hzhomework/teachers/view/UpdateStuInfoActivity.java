/*
 * Lets a teacher reset a student's password. It loads the teacher's classes into a spinner, loads
 * the students of the chosen class into a list, and offers a reset for each student. onCreate
 * reads the user id and sets up the views before requesting classes, so every view exists before a
 * callback touches it. Choosing a class fetches its students into mStuInfoList, which is copied
 * into mShowStuInfoList; the adapter displays that second list and the name search filters it.
 * Tapping a student's row control asks for confirmation, then sends a signed reset request behind
 * a cancelable progress dialog, and onDestroy cancels every request tag the screen uses.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.StudentAdapter;
import com.callalio.hzhomework.teachers.adapter.UserClassAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.GetStudentsInfoResult;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* 重置学生密码 Activity */
public class UpdateStuInfoActivity extends BaseFragActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout llLoading;
    private LinearLayout llContainer;
    private Spinner spClass;
    private EditText etSearchStuName;
    private StudentAdapter mAdapter;
    private TextView tvNotGetData;
    private String userId;
    private View loadingView;
    /**
     * Spinner positions are used as indexes into this list, so it must keep the order the spinner
     * adapter was given.
     */
    private List<UserClassListResult.DataEntity> mClassList = new ArrayList<>();
    /**
     * Full student list of the selected class. Only a successful fetch with data replaces it, and
     * the search always filters from it.
     */
    private List<GetStudentsInfoResult.DataBean> mStuInfoList = new ArrayList<>();
    /**
     * The rows the adapter shows. The adapter is built on this same list object, so it is only
     * changed in place with clear and add, never reassigned.
     */
    private List<GetStudentsInfoResult.DataBean> mShowStuInfoList = new ArrayList<>();
    /**
     * Kept so the request callbacks can close the dialog; it stays null until the first reset is
     * sent.
     */
    private DialogFragment mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_stu_info);
        mContext = this;
        getBasicData();
        findViewsAndSetListener();
        getUserClassInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancels the three tags used by getUserClassInfo, getStudentsInfo and resetStuPwd. Each
        // string must match the one passed to RequestFacade.getRequest.
        XyApplication.getInstance().cancelRequests("choose_bank_and_class_list_request");
        XyApplication.getInstance().cancelRequests("GET_STUDENTS_REQUEST");
        XyApplication.getInstance().cancelRequests("RESET_PASSWORD_REQUEST");
        super.onDestroy();
    }

    private void getBasicData() {
        // Read once here and sent as "userid" by getUserClassInfo.
        userId = PreferenceHelper.getString("xueyiteacher_userId");
    }

    private void findViewsAndSetListener() {
        LinearLayout llBack = findViewById(R.id.ll_back);   // 顶部通用控件
        llBack.setOnClickListener(this);
        TextView tvTopTitle = findViewById(R.id.tv_title);
        tvTopTitle.setText(getString(R.string.reset_stu_pwd));
        llLoading = findViewById(R.id.ll_loading);

        llContainer = findViewById(R.id.ll_container);

        spClass = findViewById(R.id.sp_class);
        spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clears the search box so the new class is not shown under the old query. The
                // fetch that follows refills both lists unfiltered.
                etSearchStuName.setText("");
                // Relies on spinner position i being the i-th entry of mClassList.
                int classId = mClassList.get(position).getClassID();    // 获取classId
                getStudentsInfo(classId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etSearchStuName = findViewById(R.id.et_search_stu_name);

        ImageButton btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);

        RecyclerView lvStuList = findViewById(R.id.lv_stu_list);
        lvStuList.setLayoutManager(new LinearLayoutManager(mContext));
        lvStuList.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));
        mAdapter = new StudentAdapter(mShowStuInfoList);
        View headerView = View.inflate(mContext, R.layout.lv_header_student, null);
        mAdapter.addHeaderView(headerView);
        // Inflated once and reused as the adapter's empty view each time a student fetch starts;
        // showStuInfoList replaces it with the empty-state view when no rows arrive.
        loadingView = View.inflate(mContext, R.layout.loading_view, null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mShowStuInfoList, so it picks a row from the filtered list
                // actually on screen, not from the full list.
                int userId = mShowStuInfoList.get(position).getUserId();    // 获取对应学生的userId
                String trueName = mShowStuInfoList.get(position).getTrueName(); // 获取学生的真实姓名
                showResetStuPwdDialog(userId, trueName);
            }
        });
        lvStuList.setAdapter(mAdapter);
        tvNotGetData = findViewById(R.id.tv_not_get_data);
    }

    /**
     * 显示重置密码对话框
     *
     * @param userId   学生id
     * @param trueName 学生姓名
     */
    private void showResetStuPwdDialog(final int userId, String trueName) {
        CircleDialog.Builder params = new CircleDialog.Builder();
        params.setWidth(0.7f);
        // The student's name fills the format argument of the confirmation text.
        params.setText(getString(R.string.reset_pwd_tips, trueName));
        params.configText((ConfigText) params1 -> {
            params1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params1.textColor = Color.BLACK;
        });
        // Only the positive button starts the reset; the negative button has no listener and just
        // closes the dialog.
        params.setPositive(getString(R.string.confirm_submit), v -> resetStuPwd(userId));
        params.configPositive((ConfigButton) b2 -> b2.textColor = Color.BLACK);
        params.setNegative(getString(R.string.cancel), null);
        params.configNegative(params1 -> params1.textColor = Color.BLACK);
        params.show(this.getSupportFragmentManager());
    }

    /**
     * 重置学生密码
     *
     * @param userId 学生id
     */
    private void resetStuPwd(int userId) {
        // Checked before the progress dialog is shown, so an offline tap leaves no dialog open.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.tv_network_tips));
            return;
        }
        showResetProgressDialog();
        RequestSigner signer = new RequestSigner();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userid", String.valueOf(userId));
        // The current time in milliseconds makes each reset URL different, even for the same
        // student.
        parameters.put("ts", String.valueOf(System.currentTimeMillis()));
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.resetPasswordUrl, parameters, null);

        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is closed first in both callbacks, so it goes away whatever the
                // outcome.
                dismissResetProgressDialog();
                BoolDataBean bean = JsonUtils.fromJson(response, BoolDataBean.class);
                if (bean != null) {
                    if (bean.isData()) {
                        ToastUtils.showToast(mContext, getString(R.string.reset_pwd_successful));
                    } else {
                        ToastUtils.showToast(mContext, bean.getMessage());
                    }
                } else {
                    // A null bean means the response did not parse; ErrorHandler gets the raw
                    // response and a fallback message.
                    ErrorHandler.handleError(mContext, response, getString(R.string.operation_failed));
                }
            }

            @Override
            public void onError(String response) {
                dismissResetProgressDialog();
            }
        }, "RESET_PASSWORD_REQUEST");
    }

    /**
     * 显示重置密码时的等待对话框
     */
    private void showResetProgressDialog() {
        CircleDialog.Builder params = new CircleDialog.Builder();
        params.setCanceledOnTouchOutside(true);
        params.setCancelable(false);
        // Cancelling the dialog cancels requests under the same tag that resetStuPwd sends with.
        params.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> XyApplication.getInstance().cancelRequests("RESET_PASSWORD_REQUEST"));
        params.setProgressText(getString(R.string.loading_cancel_tips));
        params.setProgressStyle(1);
        mProgressDialog = params.show(getSupportFragmentManager());
    }

    /**
     * 取消对话框
     */
    private void dismissResetProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 查询老师所教班级的学生
     *
     * @param classId 班级id
     */
    private void getStudentsInfo(int classId) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.tv_network_tips));
            return;
        }
        // While the lists are empty, the list shows the loading view as its empty view;
        // notifyDataSetChanged redraws right away.
        mAdapter.setEmptyView(loadingView);
        mAdapter.notifyDataSetChanged();
        RequestSigner signer = new RequestSigner();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("classid", String.valueOf(classId));
        parameters.put("ts", String.valueOf(System.currentTimeMillis()));
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.studentsUrl, parameters, null);

        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                GetStudentsInfoResult result = JsonUtils.fromJson(response, GetStudentsInfoResult.class);
                if (result != null) {
                    if (result.getData() != null) {
                        // Both lists are cleared and refilled only when data is non-null.
                        // Otherwise they keep their earlier contents, and showStuInfoList still
                        // runs below.
                        mStuInfoList.clear();
                        mShowStuInfoList.clear();
                        mStuInfoList.addAll(result.getData());
                        mShowStuInfoList.addAll(mStuInfoList);
                    } else {
                        ToastUtils.showToast(mContext, result.getMessage());
                    }
                } else {
                    ErrorHandler.handleError(mContext, response, getString(R.string.tv_get_stu_list_fail));
                }
                // Runs after every success path and in onError too, so the loading view is always
                // replaced once the request ends.
                showStuInfoList();
            }

            @Override
            public void onError(String response) {
                showStuInfoList();
            }
        }, "GET_STUDENTS_REQUEST");
    }

    /**
     * 以列表形式显示学生信息
     */
    private void showStuInfoList() {
        // When rows exist, the loading view stays set but BaseQuickAdapter shows it only for empty
        // data. When there are no rows, a new empty-state view with blank text replaces it.
        if (mShowStuInfoList.isEmpty()) {
            View v = View.inflate(mContext, R.layout.no_homeworkout, null);
            TextView tvEmpty = v.findViewById(R.id.empty_tv);
            tvEmpty.setText("");
            mAdapter.setEmptyView(v);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void searchStuInfo() {
        // Filtering always starts from the full mStuInfoList, so one search does not narrow the
        // results of the next.
        mShowStuInfoList.clear();
        String stuName = etSearchStuName.getText().toString().trim();
        if (stuName.equals("")) {
            mShowStuInfoList.addAll(mStuInfoList);
        } else {
            for (GetStudentsInfoResult.DataBean bean : mStuInfoList) {
                // A case-sensitive substring match: the query "ab" matches "xaby" but not "XABY".
                // An empty query, checked above, restores the full list.
                if (bean.getTrueName().contains(stuName)) {
                    mShowStuInfoList.add(bean);
                }
            }
        }
        showStuInfoList();
    }

    /**
     * 获取教师登录会话所属班级列表返回的结果
     */
    private void getUserClassInfo() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.tv_network_tips));
            return;
        }
        RequestSigner signer = new RequestSigner();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userid", userId);
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.userClassListUrl, parameters, null);

        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The loading indicator is hidden first, on success and on error alike.
                llLoading.setVisibility(View.GONE);
                UserClassListResult result = JsonUtils.fromJson(response, UserClassListResult.class);
                if (result != null) {  // 请求成功
                    // A null or empty class list both show the no-data text and leave the
                    // container hidden.
                    if (result.getData() == null || result.getData().isEmpty()) {   // 没有班级信息
                        tvNotGetData.setVisibility(View.VISIBLE);
                    } else {    // 获取到班级信息
                        llContainer.setVisibility(View.VISIBLE);
                        for (UserClassListResult.DataEntity tmp : result.getData()) {
                            // Duplicates are skipped by the entity's equals, so entries are not
                            // doubled if the list is loaded again.
                            if (!mClassList.contains(tmp)) {
                                mClassList.add(tmp);
                            }
                        }
                        /* *** USER CLASS SPINNER *** */
                        UserClassAdapter adapter = new UserClassAdapter(mContext, mClassList);
                        spClass.setAdapter(adapter);
                    }
                } else {
                    ErrorHandler.handleError(mContext, response, getString(R.string.tv_get_user_class_fail));
                }
            }

            @Override
            public void onError(String response) {
                llLoading.setVisibility(View.GONE);
            }
        }, "choose_bank_and_class_list_request");
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are ignored for both the back area and the search button.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_search:
                searchStuInfo();
                break;
            default:
                break;
        }
    }

}
