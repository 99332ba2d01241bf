/*
 * Renders one entry of a video catalog tree as a row indented by its depth. Leaf rows show a
 * download/play area and inner rows show an expand arrow. Tapping play copies the entry into an
 * ExcVideoBean and requests the slice download addresses from the server with a signed URL. Each
 * returned address becomes a slice record with its own duration, and then the player activity
 * opens. A progress dialog covers the request, and cancelling the dialog cancels every queued
 * request under the same tag.
 */
package com.callalio.hzhomework.teachers.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unnamed.b.atv.model.TreeNode;
import com.github.johnkil.print.PrintView;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.activity.ExcVideoPlayerActivity;
import com.callalio.hzhomework.teachers.bean.ExcVideoBean;
import com.callalio.hzhomework.teachers.bean.GetMoreResult;
import com.callalio.hzhomework.teachers.bean.JPSPCatalogBean;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.tools.ErrorDialogUtil;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.video.VideoFileHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExcellentVideosHolder extends TreeNode.BaseNodeViewHolder<JPSPCatalogBean> {
    private PrintView arrowView;
    /**
     * Set by each play tap and read by startVideoActivity; it is the same object that getVideoInfo
     * fills with slice records.
     */
    ExcVideoBean excVideoBean;
    /**
     * At most one dialog is referenced at a time; showProgressDialog dismisses the previous one
     * before creating another.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept alongside the inherited context and used for toasts, the network check, the request
     * callbacks and starting the player.
     */
    Context mContext;

    public ExcellentVideosHolder(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View createNodeView(TreeNode node, final JPSPCatalogBean bean) {
        final TreeNode treeNode = node;
        // The left padding set below replaces the layout's own left padding with (level - 1) * 50
        // pixels: a level-1 node gets 0 and a level-3 node gets 100, while the other three
        // paddings are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_exc_tree_view, null);
        //根据节点等级不同重新设置padding
        view.setPadding((treeNode.getLevel() - 1) * 50, view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
        TextView tvValue = (TextView) view.findViewById(R.id.label_TV);
        tvValue.setText(bean.getName());
        //按钮
        arrowView = (PrintView) view.findViewById(R.id.expand_icon_IV);
        // INVISIBLE rather than GONE keeps the arrow's space, so leaf labels line up with those of
        // inner nodes.
        if (treeNode.isLeaf()) {
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }
        //视频下载
        LinearLayout downloadLayout = (LinearLayout) view.findViewById(R.id.down_play_LL);
        // Only leaves get the download/play area, so only leaf entries can start a video request.
        if (treeNode.isLeaf()) {
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.INVISIBLE);
        }
        //视频播放
        ImageView playIV = (ImageView) view.findViewById(R.id.video_play_IV);
        playIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String osskey = bean.getOsskey();
                // A null or blank key means the video is not available yet: a short toast is shown
                // and no request is made.
                if (osskey == null || osskey.trim().equals("")) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.coming_soon), Toast.LENGTH_SHORT);
                    return;
                } else {
                    // A fresh bean is built on every tap and replaces the field, so the player
                    // always receives the entry tapped last.
                    excVideoBean = new ExcVideoBean();
                    excVideoBean.setOssKey(bean.getOsskey());
                    excVideoBean.setDuration(bean.getDuration());
                    excVideoBean.setTotalSlice(bean.getTotalSlice());
                    excVideoBean.setVideoName(bean.getName());
                    excVideoBean.setSubjectId(bean.getSubject());
                    getVideoInfo(excVideoBean);
                }
            }
        });

        return view;
    }

    /**
     * Needs the bean to carry an OSS key and a slice count. When offline it only shows a toast and
     * opens no dialog. Otherwise the slice addresses come back in the response listener, which
     * attaches them to the bean before opening the player.
     */
    final void getVideoInfo(final ExcVideoBean bean) {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.net_notconnect), Toast.LENGTH_SHORT);
        } else {
            // The dialog is shown before the request is queued, so cancelling it can reach the
            // request through its tag.
            showProgressDialog();
            // 获取视频分片的下载地址
            RequestSigner urlBuilder = new RequestSigner();
            // The signed parameters are the slice count under "total" and the key under "osskey".
            Map<String, String> params2Sign = new HashMap<>();
            params2Sign.put("total", String.valueOf(bean.getTotalSlice()));
            params2Sign.put("osskey", bean.getOssKey());
            String url = urlBuilder.buildSignedUrl(ServerUrls.ApiUrls.fileChunkUrl, params2Sign, null);
            TextRequest request = new TextRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The dialog is dismissed first in both the success and the error listener,
                    // whatever the payload holds.
                    dissmissProgressDialog();
                    LogUtils.d("response", s);
                    GetMoreResult result =
                            JsonUtils.fromJson(s, GetMoreResult.class);
                    // A null parse result shows an error dialog that includes the raw response
                    // text.
                    if (null != result) {
                        List<String> downLoadUrls = result.getData();
                        List<ExcVideoBean.ChildVideBean> childVideoBeen = new ArrayList<>();
                        // A missing or empty address list shows the server's message and does not
                        // open the player.
                        if (downLoadUrls != null && !downLoadUrls.isEmpty()) {
                            for (int i = 0; i < downLoadUrls.size(); i++) {
                                ExcVideoBean.ChildVideBean childVideoBean = new ExcVideoBean.ChildVideBean();
                                // Slice i gets i as its id, the name key_i and a file name from
                                // VideoFileHelper, and it starts as not downloaded.
                                childVideoBean.setId(i);
                                childVideoBean.setUrl(downLoadUrls.get(i));
                                childVideoBean.setChildVideoName(bean.getOssKey() + "_" + i);
                                childVideoBean.setDownloadSuccess(false);
                                childVideoBean.setVideoFileName(VideoFileHelper.fileName(i, bean.getOssKey()));
                                // 每个分片60秒，最后一个分片取余下的时长
                                if (i == downLoadUrls.size() - 1) {
                                    // The number of slices comes from the server, not from the
                                    // duration. For example, a 150-second video gives a last slice
                                    // of 150 % 60 = 30 seconds, while a 120-second video gives 0,
                                    // which is replaced by a full 60.
                                    childVideoBean.setChildVideoDuration(bean.getDuration() % 60 == 0 ? 60 : bean.getDuration() % 60);
                                } else {
                                    childVideoBean.setChildVideoDuration(60);
                                }
                                childVideoBeen.add(childVideoBean);
                            }
                            // This bean is the same object as the excVideoBean field, so
                            // startVideoActivity sends the filled list.
                            bean.setChildVideBeanList(childVideoBeen);
                            startVideoActivity();
                        } else {
                            ToastUtils.showToast(mContext, result.getMessage(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        ErrorDialogUtil.show(mContext, s, mContext.getString(R.string.get_data_error));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dissmissProgressDialog();
                    ToastUtils.showToast(mContext, volleyError.getMessage(), Toast.LENGTH_SHORT);
                }
            });
            // Uses a 30-second timeout with zero retries, so a slow server fails once instead of
            // being asked again.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
                    0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // This tag must match the one cancelled in showProgressDialog's cancel listener.
            XyApplication.getInstance().addToRequestQueue(request, "get_more_url_request");
        }
    }

    /**
     * Reads the field rather than a parameter, so it must run only after the play click has set
     * excVideoBean. The video path is the temp directory with the OSS key appended.
     */
    final void startVideoActivity() {
        Intent intent = new Intent(mContext, ExcVideoPlayerActivity.class);
        intent.putExtra("EXC_VIDEO", excVideoBean);
        intent.putExtra("VIDEO_PATH", ServerUrls.PathConfig.tempDir + excVideoBean.getOssKey());
        mContext.startActivity(intent);
    }

    @Override
    public void toggle(boolean active) {
        // Shows a down arrow when the node is expanded and a right arrow when it is collapsed,
        // drawing on the arrowView set by createNodeView.
        arrowView.setIconText(
                context.getResources().getString(
                        active ? R.string.ic_keyboard_arrow_down
                                : R.string.ic_keyboard_arrow_right
                )
        );
    }

    private void showProgressDialog() {
        dissmissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.isloading));
        // Touching outside does not close the dialog, but a back press cancels it, which triggers
        // the listener below.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                XyApplication.getInstance().cancelRequests("get_more_url_request");
            }
        });
        progressDialog.show();
    }

    final void dissmissProgressDialog() {
        // A dialog that exists but is not showing is left alone and its reference is kept.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
