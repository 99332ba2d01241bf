/*
 * Lists the stored user's uploaded videos in a pull-to-refresh list and shows the state of local
 * uploads in a summary strip above it. Server pages are fetched with a timestamp cursor.
 * loadVideos puts its parameters in the URL, while searchVideos sends a key-sorted, encoded
 * parameter bundle, and both rewind the cursor when asked to reset. EventBus events keep
 * localVideos current, and refreshUploadStatus redraws the strip from that list. Deletion runs
 * from a confirm dialog through a progress dialog to a tagged server request, and onStop cancels
 * every tag this screen queues.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.VideoListAdapter;
import com.callalio.hzhomework.teachers.bean.GetUserVideoResult;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.bean.SearchUserVideosModel;
import com.callalio.hzhomework.teachers.net.UrlBuilder;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.DeleteVideoDialog;
import com.callalio.hzhomework.teachers.event.UploadAddedEvent;
import com.callalio.hzhomework.teachers.event.UploadFinishedEvent;
import com.callalio.hzhomework.teachers.event.UploadProgressEvent;
import com.callalio.hzhomework.teachers.event.UploadRemovedEvent;
import com.callalio.hzhomework.teachers.event.VideoRefreshEvent;
import com.callalio.hzhomework.teachers.service.UploadVideoBinder;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.DateUtil;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.ParamEncoder;
import com.callalio.hzhomework.teachers.tools.ParamSigner;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class MyVideoActivity extends FragmentActivity implements View.OnClickListener {
    Context context;
    /**
     * Paging cursor in milliseconds. It is package-visible, set back to defaultTimestamp's value
     * on each reset, and otherwise sent unchanged by loadVideos and searchVideos.
     */
    long timestamp;
    /**
     * Start-of-list cursor, parsed by DateUtil.parseToMillis on every reset. If parsing throws,
     * only the stack trace is printed and timestamp keeps its previous value.
     */
    private final String defaultTimestamp = "2030-01-01 00:00:00";
    LinearLayout loadingLayout;
    PullToRefreshListView videoListView;
    VideoListAdapter adapter;
    /**
     * Shared by reference with VideoListAdapter, so clearing it must be followed by
     * notifyDataSetChanged, as the search click does.
     */
    List<GetUserVideoResult.DataEntity> videos = new ArrayList<GetUserVideoResult.DataEntity>();
    private final int pageSize = 20;
    /**
     * Sent as the text false in both the listing request and the search request.
     */
    private final boolean isExamined = false;
    TextView noVideoText;
    private EditText searchEditText;
    /**
     * Set by the search click: true when a non-blank keyword was entered, false when the box was
     * blank.
     */
    boolean searching = false;
    private String searchKeyword;
    UploadVideoBinder uploadService;
    /**
     * Pending uploads known to this screen. UploadAddedEvent fills it, finished and removed events
     * shrink it, and refreshUploadStatus renders from it.
     */
    List<LocalVideoBean> localVideos = new ArrayList<LocalVideoBean>();
    private LinearLayout currentUploadLayout;
    private ImageView thumbnailView;
    private TextView titleText;
    private TextView sizeText;
    private TextView errorText;
    private TextView uploadCountText;
    private ProgressBar uploadProgressBar;
    private final int statusNone = 0;
    private final int statusUploading = 1;
    private final int statusPaused = 2;
    private final int statusFailed = 3;
    private final int statusDone = 4;
    private ProgressDialog deletingDialog;
    private final int maxRetryCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XyApplication.getInstance().addActivity(this);
        context = this;
        // The onEvent methods below are the subscribers; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.activity_my_video);
        bindUploadService();
        // initViews must run before loadVideos, which touches videoListView and loadingLayout.
        initViews();
        loadVideos(true);
    }

    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_LL);
        backLayout.setOnClickListener(this);
        TextView titleTV = (TextView) findViewById(R.id.title_TV);
        titleTV.setText(getString(R.string.my_video));
        Button nextBTN = (Button) findViewById(R.id.next_BTN);
        nextBTN.setVisibility(View.GONE);

        RelativeLayout uploadVideoLayout = (RelativeLayout) findViewById(R.id.upload_video_RL);
        uploadVideoLayout.setVisibility(View.VISIBLE);
        uploadVideoLayout.setOnClickListener(this);

        searchEditText = (EditText) findViewById(R.id.search_key_word_ET);
        ImageView searchIV = (ImageView) findViewById(R.id.search_IV);
        searchIV.setOnClickListener(this);

        currentUploadLayout = (LinearLayout) findViewById(R.id.current_upload_LL);
        currentUploadLayout.setOnClickListener(this);
        thumbnailView = (ImageView) findViewById(R.id.video_thumbnail_IV);
        titleText = (TextView) findViewById(R.id.video_title_TV);
        sizeText = (TextView) findViewById(R.id.video_size_TV);
        errorText = (TextView) findViewById(R.id.upload_error_TV);
        uploadCountText = (TextView) findViewById(R.id.upload_count_TV);
        uploadProgressBar = (ProgressBar) findViewById(R.id.upload_progress_PB);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_video_LL);
        // Starts visible because onCreate requests the first page right after initViews.
        loadingLayout.setVisibility(View.VISIBLE);
        noVideoText = (TextView) findViewById(R.id.no_video_TV);

        videoListView = (PullToRefreshListView) findViewById(R.id.my_video_LV);
        // BOTH lets the list be pulled from the top and from the bottom; the refresh listener
        // receives this activity.
        videoListView.setMode(Mode.BOTH);
        videoListView.setOnRefreshListener(new VideoRefreshListener(this));
        ListView listView = videoListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.video_list_divider));
        listView.setDividerHeight(1);
        adapter = new VideoListAdapter(context, videos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VideoItemClickListener(this));
        listView.setOnItemLongClickListener(new VideoItemLongClickListener(this));
    }

    private void bindUploadService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.callalio.hzhomework.teachers.service.UploadVideoService");
        // BIND_AUTO_CREATE creates the service if it is not already running. onDestroy unbinds
        // through the same uploadConnection.
        bindService(serviceIntent, uploadConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Field initializers run before onCreate, so uploadConnection already exists when
     * bindUploadService passes it.
     */
    private ServiceConnection uploadConnection = new UploadServiceConnection(this);

    /**
     * The strip has a single progress bar, so a progress event for any tracked upload id is
     * written straight to it. Its max is the chunk count set in refreshUploadStatus.
     */
    public void onEvent(UploadProgressEvent event) {
        long videoId = event.getUploadId();
        int progress = event.getProgress();
        for (LocalVideoBean video : localVideos) {
            if (video.getUploadId() == videoId) {
                // The bar is null until initViews has run.
                if (uploadProgressBar != null) {
                    uploadProgressBar.setProgress(progress);
                    uploadProgressBar.invalidate();
                }
            }
        }
    }

    /**
     * Drops the finished upload, flags the event's next video as uploading, redraws the strip and
     * reloads the server list from the first page.
     */
    public void onEvent(UploadFinishedEvent event) {
        long finishedUploadId = event.getUploadId();
        // Stays 0 when the event names no next video.
        long priorSucceedUploadId = 0;
        if (event.getNextVideo() != null) {
            priorSucceedUploadId = event.getNextVideo().getUploadId();
        }
        // Walking backward keeps indices valid while remove(i) shifts later items. Every entry
        // with the id is removed, duplicates included.
        for (int i = localVideos.size() - 1; i >= 0; i--) {
            LocalVideoBean localVideo = localVideos.get(i);
            if (localVideo.getUploadId() == finishedUploadId) {
                localVideos.remove(i);
            }
        }
        for (LocalVideoBean video : localVideos) {
            if (video.getUploadId() == priorSucceedUploadId) {
                video.setUploading(true);
            }
        }
        refreshUploadStatus();
        loadVideos(true);

    }

    public void onEvent(VideoRefreshEvent event) {
        loadVideos(true);
    }

    /**
     * Only the count and visibility change here. Thumbnail, title and progress are redrawn only
     * when a later event calls refreshUploadStatus.
     */
    public void onEvent(UploadAddedEvent event) {
        LocalVideoBean localVideo = event.getVideo();
        localVideos.add(localVideo);
        uploadCountText.setText(String.valueOf(localVideos.size()));
        currentUploadLayout.setVisibility(View.VISIBLE);

    }

    public void onEvent(UploadRemovedEvent event) {
        long removedUploadId = event.getUploadId();
        // Uses the same backward removal as the finished handler, but does not reload the server
        // list.
        for (int i = localVideos.size() - 1; i >= 0; i--) {
            LocalVideoBean localVideo = localVideos.get(i);
            if (localVideo.getUploadId() == removedUploadId) {
                localVideos.remove(i);
            }
        }
        refreshUploadStatus();
    }

    /**
     * refresh the upload status layout
     */
    void refreshUploadStatus() {
        if (localVideos == null || localVideos.isEmpty()) {
            currentUploadLayout.setVisibility(View.GONE);
        } else {
            currentUploadLayout.setVisibility(View.VISIBLE);
            uploadCountText.setText(String.valueOf(localVideos.size()));
            // The loop shows the first upload that has not failed and stops there, so failCount
            // counts only failures before that entry. It equals the list size only when every
            // upload failed. Example: [failed, ok, failed] shows the second entry and leaves
            // failCount at 1 of 3.
            int failCount = 0;
            for (LocalVideoBean localVideo : localVideos) {
                if (localVideo.isUploadError()) {
                    failCount++;
                } else {
                    uploadProgressBar.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                    uploadCountText.setVisibility(View.VISIBLE);
                    // Progress is counted in chunks: a video of 40 chunks at chunk 10 fills a
                    // quarter of the bar.
                    uploadProgressBar.setMax(localVideo.getChunkCount());
                    uploadProgressBar.setProgress(localVideo.getChunk());
                    Glide.with(context).load(localVideo.getPath()).a(android.R.drawable.ic_menu_rotate)
                            .b(R.drawable.ic_launcher).into(thumbnailView);
                    titleText.setText(localVideo.getTitle());
                    // Integer division truncates. 5,767,168 bytes gives 5632 and then 5 M, and any
                    // file under 1,048,576 bytes shows 0.
                    int sizeM = localVideo.getFileSize() / 1024 / 1024;
                    sizeText.setText(context.getString(R.string.video_file_size_m, sizeM));
                    break;
                }
            }
            // All-failed case: the first video is shown with the error text in place of the
            // progress bar and count.
            if (failCount == localVideos.size()) {
                LocalVideoBean localVideo = localVideos.get(0);
                Glide.with(context).load(localVideo.getPath()).a(android.R.drawable.ic_menu_rotate)
                        .b(R.drawable.ic_launcher).into(thumbnailView);
                titleText.setText(localVideo.getTitle());
                int sizeM = localVideo.getFileSize() / 1024 / 1024;
                sizeText.setText(context.getString(R.string.video_file_size_m, sizeM));
                uploadProgressBar.setVisibility(View.GONE);
                uploadCountText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Show a dialog asking to confirm deleting the video
     */
    private void showDeleteDialog(GetUserVideoResult.DataEntity video) {
        DeleteVideoDialog deleteDialog = new DeleteVideoDialog();
        // The confirm listener receives both this activity and the video to delete.
        deleteDialog.setOnConfirmListener(new DeleteConfirmListener(this, video));
        deleteDialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back_LL:
                finish();
                break;
            case R.id.search_IV:
                // Empties the rows and shows the loading view before starting a fresh first-page
                // request in either mode.
                videos.clear();
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.VISIBLE);
                // hasSearchKeyword also stores the trimmed text in searchKeyword, which
                // searchVideos reads, so it must run first.
                if (!hasSearchKeyword()) {
                    searching = false;
                    loadVideos(true);
                } else {
                    searching = true;
                    searchVideos(true);
                }
                break;
            case R.id.upload_video_RL:
                Intent intent = new Intent(context, LocalVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.current_upload_LL:
                openUploadList();
                break;
        }
    }

    /**
     * Delete the given video on the server
     *
     * @param video the video to delete
     */
    private void deleteVideo(GetUserVideoResult.DataEntity video) {
        // Offline, only a toast is shown; no dialog opens and no request is queued.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, getString(R.string.net_notconnect), 0);
        } else {
            showDeletingDialog();
            String userId = PrefsUtil.getString("xueyiteacher_userId");
            UrlBuilder builder = new UrlBuilder();
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("userid", userId);
            paramMap.put("videoid", String.valueOf(video.getVideoID()));
            String url = builder.buildUrl(ApiUrls.DELETE_USER_VIDEO, paramMap, null);
            ApiRequest request = new ApiRequest(url, new DeleteVideoSuccessListener(this, video),
                    new DeleteVideoErrorListener(this), context,
                    getSupportFragmentManager());
            // Volley policy: 30 second timeout, no retries and backoff multiplier 1.0, so a slow
            // server yields one failure and no repeated delete.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
            // The tag lets onStop cancel the delete if the screen stops first.
            XyApplication.getInstance().addToRequestQueue(request, "delete_video_request");
        }
    }

    /**
     * show deleting dialog
     */
    private void showDeletingDialog() {
        // Dismissing any earlier dialog first keeps only one on screen when this is called again.
        dismissDeletingDialog();
        deletingDialog = new ProgressDialog(context);
        deletingDialog.setMessage(getString(R.string.is_deleting));
        deletingDialog.setOnCancelListener(new DeleteCancelListener(this));
        deletingDialog.show();
    }

    /**
     * dismiss deleting dialog
     */
    void dismissDeletingDialog() {
        // Only a dialog that is showing is dismissed and released; a dialog that is not showing
        // keeps its reference.
        if (deletingDialog != null && deletingDialog.isShowing()) {
            deletingDialog.dismiss();
            deletingDialog = null;
        }
    }

    private void openUploadList() {
        Intent intent = new Intent(context, UploadListActivity.class);
        startActivity(intent);
    }

    private boolean hasSearchKeyword() {
        searchKeyword = searchEditText.getText().toString().trim();
        // Whitespace-only input trims to empty and counts as no keyword.
        if (searchKeyword.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Load videos
     *
     * @param reset whether to start again from the first page
     */
    private void loadVideos(boolean reset) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, getString(R.string.net_notconnect), 0);
            videoListView.j();
            loadingLayout.setVisibility(View.GONE);
        } else {
            // Only a reset rewinds the cursor; a non-reset call sends the current value.
            if (reset) {
                try {
                    timestamp = DateUtil.parseToMillis(defaultTimestamp);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String userId = PrefsUtil.getString("xueyiteacher_userId");
            UrlBuilder builder = new UrlBuilder();
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("userid", userId);
            // Sent in milliseconds here, whereas searchVideos sends whole seconds.
            paramMap.put("timestamp", String.valueOf(timestamp));
            paramMap.put("isexamined", String.valueOf(isExamined));
            paramMap.put("pagesize", String.valueOf(pageSize));
            String url = builder.buildUrl(ApiUrls.GET_USER_VIDEOS, paramMap, null);
            // reset is passed through to both the success listener and the error listener.
            ApiRequest request = new ApiRequest(url, new LoadVideosSuccessListener(this, reset),
                    new LoadVideosErrorListener(this, reset), context,
                    getSupportFragmentManager());
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
            XyApplication.getInstance().addToRequestQueue(request, "get_user_videos_request");
        }
    }

    /**
     * Search videos by keyword
     *
     * @param reset is resetting(refreshing) or not
     */
    private void searchVideos(boolean reset) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, getString(R.string.net_notconnect), 0);
            videoListView.j();
        } else {
            if (reset) {
                try {
                    timestamp = DateUtil.parseToMillis(defaultTimestamp);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String userId = PrefsUtil.getString("xueyiteacher_userId");
            SearchUserVideosModel param = new SearchUserVideosModel(searchKeyword, pageSize,
                    String.valueOf(isExamined), Integer.valueOf(userId), (int) (timestamp / 1000));
            Map<String, String> signParamMap = ParamSigner.toMap(param);
            // TreeMap orders the entries by key, so the same values always encode to the same
            // string, whatever order toMap returns them in.
            Set<Entry<String, String>> entrys = new TreeMap<String, String>(signParamMap).entrySet();
            final String para = ParamEncoder.encode(entrys);
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("para", para);
            // The encoded string goes in the builder's third argument, unlike loadVideos, which
            // uses the second. It is also handed to the POST request itself.
            String url = new UrlBuilder().buildUrl(ApiUrls.SEARCH_USER_VIDEOS, null, paramMap);
            ApiRequest request = new SearchVideosRequest(this, Method.POST, url,
                    new SearchVideosSuccessListener(this, reset),
                    new SearchVideosErrorListener(this, reset), context,
                    getSupportFragmentManager(), para);
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
            XyApplication.getInstance().addToRequestQueue(request, "search_user_videos_request");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch-down, a focused EditText gives up the soft keyboard when the touch lands
        // outside it. The touch is still dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions follow the usual Activity dispatch: the window gets them first, then
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Compares the event coordinates with the view's window position, using strict
        // comparisons, so a touch exactly on an edge counts as outside. Example: an EditText at
        // (20, 100) sized 300 by 48 contains x strictly between 20 and 320 and y strictly between
        // 100 and 148. A null or non-EditText view returns false, so the keyboard stays open.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInEt;
        }
        return false;
    }

    @Override
    public void onStop() {
        // Uses the same tags given when the requests were queued, so responses meant for a stopped
        // screen are dropped.
        XyApplication.getInstance().cancelPendingRequests((Object) "get_user_videos_request");
        XyApplication.getInstance().cancelPendingRequests((Object) "search_user_videos_request");
        XyApplication.getInstance().cancelPendingRequests((Object) "delete_video_request");
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getClass().getName());
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        PageTracker.onPageEnd(getClass().getName());
        PageTracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        XyApplication.getInstance();
        XyApplication.removeActivity(this);
        uploadService = null;
        // Undoes the binding and the EventBus registration made in onCreate.
        unbindService(uploadConnection);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
