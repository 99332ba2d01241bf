/*
 * Shows the signed-in teacher's uploaded videos in a pull-to-refresh list, and a banner for the
 * upload queue held by a bound upload service. The list comes from either a plain paged listing or
 * a keyword search. isSearch picks which of the two refresh and load-more repeat, and timeStamp
 * carries the paging cursor between calls. The loaders, the delete and the play-count update each
 * build a signed URL and send a tagged request. On a result they edit userVideoList, which the
 * adapter shares, and then notify the adapter. The upload banner reads uploadVideoList, which is
 * copied from the service binder when it connects and then edited by the onEvent handlers.
 */
package com.callalio.hzhomework.teachers.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.VideoAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.GetUserVideoResult;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.bean.SearchUserVideosModel;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.dialog.SureNoticeDialog;
import com.callalio.hzhomework.teachers.event.LocalVideoHolder;
import com.callalio.hzhomework.teachers.event.LongHolder;
import com.callalio.hzhomework.teachers.event.UploadProgressEvent;
import com.callalio.hzhomework.teachers.event.VideoRecord;
import com.callalio.hzhomework.teachers.event.VideoAddedEvent;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.service.UploadVideoService;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.ResourceUtil;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.DateUtils;

import app.photosearch.upload.PermissionUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MyVideoActivity extends BaseFragActivity implements View.OnClickListener {

    /**
     * Cursor text used whenever a list reloads from the top. The loaders parse it into timeStamp
     * when isClear is true, so it must match the format DateUtils.parseDateTimeSeconds accepts; if
     * the parse fails, timeStamp keeps its previous value.
     */
    private final String START_TIME = "2030-01-01 00:00:00";
    /**
     * VideoAdapter is given this same instance. Every load, search and delete mutates it and then
     * calls notifyDataSetChanged, so the field must not be reassigned or the adapter would keep
     * drawing the old list.
     */
    private List<GetUserVideoResult.DataEntity> userVideoList = new ArrayList<>();
    /**
     * Rows requested per page, sent by both the listing and the search request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Sent as the text "false", as isexamined in the listing and inside the search model.
     */
    private final boolean IS_EXAMINED = false;
    /**
     * Set only by the search button: true when the keyword box held non-blank text. Refresh and
     * load-more read it to choose between search and listing, so the mode stays until the search
     * button is pressed again.
     */
    private boolean isSearch = false;
    private SmartRefreshLayout refreshLayout;
    private Context mContext;
    /**
     * Paging cursor sent with each list request. It is reset from START_TIME on every clearing
     * load and moved by onLoadMore to the upload date of the last row shown.
     */
    private long timeStamp;
    private VideoAdapter videoListViewAdapter;
    private LinearLayout llLoadingVideoList;
    private LinearLayout llCurrentUpload;
    private TextView tvNoVideo;
    private EditText etSearchKeyWord;
    /**
     * Trimmed keyword stored by judgeSearchNotNull. searchUserVideoList sends this stored value,
     * not the box's current text, so refresh and load-more keep searching for the word last
     * submitted even if the box was edited since.
     */
    private String searchKeyWord;
    /**
     * Local copy of the upload queue that drives the banner above the list. Entries are matched by
     * getUploadId in every event handler that removes or updates one.
     */
    private List<LocalVideoBean> uploadVideoList = new ArrayList<>();

    private ImageView ivVideoThumbnail;
    private TextView tvVideoTitle;
    private TextView tvVideoSize;
    private TextView tvUploadError;
    private TextView tvUploadCount;
    private ProgressBar pbUploadProgress;

    /**
     * Set when the service connects and cleared in onDestroy; it is read once, in
     * onServiceConnected, to copy the queue.
     */
    private UploadVideoService.UploadBinder uploadBinder;

    /**
     * Request code passed to PermissionUtils and matched in onRequestPermissionsResult, where a
     * full grant opens the local video picker.
     */
    private final int EXTERNAL_STORAGE_REQUEST_CODE = 0x00;

    /**
     * Examine status codes compared with each row's getExamineStatus. onItemClick plays statuses
     * 10, 1, 2 and 4, shows a toast for 0 and 3, and does nothing for any other value.
     */
    private final int WAIT_TRANSFORM = 0;
    private final int WAIT_CHECK = 1;
    private final int NOT_PASS = 2;
    private final int TRANSFORM_ERROR = 3;
    private final int BE_REPORT = 4;
    private final int PASS = 10;

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UploadVideoService.UploadBinder) service;
            if (null != uploadBinder) {
                // The service's queue is appended after any entries that LocalVideoHolder events
                // added before the connection arrived, and then the banner is redrawn from the
                // combined list.
                List<LocalVideoBean> uploadList = uploadBinder.getVideoQueue();
                uploadVideoList.addAll(uploadList);
                showUploadingVideo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);

        mContext = this;
        // The connection callback arrives later on the main thread, after findViewsAndSetListener
        // below has looked up the banner views that showUploadingVideo writes to.
        bindUploadVideoService();
        findViewsAndSetListener();
        // The first load clears the list and starts the cursor from START_TIME. The loading panel
        // made visible in findViewsAndSetListener is hidden when this request returns or fails, or
        // at once when there is no network.
        getMyVideoList(true);


    }

    private void bindUploadVideoService() {
        Intent intent = new Intent(mContext, UploadVideoService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The binding is released in
        // onDestroy.
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    private void findViewsAndSetListener() {
        LinearLayout llGoBack = findViewById(R.id.ll_go_back);
        llGoBack.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_header_title);
        tvTitle.setText(getString(R.string.my_included_video));

        Button btnRightText = findViewById(R.id.btn_right_text);
        btnRightText.setVisibility(View.GONE);

        RelativeLayout rlUploadVideo = findViewById(R.id.rl_upload_video);
        rlUploadVideo.setVisibility(View.VISIBLE);
        rlUploadVideo.setOnClickListener(this);

        etSearchKeyWord = findViewById(R.id.et_search_key_word);
        ImageView ivBtnSearch = findViewById(R.id.iv_search);
        ivBtnSearch.setOnClickListener(this);

        llCurrentUpload = findViewById(R.id.ll_current_upload);
        llCurrentUpload.setOnClickListener(this);

        ivVideoThumbnail = findViewById(R.id.iv_video_thumbnail);
        tvVideoTitle = findViewById(R.id.tv_upload_video_title);
        tvVideoSize = findViewById(R.id.tv_upload_video_size);
        tvUploadError = findViewById(R.id.tv_upload_error);
        tvUploadCount = findViewById(R.id.tv_upload_count);
        pbUploadProgress = findViewById(R.id.pb_upload_progress);

        llLoadingVideoList = findViewById(R.id.ll_loading_video_list);
        llLoadingVideoList.setVisibility(View.VISIBLE);
        tvNoVideo = findViewById(R.id.tv_no_video);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Hide the empty text while reloading. The load callback shows it again if the
                // reloaded list turns out empty.
                tvNoVideo.setVisibility(View.GONE);
                if (isSearch) {
                    searchUserVideoList(true);
                } else {
                    getMyVideoList(true);
                }

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Move the cursor to the upload date of the last loaded row before fetching the
                // next page. The server date separates date and time with a T, which is replaced
                // by a space to fit the parser. With an empty list, or if the parse fails, the
                // cursor is left as it was.
                if (!userVideoList.isEmpty()) {
                    String cuTime = userVideoList.get(userVideoList.size() - 1).getUpLoadDate();
                    cuTime = cuTime.replace("T", " ");
                    try {
                        timeStamp = DateUtils.parseDateTimeSeconds(cuTime);
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }
                }

                if (isSearch) {
                    searchUserVideoList(false);
                } else {
                    getMyVideoList(false);
                }

            }
        });

        ListView listView = findViewById(R.id.list_view);
        listView.setDivider(getResources().getDrawable(R.drawable.line_list));
        listView.setDividerHeight(1);
        videoListViewAdapter = new VideoAdapter(mContext, userVideoList);
        listView.setAdapter(videoListViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                GetUserVideoResult.DataEntity userVideo = userVideoList.get(position);

                int status = userVideo.getExamineStatus();

                // Playable statuses first send the play-count update and then open the player at
                // once. The update runs in the background and does not hold up or block playback.
                switch (status) {
                    case WAIT_TRANSFORM:
                        ToastUtils.showToast(mContext, getString(R.string.wait_transform), Toast.LENGTH_SHORT);
                        break;
                    case PASS:
                    case WAIT_CHECK:
                    case NOT_PASS:
                    case BE_REPORT:
                        updatePlayTimes(userVideo);
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        // The player gets only the video path, under the VIDEO_PATH key.
                        intent.putExtra("VIDEO_PATH", userVideo.getVideoPath());
                        startActivity(intent);
                        break;
                    case TRANSFORM_ERROR:
                        ToastUtils.showToast(mContext, getString(R.string.transform_error), Toast.LENGTH_SHORT);
                        break;
                }

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                GetUserVideoResult.DataEntity userVideo = userVideoList.get(position);

                showDeleteNoticeDialog(userVideo);

                // Returning true consumes the long press, so the item click does not also fire and
                // start playback.
                return true;
            }
        });

    }

    /**
     * Deletion runs only from the dialog's sure-button callback; the row object is captured so the
     * delete can later remove that exact instance.
     */
    private void showDeleteNoticeDialog(final GetUserVideoResult.DataEntity userVideo) {

        SureNoticeDialog sureNoticeDialog = new SureNoticeDialog();
        sureNoticeDialog.setListener(new SureNoticeDialog.SureNoticeListener() {
            @Override
            public void onSureButtonClick() {
                deleteUserVideo(userVideo);
            }
        });
        sureNoticeDialog.show(getSupportFragmentManager().beginTransaction(), null);

    }

    /**
     * Asks the server to count one play and bumps the local count only when the response parses
     * and its data flag is true. For example, a row showing 6 shows 7 without a reload. An error
     * callback or a missing network leaves the count unchanged; a missing network also shows a
     * toast.
     */
    private void updatePlayTimes(final GetUserVideoResult.DataEntity userVideo) {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.internet_error), Toast.LENGTH_SHORT);
            return;
        }

        RequestSigner requestSigner = new RequestSigner();

        Map<String, String> params = new HashMap<>();
        params.put("videoid", String.valueOf(userVideo.getVideoID()));

        // The parameters go into the signed query map (the third argument is null). The search
        // instead signs a body map.
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.updatePlayTimesUrl, params, null);

        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onSuccess(String result) {

                BoolDataBean boolDataBean = JsonUtils.fromJson(result, BoolDataBean.class);
                if (null != boolDataBean && boolDataBean.isData()) {
                    int newPlayTimes = userVideo.getPlayTimes() + 1;
                    userVideo.setPlayTimes(newPlayTimes);
                    videoListViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String error) {

            }
        }, "UPDATE_PLAY_TIMES_REQUEST");


    }

    /**
     * Stores the trimmed text in searchKeyWord as a side effect. Input made only of spaces counts
     * as empty, so the search button falls back to the plain listing.
     */
    private boolean judgeSearchNotNull() {

        searchKeyWord = etSearchKeyWord.getText().toString().trim();

        return !"".equals(searchKeyWord);
    }

    /**
     * Loads one page of the user's videos. isClear true resets the cursor and replaces the list;
     * false appends the page that follows the current cursor. An error on a clearing load empties
     * the list and shows the empty text, while an error on an append leaves the loaded rows alone.
     */
    private void getMyVideoList(final boolean isClear) {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.internet_error), Toast.LENGTH_SHORT);
            // With no network, no callback will run, so the refresh spinners and the loading panel
            // are stopped here.
            finishRefresh();
            llLoadingVideoList.setVisibility(View.GONE);
            return;
        }

        if (isClear) {
            try {
                timeStamp = DateUtils.parseDateTimeSeconds(START_TIME);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        }

        // User id read from preferences under a fixed key; search and delete read the same key.
        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        RequestSigner requestSigner = new RequestSigner();

        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("timestamp", String.valueOf(timeStamp));
        params.put("isexamined", String.valueOf(IS_EXAMINED));
        params.put("pagesize", String.valueOf(PAGE_SIZE));


        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.userVideosUrl, params, null);

        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onSuccess(String result) {

                // Stop the refresh or load-more animation and hide the first-load panel, whatever
                // the response turns out to hold.
                finishRefresh();
                llLoadingVideoList.setVisibility(View.GONE);

                GetUserVideoResult getUserVideoResult = JsonUtils.fromJson(result, GetUserVideoResult.class);

                // Here success needs only a parsed result with a data list; the response code is
                // not read, unlike search and delete, which require 1200.
                if (null != getUserVideoResult && null != getUserVideoResult.getData()) {
                    if (isClear) {
                        userVideoList.clear();
                    }
                    List<GetUserVideoResult.DataEntity> dataList = getUserVideoResult.getData();
                    userVideoList.addAll(dataList);

                    // A clearing load that returns 0 rows shows the empty text. An appended page
                    // of 0 rows after 20 loaded rows keeps it hidden.
                    tvNoVideo.setVisibility(userVideoList.isEmpty() ? View.VISIBLE : View.GONE);
                    videoListViewAdapter.notifyDataSetChanged();

                } else {
                    // On an unparsable or data-less response to a clearing load, the empty text is
                    // shown, but unlike onError the list itself is not cleared.
                    if (isClear) {
                        tvNoVideo.setVisibility(View.VISIBLE);
                        videoListViewAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String error) {

                finishRefresh();
                llLoadingVideoList.setVisibility(View.GONE);
                if (isClear) {
                    tvNoVideo.setVisibility(View.VISIBLE);
                    userVideoList.clear();
                    videoListViewAdapter.notifyDataSetChanged();
                }
            }
        }, "get_user_videos_request");


    }

    /**
     * Search counterpart of getMyVideoList with the same isClear rules. The keyword comes from
     * searchKeyWord, and the request goes out as a POST instead of a GET.
     */
    private void searchUserVideoList(final boolean isClear) {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.internet_error), Toast.LENGTH_SHORT);
            finishRefresh();
            return;
        }

        if (isClear) {
            try {
                timeStamp = DateUtils.parseDateTimeSeconds(START_TIME);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        }

        String userId = PreferenceHelper.getString("xueyiteacher_userId");

        // Integer.parseInt needs a numeric userId string and throws NumberFormatException
        // otherwise. The long cursor is cast to int, which keeps only its low 32 bits.
        SearchUserVideosModel searchUserVideosModel = new SearchUserVideosModel(searchKeyWord, PAGE_SIZE, String.valueOf(IS_EXAMINED), Integer.parseInt(userId), (int) timeStamp);
        // The model becomes a map, which is copied into a TreeMap so its keys are written in
        // sorted string order. The sorted entries become the JSON sent as the single para field.
        Map<String, Object> paraMap = BeanConverter.toMap(searchUserVideosModel);
        Set<Map.Entry<String, Object>> set = new TreeMap<>(paraMap).entrySet();
        String paraJson = JsonUtils.mapToJson(set);

        Map<String, String> params = new HashMap<>();
        params.put("para", paraJson);

        RequestSigner requestSigner = new RequestSigner();
        // The body map is passed as the signed map, and the same map is posted, so the signed para
        // value and the posted one are the same string.
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.searchUserVideosUrl, null, params);

        RequestFacade.postRequest(mContext, url, params, new RequestCallback() {
            @Override
            public void onSuccess(String result) {

                finishRefresh();
                llLoadingVideoList.setVisibility(View.GONE);

                GetUserVideoResult getUserVideoResult = JsonUtils.fromJson(result, GetUserVideoResult.class);
                // Success here needs a parsed result, code 1200 and a data list together.
                if (getUserVideoResult != null && getUserVideoResult.getCode() == 1200 && getUserVideoResult.getData() != null) {
                    if (isClear) {
                        userVideoList.clear();
                    }
                    List<GetUserVideoResult.DataEntity> dataList = getUserVideoResult.getData();
                    userVideoList.addAll(dataList);

                    tvNoVideo.setVisibility(userVideoList.isEmpty() ? View.VISIBLE : View.GONE);
                    videoListViewAdapter.notifyDataSetChanged();
                } else {
                    if (isClear) {
                        tvNoVideo.setVisibility(View.VISIBLE);
                        videoListViewAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(String error) {
                finishRefresh();
                llLoadingVideoList.setVisibility(View.GONE);
                if (isClear) {
                    tvNoVideo.setVisibility(View.VISIBLE);
                    userVideoList.clear();
                    videoListViewAdapter.notifyDataSetChanged();
                }
            }
        }, "search_user_videos_request");


    }

    /**
     * Both the refresh and the load-more states are ended, because callers do not track which
     * gesture started the request.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_go_back:
                finish();
                break;
            case R.id.iv_search:
                // The list is cleared and redrawn at once and the loading panel shown, so old rows
                // disappear while the new request runs.
                userVideoList.clear();
                videoListViewAdapter.notifyDataSetChanged();
                llLoadingVideoList.setVisibility(View.VISIBLE);
                // This choice also sets isSearch, which later refreshes and load-mores follow.
                if (judgeSearchNotNull()) {
                    isSearch = true;
                    searchUserVideoList(true);
                } else {
                    isSearch = false;
                    getMyVideoList(true);
                }

                break;
            case R.id.rl_upload_video:
                // The picker opens straight away only if the permissions are already present;
                // otherwise it opens from onRequestPermissionsResult after a grant.
                checkPermission();

                break;
            case R.id.ll_current_upload:
                skipToUploadListActivity();
                break;
            default:
                break;
        }
    }

    private void skipToUploadListActivity() {
        Intent uploadListIntent = new Intent(mContext, UploadListActivity.class);
        startActivity(uploadListIntent);
    }

    /**
     * Judging by how its result is used, a true result from requestPermissions opens the picker
     * now. A false result leaves it to onRequestPermissionsResult.
     */
    private void checkPermission() {

        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermission = PermissionUtils.requestPermissions(this, permission, EXTERNAL_STORAGE_REQUEST_CODE);
        if (hasPermission) {
            skipToVideoListPage();
        }
    }

    private void skipToVideoListPage() {
        Intent intent = new Intent(mContext, LocalVideoActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial for any request code goes to handleDenied. Only a full grant for the storage
        // request code opens the picker.
        if (PermissionUtils.allGranted(grantResults)) {
            switch (requestCode) {
                case EXTERNAL_STORAGE_REQUEST_CODE:
                    skipToVideoListPage();
                    break;
                default:
                    break;
            }
        } else {
            PermissionUtils.handleDenied((Activity) mContext, permissions);
        }
    }

    /**
     * Deletes one video on the server while a wait dialog is shown. The row is dropped locally
     * only after a confirmed result, so any failure leaves the list unchanged.
     */
    private void deleteUserVideo(final GetUserVideoResult.DataEntity userVideo) {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.internet_error), Toast.LENGTH_SHORT);
            return;
        }

        // Shown only after the network check, so an offline tap never leaves the dialog on screen.
        showProgressDialog();

        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        RequestSigner requestSigner = new RequestSigner();

        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("videoid", String.valueOf(userVideo.getVideoID()));

        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.deleteVideoUrl, params, null);

        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                dismissWaitDialog();
                IntDataBean delResult = JsonUtils.fromJson(result, IntDataBean.class);

                // Only a parsed result with code 1200 counts as a successful delete. The row is
                // removed by object identity, so it must be the same instance that is in
                // userVideoList.
                if (null != delResult && delResult.getCode() == 1200) {
                    //  删除成功
                    ToastUtils.showToast(mContext, getString(R.string.delete_continue), Toast.LENGTH_SHORT);
                    userVideoList.remove(userVideo);
                    tvNoVideo.setVisibility(userVideoList.isEmpty() ? View.VISIBLE : View.GONE);
                    videoListViewAdapter.notifyDataSetChanged();
                } else {
                    // 删除失败
                    ErrorHandler.handleError(mContext, result, getString(R.string.delete_failed));

                }
            }

            @Override
            public void onError(String error) {

                // An error callback only closes the dialog: no message is shown and the row stays.
                dismissWaitDialog();

            }
        }, "delete_video_request");

    }

    /**
     * The dialog cannot be cancelled by touch. A back press cancels the pending delete through the
     * same "delete_video_request" tag the request was sent with, then closes the dialog.
     */
    private void showProgressDialog() {
        showWaitDialog(getString(R.string.delete_waiting))
                .setCancelable(false)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        XyApplication.getInstance().cancelRequests((Object) "delete_video_request");
                        dismissWaitDialog();
                        return false;
                    }
                });
    }


    /**
     * Handles an upload record event. It drops every queued entry whose uploadId equals the record
     * id, marks the entry matching the record's video as uploading, redraws the banner and reloads
     * the list from the top. When the record has no video, the match value falls back to 0.
     */
    public void onEvent(VideoRecord videoRecord) {
        long recordId = videoRecord.getId();
        long beRemoveUploadId = videoRecord.getVideo() != null ? videoRecord.getVideo().getUploadId() : 0;

        // Walking backwards keeps removal by index from skipping the element that slides into the
        // freed slot.
        for (int i = uploadVideoList.size() - 1; i >= 0; i--) {
            long videoId = uploadVideoList.get(i).getUploadId();
            if (videoId == recordId) {
                uploadVideoList.remove(i);
            }
        }

        for (LocalVideoBean videoBean : uploadVideoList) {
            if (videoBean.getUploadId() == beRemoveUploadId) {
                videoBean.setUploading(true);
            }
        }

        showUploadingVideo();
        // Reload from the first page so the video list reflects the record that was just
        // processed.
        getMyVideoList(true);
    }

    /**
     * A video was added elsewhere, so the list reloads from the first page.
     */
    public void onEvent(VideoAddedEvent refreshEvent) {
        getMyVideoList(true);
    }

    /**
     * Sets the single banner bar to the reported chunk for a matching queued entry. The bar's
     * maximum comes from getChunkCount in showUploadingVideo, so chunk 3 with a count of 12 fills
     * a quarter of the bar.
     */
    public void onEvent(UploadProgressEvent progressEvent) {
        long uploadId = progressEvent.getUploadId();
        int chunk = progressEvent.getChunk();

        for (LocalVideoBean videoBean : uploadVideoList) {
            long videoId = videoBean.getUploadId();
            if (videoId == uploadId) {
                if (pbUploadProgress != null) {
                    pbUploadProgress.setProgress(chunk);
                    pbUploadProgress.invalidate();
                }


            }
        }
    }

    /**
     * A newly queued upload is appended and the count and banner visibility are updated.
     * showUploadingVideo is not called, so the thumbnail, title and bar keep their current content
     * until the next redraw.
     */
    public void onEvent(LocalVideoHolder videoHolder) {
        LocalVideoBean videoBean = videoHolder.getVideo();
        uploadVideoList.add(videoBean);
        tvUploadCount.setText(String.valueOf(uploadVideoList.size()));
        llCurrentUpload.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the queued entries whose uploadId equals the holder's value, read through getTime,
     * and then redraws the banner.
     */
    public void onEvent(LongHolder longHolder) {
        long recordId = longHolder.getTime();

        for (int i = uploadVideoList.size() - 1; i >= 0; i--) {
            long videoId = uploadVideoList.get(i).getUploadId();
            if (videoId == recordId) {
                uploadVideoList.remove(i);
            }
        }

        showUploadingVideo();
    }

    /**
     * Draws the banner from the queue. It shows the first entry that has not failed, with its
     * progress, thumbnail, title and size in whole megabytes. Only when every entry has failed
     * does it show the first entry with the error label in place of the bar and count. An empty
     * queue hides the banner.
     */
    private void showUploadingVideo() {
        if (uploadVideoList != null && !uploadVideoList.isEmpty()) {
            llCurrentUpload.setVisibility(View.VISIBLE);
            tvUploadCount.setText(String.valueOf(uploadVideoList.size()));
            int errorCount = 0;
            for (LocalVideoBean localVideoBean : uploadVideoList) {
                if (localVideoBean.isUploadError()) {
                    errorCount += 1;
                } else {
                    pbUploadProgress.setVisibility(View.VISIBLE);
                    tvUploadError.setVisibility(View.GONE);
                    tvUploadCount.setVisibility(View.VISIBLE);
                    pbUploadProgress.setMax(localVideoBean.getChunkCount());
                    pbUploadProgress.setProgress(localVideoBean.getChunk());
                    Glide.with(mContext)
                            .load(localVideoBean.getPath())
                            .placeholder(android.R.drawable.ic_menu_rotate)
                            .error(ResourceUtil.getResourceByName(mContext, "ic_launcher"))
                            .into(ivVideoThumbnail);

                    tvVideoTitle.setText(localVideoBean.getTitle());
                    // Integer division truncates to whole megabytes: 52,428,800 bytes gives 50,
                    // and any size under 1,048,576 bytes shows 0.
                    int videoSize = localVideoBean.getFileSize() / 1024 / 1024;
                    tvVideoSize.setText(mContext.getString(R.string.upload_video_size, videoSize));


                    // Stop at the first entry that has not failed. errorCount then counts only the
                    // failures before it, so it is below the queue size and the all-failed branch
                    // below is skipped.
                    break;
                }
            }

            // Example: with three queued entries that all failed, errorCount reaches 3, equals the
            // size, and the first entry is shown with the error label.
            if (errorCount == uploadVideoList.size()) {
                LocalVideoBean localVideoBean = uploadVideoList.get(0);
                Glide.with(mContext)
                        .load(localVideoBean.getPath())
                        .placeholder(android.R.drawable.ic_menu_rotate)
                        .error(ResourceUtil.getResourceByName(mContext, "ic_launcher"))
                        .into(ivVideoThumbnail);

                tvVideoTitle.setText(localVideoBean.getTitle());
                int videoSize = localVideoBean.getFileSize() / 1024 / 1024;
                tvVideoSize.setText(mContext.getString(R.string.upload_video_size, videoSize));

                pbUploadProgress.setVisibility(View.GONE);
                tvUploadCount.setVisibility(View.GONE);
                tvUploadError.setVisibility(View.VISIBLE);
            }


        } else {
            llCurrentUpload.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        uploadBinder = null;
        // Releases the binding made in onCreate; the field above is cleared first so the binder is
        // no longer referenced.
        unbindService(conn);
        // Requests are cancelled by tag. Each tag must match the string passed to the request that
        // uses it, or that request keeps running after the screen is destroyed.
        XyApplication.getInstance().cancelRequests((Object) "get_user_videos_request");
        XyApplication.getInstance().cancelRequests((Object) "search_user_videos_request");
        XyApplication.getInstance().cancelRequests((Object) "delete_video_request");
        XyApplication.getInstance().cancelRequests((Object) "UPDATE_PLAY_TIMES_REQUEST");

        super.onDestroy();
    }
}
