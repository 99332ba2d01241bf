/*
 * Shows the image URLs passed in the intent in a swipeable pager, starting at a given index, with
 * a title showing the current and total count. The start index comes from the intent and is
 * replaced by the saved index after recreation. onSaveInstanceState writes the pager's current
 * item under that same key.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.view.HackyViewPager;

public class ImgListZoomActivity extends BaseFragActivity {

    @Bind(R.id.title_TV)
    TextView titleTV;
    @Bind(R.id.tool_BTN)
    Button toolBTN;
    @Bind(R.id.next_BTN)
    Button nextBTN;
    @Bind(R.id.pager)
    HackyViewPager pager;
    @Bind(R.id.back_IV)
    ImageView ansercloseIV;
    private Context context;

    private String[] imageUrls;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_list_zoom);
        XyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        context = this;
        loadArguments();
        // Runs after loadArguments so a saved index wins over the intent's; the intent value is
        // the fallback when the key is absent.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("STATE_POSITION", position);
        }
        initViews();
    }

    private void loadArguments() {
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayExtra("IMAGE_URLS");
        // POSITION defaults to 0; imageUrls is null if the IMAGE_URLS extra is missing.
        position = intent.getIntExtra("POSITION", 0);
    }

    private void initViews() {
        nextBTN.setVisibility(View.GONE);
        toolBTN.setVisibility(View.GONE);
        ansercloseIV.setBackgroundResource(R.drawable.iv_answerclose_selector);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this,context,
                imageUrls);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ImagePageChangeListener(this));
        // The title is formatted from position + 1 and the adapter's count, so index 2 of five
        // images gives 3 and 5.
        pager.setCurrentItem(position);
        String viewPagerIndicator = getString(R.string.viewpager_indicator,
                position + 1, pager.getAdapter().getCount());
        titleTV.setText(viewPagerIndicator);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pager's live item rather than the position field, so a swipe made before
        // recreation is kept.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    @OnClick({R.id.back_LL})
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this.getClass().getName());
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        PageTracker.onPageEnd(this.getClass().getName());
        PageTracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        XyApplication.getInstance();
        XyApplication.removeActivity(this);
        super.onDestroy();
    }

}
