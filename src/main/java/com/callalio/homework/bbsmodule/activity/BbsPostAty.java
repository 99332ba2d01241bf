/*
 * Provides the screen where a user writes a forum topic with a title, a body and up to six
 * pictures, which come from the camera or an album screen. The `images` list is the shared state:
 * camera and album results fill it, the grid adapter displays it, and posting reads it. Tapping
 * post checks the title, shows a modal progress dialog and starts `PostThread`. `uploadImages`
 * copies, compresses and sends the pictures as one multipart request. `submitTopic` builds an HTML
 * body, adding one sized `img` tag per returned URL, then sends a signed form POST. `imagePath`
 * and `imageName` record the pending camera shot and survive activity recreation through the saved
 * instance state.
 */
package com.callalio.homework.bbsmodule.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.callalio.homework.bbsmodule.BbsIdRes;
import com.callalio.hzhomework.teachers.network.FormBodyRequest;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.homework.bbsmodule.bean.AddTopicModel;
import com.callalio.hzhomewok.basemodule.bean.LocalImageBean;
import com.callalio.homework.bbsmodule.BbsLayoutIds;
import com.callalio.homework.bbsmodule.BbsStringIds;
import com.callalio.hzhomework.teachers.constant.ServerUrls.ApiUrls;
import com.callalio.homework.bbsmodule.config.AppConfig;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;
import com.callalio.hzhomework.teachers.constant.ServerUrls.PathConfig;
import com.callalio.homework.bbsmodule.config.UserRole;
import com.callalio.homework.bbsmodule.dialog.ImagePickerDialog;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import app.photosearch.upload.FileUtils;
import com.callalio.homework.bbsmodule.util.ImageCompressor;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.homework.bbsmodule.util.MultipartRequest;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 发布主题页面
 */
public class BbsPostAty extends FragmentActivity implements View.OnClickListener {
    

    /**图片名称*/
    private String imageName;
    /**
     * 班组id
     */
    private int classId;
    /**
     * Must be non-blank (after trim) before posting can start; the body field below has no such
     * check and may be empty.
     */
    private EditText titleEdit;
    private EditText contentEdit;
    /**
     * 相册资源
     */
    List<LocalImageBean> images = new ArrayList<LocalImageBean>();
    /**
     * Displays `images`; every change to that list here is followed by `notifyDataSetChanged` so
     * the grid stays in step.
     */
    private ImageGridAdapter imageAdapter;
    
    /**
     * Created only in `showProgressDialog` when a post starts, so it is null until the first post
     * attempt; `submitTopic` dismisses it when there is no network.
     */
    ProgressDialog progressDialog;

    /**
     * Request codes that `onActivityResult` switches on to tell a camera capture from an album
     * selection.
     */
    private final int requestCamera = 0;
    private final int requestAlbum = 1;
    /**
     * Upper bound checked by `takePhoto` (`size < 6`); the album screen receives the current count
     * through `IMAGES_COUNT`.
     */
    private final int maxImageCount = 6;
    
    Context context;

    @SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application's activity list; `onDestroy` removes it again.
        XyApplication.getInstance().addActivity(this);
        context = this;
        setContentView(BbsLayoutIds.activity_bbs_post);

        loadClassId();
        // The camera app can run while this activity is destroyed and recreated; without restoring
        // these, the capture result would find `imagePath` and `imageName` null.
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

    private void loadClassId() {
        Intent intent = getIntent();
        // Defaults to 0 when the caller sends no `CLASS_ID`; the value is later sent as the
        // `classid` query parameter.
        classId = intent.getIntExtra("CLASS_ID", 0);
    }

    /**
     * 视图初始化
     */
    private void initViews() {
        // 绑定返回键事件
        LinearLayout backLL = (LinearLayout) findViewById(BbsIdRes.back_LL);
        backLL.setOnClickListener(this);
        // 绑定顶部标题
        TextView titleTV = (TextView) findViewById(BbsIdRes.title_TV);
        titleTV.setText(getString(BbsStringIds.bbs_home_title));
        // 绑定“发布”按钮
        Button nextBTN = (Button) findViewById(BbsIdRes.next_BTN);
        nextBTN.setVisibility(View.VISIBLE);
        nextBTN.setText(getString(BbsStringIds.bbs_post));
        nextBTN.setOnClickListener(this);

        // 绑定相册图标
        Button addImageBTN = (Button) findViewById(BbsIdRes.add_imgs_BTN);
        addImageBTN.setOnClickListener(this);
        
        // 绑定输入框
        titleEdit = (EditText) findViewById(BbsIdRes.post_title_ET);
        contentEdit = (EditText) findViewById(BbsIdRes.post_content_ET);

        // 绑定相册表格视图
        MyGridView imageGrid = (MyGridView) findViewById(BbsIdRes.choosed_images_GV);
        imageAdapter = new ImageGridAdapter(this);
        imageGrid.setAdapter(imageAdapter);

        // 设置item点击事件
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
        // 设置长按事件
        imageGrid.setOnItemLongClickListener(new ImageItemLongClickListener(this));
    }

    /**
     * 移除图片
     * 
     * @param position
     *            图片所处位置
     */
    public void removeImage(int position) {
        // `position` must be a valid index into `images`, otherwise `List.remove` throws
        // `IndexOutOfBoundsException`.
        images.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 将图片插入到多媒体数据库
     */
    private Uri insertImageToMediaStore() {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 不按屏幕密度缩放
        opts.inScaled = false;
        // 设置inJustDecodeBounds为true，表示仅获取图片的信息，不返回Bitmap对象
        opts.inJustDecodeBounds = true;
        // With `inJustDecodeBounds` the call returns no bitmap and only fills
        // `outWidth`/`outHeight`; these are -1 if the file cannot be decoded.
        BitmapFactory.decodeFile(imagePath, opts);

        ContentValues values = new ContentValues();
        // Relies on `imageName` having been set by `createImageName` or restored from saved state;
        // the title is the name without its `.jpg` extension.
        values.put(MediaStore.Images.Media.TITLE,
                imageName.substring(0, imageName.lastIndexOf(".")));
        values.put(MediaStore.Images.Media.DESCRIPTION, imageName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, imagePath);

//      @formatter:off
        // 计算屏幕显示时图片的宽度和高度
        float newDensity = opts.inDensity == 0 ? 1f : (float)opts.inDensity / (float)DisplayMetrics.DENSITY_HIGH;
        
        // Adding 0.5 before the int cast rounds the positive result to the nearest whole pixel
        // instead of truncating.
        int finalWidth = (int) ((opts.outWidth / newDensity) + 0.5); 
        int finalHeight = (int) ((opts.outHeight / newDensity) + 0.5);
        
//      @formatter:on

        values.put(MediaStore.Images.Media.WIDTH, finalWidth);
        values.put(MediaStore.Images.Media.HEIGHT, finalHeight);

        ContentResolver resolver = getContentResolver();
        // Registers the captured file in the shared image collection under external storage with
        // the values above; the caller ignores the returned Uri.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 添加相册资源到数据引用
     */
    private void addLocalImage() {
        // Stores raw pixel dimensions with no density adjustment; `submitTopic` later overwrites
        // width and height with display-sized values.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;
        LocalImageBean img = new LocalImageBean(imagePath, imageWidth, imageHeight);
        // Inserted at index 0 so the newest photo comes first; order matters because `submitTopic`
        // pairs the i-th uploaded URL with `images.get(i)`.
        images.add(0, img);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case requestCamera:
            if (resultCode == RESULT_OK) {
                // 将照片插入到多媒体数据库
                insertImageToMediaStore();
                // 添加到相册资源集合中
                addLocalImage();
                imageAdapter.notifyDataSetChanged();
            }
            break;
        case requestAlbum:
            if (resultCode == RESULT_OK) {
                // Replaces the whole list rather than appending; the album screen was given the
                // current selection in `openAlbum`, and its returned list stands for the full set.
                images = (List<LocalImageBean>) data.getSerializableExtra("CHOOSED_IMGS");
                imageAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == BbsIdRes.back_LL) {// 返回
            this.finish();
        } else if (viewId == BbsIdRes.next_BTN) {// 发布
            // A title made only of whitespace counts as empty and blocks posting.
            if (titleEdit.getText().toString().trim().equals("")) {
                ToastUtils.showToast(context, getString(BbsStringIds.title_is_null), Toast.LENGTH_SHORT);
            } else {
                // The non-cancelable dialog is shown before the thread starts, which blocks
                // further taps on the post button while the request is in flight.
                showProgressDialog();
                startPosting();
            }
        } else if (viewId == BbsIdRes.add_imgs_BTN) {// 选择图片
            // 显示图片选择菜单
            ImagePickerDialog.newInstance((Activity) context).show(
                    getSupportFragmentManager().beginTransaction(), "BBS_POST");
        }
    }

    private void startPosting() {
        // Posting runs on a newly started thread rather than inside the click handler.
        new PostThread(this).start();
    }
    
    /**
     * Set by `createImageUri` to the file the camera writes. It is read after capture by
     * `insertImageToMediaStore` and `addLocalImage`, and saved in `onSaveInstanceState`.
     */
    private String imagePath;

    /**
     * 拍摄照片
     */
    public void takePhoto() {
        if (images.size() < maxImageCount) {
            // 创建照片URI
            Uri uri = createImageUri();
            if (uri != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, requestCamera);
            } else {
                ToastUtils.showToast(this, getString(BbsStringIds.read_sdcard_error), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast(this,
                    getString(BbsStringIds.max_count_is_six),
                    Toast.LENGTH_SHORT);
        }
    }
    
    /**
     * 打开相册
     */
    public void openAlbum() {
        // Each path is wrapped in carets on both sides. For example, `/a/x.png` and `/b/y.png`
        // become `^/a/x.png^^/b/y.png^`, so neighbouring entries meet as `^^`.
        StringBuilder choosedImgs = new StringBuilder();
        for (LocalImageBean img : images) {
            // ^/storage/emulated/0/DCIM/Screenshots/Screenshot_2016-02-28-16-54-38.png^
            choosedImgs.append("^").append(img.getPath()).append("^");
        }
        // 保存到SharePreference
        PreferenceHelper.putString("imgs", choosedImgs.toString());

        // 打开相册
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("CHOOSED_IMAGES", choosedImgs.toString());
        intent.putExtra("IMAGES_COUNT", images.size());
        startActivityForResult(intent, requestAlbum);
    }
    
    /**
     * 创建图片名称
     */
    private String createImageName() {
        // Quoting `'IMG'` keeps it as literal text. The name resolves only to the second, so two
        // shots within one second get the same file name.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        Date date = new Date(System.currentTimeMillis());
        // Also stores the name in the `imageName` field as a side effect, which
        // `insertImageToMediaStore` reads after the capture.
        imageName = dateFormat.format(date) + ".jpg";
        return imageName;
    }

    /**
     * 创建照片URI
     */
    @Nullable
    private Uri createImageUri() {
        Uri imageUri;
        // The file name is appended with plain string concatenation, so this directory path must
        // already end with a separator.
        String path = PathConfig.appStorageDir;
        File pathFile = new File(path);

        if (!pathFile.exists()) {
            boolean isSuccess = pathFile.mkdirs();
            if (!isSuccess) {
                return null;
            }
        }

        // 文件夹存在，则直接拼接文件名，返回uri
        path += createImageName();
        // Recorded before the camera is launched, so the capture result can find the file.
        imagePath = path;
        File imageFile = new File(path);
        imageUri = Uri.fromFile(imageFile);
        return imageUri;
    }

    /**
     * 上传图片
     */
    final void uploadImages() {
        // Sent as a plain form field alongside the files in the multipart body.
        Map<String, String> para = new HashMap<String, String>();
        para.put("OperType", "2");
        // Returns files in the same order as `images`, so upload order matches the list.
        List<File> files = this.copyImagesToCache();
        MultipartRequest request = new MultipartRequest(ApiUrls.uploadPictureUrl,
                files, para, new UploadSuccessListener(this),
                new UploadErrorListener(this));
        // 30-second timeout, zero retries and a backoff multiplier of 1.0, so a slow upload fails
        // rather than being sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));

        // This tag is what `onDestroy` cancels; the two strings must stay identical.
        XyApplication.getInstance().addToRequestQueue(request, "upload_picture_request");
    }

    /**
     * `imgUrls` may be null, meaning no pictures. Otherwise its size must not exceed
     * `images.size()`, because each URL index is also used with `images.get(i)`.
     */
    void submitTopic(List<String> imgUrls) {
        // Without a network the dialog is dismissed here so the screen does not stay blocked.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast(context, context.getString(BbsStringIds.net_notconnect), Toast.LENGTH_SHORT);
            progressDialog.dismiss();
            return;
        }

        // 初始化图片的信息
        for (LocalImageBean imageBean : images) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 不按屏幕密度缩放
            opts.inScaled = false;
            // 设置inJustDecodeBounds为true，表示仅获取图片的信息，不返回Bitmap对象
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageBean.getPath(), opts);

            // 计算屏幕显示时图片的宽度和高度
            // 由于在decodeFile时设置了inScaled = false，因此返回的outHeight,outWidth是图片的原始宽、高
            // 在转换为屏幕显示的宽高时，需要除以一个新的density

            float newDensity = opts.inDensity == 0 ? 1f : (float) opts.inDensity / (float) DisplayMetrics.DENSITY_HIGH;
            
            int finalWidth = (int) ((opts.outWidth / newDensity) + 0.5);
            int finalHeight = (int) ((opts.outHeight / newDensity) + 0.5);
            
            // Example: a 1800×1200 display size becomes width 900, scale 0.5 and height 600.
            // Widths of 900 or less are kept unchanged, and heights are truncated, not rounded.
            if(finalWidth > 900){//图片宽度大于900，按比例缩放
                imageBean.setLargeImage(true);
                imageBean.setWidth(900);
                double scale = 900.0 / (float)finalWidth;
                int height = (int)(scale * finalHeight);
                imageBean.setHeight(height);
            }else{//图片宽度不大于900
                imageBean.setWidth(finalWidth);
                imageBean.setHeight(finalHeight);
            }         
        }

//      @formatter:off
        RequestSigner apiClient = new RequestSigner();
    
        AddTopicModel topic = new AddTopicModel();
        // The stored user id must be a numeric string; anything else, including a missing value,
        // makes `parseInt` throw `NumberFormatException`.
        int userId = Integer.parseInt(PreferenceHelper.getString("xueyiteacher_userId"));
        topic.setUserId(userId);
        topic.setTitle(titleEdit.getText().toString().trim());
        
        String content = contentEdit.getText().toString().trim();

        // The body is the content followed by `<br />`, then `<br /><img src='…' width='w'
        // height='h' /><br />` for each picture, using the sizes computed in the loop above.
        StringBuilder sb = new StringBuilder();
        sb.append(content);
        sb.append("<br />");
        
        if(imgUrls != null){
            for(int i=0;i<imgUrls.size();i++){
                String imgUrl = imgUrls.get(i);
                
              //测试版本下，将“http://10.1.1.49”替换为“http://10.1.1.49:8037”
                if(ApiEnvironment.current == ApiEnvironment.BuildType.Debug){
                    imgUrl = imgUrl.replace("http://10.1.1.49", "http://10.1.1.49:8037");
                }
                
                LocalImageBean imageBean = images.get(i);
                sb.append("<br /><img src='").append(imgUrl).append("' ");
                if(imageBean.isLargeImage()){
                    sb.append("width='").append(900).append("'")
                    .append(" height='").append(imageBean.getHeight()).append("' ");
                }else{
                    sb.append("width='").append(imageBean.getWidth()).append("'")
                    .append(" height='").append(imageBean.getHeight()).append("' ");
                }
                sb.append("/>");  
                sb.append("<br />");
            }
        }
        
        topic.setTopic(sb.toString());

        Map<String, Object> paramMap = BeanConverter.toMap(topic);
        // Sorting the keys gives the JSON a fixed field order, which matters because this same
        // payload is passed to the URL signer.
        TreeMap<String, Object> paramTreeMap = new TreeMap<String, Object>(paramMap);
        String decodeParams = JsonUtils.mapToJson(paramTreeMap.entrySet());
//      @formatter:on

        Map<String, String> params = new HashMap<String, String>();
        // The whole topic travels as one JSON string in the form field `para`.
        params.put("para", decodeParams);

        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("classid", String.valueOf(classId));
        // `gradeid` is added only for the teacher role; every role sends `classid`.
        if (AppConfig.role == UserRole.Teacher) {
            queryParams.put("gradeid", PreferenceHelper.getString("xueyiteacher_gradeId"));
        }
        
        // The signature covers both the query values and `params`. The identical `params` map is
        // then the request body, so the two must not diverge.
        String url = apiClient.buildSignedUrl(ApiUrls.addTopicUrl, queryParams, params);
        TextRequest request = new FormBodyRequest(Method.POST, url,
                new AddTopicSuccessListener(this), new AddTopicErrorListener(this), params, false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // Tag matched by the cancel call in `onDestroy`.
        XyApplication.getInstance().addToRequestQueue(request, "add_bbstopic_request");
    }

    /**
     * 将相册图片拷贝至缓存目录下
     * 
     * @return 拷贝之后的文件
     */
    private List<File> copyImagesToCache() {
        // 将编辑好的图片保存到缓存目录，然后进行压缩，最后再上传
        List<File> files = new ArrayList<File>();
        File cacheDir = new File(PathConfig.tempDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        for (LocalImageBean img : images) {
            // 拷贝之前的地址
            String path = img.getPath();
            // 拷贝之后的地址
            String newPath = PathConfig.tempDir
                    + path.substring(path.lastIndexOf("/") + 1);
            File newFile = new File(newPath);
            if (!newFile.exists()) {
                try {
                    newFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileUtils.copyFile(path, newPath);
            // Compression works on the copy at `newPath`, which is the file uploaded; the user's
            // original is only the copy source.
            ImageCompressor.compress(newPath, context);
            files.add(new File(newPath));
        }
        return files;
    }

    /**
     * 显示等待窗体
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        // Non-cancelable, so the back key cannot dismiss it; only code such as `submitTopic`
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(BbsStringIds.is_posting));
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and resume calls pair with the page-end and pause calls in `onPause`.
        StatisticsHelper.onPageStart(getClass().getName());
        StatisticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        StatisticsHelper.onPageEnd(getClass().getName());
        StatisticsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The tags must match those given to addToRequestQueue, or these pending requests are not
        // cancelled when the page is destroyed.
        XyApplication.getInstance().cancelRequests((Object) "upload_picture_request");
        XyApplication.getInstance().cancelRequests((Object) "add_bbstopic_request");
        // Undoes the `addActivity` registration made in `onCreate`.
        XyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
