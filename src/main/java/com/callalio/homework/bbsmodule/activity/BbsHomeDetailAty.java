/*
 * Shows one forum topic with pages of its replies, and lets the user open the reply screen and
 * like the topic. The topic arrives as the serializable "topicinfo" extra and is copied into
 * topicReply, so it can be shown in the same row type as the replies. onCreate runs initTopic,
 * initViews, event bus registration and loadReplies in that order, because loadReplies reads
 * topic. New replies are reflected through ReplyEvent by raising the reply counts locally, and
 * onRestart refetches from page 1. Requests are tagged: the reply-list request is cancelled in
 * onStop, and the like request only in onDestroy.
 */
package com.callalio.homework.bbsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.callalio.homework.bbsmodule.BbsIdRes;
import com.callalio.homework.bbsmodule.BbsLayoutIds;
import com.callalio.homework.bbsmodule.BbsStringIds;
import com.callalio.hzhomework.teachers.constant.ServerUrls.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.homework.bbsmodule.bean.GetBbsTopicInfoResult;
import com.callalio.homework.bbsmodule.bean.GetBbsTopicListResult;
import com.callalio.homework.bbsmodule.event.ReplyEvent;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页话题详情
 */
public class BbsHomeDetailAty extends Activity implements View.OnClickListener {
    LinearLayout loadingView;
    PullToRefreshListView pullList;
    ListView replyList;
    ReplyAdapter replyAdapter;
    boolean dataLoaded = false;
    /**
     * 1-based page number sent as pageindex; onRestart sets it back to 1.
     */
    int pageIndex = 1;
    /**
     * The first load asks for 5 replies per page; after onRestart, pages hold 10 replies.
     */
    int pageSize = 5;
    /**
     * Reset to 0 in onRestart together with the paging fields.
     */
    int loadedCount = 0;
    /**
     * Topic passed in by the caller; its ID keys the reply-list, like and reply-screen calls.
     */
    GetBbsTopicListResult.DataEntity topic;
    /**
     * The topic itself is shown as a reply-style row, at index 0 of replies.
     */
    GetBbsTopicInfoResult.DataEntity.TopicRepliesEntity topicReply;
    List<GetBbsTopicInfoResult.DataEntity.TopicRepliesEntity> replies = new ArrayList<GetBbsTopicInfoResult.DataEntity.TopicRepliesEntity>();
    Context context;
    private Button replyButton;
    private ImageView goodIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(BbsLayoutIds.activity_bbs_homedetail);
        XyApplication.getInstance().addActivity(this);

        initTopic();

        initViews();
        // Registered here and unregistered in onDestroy, so ReplyEvents also arrive while the
        // screen is stopped.
        EventBus.getDefault().register(this);

        loadReplies();
    }

    /**
     * 将话题转成回复
     */
    private void initTopic() {
        // The caller must supply the "topicinfo" extra; if it is absent, topic is null and the
        // next line throws NullPointerException.
        topic = (GetBbsTopicListResult.DataEntity) getIntent().getSerializableExtra("topicinfo");
        topicReply = new GetBbsTopicInfoResult.DataEntity.TopicRepliesEntity();
        // Copies the date, author, content, reply count and like value, so the topic row shows the
        // same fields as a reply.
        topicReply.setCreateDateStr(topic.getCreateDateStr());
        topicReply.setUserName(topic.getUserName());
        topicReply.setReplyContent(topic.getTopicContent());
        topicReply.setReplyCount(topic.getReplyCount());
        topicReply.setGood(topic.getGood());
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        //返回
        LinearLayout backLL = (LinearLayout) findViewById(BbsIdRes.back_LL);
        backLL.setOnClickListener(this);
        //标题
        TextView titleTV = (TextView) findViewById(BbsIdRes.title_TV);
        titleTV.setText(this.getString(BbsStringIds.bbs_home_title));
        //右上角按钮
        Button nextBTN = (Button) findViewById(BbsIdRes.next_BTN);
        // This screen has no top-right action, so that button is hidden.
        nextBTN.setVisibility(View.GONE);
        //回复按钮
        replyButton = (Button) findViewById(BbsIdRes.reply_topic_BTN);
        goodIcon = (ImageView) findViewById(BbsIdRes.good_IV);
        replyButton.setOnClickListener(this);
        goodIcon.setOnClickListener(this);
        //加载
        loadingView = (LinearLayout) findViewById(BbsIdRes.loading_homework_LL);
        // The loading view is shown before the first request is sent.
        loadingView.setVisibility(View.VISIBLE);
        //回复列表
        pullList = (PullToRefreshListView) findViewById(BbsIdRes.choose_homework_LV);
        pullList.setOnRefreshListener(new DetailPullRefreshListener(this));
        // The scroll listener goes on the inner ListView of the pull-to-refresh widget.
        replyList = pullList.getRefreshableView();
        replyList.setOnScrollListener(new DetailScrollListener(this));
    }

    /**
     * 读取话题的所有回复
     */
    public void loadReplies() {
        // Without a topic nothing is requested; when offline, only a toast is shown.
        if (topic != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, context.getString(BbsStringIds.net_notconnect), Toast.LENGTH_SHORT);
            } else {
                RequestSigner _client = new RequestSigner();
                Map<String, String> paramMap = new HashMap<String, String>();
                // Concatenating with "" turns the numbers into strings for the parameter map.
                paramMap.put("topicid", "" + topic.getID());
                paramMap.put("pageindex", "" + pageIndex);
                paramMap.put("pagesize", "" + pageSize);
                String url = _client.buildSignedUrl(ApiUrls.topicInfoUrl, paramMap, null);
                TextRequest request = new TextRequest(url, new ReplyListSuccessListener(this), new ReplyListErrorListener(this));
                // 20000 ms for the first attempt; with Volley's default single retry and
                // multiplier 1, the retry gets 40000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // This tag is cancelled in onStop.
                XyApplication.getInstance().addToRequestQueue(request, "get_bbs_topicinfo_request");
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == BbsIdRes.back_LL) {
            finish();

        } else if (id == BbsIdRes.reply_topic_BTN) {
            //跳转到回复界面
            Intent replyIntent = new Intent(this, BbsReplyAty.class);
            // The reply screen receives the topic ID under "topicId".
            replyIntent.putExtra("topicId", topic.getID());
            startActivity(replyIntent);

        } else if (id == BbsIdRes.good_IV) {
            //赞一个
            praiseTopic();
            // The icon is disabled right after the call, even when offline and no request went
            // out, so it sends at most one like per screen instance.
            v.setEnabled(false);
        }
    }

    /**
     * 赞话题
     */
    public void praiseTopic() {
        if (topic != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, context.getString(BbsStringIds.net_notconnect), Toast.LENGTH_SHORT);
            } else {
                RequestSigner _client = new RequestSigner();
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("topicid", "" + topic.getID());
                // The like is recorded for the user ID stored under "xueyiteacher_userId".
                paramMap.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));

                String url = _client.buildSignedUrl(ApiUrls.addGoodUrl, paramMap, null);
                TextRequest request = new TextRequest(url, new PraiseSuccessListener(this), new PraiseErrorListener(this));
                request.setRetryPolicy(new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // This tag is cancelled only in onDestroy, not in onStop, so a like request is not
                // dropped when the screen is merely stopped.
                XyApplication.getInstance().addToRequestQueue(request, "set_bbs_topicgood_request");
            }
        }
    }

    /**
     * 接受Event消息
     */
    public void onEvent(ReplyEvent event) {
        // Bumps the counts locally instead of refetching. topicReply heads replies once the first
        // page has loaded, which also sets replyAdapter; an event arriving earlier is shown then.
        topic.setReplyCount(topic.getReplyCount() + 1);
        // EventBus 2 finds this handler by its onEvent name and ReplyEvent parameter; topicReply
        // is raised as well, so the topic row shows the new count.
        topicReply.setReplyCount(topicReply.getReplyCount() + 1);
        if (replyAdapter != null) {
            replyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重新启动时，重新加载列表
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 with 10 replies per page, for example after returning from the reply
        // screen.
        pageIndex = 1;
        pageSize = 10;
        loadedCount = 0;
        loadReplies();
    }


    //******************************* 统计代码 ********************************//
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onPageStart(getClass().getName());
        StatisticsHelper.onResume(BbsHomeDetailAty.this);
    }

    @Override
    protected void onPause() {
        StatisticsHelper.onPageEnd(getClass().getName());
        StatisticsHelper.onPause(BbsHomeDetailAty.this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the reply-list request is cancelled here; the like request keeps running until
        // onDestroy.
        XyApplication.getInstance().cancelRequests((Object) "get_bbs_topicinfo_request");
    }

    @Override
    protected void onDestroy() {
        // Without this, the default bus keeps a reference to the activity and keeps delivering
        // events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
        XyApplication.getInstance().removeActivity(this);
        XyApplication.getInstance().cancelRequests((Object) "set_bbs_topicgood_request");
        super.onDestroy();
    }
    //******************************* 统计代码 ********************************//
}
