/*
 * Shows a local video passed in the launching intent (thumbnail, name, size, date added) with
 * fields for a title and a brief, and starts the upload when the upload button is pressed. A press
 * must pass ClickGuard and a network status check. Then validateInput copies the typed text into
 * localVideo, and startUpload shows a progress dialog and runs an UploadThread. The
 * package-visible final methods checkFileExists, requestFileChunk, addUserVideo,
 * startUploadService and dismissProgressDialog can be called by the helper objects built here with
 * this (thread, handler, request listeners), which share localVideo and progressDialog with the
 * activity. Requests are queued under three fixed tags, and onStop hands each tag back to the
 * application object.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.bumptech.glide.Glide;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.AddUserVideoModel;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.network.UrlBuilder;
import com.callalio.hzhomework.teachers.constant.ApiUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.ConfirmDialog;
import com.callalio.hzhomework.teachers.service.UploadVideoService;
import com.callalio.hzhomework.teachers.tools.ApiRequest;
import com.callalio.hzhomework.teachers.tools.ClickGuard;
import com.callalio.hzhomework.teachers.tools.DateUtil;
import com.callalio.hzhomework.teachers.tools.LogUtil;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.ParamSigner;
import com.callalio.hzhomework.teachers.tools.ParamSigner2;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UploadVideoActivity extends FragmentActivity implements
		View.OnClickListener {

	Context activityContext;
	private ProgressDialog progressDialog;
	private String userId;

	private EditText titleEdit, briefEdit;

	private final int statusIdle = 0;
	private final int statusReady = 1;
	Handler handler = new UploadHandler(this);

	/**
	 * Holds the video read from the intent; validateInput fills in its title and description, and
	 * the same object is later put into the service intent, so those edits travel with it.
	 */
	LocalVideoBean localVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_video);
		XyApplication.b().b(this);

		activityContext = this;

		loadIntentData();
		initViews();
	}

	/**
	 * The LOCAL_VIDEO_BEAN extra is required: its path is read at once, so a launch without it
	 * fails here before any view is set up.
	 */
	private void loadIntentData() {
		userId = PrefsUtil.a("xueyiteacher_userId");
		Intent intent = getIntent();
		localVideo = (LocalVideoBean) intent.getSerializableExtra("LOCAL_VIDEO_BEAN");
		LogUtil.d("path", localVideo.getPath());
	}

	private void initViews() {

		TextView titleTV = (TextView) findViewById(R.id.title_TV);
		titleTV.setText(getString(R.string.choose_video));
		LinearLayout backLL = (LinearLayout) findViewById(R.id.back_LL);
		backLL.setOnClickListener(this);
		
		Button nextBTN = (Button) findViewById(R.id.next_BTN);
		nextBTN.setVisibility(View.VISIBLE);
        nextBTN.setText(getResources().getString(R.string.cancel));
        nextBTN.setOnClickListener(this);

		ImageView thumbnailIV = (ImageView) findViewById(R.id.video_thumbnail_IV);
		Glide.b(activityContext)
				.a(localVideo.getPath())
				.a(android.R.drawable.ic_menu_rotate)
				.b(R.drawable.ic_launcher).a(thumbnailIV);

		TextView titleTV2 = (TextView) findViewById(R.id.video_title_TV);
		titleTV2.setText(localVideo.getDisplayName());

		TextView sizeTV = (TextView) findViewById(R.id.video_size_TV);
		DecimalFormat format = new DecimalFormat("#.#");
		// Picks the largest unit whose value is at least 1 and formats it with one optional
		// decimal: an MSize of 12.34 shows 12.3, an MSize of 5.0 shows 5, and an MSize of 0.8 with
		// a KSize of 819.2 falls to the kilobyte string with 819.2; only when both are below 1 is
		// the byte size shown.
		if (localVideo.getMSize() >= 1) {
			sizeTV.setText(activityContext.getString(
					R.string.video_file_size_m,
					format.format(localVideo.getMSize())));
		} else if (localVideo.getKSize() >= 1) {
			sizeTV.setText(activityContext.getString(
					R.string.video_file_size_k,
					format.format(localVideo.getKSize())));
		} else {
			sizeTV.setText(activityContext.getString(
					R.string.video_file_size_b,
					format.format(localVideo.getSize())));
		}

		TextView dateTV = (TextView) findViewById(R.id.video_date_TV);
		dateTV.setText(DateUtil.c(localVideo.getDateAdded()));

		titleEdit = (EditText) findViewById(R.id.video_title_ET);
		briefEdit = (EditText) findViewById(R.id.video_brief_ET);

		Button uploadBTN = (Button) findViewById(R.id.upload_video_BTN);
		uploadBTN.setOnClickListener(this);
		CheckBox readAgreeCB = (CheckBox) findViewById(R.id.read_agree_CB);
		// The listener is attached before the box is ticked, so any change the tick causes reaches
		// the listener, which was given uploadBTN.
		readAgreeCB.setOnCheckedChangeListener(new AgreeCheckListener(this,
				uploadBTN));
		readAgreeCB.setChecked(true);
		TextView agreeTV = (TextView) findViewById(R.id.video_agreement_TV);
		agreeTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreeTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_LL:
			UploadVideoActivity.this.finish();
			break;
		case R.id.upload_video_BTN:
			// When ClickGuard.a() returns true the press is dropped; otherwise only a network
			// status of 1 goes on to validation and upload, and any other status opens the confirm
			// dialog instead.
			if (!ClickGuard.a()) {
                int status = NetworkUtil.c(activityContext);
                if (status == 1) {
                    boolean isValid = validateInput();
                    if (isValid) {
                        startUpload();
                    }
                } else{
                	showSelectDialog();
                }
			}
			break;
		case R.id.video_agreement_TV:
			// The agreement page opens in WebAty with its address passed under the url extra.
			Intent intent = new Intent(activityContext, WebAty.class);
			intent.putExtra("url", ApiUrls.agreementUrl);
			startActivity(intent);
			break;
		// next_BTN was relabelled as cancel in initViews, so it closes the screen just like the
		// back area.
		case R.id.next_BTN:
			finish();
			break;
		default:
			break;
		}
	}
	private void showSelectDialog() {
		// The dialog gets a SelectDialogCallback bound to this activity and is shown through a new
		// transaction with a null tag.
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.a(new SelectDialogCallback(UploadVideoActivity.this));
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		dialog.show(ft, null);
	}
	final boolean validateInput() {
		// Both fields are trimmed; an empty title shows a short toast and returns false with
		// localVideo left as it was, while any non-empty title stores title and brief (the brief
		// may be empty) and returns true.
		boolean isValid = false;
		String title = titleEdit.getText().toString().trim();
		String brief = briefEdit.getText().toString().trim();
		if (title.equals("")) {
			ToastUtil.a(activityContext,
					getString(R.string.title_is_empty),
					0);
		} else {
			localVideo.setTitle(title);
			localVideo.setDescription(brief);
			isValid = true;
		}
		return isValid;
	}

	final void checkFileExists() {
		// Asks the server whether a file with localVideo's hash already exists, sending the hash
		// as the filehas query value. Without a connection it closes the progress dialog and
		// toasts, so the spinner from startUpload does not stay up.
		if (!NetworkUtil.a(activityContext)) {
			dismissProgressDialog();
			ToastUtil.a(activityContext,
					getString(R.string.net_notconnect),
					0);
		} else {
			UrlBuilder urlBuilder = new UrlBuilder();
			Map<String, String> getMap = new HashMap<String, String>();
			getMap.put("filehas", localVideo.getHashFile());
			String requestUrl = urlBuilder.a(ApiUrls.judgeFileExistUrl,
					getMap, null);
			ApiRequest request = new ApiRequest(requestUrl,
					new FileExistSuccessListener(this),
					new FileExistErrorListener(this), activityContext,
					getSupportFragmentManager());
			// A 30 second timeout with no retries and a backoff multiplier of 1, so one slow reply
			// goes straight to the error listener.
			request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
			XyApplication.b().a(request, "judge_file_exist_request");
		}
	}

	final void startUpload() {
		// The dialog is shown before the thread starts, so it is already up when any callback from
		// the thread tries to close it.
		showProgressDialog();
		Thread thread = new UploadThread(this);
		thread.start();
	}

	final void requestFileChunk() {
		// Requests chunk information for this user and file hash; here a missing connection only
		// toasts and the progress dialog is left as it is.
		if (!NetworkUtil.a(activityContext)) {
			ToastUtil.a(activityContext,
					getString(R.string.net_notconnect),
					0);
		} else {
			UrlBuilder urlBuilder = new UrlBuilder();
			Map<String, String> getMap = new HashMap<String, String>();
			getMap.put("userid", userId);
			getMap.put("filehas", localVideo.getHashFile());
			String requestUrl = urlBuilder.a(ApiUrls.fileChunkUrl, getMap, null);
			ApiRequest request = new ApiRequest(requestUrl, new FileChunkSuccessListener(this),
                    new FileChunkErrorListener(this), activityContext, getSupportFragmentManager());
			request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
			XyApplication.b().a(request, "get_file_chunk_request");
		}
	}

	final void addUserVideo(String cid) {
		// Registers the video with the server under the given cid. The model's fields go through
		// ParamSigner.a into a map, the TreeMap orders them by key, and ParamSigner2.a turns the
		// entries into one string that is both posted under paramter and passed to
		// AddUserVideoRequest. userId must hold an int or Integer.valueOf throws; with no
		// connection the method does nothing at all.
		if (NetworkUtil.a(activityContext)) {
			UrlBuilder urlBuilder = new UrlBuilder();
			AddUserVideoModel addUserVideoModel = new AddUserVideoModel(
					localVideo.getHashFile(), localVideo.getDescription(),
					Integer.valueOf(userId), cid, localVideo.getTitle(),
					localVideo.getFileSize());
			Map paramsMap = ParamSigner.a(addUserVideoModel);
			TreeMap postMap = new TreeMap(paramsMap);
			String xmlParams = ParamSigner2.a(postMap.entrySet());

			Map<String, String> postMap2 = new HashMap<String, String>();
			postMap2.put("paramter", xmlParams);
			String requestUrl = urlBuilder.a(ApiUrls.addUserVideoUrl, null,
					postMap2);
			ApiRequest request = new AddUserVideoRequest(
					this, Method.POST, requestUrl, new AddUserSuccessListener(this),
					new AddUserErrorListener(this), xmlParams);
			request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
			XyApplication.b().a(request, "file_exist_add_user_video_request");
		}
	}

	final void startUploadService() {
		// Hands localVideo to UploadVideoService under the LOCAL_VIDEO key, which differs from the
		// LOCAL_VIDEO_BEAN key this activity was started with.
		Intent intent = new Intent(activityContext, UploadVideoService.class);
		intent.putExtra("LOCAL_VIDEO", localVideo);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.a(getClass().getName());
		PageTracker.a(this);
	}

	@Override
	protected void onPause() {
		PageTracker.b(getClass().getName());
		PageTracker.b(this);
		super.onPause();
	}

	// 弹出加载进度框
	private void showProgressDialog() {
		// Any earlier dialog is closed first so only one is referenced at a time; touches outside
		// are ignored, and a cancel by back press goes to ProgressCancelListener2.
		dismissProgressDialog();
		progressDialog = new ProgressDialog(activityContext);
		progressDialog.setMessage(getString(R.string.is_deal_with));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new ProgressCancelListener2(this));
		progressDialog.show();
	}

	// 关闭加载进度框
	final void dismissProgressDialog() {
		// The reference is cleared only when the dialog was showing; a dialog that exists but is
		// hidden keeps its reference.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onStop() {
		// These three strings must match the tags used when queuing in checkFileExists,
		// requestFileChunk and addUserVideo.
		XyApplication.b().a((Object) "get_file_chunk_request");
		XyApplication.b().a((Object) "judge_file_exist_request");
		XyApplication.b().a((Object) "file_exist_add_user_video_request");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		XyApplication.b().a(this);
		super.onDestroy();
	}

}
