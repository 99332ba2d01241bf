/*
 * Lets a teacher assign one homework to classes. On open it sets the start to now and both the
 * deadline and the custom answer-opening time to a day later, shows any videos carried over from
 * an earlier assignment, and fetches the classes that can take this homework into a checkable
 * grid. Date and video pickers are started with request codes, and onActivityResult writes each
 * pick back into the matching time or video-id field and its view. On submit, assignHomework
 * checks the name, the checked classes and that the start comes before the deadline, then posts
 * the form as JSON; on success it posts HomeworkChangedEvent and closes.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.AssignmentClassAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.AddTRHomeWorksModel;
import com.callalio.hzhomework.teachers.bean.GetAssignmentUserClassListResult;
import com.callalio.hzhomework.teachers.bean.GetUserVideoResult;
import com.callalio.hzhomework.teachers.bean.PostAddTrHomeworkResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.HomeworkChangedEvent;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.InputFilterUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Assigns a homework (HOMEWORK_ID, HOMEWORK_NAME) to the teacher's classes that do not have it
 * yet, with its name, start and deadline, when its answers open, who marks it, a preview and a
 * review video and notes. ASSIGN_AGAIN carries the videos of an earlier assignment over.
 */
public class ChooseClassActivity extends BaseFragActivity implements View.OnClickListener {
    public static final String HOMEWORK_ID = "HOMEWORK_ID";
    public static final String HOMEWORK_NAME = "HOMEWORK_NAME";
    public static final String ASSIGN_AGAIN = "ASSIGN_AGAIN";
    /**
     * Request codes for startActivityForResult; onActivityResult routes each result by them, so
     * they must stay distinct.
     */
    private static final int START_TIME = 1, END_TIME = 2, PREVIEW_VIDEO = 3, REVIEW_VIDEO = 4, OPEN_ANSWER_TIME = 5;
    /**
     * One pattern both shows the times on screen and formats the start, deadline and
     * answer-opening times sent to the server, so changing it changes the request as well.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context mContext;
    private int homeworkId;
    private EditText etHomeworkName;
    private EditText etNote;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvOpenAnswerTime;
    private ImageView ivPreviewVideo;
    private ImageView ivReviewVideo;
    private CheckBox cbCheckAll;
    private View llNoAssignClass;
    private RadioGroup rgOpenAnswerTime;
    private RadioGroup rgCorrectType;
    /**
     * Holds only the classes the server marks as not yet assigned. The adapter shows this same
     * list, so it is cleared and refilled in place, and each entity's checked flag is the
     * selection state.
     */
    private final List<GetAssignmentUserClassListResult.DataEntity> classList = new ArrayList<>();
    private AssignmentClassAdapter classAdapter;
    /**
     * These times are epoch milliseconds. onCreate sets their defaults and onActivityResult
     * replaces them with picked times.
     */
    private long startTime;
    private long endTime;
    private long openAnswerTime;
    /**
     * 0 means no video is chosen. showVideo draws nothing for 0, and 0 is what gets sent in that
     * case.
     */
    private int previewVideoId;
    private int reviewVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_class);
        mContext = this;
        Intent intent = getIntent();
        // This is 0 when the extra is missing; it is still used both to fetch classes and as the
        // homework id on submit.
        homeworkId = intent.getIntExtra(HOMEWORK_ID, 0);
        startTime = System.currentTimeMillis();
        // The deadline defaults to exactly 24 hours after now, so opening at 09:00 gives 09:00 the
        // next day. The custom answer-opening time starts equal to the deadline.
        endTime = startTime + 24 * 60 * 60 * 1000L;
        openAnswerTime = endTime;
        // Must run after the three times are set, because it writes them into their text views. It
        // must also run before showVideo, which needs the image views it finds.
        findViewsAndSetListener(intent.getStringExtra(HOMEWORK_NAME));
        // Assigning again takes the earlier preview and review video ids and cover paths from the
        // intent; otherwise both ids stay 0.
        if (intent.getBooleanExtra(ASSIGN_AGAIN, false)) {
            previewVideoId = intent.getIntExtra("PREVIEW_VIDEO_ID", 0);
            reviewVideoId = intent.getIntExtra("REVIEW_VIDEO_ID", 0);
            showVideo(ivPreviewVideo, previewVideoId, intent.getStringExtra("PREVIEW_VIDEO_IMG_PATH"));
            showVideo(ivReviewVideo, reviewVideoId, intent.getStringExtra("REVIEW_VIDEO_IMG_PATH"));
        }
        // Class loading starts last, once the grid and its adapter exist for the callback to
        // refresh.
        loadClassList();
    }

    private void findViewsAndSetListener(String homeworkName) {
        findViewById(R.id.back_ll).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.assign_homework));
        etHomeworkName = findViewById(R.id.homework_name_ET);
        InputFilterUtils.applyLengthFilter(etHomeworkName);
        etHomeworkName.setText(homeworkName);
        etNote = findViewById(R.id.note_ET);
        tvStartTime = findViewById(R.id.show_start_time_TV);
        tvStartTime.setText(dateFormat.format(new Date(startTime)));
        tvEndTime = findViewById(R.id.show_end_time_TV);
        tvEndTime.setText(dateFormat.format(new Date(endTime)));
        tvOpenAnswerTime = findViewById(R.id.tv_open_answer_time);
        tvOpenAnswerTime.setText(dateFormat.format(new Date(openAnswerTime)));
        tvOpenAnswerTime.setOnClickListener(this);
        findViewById(R.id.start_time_RL).setOnClickListener(this);
        findViewById(R.id.end_time_RL).setOnClickListener(this);
        ivPreviewVideo = findViewById(R.id.preview_video_IV);
        ivPreviewVideo.setOnClickListener(this);
        ivReviewVideo = findViewById(R.id.review_video_IV);
        ivReviewVideo.setOnClickListener(this);
        rgOpenAnswerTime = findViewById(R.id.rg_open_answer_time);
        // The custom-time row is shown only while the custom option is checked, and assignHomework
        // sends openAnswerTime only in that case.
        rgOpenAnswerTime.setOnCheckedChangeListener((group, checkedId) ->
                tvOpenAnswerTime.setVisibility(checkedId == R.id.rb_custom ? View.VISIBLE : View.GONE));
        rgCorrectType = findViewById(R.id.rg_correct_type);
        llNoAssignClass = findViewById(R.id.ll_no_assign_class);
        cbCheckAll = findViewById(R.id.cb_check_all_my_class);
        findViewById(R.id.ll_check_all_my_class).setOnClickListener(this);
        GridView gvClasses = findViewById(R.id.mine_class_GV);
        classAdapter = new AssignmentClassAdapter(mContext, classList);
        gvClasses.setAdapter(classAdapter);
        // Tapping a class toggles it.
        gvClasses.setOnItemClickListener((parent, view, position, id) -> {
            GetAssignmentUserClassListResult.DataEntity entity = classList.get(position);
            entity.setChecked(!entity.isChecked());
            // Select-all becomes checked only when this tap checked the class and the number of
            // checked ids equals the list size, e.g. 3 of 3. The isChecked guard matters because
            // an empty id string still splits into one element, so with a single class, unchecking
            // it would otherwise count as all checked.
            cbCheckAll.setChecked(entity.isChecked() && checkedClassIds().split(",").length == classList.size());
            classAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.assign_BTN).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.start_time_RL:
                startActivityForResult(new Intent(mContext, SetDateTimeActivity.class), START_TIME);
                break;
            case R.id.end_time_RL:
                startActivityForResult(new Intent(mContext, SetDateTimeActivity.class), END_TIME);
                break;
            case R.id.tv_open_answer_time:
                startActivityForResult(new Intent(mContext, SetDateTimeActivity.class), OPEN_ANSWER_TIME);
                break;
            case R.id.preview_video_IV:
                startActivityForResult(new Intent(mContext, ArrangeVideoListActivity.class), PREVIEW_VIDEO);
                break;
            case R.id.review_video_IV:
                startActivityForResult(new Intent(mContext, ArrangeVideoListActivity.class), REVIEW_VIDEO);
                break;
            case R.id.ll_check_all_my_class:
                // Select-all flips the box first and then copies its new state onto every class,
                // so tapping it while checked clears all.
                cbCheckAll.setChecked(!cbCheckAll.isChecked());
                for (GetAssignmentUserClassListResult.DataEntity entity : classList) {
                    entity.setChecked(cbCheckAll.isChecked());
                }
                classAdapter.notifyDataSetChanged();
                break;
            case R.id.assign_BTN:
                assignHomework();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves every field as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PREVIEW_VIDEO || requestCode == REVIEW_VIDEO) {
            // Both video pickers return the chosen video as a serializable extra under USER_VIDEO.
            GetUserVideoResult.DataEntity video =
                    (GetUserVideoResult.DataEntity) data.getSerializableExtra(ArrangeVideoListActivity.USER_VIDEO);
            if (requestCode == PREVIEW_VIDEO) {
                previewVideoId = video.getVideoID();
                showVideo(ivPreviewVideo, previewVideoId, video.getJpgPath());
            } else {
                reviewVideoId = video.getVideoID();
                showVideo(ivReviewVideo, reviewVideoId, video.getJpgPath());
            }
            return;
        }
        // Every other request code is a date-time pick. A missing TRUE_TIME extra reads as 0, the
        // epoch.
        long time = data.getLongExtra(SetDateTimeActivity.TRUE_TIME, 0);
        if (requestCode == START_TIME) {
            startTime = time;
            tvStartTime.setText(dateFormat.format(new Date(time)));
        } else if (requestCode == END_TIME) {
            endTime = time;
            tvEndTime.setText(dateFormat.format(new Date(time)));
        } else if (requestCode == OPEN_ANSWER_TIME) {
            openAnswerTime = time;
            tvOpenAnswerTime.setText(dateFormat.format(new Date(time)));
        }
    }

    /** A chosen video shows its cover; with none the button keeps its picture. */
    private void showVideo(ImageView view, int videoId, String imagePath) {
        if (videoId != 0 && imagePath != null && !imagePath.isEmpty()) {
            Glide.with(this).load(imagePath).into(view);
        }
    }

    /** The checked classes' ids joined with commas, "" for none. */
    private String checkedClassIds() {
        // Ids keep list order with commas only between them, e.g. checked classes 12 and 15 give
        // "12,15".
        StringBuilder ids = new StringBuilder();
        for (GetAssignmentUserClassListResult.DataEntity entity : classList) {
            if (entity.isChecked()) {
                ids.append(ids.length() > 0 ? "," : "").append(entity.getClassID());
            }
        }
        return ids.toString();
    }

    /**
     * 获取可布置的班级：老师所教的、还没有这份作业的班级
     */
    private void loadClassList() {
        // Without a network only the toast is shown. No request is made, so the grid keeps
        // whatever it already holds.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.xy_network_error));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));
        params.put("homeworkid", String.valueOf(homeworkId));
        // The user id and homework id go into the signed URL. The form-parameter argument is null
        // because this is a GET.
        String url = new RequestSigner().buildSignedUrl(ServerUrls.ApiUrls.classListForAssignUrl, params, null);
        RequestFacade.getRequest(mContext, url, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                GetAssignmentUserClassListResult result =
                        JsonUtils.fromJson(response, GetAssignmentUserClassListResult.class);
                // A reply that cannot be parsed, or has no data, goes to ErrorHandler with a
                // generic message, and the list is left as it was.
                if (result == null || result.getData() == null) {
                    ErrorHandler.handleError(mContext, response, getString(R.string.get_data_failure));
                    return;
                }
                // Classes already given this homework are dropped, so the grid offers only classes
                // that can still take it. An empty result shows the no-class view.
                classList.clear();
                for (GetAssignmentUserClassListResult.DataEntity entity : result.getData()) {
                    if (!entity.isAssign()) {
                        classList.add(entity);
                    }
                }
                llNoAssignClass.setVisibility(classList.isEmpty() ? View.VISIBLE : View.GONE);
                classAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // A failed request shows the no-class view but does not clear classes already
                // listed.
                llNoAssignClass.setVisibility(View.VISIBLE);
            }
        }, "get_class_list_for_assign_request");
    }

    /**
     * 布置作业：名称、班级与时间都合规时才提交
     */
    private void assignHomework() {
        String name = etHomeworkName.getText().toString().trim();
        String classIds = checkedClassIds();
        // Checks run in the order name, classes, times, and only the first failure is shown. A
        // start equal to the deadline also fails.
        if (name.equals("")) {
            ToastUtils.showToast(mContext, getString(R.string.tip_empty_error_name));
            return;
        }
        if (classIds.equals("")) {
            ToastUtils.showToast(mContext, getString(R.string.choose_at_least_one_class));
            return;
        }
        if (startTime >= endTime) {
            ToastUtils.showToast(mContext, getString(R.string.time_boundary_check_failure_tip));
            return;
        }
        AddTRHomeWorksModel model = new AddTRHomeWorksModel();
        model.setTRHomeWorkID(homeworkId);
        model.setTRHomeWorkName(name);
        model.setClassID(classIds);
        model.setStartDate(dateFormat.format(new Date(startTime)));
        model.setCompleteDate(dateFormat.format(new Date(endTime)));
        int answerType = rgOpenAnswerTime.getCheckedRadioButtonId();
        // The answer-opening type is 2 for after the deadline, 3 for a custom time, and 1
        // otherwise, including when nothing is checked. Only type 3 carries a time; the others
        // send an empty string.
        model.setOpenAnswerType(answerType == R.id.rb_after_end ? 2 : answerType == R.id.rb_custom ? 3 : 1);
        model.setOpenAnswerTime(answerType == R.id.rb_custom ? dateFormat.format(new Date(openAnswerTime)) : "");
        // Marking permission is 2 when students mark and 1 for any other choice.
        model.setPermission(rgCorrectType.getCheckedRadioButtonId() == R.id.rb_student_correct ? 2 : 1);
        model.setPreviewVideo(previewVideoId);
        model.setReviewVideo(reviewVideoId);
        model.setNotes(etNote.getText().toString().trim());
        Map<String, String> params = new HashMap<>();
        // The whole model travels as one JSON string in the para field. The same map goes to the
        // signer as form parameters and then as the POST body.
        params.put("para", new Gson().toJson(model));
        String url = new RequestSigner().buildSignedUrl(ServerUrls.ApiUrls.addHomeworkUrl, null, params);
        // Both callbacks dismiss this wait dialog, so it closes on a reply or an error.
        showWaitDialog(getString(R.string.is_loading));
        RequestFacade.postRequest(mContext, url, params, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                dismissWaitDialog();
                PostAddTrHomeworkResult result = JsonUtils.fromJson(response, PostAddTrHomeworkResult.class);
                // Success needs a parsed reply whose data flag is true. Other screens are then
                // told through EventBus that homework changed, and this screen closes.
                if (result != null && result.isData()) {
                    ToastUtils.showToast(mContext, getString(R.string.assign_success));
                    EventBus.getDefault().post(new HomeworkChangedEvent());
                    finish();
                } else {
                    ErrorHandler.handleError(mContext, response, getString(R.string.assign_failure));
                }
            }

            @Override
            public void onError(String error) {
                // A failed post only closes the dialog, so the form stays filled for another try.
                dismissWaitDialog();
            }
        }, "add_homework_request");
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending class-list request by the tag it was sent with.
        XyApplication.getInstance().cancelRequests((Object) "get_class_list_for_assign_request");
        super.onDestroy();
    }
}
