/*
 * Lets the user tick images from the device's MediaStore image table and hands the ticked ones
 * back to the caller. onCreate reads the caller's extras first. It then loads every external image
 * into images, marking those whose path appears in chosenImages, and only then builds the grid, so
 * the checked flags exist before the adapter and item click listener are attached. The images list
 * is the shared state: the confirm button walks it and returns each bean whose isChecked is true
 * as a list under "CHOOSED_IMGS" with RESULT_OK, while the back control finishes without setting a
 * result.
 */
package com.callalio.homework.bbsmodule.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.homework.bbsmodule.BbsIdRes;
import com.callalio.homework.bbsmodule.BbsLayoutIds;
import com.callalio.homework.bbsmodule.BbsStringIds;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomewok.basemodule.bean.LocalImageBean;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取本地相册列表
 */
public class AlbumActivity extends Activity implements View.OnClickListener {
    /**
     * One bean per MediaStore row, in query order; refilled by loadImages and read by
     * returnChosenImages to pick out the checked beans.
     */
    List<LocalImageBean> images = new ArrayList<LocalImageBean>();
    LocalImageAdapter adapter;
    Context context;
    int imagesCount;
    /**
     * Paths the caller had already chosen, each wrapped in '^' marks; null when the CHOOSED_IMAGES
     * extra is absent.
     */
    private String chosenImages;
    final int maxChoose = 6;//最大可选数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application's activity list; onDestroy removes it again.
        XyApplication.getInstance().addActivity(this);
        context = this;
        //设置布局
        this.setContentView(BbsLayoutIds.activity_bbs_album);
        //取出数据
        readIntent();
        //从数据库中获取图片列表
        loadImages();
        //绑定控件,赋值等
        initViews();
    }

    /**
     * 绑定控件,赋值等
     */
    private void initViews() {
        //返回
        LinearLayout backLL = (LinearLayout) findViewById(BbsIdRes.back_LL);
        backLL.setOnClickListener(this);
        //标题
        TextView titleTV = (TextView) findViewById(BbsIdRes.title_TV);
        titleTV.setText(this.getString(BbsStringIds.choose_imgs));
        //右上角按钮
        Button nextBTN = (Button) findViewById(BbsIdRes.next_BTN);
        nextBTN.setVisibility(View.VISIBLE);
        nextBTN.setText(getString(BbsStringIds.sure));
        nextBTN.setOnClickListener(this);
        //本地图片列表
        adapter = new LocalImageAdapter(this);
        GridView localImageGV = (GridView) findViewById(BbsIdRes.local_image_GV);
        localImageGV.setAdapter(adapter);
        localImageGV.setOnItemClickListener(new ImageItemClickListener(this));
    }

    /**
     * 取出数据
     */
    private void readIntent() {
        // Must run before loadImages, which reads chosenImages to set each bean's checked flag.
        chosenImages = getIntent().getStringExtra("CHOOSED_IMAGES");
        // Defaults to 0 when the caller sends no IMAGES_COUNT extra.
        imagesCount = getIntent().getIntExtra("IMAGES_COUNT", 0);
    }

    /**
     * 从数据库中获取图片列表
     */
    private void loadImages() {
        // Clearing first keeps a repeated load from listing every image twice.
        images.clear();
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            // Sorts by descending row ID, so the images with the highest IDs come first in the
            // grid.
            String order = MediaStore.Images.Media._ID + " DESC";
            // A null projection returns all columns, and a null selection returns every row of the
            // external images table.
            Cursor cursImages = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, order);
            // The resolver may return null; the list then stays empty and the grid shows no
            // images.
            if (cursImages != null) {
                while (cursImages.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent
                    // from the cursor.
                    int image_id = cursImages.getInt(cursImages.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String title = cursImages.getString(cursImages.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                    String display_name = cursImages.getString(cursImages.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String mime_type = cursImages.getString(cursImages.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    String local_path = cursImages.getString(cursImages.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    long size = cursImages.getLong(cursImages.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    int width = cursImages.getInt(cursImages.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    int height = cursImages.getInt(cursImages.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));

                    // For example, with chosenImages "^/sdcard/a.jpg^/sdcard/b.jpg^" the row at
                    // /sdcard/b.jpg starts checked and the row at /sdcard/c.jpg does not.
                    boolean isChecked = false;
                    // Matches on the full path between '^' marks, so a path that is a prefix of
                    // another does not match. Nothing is checked if the intent carried no
                    // CHOOSED_IMAGES extra.
                    if (chosenImages != null && chosenImages.contains("^" + local_path + "^")) {
                        isChecked = true;
                    }

                    LocalImageBean bean = new LocalImageBean(image_id, title, display_name, mime_type, local_path, size, isChecked, width, height);
                    images.add(bean);
                }

                // Closed only after the loop has read every row.
                cursImages.close();
            }
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == BbsIdRes.back_LL) {
            // No setResult call is made on this path, so the caller receives RESULT_CANCELED and
            // no image list.
            finish();

        } else if (id == BbsIdRes.next_BTN) {
            returnChosenImages();

        }
    }

    /**
     * 传回选好的图片的列表
     */
    private void returnChosenImages() {
        // When nothing is checked this list stays empty and is still returned with RESULT_OK.
        List<LocalImageBean> choosedImages = new ArrayList<LocalImageBean>();
        for (LocalImageBean bean : images) {
            if (bean.isChecked()) {
                choosedImages.add(bean);
            }
        }

        Intent resultIntent = new Intent();
        // The result key "CHOOSED_IMGS" differs from the "CHOOSED_IMAGES" extra read on entry; the
        // ArrayList goes in as a Serializable, so the caller reads it with getSerializableExtra.
        resultIntent.putExtra("CHOOSED_IMGS", (Serializable) choosedImages);
        // setResult must come before finish for the result to reach the caller.
        this.setResult(RESULT_OK, resultIntent);

        finish();
    }

    //******************************* 统计代码 ********************************//
    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, once per visible period.
        StatisticsHelper.onPageStart(getClass().getName());
        StatisticsHelper.onResume(AlbumActivity.this);
    }

    @Override
    protected void onPause() {
        StatisticsHelper.onPageEnd(getClass().getName());
        StatisticsHelper.onPause(AlbumActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Counterpart to the addActivity call in onCreate.
        XyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
    //******************************* 统计代码 ********************************//
}
