/*
 * Shows the user's classes in a spinner and a paged, pull-to-refresh list of topics for the chosen
 * class. onCreate binds the views and then requests the class list. showClasses turns a received
 * class list into spinner labels and restores the saved selection, and loadTopics requests one
 * page for classId using pageIndex and pageSize. These paging fields and the view references are
 * package-private, and each listener object is built with this activity, so the refresh, scroll,
 * item, selection and network listeners all work on the same state. Requests carry tags so onStop
 * can cancel them, and onRestart resets paging and reloads.
 */
package com.callalio.homework.bbsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.callalio.homework.bbsmodule.BbsIdRes;
import com.callalio.homework.bbsmodule.BbsLayoutIds;
import com.callalio.homework.bbsmodule.BbsStringIds;
import com.callalio.homework.bbsmodule.config.AppConfig;
import com.callalio.hzhomework.teachers.constant.ServerUrls.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.homework.bbsmodule.config.UserRole;
import com.callalio.homework.bbsmodule.bean.GetBbsTopicListResult;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页列表
 */
public class BbsHomeAty extends Activity implements View.OnClickListener {

    LinearLayout classLoading;
    TextView noClassInfo;
    Spinner classSpinner;
    RelativeLayout topicListLayout;
    LinearLayout topicLoading;
    TextView noTopicInfo;
    PullToRefreshListView pullList;
    ListView topicList;
    TopicAdapter topicAdapter;
    Context context;
    /**
     * Sent as the classid parameter of the topic request and handed to the post screen as
     * CLASS_ID; starts at 0.
     */
    int classId;
    List<UserClassListResult.DataEntity> classList;
    List<GetBbsTopicListResult.DataEntity> topics = new ArrayList<GetBbsTopicListResult.DataEntity>();
    /**
     * 1-based page number sent as pageindex; onRestart sets it back to 1.
     */
    int pageIndex = 1;
    /**
     * Page size sent as pagesize; onRestart restores it to 10.
     */
    int pageSize = 10;
    /**
     * Reset to 0 together with the paging fields in onRestart.
     */
    int loadedCount = 0;
    Button postButton;
    /**
     * Spinner labels, one per class entry in the order showClasses receives them, so spinner
     * position i names entry i.
     */
    private List<String> classNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(BbsLayoutIds.activity_bbs_homelist);
        XyApplication.getInstance().addActivity(this);

        // initViews must run first, because loadUserClasses shows classLoading, which is only
        // bound there.
        initViews();
        loadUserClasses();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //返回
        LinearLayout backLL = (LinearLayout) findViewById(BbsIdRes.back_LL);
        backLL.setOnClickListener(this);
        //标题
        TextView titleTV = (TextView) findViewById(BbsIdRes.title_TV);
        titleTV.setText(this.getString(BbsStringIds.bbs_home_title));
        //右上角按钮
        postButton = (Button) findViewById(BbsIdRes.next_BTN);
        postButton.setVisibility(View.VISIBLE);
        postButton.setText(getString(BbsStringIds.bbs_post));
        postButton.setOnClickListener(this);
        //加载班级列表
        classLoading = (LinearLayout) findViewById(BbsIdRes.loading_class_list_LL);
        //请求后没班级信息
        noClassInfo = (TextView) findViewById(BbsIdRes.no_class_list_TV);
        //班级选框
        classSpinner = (Spinner) findViewById(BbsIdRes.category_SP);
        //主题列表单元
        topicListLayout = (RelativeLayout) findViewById(BbsIdRes.bbs_topic_list_RL);
        //加载主题列表
        topicLoading = (LinearLayout) findViewById(BbsIdRes.loading_homework_LL);
        //请求后没主题信息
        noTopicInfo = (TextView) findViewById(BbsIdRes.no_homework_info_TV);
        //主题列表
        pullList = (PullToRefreshListView) findViewById(BbsIdRes.choose_homework_LV);
        pullList.setOnRefreshListener(new PullRefreshListener(this));
        // The scroll and item listeners go on the inner ListView that the pull-to-refresh widget
        // wraps, not on the wrapper itself.
        topicList = pullList.getRefreshableView();
        topicList.setOnScrollListener(new TopicScrollListener(this));
        topicList.setOnItemClickListener(new TopicItemClickListener(this));
    }


    /**
     * 读取班级列表
     */
    private void loadUserClasses() {
        // When offline, only a toast is shown: there is no loading indicator and no request, and
        // the spinner keeps no adapter, so onRestart will request the class list again.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, getString(BbsStringIds.net_notconnect), Toast.LENGTH_SHORT);
        } else {
            classLoading.setVisibility(View.VISIBLE);

            RequestSigner _client = new RequestSigner();
            Map<String, String> paramMap = new HashMap<String, String>();
            // User ID stored in preferences under "xueyiteacher_userId".
            paramMap.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));
            // RequestSigner builds the request URL from the class list endpoint and the parameter
            // map; the third argument is passed as null.
            String url = _client.buildSignedUrl(ApiUrls.userClassListUrl, paramMap, null);
            TextRequest request = new TextRequest(url, new UserClassSuccessListener(this), new UserClassErrorListener(this));
            // Volley retry policy: 20000 ms for the first attempt; with the default single retry
            // and multiplier 1, the retry gets 20000 + 20000 × 1 = 40000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The tag lets onStop cancel this request by name.
            XyApplication.getInstance().addToRequestQueue(request, "get_user_class_list_request");
        }
    }

    /**
     * 显示班级列表
     */
    final void showClasses(List<UserClassListResult.DataEntity> classList) {
        classSpinner.setVisibility(View.VISIBLE);
        //页面中的班级下拉列表
        for (UserClassListResult.DataEntity clsEntity : classList) {
            // The label is the grade name then the class name, plus the subject for teachers,
            // joined with no separator: grade "G3", class "C2" and subject "Math" give "G3C2Math".
            StringBuilder className = new StringBuilder();
            className.append(clsEntity.getGradeName())
                    .append(clsEntity.getClassName());
            if (AppConfig.role == UserRole.Teacher) {
                className.append(clsEntity.getSubjectName());
            }
            classNames.add(className.toString());
        }

        // Index of the class picked last time, read from preferences; students always start at the
        // first class.
        int lastSelectedClass = PreferenceHelper.getInt("xueyihzclass_index");
        if (AppConfig.role == UserRole.Student) {
            lastSelectedClass = 0;
        }

        ClassSpinnerAdapter adapter = new ClassSpinnerAdapter(this, classNames);
        classSpinner.setAdapter(adapter);
        // The listener is attached before the initial setSelection call below.
        classSpinner.setOnItemSelectedListener(new ClassSelectListener(this));
        // A stored index past the end, such as 4 with three classes, falls back to the first
        // class.
        if (lastSelectedClass < classNames.size()) {
            classSpinner.setSelection(lastSelectedClass, true);
        } else {
            classSpinner.setSelection(0, true);
        }
    }

    /**
     * 读取主题列表
     */
    public void loadTopics() {
        // When offline it only shows a toast; no request is sent and the loading view is left as
        // it was.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, context.getString(BbsStringIds.net_notconnect), Toast.LENGTH_SHORT);
        } else {
            topicLoading.setVisibility(View.VISIBLE);

            RequestSigner _client = new RequestSigner();
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));
            // classId, pageIndex and pageSize are read at call time, so callers must set them
            // before calling.
            paramMap.put("classid", String.valueOf(classId));
            paramMap.put("pageindex", String.valueOf(pageIndex));
            paramMap.put("pagesize", String.valueOf(pageSize));
            String url = _client.buildSignedUrl(ApiUrls.topicListUrl, paramMap, null);
            TextRequest request = new TextRequest(url, new TopicSuccessListener(this), new TopicErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // This tag matches the one cancelled in onStop.
            XyApplication.getInstance().addToRequestQueue(request, "get_bbs_topiclist_request");
        }
    }


    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before any action runs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == BbsIdRes.back_LL) {
            finish();

        } else if (id == BbsIdRes.next_BTN) {
            //跳转到发帖界面
            Intent newPostIntent = new Intent(context, BbsPostAty.class);
            // The post screen receives the current classId under CLASS_ID.
            newPostIntent.putExtra("CLASS_ID", classId);
            startActivity(newPostIntent);

        }
    }

    /**
     * 重新启动时，重新加载列表
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides the empty-topics message before reloading, so an earlier empty result is not left
        // on screen.
        noTopicInfo.setVisibility(View.GONE);
        pageIndex = 1;
        pageSize = 10;
        loadedCount = 0;
        // The spinner adapter is set only in showClasses, so a missing adapter means the class
        // list is requested again; otherwise topics reload from page 1 for the current classId.
        if (classSpinner.getAdapter() == null) {
            loadUserClasses();
        } else {
            loadTopics();
        }
    }


    //******************************* 统计代码 ********************************//
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onPageStart(getClass().getName());
        StatisticsHelper.onResume(BbsHomeAty.this);
    }

    @Override
    protected void onPause() {
        // Page timing ends here, matching onPageStart in onResume; super.onPause is called
        // afterwards.
        StatisticsHelper.onPageEnd(getClass().getName());
        StatisticsHelper.onPause(BbsHomeAty.this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Pending requests are cancelled when the screen is hidden so that their listeners do not
        // update a stopped screen. onRestart reloads the class list if it never arrived, else the
        // topics.
        XyApplication.getInstance().cancelRequests((Object) "get_user_class_list_request");
        XyApplication.getInstance().cancelRequests((Object) "get_bbs_topiclist_request");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Counterpart to addActivity in onCreate.
        XyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
    //******************************* 统计代码 ********************************//
}
