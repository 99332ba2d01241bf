/*
 * Lists the students returned by a signed GET with stype "2" for the class and homework stored in
 * preferences, and sends one reminder covering every listed student. The three ids are read again
 * from preferences on each view creation and on each reload, just before the list request. The
 * fragment is retained and registered on the event bus from onCreate to onDestroy, so one
 * registration spans view recreation; a RefreshStudentListEvent reloads the list. Responses go to
 * UnsubmittedStudentsCallback and MarkSubmittedCallback, and both requests carry tags that
 * onDestroy cancels.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.RemindModel;
import com.callalio.hzhomework.teachers.bean.SubmittedAnswerStudentListResult.DataEntity;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.RefreshStudentListEvent;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UnsubmittedStudentsFragment extends BaseFragment implements View.OnClickListener {

	Button remindButton;
	ListView listView;
	RelativeLayout emptyLayout;
	LinearLayout placeholderLayout;
	/**
	 * remindUnsubmitted builds its user ids from this list and sends nothing while it is null.
	 */
	List<DataEntity> submittedStudents;
	StudentAdapter adapter = null;
    private SmartRefreshLayout refreshLayout;

    public static UnsubmittedStudentsFragment newInstance() {
		Bundle args = new Bundle();
		UnsubmittedStudentsFragment fragment = new UnsubmittedStudentsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private String classId;

	private String userId;

	private String homeworkId;

	/**
	 * Sent as the stype parameter of the list request.
	 */
	private final String listType = "2";

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.remind_btn:
			remindUnsubmitted();
			break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRetainInstance(true);

		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.unsubmitted_students_fragment_layout, null);
		findViewsAndSetListener(rootView);
		// Runs after the views are found because the offline path hides placeholderLayout.
		loadPreferences();
		return rootView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		XyApplication.getInstance().cancelRequests((Object) "not_submitted_list_request");
		XyApplication.getInstance().cancelRequests((Object) "prompt_homework_request");

		super.onDestroy();
	}

	/**
	 * Any RefreshStudentListEvent reloads the list through showEmptyState.
	 */
	public void onEvent(RefreshStudentListEvent event) {
		showEmptyState();
	}

	class StudentAdapter extends BaseAdapter {

		private List<DataEntity> students;

		public StudentAdapter(List<DataEntity> students) {
			this.students = students;
		}

		@Override
		public int getCount() {
			return students.size();
		}

		@Override
		public Object getItem(int position) {
			return students.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder pattern: a new row is inflated only when convertView is null; otherwise
			// its holder is taken from the tag.
			StudentViewHolder holder = null;

			if (convertView == null) {
				convertView = View.inflate(context, R.layout.student_item_layout2, null);
				holder = new StudentViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.name_text);
				convertView.setTag(holder);
			} else {
				holder = (StudentViewHolder) convertView.getTag();
			}

			DataEntity dataEntity = students.get(position);
			holder.nameView.setText(dataEntity.getUserName());

			return convertView;
		}

	}

	private class StudentViewHolder {

		TextView nameView;
	}

	/**
	 * Ends both the refresh and the load-more animation, whichever is running.
	 */
	final void finishRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
	
	private void findViewsAndSetListener(View rootView) {
        placeholderLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
		remindButton = (Button) rootView.findViewById(R.id.remind_btn);
		remindButton.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        // A pull to refresh goes to ReloadRefreshListener with this fragment as its owner.
        refreshLayout.setOnRefreshListener(new ReloadRefreshListener(this));

        listView = (ListView) rootView.findViewById(R.id.listView);
	}

	private void loadSubmittedStudents() {
		// When offline, the loading placeholder is hidden and a toast is shown, and no request is
		// made.
		if (!NetworkUtils.isNetworkAvailable(context)) {
            placeholderLayout.setVisibility(View.GONE);
			ToastUtils.showToast(context, getString(R.string.network_error),0);
			return;
		}
		// 拼接请求加密参数地址
		RequestSigner requestSigner = new RequestSigner();
		Map<String, String> paraMap = new HashMap<>();
		paraMap.put("classid", classId);
		paraMap.put("homeworkid", homeworkId);
		paraMap.put("stype", listType);
		String urlForEncode = ServerUrls.ApiUrls.submittedStudentListUrl;

		// The list request passes its parameters as the second argument to buildSignedUrl, while
		// the remind request passes its body map as the third.
		String url = requestSigner.buildSignedUrl(urlForEncode, paraMap, null);

		RequestFacade.getRequest(context, url, new UnsubmittedStudentsCallback(this),
				"not_submitted_list_request");
	}

	public void loadPreferences() {
		userId = PreferenceHelper.getString("xueyiteacher_userId");
		classId = PreferenceHelper.getString("xueyiteacher_classId");
		homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
		loadSubmittedStudents();
	}

    /**
     * Despite its name, this hides both the list and the empty layout, shows the loading
     * placeholder and starts a new load.
     */
    public void showEmptyState() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.VISIBLE);
        loadPreferences();
    }

    private void showWaitingDialog() {
		// The dialog cannot be cancelled by a touch outside it; the back key goes to
		// WaitDialogBackListener, which cancels the remind request.
		showWaitDialog(getString(R.string.wait_please)).setCancelable(false)
				.setOnBackClickListener(new WaitDialogBackListener(this));
	}

	/**
	 * Reminds every student in submittedStudents. That list is null until the list request has
	 * filled it, so nothing is sent before the first load.
	 */
	public void remindUnsubmitted() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, getString(R.string.network_error), 0);
			return;
		}
		if (submittedStudents == null) {
			return;
		}
		showWaitingDialog();
		List<Integer> uIds = new ArrayList<>();
		for (DataEntity bean : submittedStudents) {
			uIds.add(bean.getUserID());
		}
		// The homework, user and class preference strings must be decimal integers, or parseInt
		// throws NumberFormatException after the wait dialog is already showing.
		RemindModel model = new RemindModel(Integer.parseInt(homeworkId), Integer.parseInt(userId), Integer.parseInt(classId), uIds);
		Map mapParas = BeanConverter.toMap(model);
		// The TreeMap sorts the keys so the JSON sent as para has a fixed alphabetical key order.
		TreeMap<String, String> sortedMap = new TreeMap<String, String>();
		sortedMap.putAll(mapParas);
		String paraJson = new Gson().toJson(sortedMap, Map.class);
		RequestSigner requestSigner = new RequestSigner();
		String urlForEncode = ServerUrls.ApiUrls.remindUrl;
		Map<String, String> paraMap = new HashMap<>();
		paraMap.put("para", paraJson);
		String url = requestSigner.buildSignedUrl(urlForEncode, null, paraMap);

		// The tag lets onDestroy and the back key on the wait dialog cancel this request.
		RequestFacade.postRequest(context, url, paraMap,
				new MarkSubmittedCallback(this), "prompt_homework_request");
	}
}
