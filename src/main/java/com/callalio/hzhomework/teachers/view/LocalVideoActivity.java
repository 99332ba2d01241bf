/*
 * Lists the device's videos from MediaStore so the user can play one or upload a checked one.
 * fillData reads every video row into localVideoBeanList before the ListView adapter is built over
 * that same list. The upload button hands the first checked bean to UploadVideoActivity and waits
 * for a result, and a RESULT_OK reply closes this screen as well.
 */
package com.callalio.hzhomework.teachers.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.LocalVideoAdapter2;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoActivity extends Activity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to recognise the reply from UploadVideoActivity.
     */
    private final int UPLOAD_VIDEO_REQUEST_CODE = 0;
    /**
     * Shared with LocalVideoAdapter2; the upload button reads the checked flags of these beans.
     */
    private List<LocalVideoBean> localVideoBeanList = new ArrayList<>();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_local_video);
        fillData();
        findViewsAndSetListener();
    }

    private void fillData() {
        // Cleared first so that calling this again does not duplicate rows.
        localVideoBeanList.clear();
        int _id;
        String title;
        String displayName;
        String path;
        long size;
        String dateAdded;
        // Queries all columns with the highest ids first. If the resolver returns null, the list
        // stays empty.
        Cursor cursor = this.mContext.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Video.Media._ID + " DESC"
        );
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if a column is missing rather than returning -1.
                _id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                dateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                LocalVideoBean localVideoBean = new LocalVideoBean(_id, title, displayName, path, size, dateAdded);
                localVideoBeanList.add(localVideoBean);
            }
            cursor.close();
        }
    }

    private void findViewsAndSetListener() {
        LinearLayout llComBack = findViewById(R.id.ll_com_back);
        llComBack.setOnClickListener(this);
        TextView tvComTitle = findViewById(R.id.tv_com_title);
        tvComTitle.setText(getString(R.string.select_video_file));
        Button btnComAction = findViewById(R.id.btn_com_action);
        btnComAction.setVisibility(View.VISIBLE);
        btnComAction.setText(getString(R.string.upload));
        btnComAction.setOnClickListener(this);
        ListView listView = findViewById(R.id.lv_local_video);
        // The adapter wraps the list filled in fillData, which is why fillData runs first in
        // onCreate.
        LocalVideoAdapter2 localVideoAdapter = new LocalVideoAdapter2(mContext, localVideoBeanList);
        listView.setAdapter(localVideoAdapter);
        listView.setDivider(getResources().getDrawable(R.drawable.home_divider));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping a row plays that video in VideoPlayerActivity rather than selecting it.
                LocalVideoBean localVideoBean = localVideoBeanList.get(position);
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("VIDEO_PATH", localVideoBean.getPath());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_com_back:
                finish();
                break;

            case R.id.btn_com_action:
                // Only the first checked video is uploaded, because the method returns as soon as
                // one is found.
                for (LocalVideoBean bean : localVideoBeanList) {
                    if (bean.isChecked()) {
                        Intent intent = new Intent(mContext, UploadVideoActivity.class);
                        intent.putExtra("LOCAL_VIDEO_BEAN", bean);
                        startActivityForResult(intent, UPLOAD_VIDEO_REQUEST_CODE);
                        return;
                    }
                }
                // Reached only when no bean is checked.
                ToastUtils.showToast(mContext, getString(R.string.select_a_video_file_first), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPLOAD_VIDEO_REQUEST_CODE) {
            // A result other than RESULT_OK keeps this list open.
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
