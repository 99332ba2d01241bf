/*
 * Base FragmentActivity for screens that share a title bar and shared lifecycle bookkeeping. Each
 * instance adds itself to the XyApplication singleton in onCreate and removes itself in onDestroy.
 * Between those calls, onResume and onPause report page start and end to StatisticsHelper under
 * the subclass's class name. Subclasses call initTitleViews after setting a layout that contains
 * the title-bar ids; this binds the protected fields below so subclasses can set titles, icons and
 * click handlers.
 */
package com.callalio.hzhomework.teachers.base;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;

/**
 * 描述：Fragment页面的基类
 */
public class FragmentAty extends FragmentActivity {

    protected TextView titleText;
    protected RelativeLayout leftTitleLayout;
    protected ImageView leftTitleImage;
    protected TextView leftTitleText;
    protected ImageView rightTitleImage; // 右1
    protected TextView rightTitleText;
    /**
     * Public, unlike the other left and right title-bar fields, so code outside the subclass
     * hierarchy can reach it.
     */
    public RelativeLayout rightTitleLayout;
    protected ImageView secondRightTitleImage;// 右2
    protected TextView secondRightTitleText;
    protected RelativeLayout secondRightTitleLayout;
    protected RelativeLayout myInfoLayout;// 个人详细信息
    protected ImageView rightTitleTextImage;

    /**
     * 中间布局控件
     */
    protected RelativeLayout centerTitleLayout;
    protected ImageView timerImage;
    /**
     * Public as well; it is bound in initTitleViews and stays null until that call.
     */
    public TextView centerTitleText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so each instance added here is removed again
        // when it is destroyed.
        XyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onPageStart(this.getClass().getName());
        StatisticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        StatisticsHelper.onPageEnd(this.getClass().getName());
        StatisticsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removal happens before super.onDestroy(), while the activity is still registered under
        // the same instance.
        XyApplication.getInstance().removeActivity(this);
        super.onDestroy();

    }

    /**
     * Must run after setContentView. Any id missing from the layout leaves its field null without
     * an error. The one exception is R.id.imgtimer: its view is used straight away, so if it is
     * missing the call throws a NullPointerException.
     */
    protected void initTitleViews() {
        titleText = (TextView) findViewById(R.id.basic_text_title);

        leftTitleLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_left_layout);
        leftTitleImage = (ImageView) findViewById(R.id.basic_btn_title_left_imgV);
        leftTitleText = (TextView) findViewById(R.id.basic_btn_title_left_text);

        rightTitleLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_right_layout);
        rightTitleImage = (ImageView) findViewById(R.id.basic_btn_title_right_imgV);
        // A separate image id inside the right text button, distinct from the right button's own
        // icon bound just above.
        rightTitleTextImage = (ImageView) findViewById(R.id.basic_imv_title_right_text);
        rightTitleText = (TextView) findViewById(R.id.basic_btn_title_right_text);

        secondRightTitleLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_right_left_layout);
        secondRightTitleImage = (ImageView) findViewById(R.id.basic_btn_title_right_left_imgV);
        secondRightTitleText = (TextView) findViewById(R.id.basic_btn_title_right_left_text);

        //个人详细信息
        myInfoLayout = (RelativeLayout) findViewById(R.id.my_info_RL);

		/*
         * 中间
		 */
        centerTitleLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_center);
        timerImage = (ImageView) findViewById(R.id.imgtimer);
        // The timer icon starts hidden on every screen; a subclass must make it visible itself
        // when it needs it.
        timerImage.setVisibility(View.GONE);
        centerTitleText = (TextView) findViewById(R.id.basic_txt_title_center);
    }


}
