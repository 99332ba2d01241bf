/*
 * Edits a title together with a start and end time. The values come from the constructor and are
 * kept in fields, and the views are filled in onCreateView. Tapping a time opens
 * SetDateTimeActivity with the current value and a request code. onActivityResult uses that code
 * to decide which field and label to update from the returned "TRUE_TIME" and "SHOW_TIME". Confirm
 * checks for a non-blank title and a start before the end, passes the values to the optional
 * callback and dismisses; cancel just dismisses.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.InputFilterUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.SetDateTimeActivity;

public class EditTimeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult whether the start or the end picker answered.
     */
    private final int startRequestCode = 1;
    private final int endRequestCode = 2;
    private Context context;
    private String title;
    private String startTimeText;
    private String endTimeText;
    /**
     * Compared on confirm and sent to the picker as its initial "DATE_TIME"; a picker result
     * replaces them.
     */
    private long startTime;
    private long endTime;
    private EditText titleEdit;
    private TextView startTimeView;
    private TextView endTimeView;
    private TimeEditCallback callback;

    /**
     * Fragments need a public no-argument constructor; when this one is used, the title, texts and
     * times stay null or 0.
     */
    public EditTimeDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps a context passed to the constructor and falls back to the attached one only when
        // none was given.
        if (this.context == null) {
            this.context = context;
        }
    }

    public EditTimeDialog(Context context, String title, String startTimeText, String endTimeText, long startTime, long endTime) {
        this.context = context;
        this.title = title;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private void pickEndTime() {
        Intent intent = new Intent(context, SetDateTimeActivity.class);
        intent.putExtra("IS_UPDATE_TIME", true);
        intent.putExtra("DATE_TIME", endTime);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with endRequestCode.
        startActivityForResult(intent, endRequestCode);
    }

    private void pickStartTime() {
        Intent intent = new Intent(context, SetDateTimeActivity.class);
        intent.putExtra("IS_UPDATE_TIME", true);
        intent.putExtra("DATE_TIME", startTime);
        startActivityForResult(intent, startRequestCode);
    }

    private void findViewsAndSetListener(View rootView) {
        titleEdit = rootView.findViewById(R.id.et_title);
        InputFilterUtils.applyLengthFilter(titleEdit);
        titleEdit.setText(title);
        // Puts the cursor after the preset title so typing appends to it.
        titleEdit.setSelection(titleEdit.getText().length());
        startTimeView = rootView.findViewById(R.id.tv_start_time);
        startTimeView.setText(startTimeText);
        startTimeView.setOnClickListener(this);
        endTimeView = rootView.findViewById(R.id.tv_end_time);
        endTimeView.setText(endTimeText);
        endTimeView.setOnClickListener(this);
        Button confirm = rootView.findViewById(R.id.btn_positive);
        confirm.setOnClickListener(this);
        Button cancel = rootView.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(this);
    }

    public void setCallback(TimeEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == startRequestCode && resultCode == Activity.RESULT_OK) {
            // A result without "TRUE_TIME" sets the start to 0; results with any code other than
            // RESULT_OK leave both values untouched.
            startTime = data.getLongExtra("TRUE_TIME", 0);
            String timeText = data.getStringExtra("SHOW_TIME");
            startTimeView.setText(timeText);
        } else if (requestCode == endRequestCode && resultCode == Activity.RESULT_OK) {
            endTime = data.getLongExtra("TRUE_TIME", 0);
            String timeText = data.getStringExtra("SHOW_TIME");
            endTimeView.setText(timeText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                pickStartTime();
                break;
            case R.id.tv_end_time:
                pickEndTime();
                break;
            case R.id.btn_positive:
                String title = titleEdit.getText().toString().trim();
                // Trimmed first, so a title of only spaces is rejected the same as an empty one.
                if (title.equals("")) {
                    ToastUtils.showToast(context, getResources().getString(R.string.tip_empty_error_name));
                    return;
                }
                long start = startTime;
                long end = endTime;
                // Equal times are rejected too. For example, start 1000 and end 1000 show the
                // boundary tip and keep the dialog open.
                if (start >= end) {
                    ToastUtils.showToast(context, getResources().getString(R.string.time_boundary_check_failure_tip));
                    return;
                }
                // The callback is optional; the dialog is dismissed after a valid confirm even
                // when none is set.
                if (callback != null) {
                    callback.onConfirm(title, start, end);
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_edit_time, container);
        findViewsAndSetListener(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full screen width and keeps its current height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    /**
     * Receives the trimmed title and the checked start and end, where start is less than end.
     */
    public interface TimeEditCallback {
        void onConfirm(String title, long start, long end);
    }
}
