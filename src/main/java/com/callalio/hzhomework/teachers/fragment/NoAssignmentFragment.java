/*
 * Shows a pull-to-refresh list of the teacher's unassigned homework. The list request is signed
 * with the stored user id and answered through NoAssignmentCallback. The inner adapter reads the
 * fragment's items list directly, so whatever fills items has to notify the adapter.
 * finishRefreshing ends the pull spinner and is called here when there is no network. Each row
 * gets a click listener and an edit button that starts EditHomeworkAgainActivity with the
 * homework's id, name and course.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.GetNoAssignmentListResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.databinding.RefreshListBinding;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.EditHomeworkAgainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The first tab of the homework screen: the teacher's homework that no class has yet. A row opens
 * the homework; its edit button opens it for editing again.
 */
public class NoAssignmentFragment extends BaseFragment {
    /**
     * Set in onCreateView, so any method that uses it needs the view to exist.
     */
    RefreshListBinding binding;
    /**
     * Final and shared with the adapter, so its contents are changed in place rather than the list
     * being swapped.
     */
    final List<GetNoAssignmentListResult.DataEntity> items = new ArrayList<>();
    NoAssignmentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_unasigned_list, container, false);
        adapter = new NoAssignmentAdapter();
        binding.listView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(new NoAssignmentRefreshListener(this));
        return binding.getRoot();
    }

    /** Loads the list each time the screen shows, so a homework saved meanwhile is in it. */
    @Override
    public void onResume() {
        super.onResume();
        loadNoAssignmentList();
    }

    final void finishRefreshing() {
        binding.refreshLayout.finishRefresh();
    }

    void loadNoAssignmentList() {
        // With no network the request is skipped, but the spinner is still stopped so that a pull
        // does not hang.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, getString(R.string.xy_network_error));
            finishRefreshing();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));
        String url = new RequestSigner().buildSignedUrl(ServerUrls.ApiUrls.noAssignmentListUrl, params, null);
        // The tag names this request so that it can be cancelled by that tag; the answer goes to
        // NoAssignmentCallback.
        RequestFacade.getRequest(context, url, new NoAssignmentCallback(this), "get_noassignmentlist_request");
    }

    class NoAssignmentAdapter extends BaseAdapter {
        /**
         * Lets code that is handed only the adapter, such as the row click listener below, reach
         * the fragment.
         */
        final NoAssignmentFragment fragment = NoAssignmentFragment.this;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so everything below is set on every call, including the
                // listeners and the button's visibility.
                convertView = View.inflate(context, R.layout.item_unassigned_homework, null);
            }
            GetNoAssignmentListResult.DataEntity item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_homework_name)).setText(item.getTRHomeWorkName());
            ((TextView) convertView.findViewById(R.id.tv_homework_time)).setText(item.getDateTimeStr());
            // A new listener on every call ties the row to the item now at this position, not the
            // one it showed before it was recycled.
            convertView.setOnClickListener(new AssignmentItemClickListener(this, item));
            // A self-made homework is its document pages, which this app does not edit.
            Button edit = convertView.findViewById(R.id.edit_again_BTN);
            // Both states are set because a recycled row may arrive with the button hidden by an
            // earlier item.
            edit.setVisibility(item.getPFlag() == 2 ? View.GONE : View.VISIBLE);
            edit.setOnClickListener(v -> {
                Intent intent = new Intent(context, EditHomeworkAgainActivity.class);
                intent.putExtra(EditHomeworkAgainActivity.HOMEWORK_ID, item.getTRHomeWorkID());
                intent.putExtra(EditHomeworkAgainActivity.HOMEWORK_NAME, item.getTRHomeWorkName());
                intent.putExtra(EditHomeworkAgainActivity.COURSE_ID, item.getCoursesID());
                startActivity(intent);
            });
            return convertView;
        }
    }
}
