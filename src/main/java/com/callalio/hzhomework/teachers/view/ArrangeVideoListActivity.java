/*
 * Shows a pull-to-refresh list of the user's examined videos, pages through them, searches them by
 * keyword, and hands the tapped video back to the calling screen as the activity result.
 * getMyVideoList sends a signed GET, and searchUserVideoList sends a signed POST whose body is the
 * search model as sorted JSON. Both loaders share the timeStamp paging cursor and fill the single
 * userVideoList that the adapter displays. The isSearch flag decides which loader refresh and
 * load-more call. When isClear is true a loader resets the cursor and replaces the list; when it
 * is false the loader appends.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.VideoAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.GetUserVideoResult;
import com.callalio.hzhomework.teachers.bean.SearchUserVideosModel;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.hzhomework.teachers.tools.DateUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 视频列表
 */

public class ArrangeVideoListActivity extends BaseFragActivity implements View.OnClickListener {
    /**
     * Extra key under which the chosen video entity is placed in the result intent.
     */
    public static final String USER_VIDEO = "USER_VIDEO";
    /**
     * Fixed cursor for a first page or a refresh: every loader call with isClear true parses it
     * into timeStamp, so the listing starts again from this point.
     */
    private final String START_TIME = "2030-01-01 00:00:00";
    /**
     * Page size, sent as the "pagesize" query value or as a field of the search model.
     */
    private final int PAGE_SIZE = 20;
    /**
     * String.valueOf turns this into "true", which is sent as "isexamined" and as a search model
     * field.
     */
    private final boolean IS_EXAMINED = true;
    private Context mContext;
    private EditText etSearchKeyWord;
    private LinearLayout llLoadingVideoList;
    private TextView tvNoVideo;
    private VideoAdapter videoListViewAdapter;//适配器
    /**
     * The adapter is built on this same instance, so the loaders change its contents and then
     * notify; it is never reassigned.
     */
    private List<GetUserVideoResult.DataEntity> userVideoList = new ArrayList<>();
    /**
     * Paging cursor. Clearing loads reset it from START_TIME, and load-more moves it to the last
     * item's upload time.
     */
    private long timeStamp;
    /**
     * Written only by judgeSearchNotNull on a search tap, so later refresh and load-more searches
     * reuse it even if the text box has changed.
     */
    private String searchKeyWord;//搜索符
    private SmartRefreshLayout refreshLayout;
    /**
     * Set only on a search tap; refresh and load-more read it to keep using the loader that
     * produced the current list.
     */
    private boolean isSearch = false;//是否是搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_video_list);
        mContext = this;
        // Views must be found before the first load, because its callbacks use refreshLayout and
        // the list views.
        findViewsAndSetListener();
        getMyVideoList(true);
    }

    /**
     * 查找UI控件并设置监听事件
     */
    private void findViewsAndSetListener() {
        LinearLayout llBack = (LinearLayout) findViewById(R.id.back_ll);
        llBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText(getString(R.string.video_library));
        Button btnRight = (Button) findViewById(R.id.btn_select);
        btnRight.setVisibility(View.GONE);
        btnRight.setText(getString(R.string.select));
        btnRight.setOnClickListener(this);
        etSearchKeyWord = (EditText) findViewById(R.id.et_search_keyword);
        ImageView ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);

        LinearLayout llLoading = (LinearLayout) findViewById(R.id.ll_loading_video_list);
        llLoadingVideoList = llLoading;
        // The loading panel stays visible until a loader callback hides it.
        llLoading.setVisibility(View.VISIBLE);
        tvNoVideo = (TextView) findViewById(R.id.tv_no_video);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging is keyed on the upload time of the last loaded item, so this assumes the
                // list is ordered newest first; with an empty list there is no cursor and the
                // load-more simply ends. The server date uses a "T" separator, which is
                // swapped for a space to match the parser's format.
                if (userVideoList.isEmpty()) {
                    finishRefresh();
                    return;
                }
                String upLoadDate = userVideoList.get(userVideoList.size() - 1).getUpLoadDate().replace("T", " ");
                try {
                    // If parsing fails, timeStamp keeps its previous value and the next page is
                    // requested with that old cursor.
                    timeStamp = DateUtils.parseDateTimeSeconds(upLoadDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Load-more passes isClear false, so the next page is appended to the rows already
                // shown.
                if (isSearch) {
                    searchUserVideoList(false);
                } else {
                    getMyVideoList(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The empty message is hidden while refreshing; the loader shows it again if the
                // new result is empty.
                tvNoVideo.setVisibility(View.GONE);
                if (isSearch) {
                    searchUserVideoList(true);
                } else {
                    getMyVideoList(true);
                }
            }
        });

        ListView lvVideoList = (ListView) findViewById(R.id.lv_video_list);
        lvVideoList.setDivider(getResources().getDrawable(R.drawable.divider_line_gray));
        lvVideoList.setDividerHeight(1);
        videoListViewAdapter = new VideoAdapter(mContext, userVideoList);
        lvVideoList.setAdapter(videoListViewAdapter);
        lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // No header views are added, so position indexes userVideoList directly.
                GetUserVideoResult.DataEntity userVideo = userVideoList.get(position);
                Intent intent = new Intent();
                // The caller reads the chosen entity back under USER_VIDEO from the RESULT_OK
                // intent.
                intent.putExtra(USER_VIDEO, userVideo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.iv_search://搜索
                // Old rows are cleared and the loading panel is shown before the new request, so
                // stale results do not stay on screen.
                userVideoList.clear();
                videoListViewAdapter.notifyDataSetChanged();
                llLoadingVideoList.setVisibility(View.VISIBLE);

                // A keyword made only of spaces counts as empty, so the search falls back to the
                // plain list and isSearch is turned off.
                if (judgeSearchNotNull()) {
                    isSearch = true;
                    searchUserVideoList(true);
                } else {
                    isSearch = false;
                    getMyVideoList(true);
                }
                break;
        }
    }

    /***
     * 获取我的视频列表
     */
    private void getMyVideoList(final boolean isClear) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // Without a network, finishRefresh stops any refresh or load-more animation and no
            // request is sent.
            ToastUtils.showToast(mContext, getString(R.string.no_network), 0);
            finishRefresh();
            return;
        }
        // Only clearing loads reset the cursor; load-more has already set it from the last item.
        if (isClear) {
            try {
                timeStamp = DateUtils.parseDateTimeSeconds(START_TIME);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String thisUserId = PreferenceHelper.getString("xueyiteacher_userId");
        //构建返回的URL
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", thisUserId);
        params.put("timestamp", String.valueOf(timeStamp));
        params.put("isexamined", String.valueOf(IS_EXAMINED));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        // The parameters become part of the signed URL's query; the null argument means there is
        // no post body.
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.userVideosUrl, params, null);
        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtils.showToast(mContext, errorMessage);
                finishRefresh();
                llLoadingVideoList.setVisibility(View.GONE);
                // Only a clearing load empties the list on error; a failed load-more keeps the
                // rows already loaded.
                if (isClear) {
                    tvNoVideo.setVisibility(View.VISIBLE);
                    userVideoList.clear();
                    videoListViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(String result) {
                finishRefresh();
                llLoadingVideoList.setVisibility(View.GONE);

                GetUserVideoResult userVideo = JsonUtils.fromJson(result, GetUserVideoResult.class);
                if (userVideo == null || userVideo.getData() == null) {
                    if (isClear) {
                        tvNoVideo.setVisibility(View.VISIBLE);
                        videoListViewAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // The list is cleared only after a usable response, so a refresh keeps the old
                // rows visible until new data arrives.
                if (isClear) {
                    userVideoList.clear();
                }
                userVideoList.addAll(userVideo.getData());
                // Example: a load-more that returns zero items leaves the list non-empty, so the
                // empty message stays hidden.
                tvNoVideo.setVisibility(userVideoList.isEmpty() ? View.VISIBLE : View.GONE);
                videoListViewAdapter.notifyDataSetChanged();
            }
        }, "get_user_videos_request");

    }


    /*****
     * 判断搜索框内容是否不为空
     */
    private boolean judgeSearchNotNull() {
        // Trimming also stores the keyword that searchUserVideoList sends.
        searchKeyWord = etSearchKeyWord.getText().toString().trim();
        return !searchKeyWord.equals("");
    }


    /*****
     * 搜索视频列表
     */
    private void searchUserVideoList(final boolean isClear) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.no_network), 0);
            finishRefresh();
            return;
        }
        if (isClear) {
            try {
                timeStamp = DateUtils.parseDateTimeSeconds(START_TIME);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String thisUserId = PreferenceHelper.getString("xueyiteacher_userId");
        // Integer.valueOf throws NumberFormatException if the stored user id is not numeric. The
        // cursor is cast to int to fit the model.
        SearchUserVideosModel searchUserVideos = new SearchUserVideosModel(searchKeyWord, PAGE_SIZE,
                String.valueOf(IS_EXAMINED), Integer.valueOf(thisUserId), (int) timeStamp);
        Map<String, String> map = BeanConverter.toMap(searchUserVideos);
        //进行排序(字典序)
        TreeMap<String, String> treeMap = new TreeMap<>(map);
        Set<Map.Entry<String, String>> sortedEntries = treeMap.entrySet();
        String data = JsonUtils.mapToJson(sortedEntries);
        Map<String, String> postParams = new HashMap<>();
        // The whole model travels as the single form field "para". The same map is passed to the
        // signer and to the POST request.
        postParams.put("para", data);

        RequestSigner requestSigner = new RequestSigner();
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.searchUserVideosUrl, null, postParams);
        RequestFacade.postRequest(mContext, url, postParams, new RequestCallback() {
            @Override
            public void onError(String errorMessage) {
                // Unlike getMyVideoList, no toast is shown on error here.
                finishRefresh();
                llLoadingVideoList.setVisibility(View.GONE);
                if (isClear) {
                    tvNoVideo.setVisibility(View.VISIBLE);
                    userVideoList.clear();
                    videoListViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(String result) {
                finishRefresh();
                llLoadingVideoList.setVisibility(View.GONE);

                GetUserVideoResult userVideo = JsonUtils.fromJson(result, GetUserVideoResult.class);
                // Any response code other than 1200 is treated the same as a missing result.
                if (userVideo == null || userVideo.getCode() != 1200 || userVideo.getData() == null) {
                    if (isClear) {
                        tvNoVideo.setVisibility(View.VISIBLE);
                        videoListViewAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if (isClear) {
                    userVideoList.clear();
                }
                userVideoList.addAll(userVideo.getData());
                tvNoVideo.setVisibility(userVideoList.isEmpty() ? View.VISIBLE : View.GONE);
                videoListViewAdapter.notifyDataSetChanged();
            }
        }, "search_user_videos_request");
    }

    /**
     * Both animations are stopped because the callbacks do not track whether a refresh or a
     * load-more started the request.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // The tags must match those passed to RequestFacade so that in-flight callbacks do not
        // touch the views after the screen is destroyed.
        XyApplication.getInstance().cancelRequests((Object) "get_user_videos_request");
        XyApplication.getInstance().cancelRequests((Object) "search_user_videos_request");
        super.onDestroy();
    }
}
