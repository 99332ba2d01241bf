/*
 * Asks for an SMS code before sending a homework back to a student for redo. The phone number
 * comes from preferences, and the student and homework ids come from the arguments. The
 * confirm_button requests a code and disables itself until CodeSendCallback starts the 60-second
 * countdown or the request fails. The button_sure sends the typed code with both ids, and
 * RedoCallback notifies OnSureListener and closes the dialog. onDestroy cancels both tagged
 * requests.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.databinding.EditFormBinding;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码对话框
 * <p>
 * 学生ID：STUDENT_ID
 * 作业ID：HOMEWORK_ID
 */

public class VerifyCodeDialog extends DialogFragment {

    private String phoneNumber;

    private int studentId;

    private String homeworkId;

    Context context;

    CodeCountDownTimer timer;

    /**
     * Optional; RedoCallback calls it only when it is set.
     */
    OnSureListener listener;

    /**
     * Holds the edit_form views. It is created in onCreateView and also used by the callbacks and
     * the timer.
     */
    EditFormBinding binding;

    private boolean sending = false;

    /**
     * Runs in onCreate, before bindListeners puts the phone number in the subtitle.
     */
    private void readArguments() {
        phoneNumber = PreferenceHelper.getString("xueyiteacher_phonenumber");
        studentId = getArguments().getInt("STUDENT_ID");
        homeworkId = getArguments().getString("HOMEWORK_ID");
    }

    private void sendVerifyCode() {
        sending = true;
        // The button is disabled before the request so repeated taps do not send again. It becomes
        // clickable on refusal, on error or when the countdown ends.
        binding.confirmButton.setClickable(false);
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("phone", phoneNumber);
        String urlWithParams = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.sendLoginCodeUrl, requestParams, null);
        RequestFacade.getRequest(context, urlWithParams, new CodeSendCallback(this),
                "SEND_LOGIN_VALIDATION_CODE_REQUEST");
    }

    private void redoHomework() {
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("homeworkid", homeworkId);
        requestParams.put("studentid", String.valueOf(studentId));
        // The code is sent as typed, without checking it first.
        requestParams.put("code", binding.etSmsCode.getText().toString());
        String urlWithParams = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.redoItBackUrl, requestParams, null);
        RequestFacade.getRequest(context, urlWithParams, new RedoCallback(this), "REDO_IT_BACK_REQUEST");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts 60 seconds in 1-second steps, and is created before any callback can start it.
        timer = new CodeCountDownTimer(60000, 1000);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated unattached, with the root returned for the dialog.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.edit_form, container, false);
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sets the full screen width and keeps the window's current height.
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests by their tags so no callbacks reach the dialog after it has
        // closed.
        XyApplication.getInstance().cancelRequests((Object) "SEND_LOGIN_VALIDATION_CODE_REQUEST");
        XyApplication.getInstance().cancelRequests((Object) "REDO_IT_BACK_REQUEST");
        super.onDestroy();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clickability is restored even when the fragment is detached. The text and colour
            // change only while it is attached, since getString and getResources need an attached
            // fragment.
            binding.confirmButton.setClickable(true);
            if (isAdded()) {
                binding.confirmButton.setText(getString(R.string.retry_send));
                binding.confirmButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining seconds are rounded down, so 42,300 ms left shows 42.
            binding.confirmButton.setBackgroundColor(Color.GRAY);
            if (isAdded()) {
                binding.confirmButton.setText(getString(R.string.resend_text, millisUntilFinished / 1000));
            }
        }
    }

    private void bindListeners() {
        binding.subtitleView.setText(phoneNumber);
        // One handler, set on the binding, dispatches every button tap by view id.
        binding.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.button_cancel:
                    dismiss();
                    break;
                case R.id.button_sure:
                    redoHomework();
                    break;
                case R.id.confirm_button:
                    sendVerifyCode();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Returns this for chaining after newInstance.
     */
    public VerifyCodeDialog setOnSureListener(OnSureListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * readArguments reads the arguments back under the same keys.
     */
    public static VerifyCodeDialog newInstance(int studentId, String homeworkId) {
        Bundle args = new Bundle();
        args.putInt("STUDENT_ID", studentId);
        args.putString("HOMEWORK_ID", homeworkId);
        VerifyCodeDialog fragment = new VerifyCodeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnSureListener {
        /**
         * Called after the server accepts the send-back, just before the dialog is dismissed.
         */
        void onSure();
    }
}
