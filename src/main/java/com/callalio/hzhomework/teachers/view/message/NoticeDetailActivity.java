package com.callalio.hzhomework.teachers.view.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.ErrorMsgBean;
import com.callalio.hzhomework.teachers.bean.NoticeInfoBean;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.event.IntHolder;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 方法介绍：通知详情
 */

public class NoticeDetailActivity extends BaseFragActivity implements View.OnClickListener {

    private Context mContext;

    private int noticeId, orderTypeId, addressTypeId;
    private boolean isFirstNotice, isLastNotice;

    /**
     * Sent as ordertypeid. 0 fetches noticeId itself, 1 the notice before it, and 2 the notice
     * after it.
     */
    private final int CURRENT_NOTICE_TYPE_ID = 0;
    private final int PRE_NOTICE_TYPE_ID = 1;
    private final int NEXT_NOTICE_TYPE_ID = 2;

    private RelativeLayout btnPreNotice, btnNextNotice;

    private LinearLayout llLoadingNotice;
    private WebView wvNoticeDetail;
    /**
     * Holds the last HTML shown. If a previous/next step finds nothing, this is put back after
     * showLoadingView blanked the WebView.
     */
    private String noticeData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        mContext = this;

        getBasicData();
        findViewsAndSetListener();

        getNoticeInfo();
    }

    private void getBasicData() {
        // Falls back to 0 when the extra is missing.
        noticeId = getIntent().getIntExtra(NOTICE_ID, 0);
        orderTypeId = CURRENT_NOTICE_TYPE_ID;
        addressTypeId = getIntent().getIntExtra(ADDRESS_TYPE_ID, INBOX_ADDRESS_TYPE);
        isFirstNotice = getIntent().getBooleanExtra(IS_FIRST_NOTICE, false);
        isLastNotice = getIntent().getBooleanExtra(IS_LAST_NOTICE, false);
    }

    private void findViewsAndSetListener() {
        LinearLayout btnBack = (LinearLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.text_notice_detail));

        btnPreNotice = (RelativeLayout) findViewById(R.id.btnPreNotice);
        // INVISIBLE rather than GONE, so the other button keeps its position.
        btnPreNotice.setVisibility(isFirstNotice ? View.INVISIBLE : View.VISIBLE);
        btnPreNotice.setOnClickListener(this);

        btnNextNotice = (RelativeLayout) findViewById(R.id.btnNextNotice);
        btnNextNotice.setVisibility(isLastNotice ? View.INVISIBLE : View.VISIBLE);
        btnNextNotice.setOnClickListener(this);

        llLoadingNotice = (LinearLayout) findViewById(R.id.llLoadingNotice);
        llLoadingNotice.setVisibility(View.VISIBLE);

        wvNoticeDetail = (WebView) findViewById(R.id.wvNoticeDetail);
        wvNoticeDetail.getSettings().setJavaScriptEnabled(true);
        wvNoticeDetail.getSettings().setBlockNetworkImage(false);
        wvNoticeDetail.getSettings().setDefaultTextEncodingName("UTF-8");
        // Page script can call jsObjectClose.close(...) to finish this activity. Its argument is
        // ignored.
        wvNoticeDetail.addJavascriptInterface(new JsObjectClose(), "jsObjectClose");
        wvNoticeDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView instead of leaving the app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void getNoticeInfo() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.text_no_network), Toast.LENGTH_SHORT);
            llLoadingNotice.setVisibility(View.GONE);
            return;
        }

        String userId = PreferenceHelper.getString("xueyiteacher_userId");

        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("noticeid", String.valueOf(noticeId));
        params.put("ordertypeid", String.valueOf(orderTypeId));
        params.put("addresstypeid", String.valueOf(addressTypeId));
        String requestUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.noticeInfoUrl, params, null);
        RequestFacade.getRequest(mContext, requestUrl, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                llLoadingNotice.setVisibility(View.GONE);
                wvNoticeDetail.setVisibility(View.VISIBLE);

                NoticeInfoBean bean = JsonUtils.fromJson(response, NoticeInfoBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        NoticeInfoBean.DataEntity dataEntity = bean.getData();

                        // Move noticeId to the notice actually shown, so the next previous/next
                        // step is relative to it.
                        noticeId = dataEntity.getId();
                        // The title is HTML-encoded because it is concatenated into markup. The
                        // notice body is inserted as HTML as it stands. A null title renders as
                        // the text "null".
                        String title = dataEntity.getTitle() == null ? "null" : TextUtils.htmlEncode(dataEntity.getTitle());
                        noticeData = "<div style=\"font-size:17px;font-color:#333333;text-align:center;\">" + title + "</div>" + " <hr />" + dataEntity.getNotice();

                        showNotice(noticeData);

                        EventBus.getDefault().post(new IntHolder(noticeId));

                        // After stepping back there is a later notice, so the next button is shown
                        // again. Stepping forward does the same for the previous button.
                        if (orderTypeId == PRE_NOTICE_TYPE_ID) {
                            btnNextNotice.setVisibility(View.VISIBLE);
                        } else if (orderTypeId == NEXT_NOTICE_TYPE_ID) {
                            btnPreNotice.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Null data means there is no notice in the requested direction. The
                        // previous content is restored and the button just used is hidden.
                        ToastUtils.showToast(mContext, getString(orderTypeId == PRE_NOTICE_TYPE_ID ? R.string.text_is_first_notice : R.string.text_is_last_notice), Toast.LENGTH_SHORT);
                        showNotice(noticeData);

                        if (orderTypeId == PRE_NOTICE_TYPE_ID) {
                            btnPreNotice.setVisibility(View.INVISIBLE);
                        } else btnNextNotice.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // If the response does not parse as a notice, it is read as an error body.
                    // Only a non-blank message is shown.
                    ErrorMsgBean errorBean = JsonUtils.fromJson(response, ErrorMsgBean.class);
                    if (errorBean != null && errorBean.getMessage() != null && !errorBean.getMessage().trim().equals(""))
                        ToastUtils.showToast(mContext, errorBean.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(String errorMsg) {
                llLoadingNotice.setVisibility(View.GONE);
            }
        }, "get_notice_info_request");
    }

    private void loadPreNotice() {
        orderTypeId = PRE_NOTICE_TYPE_ID;
        showLoadingView();
        getNoticeInfo();
    }

    private void loadNextNotice() {
        orderTypeId = NEXT_NOTICE_TYPE_ID;
        showLoadingView();
        getNoticeInfo();
    }

    private void showLoadingView() {
        // Blanks the WebView so the old notice does not show while the next one loads.
        showNotice("");
        wvNoticeDetail.setVisibility(View.GONE);
        llLoadingNotice.setVisibility(View.VISIBLE);
    }

    private void showNotice(String data) {
        // Base64 keeps characters such as '#' and '%' in the HTML from being taken as URL syntax
        // by loadData. getBytes uses Android's default UTF-8, matching the WebView's text
        // encoding.
        String encodeData = Base64.encodeToString(data.getBytes(), Base64.NO_PADDING);
        wvNoticeDetail.loadData(encodeData, "text/html", "base64");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnPreNotice:
                loadPreNotice();
                break;

            case R.id.btnNextNotice:
                loadNextNotice();
                break;
        }
    }

    public class JsObjectClose {
        @JavascriptInterface
        public void close(String data) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only if a load was still in progress when onStop cancelled it.
        if (llLoadingNotice.getVisibility() == View.VISIBLE) {
            getNoticeInfo();
        }
    }

    @Override
    protected void onStop() {
        // This tag must match the one passed in getNoticeInfo.
        XyApplication.getInstance().cancelRequests("get_notice_info_request");
        super.onStop();
    }

    public static final String NOTICE_ID = "NOTICE_ID";

    public static final int INBOX_ADDRESS_TYPE = 1;
    public static final int TRASH_CAN_ADDRESS_TYPE = 2;
    public static final String ADDRESS_TYPE_ID = "ADDRESS_TYPE_ID";

    public static final String IS_FIRST_NOTICE = "IS_FIRST_NOTICE";
    public static final String IS_LAST_NOTICE = "IS_LAST_NOTICE";
}
