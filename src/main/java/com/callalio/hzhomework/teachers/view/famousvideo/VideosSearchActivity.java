/*
 * Searches videos by keyword with paged results and keeps a search history in preferences. A
 * search starts from the keyboard search action or a history entry, resets to page 1, and sends
 * the encoded keyword with page index and size. Loading more increments the page and resends the
 * same keyword. One observer receives every page: page 1 replaces the list, later pages append to
 * it, and an empty result installs an empty view. History is one preference string of keywords
 * joined by a fixed separator, newest first, mirrored in mHistoryKeywords, which backs the history
 * list.
 */
package com.callalio.hzhomework.teachers.view.famousvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.OwnerVideoAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.famousvideo.YourOwnerBean;
import com.callalio.hzhomework.teachers.callback.MarkerCallback;
import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.viewhelper.MyEditText;
import com.callalio.hzhomework.teachers.viewhelper.WrapLinearLayoutManager;
import com.callalio.hzhomework.teachers.viewmodel.TeacherDataViewModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：视频搜索
 */
public class VideosSearchActivity extends BaseFragActivity implements MarkerCallback, View.OnClickListener {
    private OwnerVideoAdapter famousTwoVideoAdapter;
    private List<YourOwnerBean.DataBean> videoBeanList = new ArrayList<>();
    /**
     * 1-based page of the last request. It is reset to 1 for a new keyword, and the observer
     * checks it to choose between replacing and appending.
     */
    private int pageIndex = 1;
    private final int PAGE_SIZE = 10;
    /**
     * Keyword of the current search. Empty means no search is active, which makes load-more do
     * nothing.
     */
    private String searchCondition = "";
    private RecyclerView searchVideoList;
    private SmartRefreshLayout refreshLayout;
    private MyEditText editInputSearch;
    private ArrayAdapter<String> mArrAdapter;
    private Context mContext;
    private TextView tvEditInput;
    /**
     * Shown history, newest first. loadSearchHistory may replace it with a new list and rebinds
     * the adapter to it, so other methods must go through this field.
     */
    private List<String> mHistoryKeywords;

    private LinearLayout mSearchHistoryLl;
    private ListView mListView;
    private TeacherDataViewModel famousVideoViewModel;

    /**
     * Sends one page request for searchCondition and pageIndex. The response arrives in the
     * getOwnerDetail observer.
     */
    private void SearchVideos() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.txt_unnetwork), Toast.LENGTH_SHORT);
            return;
        }

        Map<String, String> request = new HashMap<>();
        // The keyword is URL-encoded before signing, e.g. math 1 becomes math+1.
        request.put("search", String.valueOf(URLEncoder.encode(searchCondition)));
        request.put("pageindex", String.valueOf(pageIndex));
        request.put("pagesize", String.valueOf(PAGE_SIZE));
        // Signed over the other three entries, which must all be in the map before this line.
        request.put("sign", SignUtils.sign(request));
        famousVideoViewModel.loadOwnerDetail(request);
    }

    /**
     * Ends both the refresh and load-more animations, whichever is running.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 跳转
     */
    public static void jumptoMe(Context context) {
        Intent intent = new Intent(context, VideosSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 清空记录
     */
    public void cleanHistory() {
        // Removes the stored string, empties the shown list and hides the history panel.
        PreferenceHelper.remove("famousvideo_searchhistory");
        mHistoryKeywords.clear();
        mArrAdapter.notifyDataSetChanged();
        mSearchHistoryLl.setVisibility(View.GONE);
    }

    @Override
    public void initDatas() {
        mContext = this;
        // Starts empty so loadSearchHistory can test its size when nothing is stored.
        mHistoryKeywords = new ArrayList<>();
    }

    @Override
    public void initViews() {
        ((LinearLayout) findViewById(R.id.back_view)).setOnClickListener(this);
        Button rightBtn = (Button) findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.GONE);
        TextView tvTitle = (TextView) findViewById(R.id.title_view);
        tvTitle.setText("视频搜索");
        tvEditInput = (TextView) findViewById(R.id.tv_edit_input);
        tvEditInput.setVisibility(View.GONE);
        editInputSearch = (MyEditText) findViewById(R.id.edit_input_search);
        editInputSearch.setVisibility(View.VISIBLE);
        editInputSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled. Returning true reports every editor action as
            // handled, so other actions do nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchCondition = editInputSearch.getText().toString().trim();
                // An empty or whitespace-only keyword shows a hint and sends nothing.
                if (searchCondition.equals("")) {
                    ToastUtils.showToast(mContext, "请输入查询条件");
                } else {
                    // The keyword is saved and history is hidden before sending, and pageIndex is
                    // reset so the response replaces the list.
                    save(searchCondition);
                    mSearchHistoryLl.setVisibility(View.GONE);
                    pageIndex = 1;
                    SearchVideos();
                }
            }
            return true;
        });

        // Clearing the field drops the results and the keyword, which also stops load-more, then
        // shows the stored history again.
        editInputSearch.setClearEditListener(() -> {
            videoBeanList.clear();
            searchCondition = "";
            famousTwoVideoAdapter.notifyDataSetChanged();
            loadSearchHistory();
        });
        searchVideoList = (RecyclerView) findViewById(R.id.search_video_list);
        famousTwoVideoAdapter = new OwnerVideoAdapter(videoBeanList);
        // Opens the player for the tapped result's key. Taps the helper reports as too fast are
        // ignored.
        famousTwoVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtils.isFastClick()) {
                YourOwnerBean.DataBean dataBean = videoBeanList.get(position);
                VideoPlayerActivity.jumptoMe(mContext, dataBean.getNewOsskey());
            }
        });
        famousTwoVideoAdapter.bindToRecyclerView(searchVideoList);
        WrapLinearLayoutManager ownerLayoutManager = new WrapLinearLayoutManager(mContext);
        searchVideoList.setLayoutManager(ownerLayoutManager);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_pager_refresh);
        // Only load-more is enabled; a new search replaces the results instead of pull-to-refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            // 加载更多时做的操作
            if (searchCondition != null && !searchCondition.equals("")) {
                // Each load-more asks for the next page of the same keyword.
                pageIndex++;
                SearchVideos();
            } else {
                // With no keyword there is nothing to load, so the indicator is just closed.
                finishRefresh();
            }
        });
        mSearchHistoryLl = (LinearLayout) findViewById(R.id.search_history);
        mListView = (ListView) findViewById(R.id.listview);

        findViewById(R.id.btn_clear_history).setOnClickListener(this);
        famousVideoViewModel = ViewModelProviders.of(this).get(TeacherDataViewModel.class);
        famousVideoViewModel.getOwnerDetail().observe(this, yourOwnerDetailBean -> {
            // Indicators close on every response, including failed ones.
            finishRefresh();
            // Any code other than 1200 counts as failure. The server message is shown when a
            // response exists, and the list is left unchanged.
            if (yourOwnerDetailBean == null || yourOwnerDetailBean.getCode() != 1200) {
                if (yourOwnerDetailBean != null) {
                    ToastUtils.showToast(mContext, yourOwnerDetailBean.getMessage());
                }
                return;
            }
            // Page 1 replaces the results and later pages are appended, e.g. page 2's items follow
            // page 1's.
            if (pageIndex == 1) {
                videoBeanList.clear();
            }
            if (yourOwnerDetailBean.getData() != null && yourOwnerDetailBean.getData().size() > 0) {
                videoBeanList.addAll(yourOwnerDetailBean.getData());
                famousTwoVideoAdapter.notifyDataSetChanged();
            }
            //没有数据时
            if (videoBeanList.size() == 0) {
                // When the list is still empty after this response, a fresh empty view is
                // installed with the image shown and the hint text hidden.
                View nullView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
                ((ImageView) nullView.findViewById(R.id.img_no_data)).setImageResource(R.drawable.ic_user_bg);
                TextView tvHint = (TextView) nullView.findViewById(R.id.text_no_data);
                tvHint.setText("木有搜到需要的视频！");
                tvHint.setVisibility(View.INVISIBLE);
                famousTwoVideoAdapter.setEmptyView(nullView);
                famousTwoVideoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadDatas() {
        loadSearchHistory();
    }

    public void loadSearchHistory() {
        // The stored string is split on the separator. Saving a, then b, stores b, separator, a,
        // separator; split drops the trailing empty piece and gives [b, a].
        String records = PreferenceHelper.getString("famousvideo_searchhistory");
        if (!TextUtils.isEmpty(records)) {
            List<String> result = new ArrayList<>();
            String[] recordArray = records.split("bcd#@f!,a");
            for (String s : recordArray) {
                result.add(s);
            }
            // Only a non-empty stored string replaces the list; otherwise the previous list is
            // kept.
            mHistoryKeywords = result;
        }
        // The history panel is shown only when there are entries.
        if (mHistoryKeywords.size() > 0) {
            mSearchHistoryLl.setVisibility(View.VISIBLE);
        } else {
            mSearchHistoryLl.setVisibility(View.GONE);
        }
        // A new adapter is made on each call, so save and cleanHistory notify the one bound to the
        // current list.
        mArrAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mHistoryKeywords);
        mListView.setAdapter(mArrAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Picking an entry fills the field and runs a fresh page-1 search without saving
                // the keyword again.
                editInputSearch.setText(mHistoryKeywords.get(pos));
                mSearchHistoryLl.setVisibility(View.GONE);
                searchCondition = mHistoryKeywords.get(pos);
                pageIndex = 1;
                SearchVideos();
            }
        });
        mArrAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.btn_clear_history:
                cleanHistory();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_search);
        initDatas();
        // The layout must be set before initViews looks up views, and loadDatas needs the history
        // views found there.
        initViews();
        loadDatas();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void save(String text) {
        String records = PreferenceHelper.getString("famousvideo_searchhistory");
        // A keyword found anywhere in the stored string, even inside a longer keyword, is not
        // added again.
        if (!TextUtils.isEmpty(text) && !records.contains(text)) {
            // The keyword is prepended to the stored string and inserted at index 0 of the list,
            // so both stay newest first.
            records = text + "bcd#@f!,a" + records;
            PreferenceHelper.putString("famousvideo_searchhistory", records);
            mHistoryKeywords.add(0, text);
        }
        // Notifies even when nothing was added.
        mArrAdapter.notifyDataSetChanged();
    }


}
