/*
 * Lets the user mark up an image and submit the edited result. getBitmap decodes the image URI
 * from the intent at a reduced size for the base class's editor, and the mark, text, mode and undo
 * callbacks act on mImgView. On done, an edited image is written as JPEG to the save path from the
 * intent and uploaded through OssUploader. The returned key is then posted with the homework id,
 * student id and picture index to the correction endpoint. A 1200 reply code replaces the original
 * file, returns the new image URL with RESULT_OK and closes the screen; the wait dialog spans the
 * whole chain and every failure branch closes it.
 */
package com.callalio.hzhomework.teachers.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseImgEditActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.StringDataBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.SureBtnDialog;
import com.callalio.hzhomework.teachers.network.OssUploader;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;
import me.kareluo.imaging.core.file.IMGFileDecoder;
import me.kareluo.imaging.core.util.IMGUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImgEditActivity extends BaseImgEditActivity {

    /**
     * Intent keys: the caller passes the image URI, save path, homework id, student id and picture
     * index, and IMG_URL is the key of the result extra set on success.
     */
    public static final String PIC_ID = "PIC_ID";
    public static final String HOMEWORK_ID = "HOMEWORK_ID";
    public static final String STUDENT_ID = "STUDENT_ID";
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
    public static final String IMG_URL = "IMG_URL";

    private Context mContext;

    /**
     * Set by getBitmap from the intent and reused by delOriginalImgFile to find the file to
     * replace.
     */
    private Uri originalImgUri;
    /**
     * Path the edited JPEG is written to in saveImg, and later the source of the rename in
     * delOriginalImgFile.
     */
    private String mFilePath;
    private String homeworkId, studentId;
    /**
     * Picture index sent as the index parameter of the correction request; it is 0 when the intent
     * has no PIC_ID.
     */
    private int mPicId;

    /**
     * 解码图片时允许的最大宽高，超过时按比例缩小以避免OOM
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen with the application object; onDestroy removes it again, so the two
        // calls stay paired.
        XyApplication.getInstance().addActivity(this);
        mContext = this;

        getBasicData();
    }

    @Override
    public Bitmap getBitmap() {
        Intent intent = getIntent();
        // With no intent or no image URI there is nothing to decode, and null is returned before
        // any decoding.
        if (intent == null) {
            return null;
        }
        originalImgUri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
        if (originalImgUri == null) {
            return null;
        }

        IMGFileDecoder bitmapLoader = new IMGFileDecoder(originalImgUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The first pass only asks for the bounds through inJustDecodeBounds, so outWidth and
        // outHeight are known before the sample size is chosen for the real decode.
        options.inJustDecodeBounds = true;
        bitmapLoader.decode(options);

        int reqWidth = MAX_WIDTH;
        int reqHeight = MAX_HEIGHT;
        // Width and height are checked separately and the larger sample size wins, so both sides
        // end up near or under 1024. Example: 3000x2000 gives round(2.93)=3 and round(1.95)=2, and
        // the width value is passed to IMGUtils.inSampleSize.
        if (options.outWidth > reqWidth) {
            float proportion = ((float) options.outWidth) / ((float) reqWidth);
            options.inSampleSize = IMGUtils.inSampleSize(Math.round(proportion));
        }
        if (options.outHeight > reqHeight) {
            float proportion = ((float) options.outHeight) / ((float) reqHeight);
            options.inSampleSize = Math.max(options.inSampleSize, IMGUtils.inSampleSize(Math.round(proportion)));
        }
        // The second pass decodes the pixels with the chosen inSampleSize; a 1000x800 image stays
        // at sample size 1 because neither side exceeds 1024.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = bitmapLoader.decode(options);
        return bitmap;
    }

    /**
     * 获取基本数据
     */
    private void getBasicData() {
        // Missing extras leave homeworkId and studentId null.
        homeworkId = getIntent().getStringExtra(HOMEWORK_ID);
        studentId = getIntent().getStringExtra(STUDENT_ID);
        mPicId = getIntent().getIntExtra(PIC_ID, 0);
    }

    @Override
    public void onWrong() {
        mImgView.addWrongMark();
    }

    @Override
    public void onHalfRight() {
        mImgView.addHalfRightMark();
    }

    @Override
    public void onRight() {
        mImgView.addRightMark();
    }

    @Override
    public void onModeClick(IMGMode mode) {
        // Choosing the mode that is already active switches back to NONE, so each mode button
        // toggles its mode on and off.
        if (mImgView.getMode() == mode) {
            mode = IMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUi();
    }

    @Override
    public void onText(IMGText text) {
        mImgView.addText(text);
    }

    @Override
    public void onCancelClick() {
        backToPrePage();
    }

    private void backToPrePage() {
        // An unedited image closes at once; any edit first asks for confirmation through
        // SureBtnDialog, whose confirm button finishes the screen.
        if (mImgView.isUnedited()) {
            finish();
        } else {
            showExitEditImgDialog();
        }
    }

    private void showExitEditImgDialog() {
        SureBtnDialog sureBtnDialog = new SureBtnDialog();
        sureBtnDialog.setListener(new SureBtnDialog.SureBtnListener() {
            @Override
            public void onSureBtnClick() {
                finish();
            }
        });
        sureBtnDialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    @Override
    public void onUndoClick() {
        mImgView.undo();
    }

    @Override
    public void onDoneClick() {
        // With no edits nothing is saved or uploaded: the success toast shows and the screen
        // finishes without setting a result, so the caller gets RESULT_CANCELED and no IMG_URL.
        if (mImgView.isUnedited()){
            ToastUtils.showToast(mContext, getString(R.string.submit_success));
            finish();
        }else {
            saveImg();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on at key release and the event is consumed, so the edit check in
        // backToPrePage alone decides whether the screen closes; every other key goes to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            backToPrePage();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 保存图片到本地路径并上传OSS
     */
    private void saveImg() {
        // 显示加载框
        showProgressDialog();

        // The save path comes from the caller; an empty or missing path fails before anything is
        // rendered or written.
        mFilePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        if (!TextUtils.isEmpty(mFilePath)) {
            // saveBitmap renders the edited image, and a null result takes the failure branch
            // below.
            Bitmap bitmap = mImgView.saveBitmap();
            if (bitmap != null) {
                FileOutputStream fos = null;
                try {
                    // The stream is closed in finally on both paths; a failure while closing is
                    // only logged, and the upload still goes ahead.
                    fos = new FileOutputStream(mFilePath);
                    // If the file cannot be opened, the wait dialog is closed and no upload starts.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    dismissWaitDialog();
                    ToastUtils.showToast(mContext, getString(R.string.str_upload_failure));
                    return;
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // 上传OSS
                uploadImages(mFilePath);
            } else {
                dismissWaitDialog();
                ToastUtils.showToast(mContext, getString(R.string.str_upload_failure));
            }
        } else {
            dismissWaitDialog();
            ToastUtils.showToast(mContext, getString(R.string.str_upload_failure));
        }
    }

    private void showProgressDialog() {
        // Pressing back while the dialog shows cancels the requests queued under the tag that
        // replaceAnswerImg uses, then closes the dialog.
        showWaitDialog(getString(R.string.wait_to_submit)).setCancelable(false).setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                XyApplication.getInstance().cancelRequests("ANSWER_PIC_CORRECTIONS_REQUEST");
                dismissWaitDialog();
                return false;
            }
        });
    }

    /**
     * 上传图片到OSS
     *
     * @param filePath 文件路径
     */
    private void uploadImages(String filePath) {
        // The callbacks chain the steps: onStart shows the wait dialog again, success hands the
        // returned key to replaceAnswerImg, and failure only closes the dialog.
        OssUploader ossUploader = new OssUploader(mContext, filePath, homeworkId + "", studentId, new OssUploader.UploadCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(String osskey) {
                replaceAnswerImg(osskey);
            }

            @Override
            public void onFailure() {
                dismissWaitDialog();
            }
        });
        ossUploader.startUpload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onPageStart(ImgEditActivity.class.getName());
        StatisticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        // Page end is recorded before super.onPause, mirroring the order in onResume, so each page
        // start has a matching end.
        StatisticsHelper.onPageEnd(ImgEditActivity.class.getName());
        StatisticsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closing the wait dialog here keeps it from outliving the screen when the screen is
        // destroyed during a submit.
        dismissWaitDialog();
        XyApplication.getInstance().removeActivity(this);
        // Pending correction requests are cancelled when the screen is destroyed, so their
        // callbacks do not reach a finished activity.
        XyApplication.getInstance().cancelRequests("ANSWER_PIC_CORRECTIONS_REQUEST");
        super.onDestroy();
    }

    /**
     * 取得Errorcode对应的错误信息
     */
    private static String getErrorMessage(VolleyError e) {
        String errorMessage;
        // The types are checked in order and the first match wins; any other error, including a
        // null one, gets the generic text.
        if (e instanceof NetworkError) {
            errorMessage = "网络链接异常，请切换网络";
        } else if (e instanceof TimeoutError) {
            errorMessage = "连接超时";
        } else if (e instanceof AuthFailureError) {
            errorMessage = "身份验证失败";
        } else if (e instanceof ParseError) {
            errorMessage = "解析错误";
        } else if (e instanceof ServerError) {
            errorMessage = "服务器响应错误";
        } else {
            errorMessage = "获取数据失败";
        }
        return errorMessage;
    }

    /**
     * 用上传后的图片替换学生的答案图片
     *
     * @param osskey OSS key值
     */
    private void replaceAnswerImg(String osskey) {
        String url;
        {
            // The four parameters go to RequestSigner together with the endpoint, and the request
            // uses the URL it builds; index carries mPicId as text, for example "2".
            RequestSigner signer = new RequestSigner();

            Map<String, String> signParams = new HashMap<>();
            signParams.put("hid", homeworkId);
            signParams.put("studentid", studentId);
            signParams.put("osskey", osskey);
            signParams.put("index", String.valueOf(mPicId));

            url = signer.buildSignedUrl(ServerUrls.ApiUrls.answerPicCorrectionsUrl, signParams, null);
        }

        TextRequest stringRequest = new TextRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.log("response", response);
                        dismissWaitDialog();
                        StringDataBean stringDataBean = JsonUtils.fromJson(response, StringDataBean.class);
                        if (stringDataBean != null) {
                            // 1200 is the success code: the original file is replaced, the new
                            // image URL is returned under IMG_URL and the screen closes; any other
                            // code only shows the server's message and leaves the screen open.
                            if (stringDataBean.getCode() == 1200) {
                                // 删除原图片文件
                                delOriginalImgFile();
                                ToastUtils.showToast(mContext, getString(R.string.submit_success));
                                Intent intent = new Intent();
                                intent.putExtra(IMG_URL, stringDataBean.getData());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.showToast(mContext, stringDataBean.getMessage());
                            }
                        } else {
                            // A body that does not parse into StringDataBean is passed to
                            // ErrorHandler together with the upload-failure text.
                            ErrorHandler.handleError(mContext, response, getString(R.string.str_upload_failure));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 缺省HTTP状态码为0
                        int statusCode = 0;
                        // An error with no network response keeps status 0, so a TimeoutError
                        // without one shows 连接超时(0), while a ServerError with status 500 shows
                        // 服务器响应错误(500).
                        if (error != null && error.networkResponse != null) {
                            statusCode = error.networkResponse.statusCode;
                        }

                        dismissWaitDialog();
                        String errorMsg = getErrorMessage(error) + "(" + statusCode + ")";
                        ToastUtils.showToast(mContext, errorMsg, Toast.LENGTH_LONG);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                // Declares a form-encoded body type for this POST.
                return "application/x-www-form-urlencoded;";
            }
        };

        // Set the tag for this request.
        XyApplication.getInstance().addToRequestQueue(stringRequest, "ANSWER_PIC_CORRECTIONS_REQUEST");
    }

    /**
     * 删除原图片文件
     */
    private void delOriginalImgFile() {
        // The URI is turned into a file through getPath.
        File originalFile = new File(originalImgUri.getPath());
        File tempFile = new File(mFilePath);
        // A successful rename moves the edited JPEG onto the original's path and replaces it
        // there; an exception from any of the file steps falls back to deleting the original.
        try {
            // 编辑后的文件不存在或重命名失败时删除原图
            boolean deleteOriginal = true;
            if (tempFile.exists()) {
                deleteOriginal = !tempFile.renameTo(originalFile);
            }
            if (deleteOriginal) {
                if (originalFile.exists()) {
                    originalFile.delete();
                }
            }
        } catch (Exception e) {
            if (originalFile.exists()) {
                originalFile.delete();
            }
        }
    }
}
