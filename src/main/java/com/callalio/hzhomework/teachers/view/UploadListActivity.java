/*
 * Shows the video upload queue kept by UploadVideoService and keeps its rows in step with EventBus
 * events. onCreate sets up the views and then binds the service. When the service connects, the
 * list returned by the binder becomes uploadVideoList and the adapter is built on it; until then
 * uploadVideoList is an empty placeholder and the adapter is null, so early events change nothing.
 * Progress events update a row's progress bar, CountHolder marks an upload as failed, and
 * VideoRecord drops a finished upload and marks the next one as uploading. A failed row can be
 * deleted with a long press, which posts a LongHolder carrying its upload id.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.LocalVideoAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.dialog.SureNoticeDialog;
import com.callalio.hzhomework.teachers.event.CountHolder;
import com.callalio.hzhomework.teachers.event.LongHolder;
import com.callalio.hzhomework.teachers.event.UploadProgressEvent;
import com.callalio.hzhomework.teachers.event.VideoRecord;
import com.callalio.hzhomework.teachers.service.UploadVideoService;
import com.callalio.hzhomework.teachers.tools.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/* 上传列表 Activity */
public class UploadListActivity extends BaseFragActivity implements View.OnClickListener {

    private Context mContext;
    private ListView lvUploadList;
    private List<LocalVideoBean> uploadVideoList = new ArrayList<>();
    private LocalVideoAdapter uploadListViewAdapter;
    /**
     * Set when the service connects and cleared in onDestroy.
     */
    private UploadVideoService.UploadBinder uploadBinder;

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.log("Service", "--Service Connected--");
            uploadBinder = (UploadVideoService.UploadBinder) service;
            if (uploadBinder != null) {    // bind service success
                // Replaces the empty placeholder; later events and long presses all act on this
                // list.
                uploadVideoList = uploadBinder.getVideoQueue();
                uploadListViewAdapter = new LocalVideoAdapter(mContext, uploadVideoList);
                lvUploadList.setAdapter(uploadListViewAdapter);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.log("Service", "--Service Disconnected--");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_list);
        mContext = this;
        findViewsAndSetListener();
        bindUploadVideoService();
    }

    @Override
    protected void onDestroy() {
        // The binder is dropped before unbinding; conn is the same connection object that was
        // passed to bindService.
        uploadBinder = null;
        unbindService(conn);
        super.onDestroy();
    }

    /**
     * EventBus UploadProgressEvent 发布消息的响应
     *
     * @param event UploadProgressEvent 对象
     */
    public void onEvent(UploadProgressEvent event) {
        long uploadId = event.getUploadId();
        int progress = event.getProgress();
        // Every entry with a matching uploadId is updated. Its bar is set directly, without
        // notifying the adapter, so only entries that hold a ProgressBar change.
        for (LocalVideoBean bean : uploadVideoList) {
            if (bean.getUploadId() == uploadId) {
                ProgressBar progressBar = bean.getProgressBar();
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                    progressBar.invalidate();
                }
            }
        }
    }

    /**
     * EventBus CountHolder 发布消息的响应
     *
     * @param event CountHolder 对象
     */
    public void onEvent(CountHolder event) {
        // The count carried by a CountHolder is read as an upload id.
        long uploadId = event.getCount();    // 获取uploadId
        for (LocalVideoBean bean : uploadVideoList) {
            if (bean.getUploadId() == uploadId) {
                bean.setUploadError(true);
            }
        }
        // The adapter is null until the service connects, so this redraw is skipped before then.
        if (uploadListViewAdapter != null) {
            uploadListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus 发布 VideoRecord 时的响应
     *
     * @param event VideoRecord 对象
     */
    public void onEvent(VideoRecord event) {
        long recordId = event.getId();    // 获取ID
        // If the event carries no video, this stays 0 and only entries whose upload id is 0 are
        // marked as uploading.
        long uploadId = 0;  // 记录要开始上传的uploadId
        if (event.getVideo() != null) {
            uploadId = event.getVideo().getUploadId();
        }
        // The list is walked backwards so each removal does not shift entries still to be visited.
        // For example, with ids [5, 6, 7], a record id of 5 and a video id of 6, the list becomes
        // [6, 7] and 6 is marked as uploading.
        for (int i = uploadVideoList.size() - 1; i >= 0; i--) {
            if (uploadVideoList.get(i).getUploadId() == recordId) {
                uploadVideoList.remove(i);
            }
        }
        for (LocalVideoBean bean : uploadVideoList) {
            if (bean.getUploadId() == uploadId) {
                bean.setUploading(true);
            }
        }
        if (uploadListViewAdapter != null) {
            uploadListViewAdapter.notifyDataSetChanged();
        }
    }

    private void findViewsAndSetListener() {
        // 顶部通用控件
        LinearLayout llBack = findViewById(R.id.activity_left_ll);
        llBack.setOnClickListener(this);
        TextView tvTopTitle = findViewById(R.id.activity_title_tv);
        tvTopTitle.setText(getString(R.string.local_videos));
        Button btnTopMenu = findViewById(R.id.activity_right_btn);
        // The right-hand title button is hidden on this screen.
        btnTopMenu.setVisibility(View.GONE);

        lvUploadList = findViewById(R.id.lv_upload_list);
        lvUploadList.setDivider(getResources().getDrawable(R.drawable.divider_d4));
        lvUploadList.setDividerHeight(1);
        // 长按事件监听
        lvUploadList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes uploadVideoList directly, because the ListView has no
                // header rows.
                LocalVideoBean localVideoBean = uploadVideoList.get(position);
                if (localVideoBean.isUploadError()) {   // 上传失败的录像
                    showDeleteVideoDialog(localVideoBean);
                }
                // Returns true for every row, so the long press is consumed even when no dialog
                // opens.
                return true;
            }
        });
    }

    /**
     * 显示删除录像的对话框
     *
     * @param localVideoBean 要删除的录像
     */
    private void showDeleteVideoDialog(final LocalVideoBean localVideoBean) {
        SureNoticeDialog dialog = new SureNoticeDialog();   // 初始化对话框对象
        dialog.setListener(new SureNoticeDialog.SureNoticeListener() {
            @Override
            public void onSureButtonClick() {
                // LongHolder is posted before the row is removed. The adapter is non-null here
                // because rows only exist after the service connects.
                EventBus.getDefault().post(new LongHolder(localVideoBean.getUploadId()));   // 发布 LongHolder 对象
                uploadVideoList.remove(localVideoBean);
                uploadListViewAdapter.notifyDataSetChanged();
            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    private void bindUploadVideoService() {
        Intent intent = new Intent();
        intent.setAction("com.callalio.hzhomework.teachers.service.UploadVideoService");
        // 服务绑定需要显式 Intent
        intent.setPackage(getPackageName());
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while this
        // activity is bound.
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_left_ll:
                finish();
                break;
            default:
                break;
        }
    }

}
