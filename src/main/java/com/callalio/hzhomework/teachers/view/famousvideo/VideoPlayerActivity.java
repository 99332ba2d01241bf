/*
 * Plays one video identified by a storage key and shows its details and related videos. Opening
 * the screen runs initDatas, which reads the key from the intent, then initViews, which binds
 * views and registers the LiveData observers, then loadDatas, which shows a blocking wait dialog
 * and requests the stream path and the related list. The path response configures the player and
 * then requests the video details. The details response closes the dialog, fills the info texts
 * and restarts the player so it plays automatically. Every request reads the key in newosskey, and
 * picking a related video replaces that key and reruns loadDatas.
 */
package com.callalio.hzhomework.teachers.view.famousvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import cn.jzvd.Jzvd;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.OwnerVideoAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.famousvideo.FamousCommoditysBean;
import com.callalio.hzhomework.teachers.bean.famousvideo.YourOwnerBean;
import com.callalio.hzhomework.teachers.callback.MarkerCallback;
import com.callalio.hzhomework.teachers.databinding.FamousFragmentBinding;
import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.FileSizeFormat;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.TextFormatUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.viewhelper.WrapLinearLayoutManager;
import com.callalio.hzhomework.teachers.viewmodel.StringDataViewModel;
import com.callalio.hzhomework.teachers.viewmodel.TeacherDataViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：视频播放
 */
public class VideoPlayerActivity extends BaseFragActivity implements MarkerCallback {
    private FamousFragmentBinding playerBinding;
    /**
     * Last details response, stored before its null check so it can hold null. The thumb-up
     * observer reads its fourth attribute from here.
     */
    private FamousCommoditysBean getFamousCommoditysBeanResult;
    /**
     * Backing list owned by relatedVideoAdapter. It is cleared and refilled in place so the
     * adapter keeps the same list instance.
     */
    private List<YourOwnerBean.DataBean> getRelatedVideoBeanList = new ArrayList<>();
    private OwnerVideoAdapter relatedVideoAdapter;
    private StringDataViewModel commonViewModel;
    private TeacherDataViewModel famousVideoViewModel;
    private Context mContext;
    /**
     * Key of the video currently shown. Every request is built from it, so changing it before
     * loadDatas switches the video.
     */
    private String newosskey;
    /**
     * Stream path from the last path response. setVideoView reuses it once the details arrive.
     */
    private String video_path;

    /**
     * Requests the details for newosskey. It runs only from the path observer, so video_path is
     * already set when the details observer starts playback.
     */
    private void getOneVideoStatus() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.txt_unnetwork), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> request = new HashMap<>();
        request.put("newosskey", newosskey);
        // The signature is computed over the map before the sign entry is added, so it covers only
        // the other parameters. Every request in this class follows the same order.
        request.put("sign", SignUtils.sign(request));
        famousVideoViewModel.loadCommodities(request);
    }

    private void getOssPath() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.txt_unnetwork), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> request = new HashMap<>();
        // The path request uses the key with .m3u8 appended, e.g. key abc becomes abc.m3u8.
        request.put("osskey", newosskey + ".m3u8");
        request.put("sign", SignUtils.sign(request));
        commonViewModel.fetchData(request);
    }

    private void getRelatedVideos() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.txt_unnetwork), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> request = new HashMap<>();
        request.put("videokey", newosskey);
        request.put("sign", SignUtils.sign(request));
        famousVideoViewModel.loadOwnerResult(request);
    }

    /**
     * Fills the info texts from videoAttr by position: index 1 is formatted as a size, 0 as a
     * duration, 2 as a play count, and 3 goes to statusView. The list must hold at least four
     * entries or get(3) throws.
     */
    private void initVideoInfos(FamousCommoditysBean getFamousCommoditysBeanResult) {
        playerBinding.tagView.setText(getFamousCommoditysBeanResult.getData().getName());
        playerBinding.contentView.setText("视频大小: " + FileSizeFormat.formatSize(getFamousCommoditysBeanResult.getData().getVideoAttr().get(1)));
        playerBinding.countView.setText("视频时长: " + TextFormatUtils.formatDuration(getFamousCommoditysBeanResult.getData().getVideoAttr().get(0)));
        playerBinding.timeView.setText("播放次数: " + TextFormatUtils.formatTimes(getFamousCommoditysBeanResult.getData().getVideoAttr().get(2)));
        playerBinding.statusView.setText(TextFormatUtils.formatTimes(getFamousCommoditysBeanResult.getData().getVideoAttr().get(3)));
    }

    /**
     * 跳转
     */
    public static void jumptoMe(Context context, String videoosskey) {
        // Passes the key under the extra newosskey, which initDatas reads back.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("newosskey", videoosskey);
        context.startActivity(intent);
    }

    private void showProgressDialog() {
        // The wait dialog cannot be cancelled by touch. A back press both dismisses it and closes
        // the screen.
        showWaitDialog().setCancelable(false)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        dismissWaitDialog();
                        finish();
                        return false;
                    }
                });
    }

    private void thumbUpVideo() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.txt_unnetwork), Toast.LENGTH_SHORT);
            return;
        }
        // Disabled before sending so the like cannot be sent twice. The result observer re-enables
        // it only on failure, and choosing a related video also re-enables it.
        playerBinding.shareImage.setEnabled(false);
        Map<String, String> request = new HashMap<>();
        request.put("nossk", newosskey);
        request.put("sign", SignUtils.sign(request));
        famousVideoViewModel.loadBoolResult(request);
    }

    @Override
    public void initDatas() {
        // mContext and newosskey must be set here before initViews and loadDatas use them.
        mContext = this;
        newosskey = getIntent().getStringExtra("newosskey");
    }

    @Override
    public void initViews() {
        playerBinding.includeSearchBar.titleView.setText("视频播放");
        relatedVideoAdapter = new OwnerVideoAdapter(getRelatedVideoBeanList);
        // Choosing a related video switches in place: the new key replaces newosskey, the like
        // button is re-enabled, running players are released and all requests run again for the
        // new key. Taps the helper reports as too fast are ignored.
        relatedVideoAdapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!ClickUtils.isFastClick()) {
                playerBinding.shareImage.setEnabled(true);
                newosskey = getRelatedVideoBeanList.get(position).getNewOsskey();
                Jzvd.releaseAllVideos();
                loadDatas();
            }
        });
        // Shown by the adapter while the related list is empty.
        View ownerView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        ((TextView) ownerView.findViewById(R.id.text_no_data)).setText("没有相关视频");
        relatedVideoAdapter.setEmptyView(ownerView);
        relatedVideoAdapter.bindToRecyclerView(playerBinding.recyclerView);
        WrapLinearLayoutManager ownerLayoutManager = new WrapLinearLayoutManager(mContext);
        playerBinding.recyclerView.setLayoutManager(ownerLayoutManager);
        playerBinding.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The player starts without a real source. The path observer supplies one later.
        playerBinding.videoPlayer.setUp("", null, 0);
        famousVideoViewModel = ViewModelProviders.of(this).get(TeacherDataViewModel.class);
        famousVideoViewModel.getCommodities().observe(this, getFamousCommoditysBeanResult -> {
            // The dialog closes on any details response, even an empty one, so a failed load does
            // not leave the screen blocked.
            dismissWaitDialog();
            this.getFamousCommoditysBeanResult = getFamousCommoditysBeanResult;
            if (this.getFamousCommoditysBeanResult == null || this.getFamousCommoditysBeanResult.getData() == null) {
                return;
            }
            runOnUiThread(() -> {
                initVideoInfos(this.getFamousCommoditysBeanResult);
                // Playback starts only here, after both the path and the details are known.
                setVideoView();
            });
        });
        famousVideoViewModel.getOwnerResult().observe(this, yourOwnerBean -> {
            runOnUiThread(() -> {
                // A null, data-less or empty response hides the related-videos link and empties
                // the list. Otherwise the list content is replaced and the link is shown.
                if (yourOwnerBean == null || yourOwnerBean.getData() == null || yourOwnerBean.getData().size() == 0) {
                    playerBinding.nameView.setVisibility(View.INVISIBLE);
                    getRelatedVideoBeanList.clear();
                    relatedVideoAdapter.notifyDataSetChanged();
                } else {
                    playerBinding.nameView.setVisibility(View.VISIBLE);
                    getRelatedVideoBeanList.clear();
                    getRelatedVideoBeanList.addAll(yourOwnerBean.getData());
                    relatedVideoAdapter.notifyDataSetChanged();
                }
            });
        });
        famousVideoViewModel.getBoolResult().observe(this, yourOwnerBean -> {
            runOnUiThread(() -> {
                // On failure the like button is re-enabled for a retry. On success it stays
                // disabled and statusView is recomputed from the cached details' fourth attribute
                // plus one, without a new details request.
                if (yourOwnerBean == null || !yourOwnerBean.isData()) {
                    ToastUtils.showToast("点赞失败");
                    playerBinding.shareImage.setEnabled(true);
                } else {
                    playerBinding.statusView.setText(TextFormatUtils.formatTimes(getFamousCommoditysBeanResult.getData().getVideoAttr().get(3) + 1));
                }
            });
        });
        commonViewModel = ViewModelProviders.of(this).get(StringDataViewModel.class);
        commonViewModel.getResult().observe(this, getStringDataResult -> {
            // The path response only prepares the player; playing waits for the details request
            // chained below.
            video_path = getStringDataResult.getData();
            playerBinding.videoPlayer.setVideoImageDisplayType(1);
            playerBinding.videoPlayer.setUp(video_path, null, 0);
            // Chaining here makes the details always follow the path within one load.
            getOneVideoStatus();
        });
        playerBinding.includeSearchBar.setClickListener(view -> {
            if (view.getId() == R.id.back_LL) {
                finish();
            }
        });
        playerBinding.includeEditBar.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.edit_input_search:
                case R.id.image_search:
                    // Both the search field and the search icon of the edit bar open the search
                    // screen instead of searching here.
                    VideosSearchActivity.jumptoMe(mContext);
                    break;
                default:
                    break;
            }
        });
        playerBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.name_view:
                    // The underlined name view acts as a link that reloads only the related list.
                    getRelatedVideos();
                    break;
                case R.id.share_image:
                    thumbUpVideo();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void loadDatas() {
        // The dialog opens first, then the two independent requests are sent. Only the details
        // response, reached through the path response, closes the dialog.
        showProgressDialog();
        getOssPath();
        getRelatedVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which reaches every view through it.
        playerBinding = DataBindingUtil.setContentView(this, R.layout.famous_fragment);
        initDatas();
        initViews();
        loadDatas();
    }

    @Override
    protected void onPause() {
        // Stops and releases playback whenever the screen is left.
        Jzvd.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setVideoView() {
        // Released first so setUp on the stored path starts from a fresh player. The click on the
        // start button then begins playback without user action.
        Jzvd.releaseAllVideos();
        playerBinding.videoPlayer.setVideoImageDisplayType(1);
        playerBinding.videoPlayer.setUp(video_path, null, 0);
        //自动开始播放
        playerBinding.videoPlayer.startButton.performClick();
    }

}
