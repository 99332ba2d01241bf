/*
 * Shows one image full screen in a zoomable view, loading it with Glide from the "IMG_URL" intent
 * extra; a tap on the image closes the screen.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.res.string.DrawableRes;
import app.res.string.LayoutRes;
import app.res.string.ResourceIds;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class ShowImageActivity extends FragmentActivity implements View.OnClickListener{

    private String imageUrl;

    private Context context;

    private void findViewsAndSetListener(){
        PhotoView mShowImg = findViewById(ResourceIds.iv_show_img);
        mShowImg.setOnClickListener(this);
        // The loading drawable shows until Glide finishes. A missing extra leaves imageUrl null.
        Glide.with(context).load(imageUrl).placeholder(DrawableRes.photosearch_image_loading).into(mShowImg);
    }

    private void getBasicData(){
        Intent getIntent = getIntent();
        imageUrl  = getIntent.getStringExtra("IMG_URL");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.iv_show_img)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.photosearch_activity_show_image);
        context = this;
        // Must come before findViewsAndSetListener, which loads imageUrl.
        getBasicData();
        findViewsAndSetListener();
    }
}
