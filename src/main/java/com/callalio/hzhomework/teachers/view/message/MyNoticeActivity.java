package com.callalio.hzhomework.teachers.view.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetUnreadMsgCountBean;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.fragment.InboxNoticeListFragment;
import com.callalio.hzhomework.teachers.fragment.NoticeListFragment;
import com.callalio.hzhomework.teachers.event.NoticeListRefreshEvent;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Notice screen with two pages, inbox and trash can. Each page has a tab (rlInbox, rlTrashCan)
 * kept in step with the ViewPager, plus a badge for the unread count.
 */
public class MyNoticeActivity extends BaseFragActivity implements View.OnClickListener {

    private Context mContext;

    private RelativeLayout rlInbox, rlTrashCan;
    private TextView tvNoticeCount;

    private ViewPager vpMyNotice;

    /**
     * These indices are shared by the adapter's getItem, the onPageSelected switch and the tab
     * handlers. Changing one without the others shows the wrong fragment or highlights the wrong
     * tab.
     */
    private static final int INBOX_FRAGMENT_INDEX = 0;
    private static final int TRASH_CAN_FRAGMENT_INDEX = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);

        mContext = this;

        findViewsAndSetListener();
    }

    private void findViewsAndSetListener() {
        LinearLayout btnBack = (LinearLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        Button btnWriteNotice = (Button) findViewById(R.id.btnWriteNotice);
        btnWriteNotice.setVisibility(View.GONE);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.text_my_notice));

        rlInbox = (RelativeLayout) findViewById(R.id.rlInbox);
        rlInbox.setOnClickListener(this);

        rlTrashCan = (RelativeLayout) findViewById(R.id.rlTrashCan);
        rlTrashCan.setOnClickListener(this);

        tvNoticeCount = (TextView) findViewById(R.id.tvNoticeCount);

        vpMyNotice = (ViewPager) findViewById(R.id.vpMyNotice);
        vpMyNotice.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        vpMyNotice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and tab clicks both go through checkInboxList or checkTrashCanList, so
                // the tab backgrounds always follow the visible page.
                switch (position) {
                    case INBOX_FRAGMENT_INDEX:
                        checkInboxList();
                        break;

                    case TRASH_CAN_FRAGMENT_INDEX:
                        checkTrashCanList();
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Start on the inbox so its tab is highlighted before any page event arrives.
        checkInboxList();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must equal the number of cases in getItem. Any position beyond them gets a null
         * fragment.
         */
        private final int NUM_ITEMS = 2;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case INBOX_FRAGMENT_INDEX:
                    return InboxNoticeListFragment.newInstance();

                case TRASH_CAN_FRAGMENT_INDEX:
                    return NoticeListFragment.newInstance();

                default:
                    return null;
            }
        }
    }

    private void checkInboxList() {
        rlInbox.setBackgroundResource(R.drawable.shape_bg_selected);
        rlTrashCan.setBackgroundResource(R.drawable.shape_bg_unselected);

        vpMyNotice.setCurrentItem(INBOX_FRAGMENT_INDEX);
    }

    private void checkTrashCanList() {
        rlInbox.setBackgroundResource(R.drawable.shape_bg_unselected);
        rlTrashCan.setBackgroundResource(R.drawable.shape_bg_selected);

        vpMyNotice.setCurrentItem(TRASH_CAN_FRAGMENT_INDEX);
    }

    private void getUnreadMsgCount() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) return;

        String userId = PreferenceHelper.getString("xueyiteacher_userId");

        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        String requestUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.unreadInfoCountUrl, params, null);
        RequestFacade.getRequest(mContext, requestUrl, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                GetUnreadMsgCountBean bean = JsonUtils.fromJson(response, GetUnreadMsgCountBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        int unreadCount = bean.getData().getUnNoticeCount();

                        if (unreadCount > 0) {
                            tvNoticeCount.setVisibility(View.VISIBLE);

                            // Caps the badge text. For example, 5 shows "5", 99 shows "99", and
                            // 120 shows "99+". A count of 0 or below, or missing data, hides the
                            // badge.
                            if (unreadCount <= 99) {
                                tvNoticeCount.setText(String.valueOf(unreadCount));
                            } else {
                                tvNoticeCount.setText("99+");
                            }
                        } else {
                            tvNoticeCount.setVisibility(View.GONE);
                        }
                    } else {
                        tvNoticeCount.setVisibility(View.GONE);
                    }

                } else {
                    tvNoticeCount.setVisibility(View.GONE);
                }
            }

            // Errors leave the badge exactly as it was.
            @Override
            public void onError(String errorMsg) {

            }
        }, "get_unread_notice_count_request");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.rlInbox:
                checkInboxList();
                break;

            case R.id.rlTrashCan:
                checkTrashCanList();
                break;
        }
    }

    /**
     * Refreshes the unread badge whenever a NoticeListRefreshEvent is delivered.
     */
    public void onEvent(NoticeListRefreshEvent event) {
        getUnreadMsgCount();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetched on every resume so the badge reflects notices read while this screen was in
        // the background.
        getUnreadMsgCount();
    }

    @Override
    protected void onStop() {
        // This tag must match the one passed in getUnreadMsgCount.
        XyApplication.getInstance().cancelRequests("get_unread_notice_count_request");
        super.onStop();
    }
}
