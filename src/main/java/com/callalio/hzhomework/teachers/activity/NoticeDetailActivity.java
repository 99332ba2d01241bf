/*
 * Shows one notice as HTML in a WebView, fetched from the server by notice id for the stored user.
 * The starting intent supplies the id, an address type and whether the notice is first or last;
 * the last two flags hide the previous or next button. A previous or next click sets orderTypeId,
 * blanks the web view and requests again with the current noticeId. The response and error
 * listeners and the JavaScript interface each receive this activity. The request carries a tag
 * that onStop cancels.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.net.UrlBuilder;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class NoticeDetailActivity extends FragmentActivity implements View.OnClickListener {
    Context context;
    int noticeId;
    int orderTypeId;
    private int addressTypeId;
    LinearLayout loadingLayout;
    WebView noticeWebView;
    private boolean isFirstNotice;
    private boolean isLastNotice;
    String noticeHtml;
    RelativeLayout previousLayout;
    RelativeLayout nextLayout;
    /**
     * Values sent as ordertypeid: 0 on the first load, 1 for previous and 2 for next.
     */
    private final int statusNone = 0;
    private final int statusPrevious = 1;
    private final int statusNext = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XyApplication.getInstance().addActivity(this);
        this.setContentView(R.layout.activity_notice_detail);
        context = this;
        readIntentExtras();
        initViews();
        loadNoticeInfo();
    }

    /**
     * Read extras from the starting intent
     */
    private void readIntentExtras() {
        // Missing extras default to notice 0, address type 1, and neither first nor last.
        noticeId = getIntent().getIntExtra("NOTICE_ID", 0);
        // The first request for a screen always asks with ordertypeid 0.
        orderTypeId = statusNone;
        addressTypeId = getIntent().getIntExtra("ADDRESS_TYPE_ID", 1);
        isFirstNotice = getIntent().getBooleanExtra("IS_FIRST_NOTICE", false);
        isLastNotice = getIntent().getBooleanExtra("IS_LAST_NOTICE", false);
    }

    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_LL);
        backLayout.setOnClickListener(this);
        TextView titleTV = (TextView) findViewById(R.id.title_TV);
        titleTV.setText(getString(R.string.view_notice));

        previousLayout = (RelativeLayout) findViewById(R.id.pre_notice_RL);
        // INVISIBLE rather than GONE keeps the button's space, so the other button does not shift.
        previousLayout.setVisibility(isFirstNotice ? View.INVISIBLE : View.VISIBLE);
        previousLayout.setOnClickListener(this);

        nextLayout = (RelativeLayout) findViewById(R.id.next_notice_RL);
        nextLayout.setVisibility(isLastNotice ? View.INVISIBLE : View.VISIBLE);
        nextLayout.setOnClickListener(this);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_notice_LL);
        loadingLayout.setVisibility(View.VISIBLE);

        noticeWebView = (WebView) findViewById(R.id.notice_detail_WV);
        // Scripts run in the page and can reach a CloseJsInterface, which receives this activity,
        // under the name jsObjectClose.
        noticeWebView.getSettings().setJavaScriptEnabled(true);
        noticeWebView.getSettings().setBlockNetworkImage(false);
        noticeWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        noticeWebView.addJavascriptInterface(new CloseJsInterface(this), "jsObjectClose");
        noticeWebView.setWebViewClient(new NoticeWebViewClient(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back_LL:
                finish();
                break;
            case R.id.pre_notice_RL:
                loadPreviousNotice();
                break;
            case R.id.next_notice_RL:
                loadNextNotice();
                break;
        }

    }

    /**
     * Load previous notice
     */
    private void loadPreviousNotice() {
        // noticeId is not changed here; the request pairs the current id with ordertypeid 1.
        orderTypeId = statusPrevious;
        clearWebView();
        loadNoticeInfo();
    }

    /**
     * Load next notice
     */
    private void loadNextNotice() {
        orderTypeId = statusNext;
        clearWebView();
        loadNoticeInfo();
    }

    /**
     * Clear loading web view
     */
    private void clearWebView() {
        // Replaces the old page and hides the view behind the loading indicator until the next
        // response is handled.
        noticeWebView.loadData("", "text/html; charset=UTF-8", null);
        noticeWebView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Load notice info from the server
     */
    private void loadNoticeInfo() {
        // Offline, only a toast is shown and the loading indicator is hidden; no request is
        // queued.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, getString(R.string.net_notconnect), 0);
            loadingLayout.setVisibility(View.GONE);
        } else {
            String userId = PrefsUtil.getString("xueyiteacher_userId");
            UrlBuilder builder = new UrlBuilder();
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("userid", userId);
            paramMap.put("noticeid", String.valueOf(noticeId));
            paramMap.put("ordertypeid", String.valueOf(orderTypeId));
            paramMap.put("addresstypeid", String.valueOf(addressTypeId));
            String url = builder.buildUrl(ApiUrls.GET_NOTICE_INFO, paramMap, null);
            ApiRequest request = new ApiRequest(url, new NoticeInfoSuccessListener(this),
                    new NoticeInfoErrorListener(this), context, getSupportFragmentManager());
            // 30 second timeout, no retries, backoff multiplier 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
            XyApplication.getInstance().addToRequestQueue(request, "get_notice_info_request");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getClass().getName());
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        PageTracker.onPageEnd(getClass().getName());
        PageTracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Uses the same tag as the queued request, so a pending notice fetch is dropped once the
        // screen stops.
        XyApplication.getInstance().cancelPendingRequests((Object) "get_notice_info_request");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        XyApplication.getInstance();
        XyApplication.removeActivity(this);
        super.onDestroy();
    }

}
