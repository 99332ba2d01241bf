/*
 * Builds a bare ListView in code and fills it from one signed request for the stored user's
 * videos. refresh() sends the current time in seconds with each request and replaces the whole
 * contents on success. Errors are ignored, so the list keeps what it had.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.callalio.hzhomework.teachers.adapter.VideoAdapter;
import com.callalio.hzhomework.teachers.bean.GetUserVideoResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video list of the older video screen (ShiPinListFoldAty): the teacher's videos
 * (userVideosUrl, newest first), loaded again by refresh().
 */
public class VideoListFragment extends Fragment {

    /**
     * Final and handed to the adapter, so refresh() changes its contents in place and then
     * notifies the adapter.
     */
    private final List<GetUserVideoResult.DataEntity> videos = new ArrayList<>();
    private VideoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new VideoAdapter(getContext(), videos);
        listView.setAdapter(adapter);
        // The first load starts only once the adapter exists, so its result has somewhere to go.
        refresh();
        return listView;
    }

    public void refresh() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));
        // Seconds since the epoch, so 1,234,567 ms is sent as 1234.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("isexamined", "false");
        // No page index is sent, so every refresh asks for the same batch size of twenty.
        params.put("pagesize", "20");
        String url = new RequestSigner().buildSignedUrl(ServerUrls.ApiUrls.userVideosUrl, params, null);
        RequestFacade.getRequest(getContext(), url, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                GetUserVideoResult videoResult = JsonUtils.fromJson(result, GetUserVideoResult.class);
                // Skips a failed parse or a null data list, which keeps the current rows.
                if (videoResult != null && videoResult.getData() != null && adapter != null) {
                    // Clearing before adding replaces the rows rather than appending, so repeated
                    // refreshes do not duplicate videos.
                    videos.clear();
                    videos.addAll(videoResult.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
            }
        }, "video_list_request");
    }
}
