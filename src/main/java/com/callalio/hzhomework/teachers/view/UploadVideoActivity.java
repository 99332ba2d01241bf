/*
 * Lets a teacher title a local video and send it to the server, either as a record for a file the
 * server already holds or as a chunked upload handed to a background service. The upload button
 * runs a fixed chain: a fast-click guard, the storage permission check, a confirm dialog when not
 * on Wi-Fi, and a non-blank title check. A worker thread then hashes the file and reports through
 * mHandler, and a signed request asks whether that MD5 is already known. A known hash goes to
 * addUserVideo and an unknown one to getFileChunk, which starts UploadVideoService. Each step
 * reads from and fills the shared LocalVideoBean.
 */
package com.callalio.hzhomework.teachers.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.AddUserVideoModel;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.GetFileChunkResult;
import com.callalio.hzhomework.teachers.bean.JudgeFileExitResult;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.SureCancelDialog;
import com.callalio.hzhomework.teachers.event.LocalVideoHolder;
import com.callalio.hzhomework.teachers.event.VideoAddedEvent;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.service.UploadVideoService;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.DateUtils;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ResourceUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import app.photosearch.upload.PermissionUtils;
import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class UploadVideoActivity extends BaseFragActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Read from preferences in initIntentData, sent as the userid query value in getFileChunk, and
     * parsed as an int in addUserVideo, so it must hold a decimal integer by then.
     */
    private String userId;
    private EditText etVideoTitle;
    private EditText etVideoBrief;
    /**
     * Request code passed with the permission request and matched in onRequestPermissionsResult; a
     * grant that arrives under another code starts no upload.
     */
    private final int EXTERNAL_STORAGE_REQUEST_CODE = 0;
    public static final String LOCAL_VIDEO_BEAN = "LOCAL_VIDEO_BEAN";
    /**
     * Message codes that GetFileInfoTask posts to mHandler: FILE_EXIT once the hash is computed,
     * FILE_ERROR after an IOException.
     */
    private final int FILE_EXIT = 0;
    private final int FILE_ERROR = 1;
    /**
     * Arrives through the LOCAL_VIDEO_BEAN extra and is filled in stages: first title and brief,
     * then size, hash and uploadId, then chunk data. It is then handed to the service and the
     * event bus, or turned into a user-video record.
     */
    private LocalVideoBean localVideoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        mContext = this;

        // The bean must be read before findViewsAndSetListener, which dereferences it for the
        // thumbnail, name, size and date.
        initIntentData();
        findViewsAndSetListener();
    }

    private void initIntentData() {
        userId = PreferenceHelper.getString("xueyiteacher_userId");
        localVideoBean = (LocalVideoBean) getIntent().getSerializableExtra(LOCAL_VIDEO_BEAN);
    }


    private void findViewsAndSetListener() {
        TextView tvTop = (TextView) findViewById(R.id.top_title);
        tvTop.setText(getString(R.string.upload_video));
        LinearLayout llTopBack = (LinearLayout) findViewById(R.id.back_ll);
        llTopBack.setOnClickListener(this);
        Button btnTopRight = (Button) findViewById(R.id.btn_top_right);
        btnTopRight.setVisibility(View.VISIBLE);
        btnTopRight.setText(getResources().getString(R.string.cancel_upload));
        btnTopRight.setOnClickListener(this);

        ImageView imgVideoThumb = (ImageView) findViewById(R.id.img_video_thumb);
        // Glide loads the thumbnail from the local file path, shows a rotate icon while loading,
        // and falls back to the launcher icon if loading fails.
        Glide.with(mContext).
                load(localVideoBean.getPath()).
                placeholder(android.R.drawable.ic_menu_rotate).
                error(ResourceUtil.getResourceId(mContext, "ic_launcher")).
                into(imgVideoThumb);

        TextView tvVideoName = (TextView) findViewById(R.id.tv_video_name);
        tvVideoName.setText(localVideoBean.getDisplayName());
        TextView tvVideoSize = (TextView) findViewById(R.id.tv_video_size);

        // Picks the largest unit whose value is at least 1, then formats it with at most one
        // decimal: 3.46 shows as 3.5 and 12.0 as 12. Only a file under 1 KB falls through to the
        // raw-size string.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        if (localVideoBean.getMSize() >= 1) {
            tvVideoSize.setText(mContext.getString(R.string.video_M_size, decimalFormat.format(localVideoBean.getMSize())));
        } else if (localVideoBean.getKSize() >= 1) {
            tvVideoSize.setText(mContext.getString(R.string.video_K_size, decimalFormat.format(localVideoBean.getKSize())));
        } else {
            tvVideoSize.setText(mContext.getString(R.string.video_size, decimalFormat.format(localVideoBean.getSize())));
        }

        TextView tvVideoTime = (TextView) findViewById(R.id.tv_video_time);
        tvVideoTime.setText(DateUtils.formatTimestamp(localVideoBean.getDateAdded()));
        etVideoTitle = (EditText) findViewById(R.id.et_viewVideo_title);
        etVideoBrief = (EditText) findViewById(R.id.et_viewVideo_brief);
        // Declared final so the checkbox listener below can enable and disable it.
        final Button btnUploadVideo = (Button) findViewById(R.id.btn_uploadVideo);
        btnUploadVideo.setOnClickListener(this);
        CheckBox checkAgreement = (CheckBox) findViewById(R.id.check_agreement);
        // The listener is registered before setChecked(true), so starting checked also enables the
        // upload button when the box begins unchecked in the layout.
        checkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnUploadVideo.setEnabled(isChecked);
            }
        });
        checkAgreement.setChecked(true);

        TextView tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        tvAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back area and the top-right cancel button only close the screen; onDestroy
            // then cancels the tagged requests.
            case R.id.back_ll:
            case R.id.btn_top_right:
                finish();
                break;
            case R.id.btn_uploadVideo:
                // Taps that ClickUtils.isFastClick reports as too quick are dropped, so a burst of
                // taps does not start several hashing jobs.
                if (ClickUtils.isFastClick()) return;
                checkPermission();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(mContext, WebAty.class);
                intent.putExtra("URL", ServerUrls.ApiUrls.agreementUrl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denial goes to PermissionUtils.handleDenied whatever the request code. The upload
        // resumes only when every permission is granted under EXTERNAL_STORAGE_REQUEST_CODE.
        if (PermissionUtils.allGranted(grantResults)) {
            if (requestCode == EXTERNAL_STORAGE_REQUEST_CODE) {
                uploadVideo();
            }
        } else {
            PermissionUtils.handleDenied((Activity) mContext, permissions);
        }
    }

    private void checkPermission() {
        // A true result continues the upload at once. On false nothing more happens here, and the
        // chain can only resume from onRequestPermissionsResult.
        boolean isHavePermission = PermissionUtils.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                EXTERNAL_STORAGE_REQUEST_CODE);
        if (isHavePermission) {
            uploadVideo();
        }
    }

    // 上传视频
    private void uploadVideo() {
        // Any network type other than Wi-Fi, including mobile data, goes through the confirm
        // dialog first; on Wi-Fi the title check runs directly.
        int networkState = NetworkUtils.getNetworkType(mContext);
        if (networkState != ConnectivityManager.TYPE_WIFI) {
            showCheckNetworkDialog();
        } else {
            if (judgeTitleNotNull()) {
                getFileInfo();
            }
        }
    }

    // 显示确认上传视频的dialog
    private void showCheckNetworkDialog() {
        // Only the sure button continues the chain. Its callback repeats the title check, so a
        // blank title still stops the upload after the user confirms.
        SureCancelDialog sureCancelDialog = new SureCancelDialog();
        sureCancelDialog.setListener(new SureCancelDialog.OnSureButtonListener() {
            @Override
            public void onSureButtonClick() {
                if (judgeTitleNotNull()) {
                    getFileInfo();
                }
            }
        });
        sureCancelDialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    // 校验视频标题不为空
    private boolean judgeTitleNotNull() {
        // Only the title must be non-blank after trimming; the brief may be empty. On success both
        // trimmed values are written into localVideoBean, and the later requests read them from
        // there.
        String strTitle = etVideoTitle.getText().toString().trim();
        String strBrief = etVideoBrief.getText().toString().trim();
        if ("".equals(strTitle)) {
            ToastUtils.showToast(mContext, getString(R.string.video_obj_not_null), Toast.LENGTH_SHORT);
            return false;
        } else {
            localVideoBean.setTitle(strTitle);
            localVideoBean.setDescription(strBrief);
            return true;
        }
    }

    // 获取文件信息
    private void getFileInfo() {
        // The wait dialog is shown before hashing begins and stays up through the server requests
        // that follow it.
        showProgressDialog();
        // A fresh pool is built on each call to run the single GetFileInfoTask off the main
        // thread. Calling shutdown right after execute still lets that task finish, but the pool
        // accepts no more work.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                2,
                5,
                10,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(5),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r);
                    }
                });
        executor.execute(new GetFileInfoTask());
        executor.shutdown();
    }

    /**
     * Reads and hashes the whole file on a worker thread, so it touches no views. It stores its
     * results in localVideoBean and posts the outcome to mHandler.
     */
    private class GetFileInfoTask implements Runnable {
        @Override
        public void run() {
            String path = localVideoBean.getPath();
            try {
                FileInputStream fis = new FileInputStream(path);
                // available() is read before hashing because DigestUtils.md5 reads the stream to
                // its end, after which nothing would remain. The size is stored as an int count of
                // bytes.
                int fileSize = fis.available();
                localVideoBean.setFileSize(fileSize);
                // Produces the 16-byte MD5 of the file, which encodeHex turns into 32 lowercase
                // hex characters; the server uses that string as filehas.
                byte[] b = DigestUtils.md5(fis);
                Hex hex=new Hex();
                char[] fileMd5 = hex.encodeHex(b);
                String fileHas =new String(fileMd5);
                localVideoBean.setHashFile(fileHas);
                // The current time in milliseconds becomes the uploadId for this attempt.
                localVideoBean.setUploadId(System.currentTimeMillis());
                // Posting a message moves the next step onto the Handler's thread, where
                // judgeFileExit can show toasts and dialogs.
                mHandler.sendEmptyMessage(FILE_EXIT);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(FILE_ERROR);
            }
        }
    }

    /**
     * Built with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs there and may update the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取文件信息成功
                case FILE_EXIT:
                    judgeFileExit();
                    break;
                // 获取文件信息失败
                case FILE_ERROR:
                    dismissWaitDialog();
                    ToastUtils.showToast(mContext, getString(R.string.file_io_error), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    // 显示等待对话框
    private void showProgressDialog() {
        // The dialog cannot be cancelled by an outside tap. A back press, though, cancels the
        // three tagged requests used below before it dismisses the dialog.
        showWaitDialog(getString(R.string.wait))
                .setCancelable(false)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        XyApplication.getInstance().cancelRequests("get_file_chunk_request");
                        XyApplication.getInstance().cancelRequests("judge_file_exist_request");
                        XyApplication.getInstance().cancelRequests("file_exist_add_user_video_request");
                        dismissWaitDialog();
                        return false;
                    }
                });
    }

    // 判断文件是否存在
    private void judgeFileExit() {
        // Without a network the method stops before any request is sent: it clears the wait dialog
        // and shows the network error toast.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            dismissWaitDialog();
            ToastUtils.showToast(mContext, getString(R.string.net_err), Toast.LENGTH_SHORT);
            return;
        }
        RequestSigner signer = new RequestSigner();

        Map<String, String> params = new HashMap<>();
        params.put("filehas", localVideoBean.getHashFile());
        // The URL is signed with filehas as its only query parameter. The tag passed below lets
        // showProgressDialog and onDestroy cancel this request.
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.judgeFileExistUrl, params, null);

        RequestFacade.getRequest(mContext, url, new RequestCallback(){
            @Override
            public void onSuccess(String response) {
                JudgeFileExitResult result = JsonUtils.fromJson(response, JudgeFileExitResult.class);
                if (result != null) {
                    String fileId = result.getData();
                    // A non-blank file id means the server already stores a file with this hash,
                    // so only a user record is added. A null or blank id means the bytes must be
                    // uploaded.
                    if (fileId != null && !"".equals(fileId.trim())) {
                        addUserVideo(fileId);
                    } else {
                        getFileChunk();
                    }
                } else {
                    // A response that does not parse into a result ends the chain, closing the
                    // dialog and showing the server error message.
                    dismissWaitDialog();
                    ErrorHandler.handleError(mContext, response, getString(R.string.server_err));
                }
            }

            @Override
            public void onError(String error) {
                dismissWaitDialog();
            }
        }, "judge_file_exist_request");
    }

    // 获取文件chunk信息，进行上传前准备
    private void getFileChunk() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.net_err), Toast.LENGTH_SHORT);
            return;
        }
        RequestSigner signer = new RequestSigner();

        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("filehas", localVideoBean.getHashFile());
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.fileChunkUrl, params, null);

        RequestFacade.getRequest(mContext, url, new RequestCallback(){
            @Override
            public void onSuccess(String response) {
                GetFileChunkResult result = JsonUtils.fromJson(response, GetFileChunkResult.class);
                if (result != null) {
                    GetFileChunkResult.DataEntity dataEntity = result.getData();
                    localVideoBean.setChunk(dataEntity.getChunk());
                    // The server gives packageSize in kilobytes; multiplying by 1024 stores it in
                    // bytes, the same unit as fileSize.
                    localVideoBean.setPackageSize(dataEntity.getPackageSize() * 1024);

                    int fileSize = localVideoBean.getFileSize();
                    int packageSize = localVideoBean.getPackageSize();
                    // Ceiling division. A 2,500,000-byte file with packageSize 512 (524,288 bytes)
                    // gives 4 full chunks and a 402,848-byte remainder, so chunkCount is 5. An
                    // exact multiple adds no extra chunk.
                    int chunkCount = (((fileSize % packageSize) == 0) ?
                            (fileSize / packageSize) :
                            (fileSize / packageSize + 1));
                    localVideoBean.setChunkCount(chunkCount);

                    // Both the service and LocalVideoHolder receive the fully prepared bean. The
                    // screen then closes with RESULT_OK, and the upload itself is left to
                    // UploadVideoService.
                    startUploadService();
                    EventBus.getDefault().post(new LocalVideoHolder(localVideoBean));
                    ToastUtils.showToast(mContext, getString(R.string.upload_task_success), Toast.LENGTH_SHORT);
                    Intent i = new Intent();
                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else {
                    dismissWaitDialog();
                    ErrorHandler.handleError(mContext, response, getString(R.string.server_err));
                }
            }

            @Override
            public void onError(String error) {
                dismissWaitDialog();
            }
        }, "get_file_chunk_request");
    }

    // 文件已存在，只添加记录
    private void addUserVideo(String fileId) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            return;
        }
        RequestSigner signer = new RequestSigner();

        // The record is built from the hash, brief, numeric user id, server file id, title and
        // size. parseInt throws NumberFormatException if userId is not an integer.
        AddUserVideoModel rawParams = new AddUserVideoModel(localVideoBean.getHashFile(), localVideoBean.getDescription(),
                Integer.parseInt(userId), fileId, localVideoBean.getTitle(),
                localVideoBean.getFileSize());
        Map resultParams = BeanConverter.toMap(rawParams);

        // The TreeMap orders the keys alphabetically, so the JSON lists fields in a fixed order.
        // That string is sent as the single form field paramter.
        Map<String, String> sortedParams = new TreeMap<>(resultParams);
        String paramString = JsonUtils.mapToJson(sortedParams.entrySet());
        Map<String, String> params = new HashMap<>();
        params.put("paramter", paramString);

        // Unlike the GET requests above, no query map is passed here; the form params go in the
        // third argument instead.
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.addUserVideoUrl, null, params);

        RequestFacade.postRequest(mContext, url, params, new RequestCallback(){
            @Override
            public void onSuccess(String response) {
                // The dialog closes before parsing, so the error branch below needs no dismiss of
                // its own.
                dismissWaitDialog();
                IntDataBean result = JsonUtils.fromJson(response, IntDataBean.class);
                if (result != null) {
                    ToastUtils.showToast(mContext, getString(R.string.upload_video_success), Toast.LENGTH_SHORT);
                    // Posted instead of LocalVideoHolder, because this path starts no upload
                    // service.
                    EventBus.getDefault().post(new VideoAddedEvent());
                    Intent i = new Intent();
                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else {
                    ErrorHandler.handleError(mContext, response, getString(R.string.server_err));
                }
            }

            @Override
            public void onError(String error) {
                dismissWaitDialog();
            }
        }, "file_exist_add_user_video_request");
    }


    // 开启上传服务
    private void startUploadService() {
        // Carries the bean under LOCAL_VIDEO, with its hash, uploadId, chunk, packageSize and
        // chunkCount already set by the earlier steps.
        Intent intent = new Intent(mContext, UploadVideoService.class);
        intent.putExtra("LOCAL_VIDEO", localVideoBean);
        startService(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels the tagged requests when the screen closes, so their callbacks do not act on a
        // finished activity.
        XyApplication.getInstance().cancelRequests("get_file_chunk_request");
        XyApplication.getInstance().cancelRequests("judge_file_exist_request");
        XyApplication.getInstance().cancelRequests("file_exist_add_user_video_request");
        super.onDestroy();
    }
}
