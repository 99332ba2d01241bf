/*
 * Lists the classes the current user teaches in a refreshable list and manages those bindings.
 * Tapping a row opens AddUpdateClassActivity to edit it, the right button opens the same screen to
 * add one, and a long press asks for confirmation and then deletes the binding on the server. When
 * an add or edit comes back with RESULT_OK, the list is reloaded. userClassList is replaced on
 * each load together with a new adapter, and the delete path removes rows from that current list.
 * On leaving, through the back layout or the back key, RESULT_OK is set only when at least one
 * class is listed.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.UserClassSubjectAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.SureMessageDialog;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定班级页面
 */

public class BindClassActivity extends BaseFragActivity implements View.OnClickListener {
    /**
     * The two request codes tell add and edit apart; onActivityResult handles both the same way.
     */
    private final int ADD_CLASS_REQUEST_CODE = 0;
    private final int UPDATE_CLASS_REQUEST_CODE = 1;
    private Context mContext;
    /**
     * Both ids are read from preferences once in onCreate and are sent with the load and delete
     * requests.
     */
    private String userId;//用户ID
    private int schoolId;//学校ID
    private LinearLayout llLoading;
    private TextView tvAddClassInfo;
    /**
     * Each successful load replaces this list, and a new adapter is built around it.
     */
    private List<UserClassListResult.DataEntity> userClassList = new ArrayList<>();
    private UserClassSubjectAdapter classListViewAdapter;
    private SmartRefreshLayout refreshLayout;
    private ListView lvClassList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_class);
        mContext = this;

        // Must run before getUserClassInfo, because the request needs userId.
        getBasicData();
        findViewsAndSetListener();
        getUserClassInfo();
    }

    /**
     * 获取基本数据
     */
    private void getBasicData() {
        userId = PreferenceHelper.getString("xueyiteacher_userId");
        schoolId = PreferenceHelper.getInt("xueyiteacher_schoolId");
    }

    /**
     * 查找UI控件并设置监听事件
     */
    private void findViewsAndSetListener() {
        LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.bind_teaching_group));
        Button btnRight = (Button) findViewById(R.id.ibtn_right);
        btnRight.setOnClickListener(this);

        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        tvAddClassInfo = (TextView) findViewById(R.id.tv_add_class_info);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUserClassInfo();
            }
        });

        lvClassList = (ListView) findViewById(R.id.lv_class_list);
        lvClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                UserClassListResult.DataEntity dataEntity = userClassList.get(position);
                Intent intent = new Intent(mContext, AddUpdateClassActivity.class);
                // The selected entity is passed under "USER_CLASS" so the editor opens with its
                // data.
                intent.putExtra("USER_CLASS", dataEntity);
                startActivityForResult(intent, UPDATE_CLASS_REQUEST_CODE);
            }
        });
        lvClassList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                UserClassListResult.DataEntity dataEntity = userClassList.get(position);
                int teachingId = dataEntity.getID();
                showDeleteNoticeDialog(teachingId, position);
                // Returning true consumes the long press, so the item click listener does not also
                // open the editor.
                return true;
            }
        });
    }

    /**********
     * 获取用户班级信息
     */
    private void getUserClassInfo() {
        //构建请求的URL
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // A signed GET whose only query parameter is the user id.
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.userClassListUrl, params, null);
        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onError(String errorMessage) {
                // On error the add-class hint is shown, but the rows already displayed are left as
                // they are.
                finishRefresh();
                llLoading.setVisibility(View.GONE);
                tvAddClassInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result) {
                finishRefresh();
                llLoading.setVisibility(View.GONE);
                UserClassListResult userClassListJsonData = JsonUtils.fromJson(result, UserClassListResult.class);
                if (userClassListJsonData != null) {
                    userClassList = userClassListJsonData.getData();
                    // Null or empty data is replaced by a new empty list, so later isEmpty checks
                    // and the adapter never receive null.
                    if (userClassList == null || userClassList.isEmpty()) {
                        userClassList = new ArrayList<>();
                        tvAddClassInfo.setVisibility(View.VISIBLE);
                    } else {
                        tvAddClassInfo.setVisibility(View.GONE);
                    }
                    // A new adapter is attached on each load instead of notifying, because
                    // userClassList now refers to a different list.
                    classListViewAdapter = new UserClassSubjectAdapter(mContext, userClassList);
                    lvClassList.setAdapter(classListViewAdapter);
                } else {
                    tvAddClassInfo.setVisibility(View.VISIBLE);
                    // When parsing fails, ErrorHandler receives the raw response and a fallback
                    // message.
                    ErrorHandler.handleError(mContext, result, getString(R.string.get_user_class_data_failed));
                }
            }
        }, "choose_bank_and_class_list_request");
    }

    /*********
     * 删除班级通知
     */
    private void showDeleteNoticeDialog(final int teachingId, final int position) {
        SureMessageDialog deleteNoticeDialog = new SureMessageDialog();
        // Only the confirm button leads to deletion; the listener does nothing else.
        deleteNoticeDialog.setListener(new SureMessageDialog.SureMessageListener() {
            @Override
            public void onSureButtonClick() {
                deleteUserClass(teachingId, position);
            }
        });
        deleteNoticeDialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    /*******
     * 删除班级
     */
    private void deleteUserClass(int teachingID, final int position) {
        // The wait dialog is shown before the request and is dismissed in both callbacks.
        showProgressDialog();
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("schoolid", String.valueOf(schoolId));
        params.put("teachingid", String.valueOf(teachingID));
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.deleteTeachingUrl, params, null);
        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onError(String errorMessage) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissWaitDialog();
                //解析json
                IntDataBean intDataBean = JsonUtils.fromJson(result, IntDataBean.class);
                if (intDataBean != null) {
                    // A data value of 0 means the delete succeeded; any other value shows the
                    // server's message and leaves the row in place.
                    if (intDataBean.getData() == 0) {
                        // The row is removed by the index captured at the long press, so the list
                        // must still be the one that was long-pressed.
                        userClassList.remove(position);
                        tvAddClassInfo.setVisibility(userClassList.isEmpty() ? View.VISIBLE : View.GONE);
                        // The adapter is non-null here, because a row could only be long-pressed
                        // after a successful load created it.
                        classListViewAdapter.notifyDataSetChanged();
                    } else {
                        String message = intDataBean.getMessage();
                        ToastUtils.showToast(mContext, message);
                    }
                } else {
                    ErrorHandler.handleError(mContext, result, getString(R.string.error_handle_delete_class));
                }
            }
        }, "delete_teaching_request");
    }

    /**
     * 显示正在加载提示框
     */
    private void showProgressDialog() {
        // Touching outside does not close the dialog; a back press cancels the pending delete
        // request and closes it.
        showWaitDialog(getString(R.string.deleting)).setCancelable(false)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        XyApplication.getInstance().cancelRequests((Object) "delete_teaching_request");
                        dismissWaitDialog();
                        return false;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, or that were canceled, do not trigger a reload.
        if ((requestCode == ADD_CLASS_REQUEST_CODE || requestCode == UPDATE_CLASS_REQUEST_CODE)
                && resultCode == RESULT_OK) {
            //添加或者编辑班级成功
            llLoading.setVisibility(View.VISIBLE);
            tvAddClassInfo.setVisibility(View.GONE);
            getUserClassInfo();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // If the list is empty, setResult is not called, so the caller gets the default
                // RESULT_CANCELED.
                if (userClassList != null && !userClassList.isEmpty()) {
                    setResult(RESULT_OK);
                }
                finish();
                break;

            case R.id.ibtn_right:
                Intent intent = new Intent(mContext, AddUpdateClassActivity.class);
                // The new class appears only after onActivityResult reloads the list.
                startActivityForResult(intent, ADD_CLASS_REQUEST_CODE);
                break;
        }
    }

    //刷新完成
    private void finishRefresh() {
        // Called from every load callback so the pull-to-refresh animation always stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key release and consumed, so the default back handling does not
        // finish the screen a second time. Key-down events pass through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (userClassList != null && !userClassList.isEmpty()) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Both request tags used on this screen are cancelled here, so no callback runs against
        // destroyed views.
        XyApplication.getInstance().cancelRequests((Object) "choose_bank_and_class_list_request");
        XyApplication.getInstance().cancelRequests((Object) "delete_teaching_request");
        super.onDestroy();
    }

}
