/*
 * Lets the user write a reply to a forum topic and attach up to six images, taken with the camera
 * or picked from an album screen, then sends it. The chosen images live in chosenImages, which the
 * picker results, the grid adapter and the submit code all share. Camera shots use imagePath and
 * imageName, which are set before the camera starts and read when it returns. Submitting shows a
 * blocking dialog and starts an UploadThread. uploadImages copies and compresses the images and
 * posts them, and sendReply builds an HTML body with img tags from the image URLs and posts it as
 * a signed form request.
 */
package com.callalio.homework.bbsmodule.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.callalio.homework.bbsmodule.BbsIdRes;
import com.callalio.homework.bbsmodule.BbsLayoutIds;
import com.callalio.homework.bbsmodule.BbsStringIds;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls.ApiUrls;
import com.callalio.hzhomework.teachers.constant.ServerUrls.PathConfig;
import com.callalio.homework.bbsmodule.bean.BbsReplyModel;
import com.callalio.hzhomewok.basemodule.bean.LocalImageBean;
import com.callalio.homework.bbsmodule.dialog.ImagePickerDialog;
import com.callalio.hzhomework.teachers.network.FormBodyRequest;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import app.photosearch.upload.FileUtils;
import com.callalio.homework.bbsmodule.util.ImageCompressor;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.homework.bbsmodule.util.MultipartRequest;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 回复话题界面
 */
public class BbsReplyAty extends FragmentActivity implements View.OnClickListener {

    /**
     * Holds this activity; set in onCreate and used for dialogs, toasts and intents.
     */
    Context context;
    ProgressDialog progressDialog;
    private EditText contentEditText;
    private int topicId;
    private ImageGridAdapter adapter;
    /* 用户最后选择的图片。 */
    List<LocalImageBean> chosenImages = new ArrayList<>();
    /**
     * Path and file name of the pending camera shot; createImageUri sets them and
     * onSaveInstanceState keeps them while the camera app is in front.
     */
    private String imagePath, imageName;
    private final int cameraRequestCode = 0, albumRequestCode = 1;
    /**
     * Upper bound on attached images, enforced only by openCamera.
     */
    private final int maxImageCount = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XyApplication.getInstance().addActivity(BbsReplyAty.this);
        context = this;
        setContentView(BbsLayoutIds.activity_bbs_reply);
        // -1 marks a missing topic id, and sendReply then does nothing.
        topicId=getIntent().getIntExtra("topicId",-1);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            imageName = savedInstanceState.getString("imageName");
        }
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
        outState.putString("imageName", imageName);
    }

    /**
     * 初始化界面组件
     */
    private void initViews() {
        /* 返回。 */
        LinearLayout back = (LinearLayout) findViewById(BbsIdRes.back_LL);
        back.setOnClickListener(this);

        TextView titleTV = (TextView)findViewById(BbsIdRes.title_TV);
        titleTV.setText(getString(BbsStringIds.bbs_home_title));

        /* 提交。 */
        Button next = (Button) findViewById(BbsIdRes.next_BTN);
        next.setVisibility(View.VISIBLE);
        next.setText(getString(BbsStringIds.bbstopic_reply));
        next.setOnClickListener(this);

        contentEditText = (EditText) findViewById(BbsIdRes.input_content_ET);

        /* 显示图片按钮。 */
        Button imgsBTN = (Button) findViewById(BbsIdRes.add_imgs_BTN);
        imgsBTN.setOnClickListener(this);

        /* Grid adapter. */
        MyGridView choosedImagesGV = (MyGridView) findViewById(BbsIdRes.choosed_images_GV);
        adapter = new ImageGridAdapter(this);
        choosedImagesGV.setAdapter(adapter);
        choosedImagesGV.setOnItemClickListener(new ImageItemClickListener(this));
        choosedImagesGV.setOnItemLongClickListener(new ImageItemLongClickListener(this));
    }

    /**
     * remove image.
     */
    public void removeImage(int deletePosition) {
        chosenImages.remove(deletePosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code maps to one picker: the camera writes to imagePath, and the album
        // returns a whole new list.
        switch (requestCode) {
            /* 本地相机返回成功。 */
            case cameraRequestCode:
                if (resultCode == RESULT_OK) {
                    // Reads imagePath and imageName, which createImageUri sets and onCreate
                    // restores when the activity is recreated.
                    insertImageToGallery();
                    addCapturedImage();
                    adapter.notifyDataSetChanged();
                }
                break;
            /* 选择图片 */
            case albumRequestCode:
                if (resultCode == RESULT_OK) {
                    //noinspection unchecked
                    chosenImages = (List<LocalImageBean>) data.getSerializableExtra("CHOOSED_IMGS");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //fast click check.
        if (!ClickUtils.isFastClick()) {
            int id = v.getId();
            /* 返回。 */
            if (id == BbsIdRes.back_LL) {
                finish();
            /* 提交反馈内容。 */
            } else if (id == BbsIdRes.next_BTN) {
                //如果没有图片只有标题直接上传，如果有图片先上传图片，上传图片后获得图片路径再用路径替换字符中相应位置的图片标记，最后调接口提交
                if (chosenImages == null || chosenImages.isEmpty()) {
                    if (contentEditText.getText().toString().trim().equals("")) {
                        ToastUtils.showToast(context, getString(BbsStringIds.reply_content_is_null), Toast.LENGTH_SHORT);
                    } else {
                        showProgressDialog();
                        submitReply();
                    }
                } else {
                    showProgressDialog();
                    submitReply();
                }
            /* 添加图片。 */
            } else if (id == BbsIdRes.add_imgs_BTN) {
                ImagePickerDialog.newInstance((Activity) context).show(getSupportFragmentManager().beginTransaction(), "BBS_REPLY");
            }
        }
    }

    /**
     * 提交回复
     */
    private void submitReply() {
        (new UploadThread(this)).start();
    }

    /**
     * 插入图片到系统的图库，连带存储图片文件到外置SD卡
     */
    private Uri insertImageToGallery() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inJustDecodeBounds = true;
        // Only bounds are decoded (no pixel memory), filling outWidth and outHeight for the size
        // fields below.
        BitmapFactory.decodeFile(imagePath, opt);
        ContentValues values = new ContentValues();
        // imageName always ends in ".jpg" from createImageFileName, so lastIndexOf finds the dot
        // and the title drops the extension.
        values.put(MediaStore.Images.Media.TITLE, imageName.substring(0, imageName.lastIndexOf(".")));
        values.put(MediaStore.Images.Media.DESCRIPTION, imageName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, imagePath);
        // Sizes are scaled to a 240 dpi base; with inDensity 480 a 2000-pixel width gives 2000 /
        // 2.0 + 0.5 = 1000. An inDensity of 0, as decodeFile leaves it, keeps the pixel sizes.
        float scale = opt.inDensity == 0 ? 1.0f : (opt.inDensity / 240.0f);
        int width = (int) (opt.outWidth / scale + 0.5);
        int height = (int) (opt.outHeight / scale + 0.5);
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);

        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 添加已经拍摄的照片
     */
    private void addCapturedImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode: the bean gets the photo's pixel size without loading the bitmap.
        BitmapFactory.decodeFile(imagePath, options);
        LocalImageBean image = new LocalImageBean(imagePath, options.outWidth, options.outHeight);
        // Inserted at index 0, so the newest shot shows first in the grid.
        chosenImages.add(0, image);
    }

    /**
     * 启动相机拍照
     */
    public void openCamera() {
        if (chosenImages.size() < maxImageCount) {
            // createImageUri also sets imagePath as a side effect, which onActivityResult reads
            // later.
            Uri u = createImageUri();
            if (u != null) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(i, cameraRequestCode);
            } else {
                ToastUtils.showToast(this, getString(BbsStringIds.read_sdcard_error), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast(this, getString(BbsStringIds.max_count_is_six), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 打开相册浏览图片
     */
    public void openAlbum() {
        // Each path is wrapped in caret marks, so a.jpg and b.jpg give "^a.jpg^^b.jpg^"; the count
        // goes with it so the album screen knows the current selection.
        StringBuilder sb = new StringBuilder();
        for (LocalImageBean image : chosenImages) {
            sb.append("^").append(image.getPath()).append("^");
        }
        Intent it = new Intent(context, AlbumActivity.class);
        it.putExtra("CHOOSED_IMAGES", sb.toString());
        it.putExtra("IMAGES_COUNT", chosenImages.size());
        startActivityForResult(it, albumRequestCode);
    }

    //------------------------------------- picture store tools ------------------------------------

    /**
     * 创建图片的SD卡的存储文件名
     */
    private String createImageFileName() {
        Date currentTime = new Date(System.currentTimeMillis());
        // Literal IMG prefix plus a timestamp to the second; the result is also stored in
        // imageName for insertImageToGallery.
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        imageName = sdf.format(currentTime) + ".jpg";
        return imageName;
    }

    /**
     * 创建图片路径
     */
    @Nullable
    private Uri createImageUri() {
        /* 保存在外部媒体卡中。 */
        String strDirectory = PathConfig.appStorageDir;
        File f = new File(strDirectory);
        Uri uri = null;
        // Returns null when the folder neither exists nor can be made, which openCamera reports as
        // a storage error.
        if (f.exists() || f.mkdirs()) {
            // Directory and name are joined by plain concatenation with no separator added.
            imagePath = strDirectory + createImageFileName(); /* 图片路径。 */
            f = new File(imagePath);
            uri = Uri.fromFile(f);
        }
        return uri;
    }

    //------------------------------- upload pictures to server ------------------------------------
    final void uploadImages() {
        Map<String, String> params = new HashMap<String, String>();
        // OperType "2" is sent as a form field alongside the files.
        params.put("OperType", "2");
        // Files come back in chosenImages order.
        List<File> uploadFiles = prepareImageFiles();

        String url = ApiUrls.uploadPictureUrl;
        MultipartRequest reqUploadPhoto = new MultipartRequest(url, uploadFiles, params,
            new UploadSuccessListener(this), new UploadErrorListener(this));
        // 30-second timeout, zero retries, backoff multiplier 1.0, so a slow upload fails once
        // instead of being sent twice.
        reqUploadPhoto.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // The tag must match the one onDestroy cancels.
        XyApplication.getInstance().addToRequestQueue(reqUploadPhoto, "upload_picture_request");
    }

    /* 回复。 */
    void sendReply(List<String> list) {
        if(topicId != -1) {
            // On a missing connection the dialog from showProgressDialog is closed here; without
            // this it would stay up, since it can't be cancelled.
            if (!NetworkUtils.isNetworkConnected(BbsReplyAty.this)) {
                ToastUtils.showToast(context, context.getString(BbsStringIds.net_notconnect), Toast.LENGTH_SHORT);
                progressDialog.dismiss();
                return;
            }
            /* 主体内容 */
            for (LocalImageBean image : chosenImages) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image.getPath(), options);
                // Same sizing rule as insertImageToGallery; images wider than 900 are scaled to
                // width 900 keeping aspect.
                float scale = options.inDensity == 0 ? 1.0f : (options.inDensity / 240.0f);
                int width = (int) (options.outWidth / scale + 0.5);
                int height = (int) (options.outHeight / scale + 0.5);
                if (width > 900) {
                    //large picture
                    image.setLargeImage(true);
                    image.setWidth(900); 	// 固定大图大小。
                    // Example: 1800 by 1200 gives h = 900 / 1800 * 1200 = 600.
                    int h = (int) ((900.0 / (float) width) * height);
                    image.setHeight(h);     // 对应的高度。
                } else {
                    // 普通图片大小。
                    image.setWidth(width);
                    image.setHeight(height);
                }
            }

            RequestSigner apiClient = new RequestSigner();
            BbsReplyModel bbsReplyModel = new BbsReplyModel();
            // Integer.parseInt throws if the stored user id is missing or not a number.
            bbsReplyModel.setUserId(Integer.parseInt(PreferenceHelper.getString("xueyiteacher_userId")));
            bbsReplyModel.setTopicId(topicId);
            String textContent = contentEditText.getText().toString().trim();
            StringBuilder sb = new StringBuilder();
            sb.append(textContent);
            // The text is followed by a line break even when it is empty.
            sb.append("<br />");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    /* 上传图片(带有图片)。 */
                    String imageUrl = list.get(i);
                    // URL i is paired with image i, so list must follow chosenImages order and be
                    // no longer than it.
                    LocalImageBean image = chosenImages.get(i); // 跟从URL的顺序一致。
                    // Each image becomes "<br /><img src='URL' width='W' height='H' /><br />"
                    // using the sizes computed above.
                    sb.append("<br /><img src='").append(imageUrl).append("' ");
                    if (image.isLargeImage()) {
                        sb.append("width='900' height='").append(image.getHeight()).append("' ");
                    } else {
                        sb.append("width='").append(image.getWidth()).append("' height='")
                                .append(image.getHeight()).append("' ");
                    }
                    sb.append("/><br />");
                }
            }

            String content = sb.toString();
            if(!content.equals("")) {
                bbsReplyModel.setReply(content);
                Map<String, String> para = BeanConverter.toMap(bbsReplyModel);
                // A TreeMap sorts the fields by key, so the JSON string has a fixed field order
                // for the signed request.
                para = new TreeMap<String, String>(para);
                String str = JsonUtils.mapToJson(para.entrySet());

                Map<String, String> params = new HashMap<String, String>();
                params.put("para", str);

                // The same params map is used to build the signed URL and as the POST body.
                String url = apiClient.buildSignedUrl(ApiUrls.replyTopicUrl, null, params);
                TextRequest request = new FormBodyRequest(Request.Method.POST, url, new ReplySuccessListener(this), new ReplyErrorListener(this), params, false);
                // Same single-try 30-second policy as the image upload.
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
                XyApplication.getInstance().addToRequestQueue(request, "reply_bbstopic_request");
            } else {
                ToastUtils.showToast(context, getString(BbsStringIds.feedback_message_is_null), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 准备:将待上传的图片从SD卡原路径转移到指定的文件夹下，并准备相关属性信息
     *
     * @return 准备好的上传的图片List
     */
    private List<File> prepareImageFiles() {
        List<File> files = new ArrayList<File>() ;
        File tFile = new File(PathConfig.tempDir);
        if(!tFile.exists()) {
            tFile.mkdirs();
        }
        for (LocalImageBean image : chosenImages) {
            String originalPath = image.getPath();
            // The copy keeps only the file name, so two source images with the same name in
            // different folders map to one temp file.
            String targetPath = PathConfig.tempDir + originalPath.substring(originalPath.lastIndexOf("/") + 1);
            File imageFile = new File(targetPath);
            if(!imageFile.exists()) {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Compressing the copy in tempDir leaves the user's original file untouched.
            FileUtils.copyFile(originalPath, targetPath);

            //压缩上传图片大小
            ImageCompressor.compress(targetPath,context);

            files.add(new File(targetPath));
        }
        return files;
    }

    private void showProgressDialog(){
        progressDialog=new ProgressDialog(context);
        // Not cancelable, so it blocks input until code dismisses it, as sendReply does when
        // offline.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(BbsStringIds.is_replying));
        progressDialog.show();
    }
    //--------------------------- lifecycle ----------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onPageStart(this.getClass().getName());
        StatisticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        // Statistics end is recorded before super.onPause, mirroring onResume, where it starts
        // after super.onResume.
        StatisticsHelper.onPageEnd(this.getClass().getName());
        StatisticsHelper.onPause(this);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Closing the screen cancels queued upload and reply requests by their tags; these tags
        // must match the ones used when adding them.
        XyApplication.getInstance().cancelRequests("upload_picture_request");
        XyApplication.getInstance().cancelRequests("reply_bbstopic_request");
        XyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
