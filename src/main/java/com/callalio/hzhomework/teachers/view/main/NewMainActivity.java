package com.callalio.hzhomework.teachers.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.callalio.hzhomework.photosearch.activity.PhotoSearchActivity;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetUnreadMsgCountBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.LogoutEvent;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.famousvideo.VideoHomeActivity;
import com.callalio.hzhomework.teachers.view.ChooseHomeworkActivity;
import com.callalio.hzhomework.teachers.view.message.MyNoticeActivity;
import com.callalio.hzhomework.teachers.view.ClassWeakSpotActivity;
import com.callalio.hzhomework.teachers.view.PersonalCenterActivity;
import com.callalio.hzhomework.teachers.view.SelectConditionsActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 主页：进入各功能页面，显示未读通知数。
 */
public class NewMainActivity extends BaseFragActivity implements View.OnClickListener {
    private TextView tvNoticeCount;
    private View ivNewMsg;
    private Boolean mIsExit = false; // 是否退出应用标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        tvNoticeCount = findViewById(R.id.notice_count_TV);
        ivNewMsg = findViewById(R.id.new_msg_IV);
        // Every id here must exist in activity_new_main, because findViewById would return null
        // and the setOnClickListener call would throw.
        int[] buttons = {R.id.manage_homework_IBTN, R.id.famous_paper_IBTN, R.id.my_message_IBTN,
                R.id.class_weak_spot_IBTN, R.id.xy_video_IBTN, R.id.scan_IBTN, R.id.personal_center_IBTN, R.id.rl_my_message};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so notices read on another screen update the badge
        // when the user comes back.
        getUnreadMsgCount();
    }

    @Override
    public void onClick(View view) {
        // Each screen is joined here as it comes into the build.
        switch (view.getId()) {
            case R.id.manage_homework_IBTN:
                startActivity(new Intent(this, ChooseHomeworkActivity.class));
                break;
            case R.id.famous_paper_IBTN:
                startActivity(new Intent(this, SelectConditionsActivity.class)
                        .putExtra(SelectConditionsActivity.SHOW_FAMOUS_PAPER, true));
                break;
            case R.id.my_message_IBTN:
            // The message button and its surrounding row both open the notice list.
            case R.id.rl_my_message:
                startActivity(new Intent(this, MyNoticeActivity.class));
                break;
            case R.id.xy_video_IBTN:
                VideoHomeActivity.jumptoMe(this);
                break;
            case R.id.personal_center_IBTN:
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;
            case R.id.class_weak_spot_IBTN:
                startActivity(new Intent(this, ClassWeakSpotActivity.class));
                break;
            case R.id.scan_IBTN:
                // The photo search gets the stored user token, not the user id.
                PhotoSearchActivity.launch(this, PreferenceHelper.getString("xueyiteacher_userToken"));
                break;
        }
    }

    /**
     * Sends nothing when there is no network, and an error changes nothing, so the badge keeps
     * whatever it last showed.
     */
    private void getUnreadMsgCount() {
        if (!NetworkUtils.isNetworkAvailable(this)) return;
        Map<String, String> params = new HashMap<>();
        params.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));
        String requestUrl = new RequestSigner().buildSignedUrl(ServerUrls.ApiUrls.unreadInfoCountUrl, params, null);
        RequestFacade.getRequest(this, requestUrl, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                GetUnreadMsgCountBean bean = JsonUtils.fromJson(response, GetUnreadMsgCountBean.class);
                // A missing body or data counts as zero unread, which hides both badge views.
                int unreadCount = bean == null || bean.getData() == null ? 0 : bean.getData().getUnNoticeCount();
                tvNoticeCount.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                ivNewMsg.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                // Counts above 99 are capped in the text: 99 shows "99", 120 shows "99+".
                tvNoticeCount.setText(unreadCount <= 99 ? String.valueOf(unreadCount) : "99+");
            }

            @Override
            public void onError(String errorMsg) {
            }
        }, "unread_msg_count_request");
    }

    /**
     * Finishes the home screen when a logout event reaches this subscriber.
     */
    public void onEvent(LogoutEvent event) {
        finish();
    }

    /**
     * Back is acted on at key-up and consumed there. The platform's own back handling also runs at
     * key-up, so it never finishes this screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            exitBy2Click();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // 双击退出，同登录页
    private void exitBy2Click() {
        // A second back within about 2 seconds finishes the screen and exits the app. A first back
        // only shows the hint and arms the flag, which a background task clears 2 seconds later.
        if (mIsExit) {
            finish();
            XyApplication.getInstance().exitApp();
        } else {
            mIsExit = true;
            ToastUtils.showToast(this, getString(R.string.app_exit), 0);
            Executors.newScheduledThreadPool(1).schedule(() -> mIsExit = false, 2, TimeUnit.SECONDS);
        }
    }
}
