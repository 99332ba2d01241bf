/*
 * Shows a list of image URLs as full-screen, zoomable pages that the user swipes through. The URL
 * array and start page come from the intent, and on recreation a saved page overrides the start
 * page. initViews then builds the pager and keeps the title showing the current page number and
 * the total. ImagePagerAdapter creates one PhotoView per page, loads it through Glide and clears
 * the load when the page is removed.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.databinding.ViewPagerBaseBinding;

/**
 * 图片列表放大查看
 */
public class ImgListZoomActivity extends BaseFragActivity {

    // 传递过来的urls
    public static final String EXTRA_IMAGE_URLS = "IMAGE_URLS";
    // 传递过来开始的位置
    public static final String EXTRA_POSITION = "POSITION";

    // 临时存储的位置
    private final static String STATE_POSITION = "STATE_POSITION";
    // contentView
    private ViewPagerBaseBinding imgListZoomBinding;
    // 当前位置
    private int position;
    // url列表
    private String[] urls;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgListZoomBinding = DataBindingUtil.setContentView(this, R.layout.view_pager_base);
        mContext = this;
        getBasicData();
        if (savedInstanceState != null) {
            // getBasicData runs first so that the saved page replaces the intent's page; the
            // intent's value stays when the key is absent.
            position = savedInstanceState.getInt(STATE_POSITION, position);
        }
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the current page is saved; super is not called. onCreate reads it back in place of
        // the intent's start page.
        outState.putInt(STATE_POSITION, imgListZoomBinding.viewPager.getCurrentItem());
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        imgListZoomBinding.titleBar.getRoot().setBackgroundResource(R.drawable.title_style_photo);
        ImagePagerAdapter adapter = new ImagePagerAdapter(mContext, urls);
        imgListZoomBinding.viewPager.setAdapter(adapter);
        // Every page change rewrites the title; page index 2 of 5 passes 3 and 5 to
        // str_zoom_img_desc.
        imgListZoomBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String text = getString(R.string.str_zoom_img_desc, position + 1, imgListZoomBinding.viewPager.getAdapter().getCount());
                imgListZoomBinding.titleBar.titleView.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The title is also set directly here because selecting page 0 on a new pager fires no
        // page-change callback.
        imgListZoomBinding.viewPager.setCurrentItem(position);
        String text = getString(R.string.str_zoom_img_desc, position + 1, imgListZoomBinding.viewPager.getAdapter().getCount());
        imgListZoomBinding.titleBar.titleView.setText(text);
        // Only the return icon reacts; other clicks in the title bar are ignored.
        imgListZoomBinding.titleBar.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.iv_head_return:
                    finish();
                    break;
            }
        });
    }

    /**
     * 获取基本数据
     */
    private void getBasicData() {
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        // A missing position starts at page 0; a missing array leaves urls null, which the adapter
        // shows as an empty pager.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
    }

    /**
     * 图片的适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * 上下文
         */
        private Context context;
        /**
         * url集合
         */
        private String[] urls;

        public ImagePagerAdapter(Context context, String[] urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the PhotoView itself as the page key, so a view matches only
            // its own object.
            return view == obj;
        }

        //移除
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing Glide on the view cancels any load still in flight before the view leaves
            // the container.
            PhotoView view = (PhotoView) object;
            if (view == null) {
                return;
            }
            Glide.with(mContext).clear(view);
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = urls[position];

            final PhotoView image = new PhotoView(context);
            image.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(image);
            // The same default drawable serves as both the placeholder and the error image, and
            // dontAnimate shows the result without a fade.
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.img_default_synthesize)
                    .error(R.drawable.img_default_synthesize)
                    .dontAnimate()
                    .into(image);
            return image;
        }
    }
}
