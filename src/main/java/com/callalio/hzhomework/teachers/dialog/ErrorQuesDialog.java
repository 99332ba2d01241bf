/*
 * Dialog for reporting an error in a question: the user checks one of five options and must enter
 * a description. newInstance packs the question id, source and homework id into arguments that
 * onCreate reads back. On confirm, validateInput maps the checked option to a numeric type and
 * trims the text, then submitErrorQuestion checks connectivity, shows a blocking wait dialog and
 * posts a signed JSON report under a tag that onDestroy cancels.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.PostQuesErrorModel;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 纠错dialog
 */

public class ErrorQuesDialog extends DialogFragment implements View.OnClickListener {

    private int questionId;
    /**
     * fromSource and homeworkId default to 0 and are overwritten from the arguments; getInt also
     * yields 0 when a key is absent.
     */
    private int fromSource = 0;
    private int homeworkId = 0;
    /**
     * Filled in findViewsAndSetListener in the order A, B, C, D, other; selectRadio and
     * validateInput both walk it.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    private EditText inputField;
    /**
     * Report type sent to the server as a string; -1 means no option chosen yet and blocks
     * submission.
     */
    private int selectedType = -1;
    /**
     * Trimmed user text, set by validateInput and read by submitErrorQuestion.
     */
    private String content;
    Context context;

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    public ErrorQuesDialog() {

    }

    /**
     * Keeping the ids in arguments lets them survive the fragment being recreated through the
     * public no-argument constructor.
     */
    public static ErrorQuesDialog newInstance(int quesId, int fromSource, int homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("QUES_ID", quesId);
        bundle.putInt("FROM_SOURCE", fromSource);
        bundle.putInt("HOMEWORK_ID", homeworkId);
        ErrorQuesDialog dialog = new ErrorQuesDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_common_error, container);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        //关闭网络请求
        XyApplication.getInstance().cancelRequests((Object) "post_error_ques_request");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (validateInput()) {
                    try {
                        submitErrorQuestion();
                    } catch (UnsupportedEncodingException e) {
                        // URLEncoder throws this only for an unsupported charset name; UTF-8 is
                        // always supported, so this branch just logs the trace.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.rb_option_a:
            case R.id.rb_option_b:
            case R.id.rb_option_c:
            case R.id.rb_option_d:
            // Every option click routes through selectRadio, which keeps exactly one button
            // checked.
            case R.id.rb_option_option_other:
                selectRadio(v);
                break;
        }
    }

    private boolean validateInput() {

        // The checked button decides selectedType; if none is checked the field keeps its previous
        // value, -1 before any pick.
        for (RadioButton rBtn : radioButtons) {
            if (rBtn.isChecked()) {
                switch (rBtn.getId()) {
                    case R.id.rb_option_a:
                        // Mapping: A to 0, B to 1, C to 2, D to 3 and the other option to 9; the
                        // numbers go to the server unchanged.
                        selectedType = 0;
                        break;
                    case R.id.rb_option_b:
                        selectedType = 1;
                        break;
                    case R.id.rb_option_c:
                        selectedType = 2;
                        break;
                    case R.id.rb_option_d:
                        selectedType = 3;
                        break;
                    case R.id.rb_option_option_other:
                        selectedType = 9;
                        break;
                    default:
                        selectedType = -1;
                }
            }
        }

        if (selectedType == -1) {
            ToastUtils.showToast(context, getString(R.string.error_selete_error), Toast.LENGTH_SHORT);
            return false;
        }


        // Example: input of '  x ' becomes 'x' and passes; input of only spaces becomes empty and
        // is rejected.
        content = inputField.getText().toString().trim();
        if (content.equals("")) {
            ToastUtils.showToast(context, getString(R.string.error_input_error_content), Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * Closes the library's global tip dialog; package-private and final, callable from helpers in
     * this package.
     */
    final void dismissTip() {
        TipDialog.dismiss();
    }

    private void readArguments() {
        // Precondition: arguments must be set, as newInstance does; getArguments() returns null
        // otherwise.
        questionId = getArguments().getInt("QUES_ID");
        fromSource = getArguments().getInt("FROM_SOURCE");
        homeworkId = getArguments().getInt("HOMEWORK_ID");
    }

    private void findViewsAndSetListener(View view) {
        //选项
        RadioButton rBtnA = view.findViewById(R.id.rb_option_a);
        rBtnA.setOnClickListener(this);
        radioButtons.add(rBtnA);

        RadioButton rBtnB = view.findViewById(R.id.rb_option_b);
        rBtnB.setOnClickListener(this);
        radioButtons.add(rBtnB);

        RadioButton rBtnC = view.findViewById(R.id.rb_option_c);
        rBtnC.setOnClickListener(this);
        radioButtons.add(rBtnC);

        RadioButton rBtnD = view.findViewById(R.id.rb_option_d);
        rBtnD.setOnClickListener(this);
        radioButtons.add(rBtnD);

        RadioButton rBtnOption = view.findViewById(R.id.rb_option_option_other);
        rBtnOption.setOnClickListener(this);
        radioButtons.add(rBtnOption);

        inputField = view.findViewById(R.id.et_other_error);

        //提交取消
        Button btnSubmit = view.findViewById(R.id.btn_confirm);
        btnSubmit.setOnClickListener(this);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

    }

    /**
     * Unchecks every option, then checks the clicked one, so exactly one stays checked; the cast
     * holds because only the option ids in onClick lead here.
     */
    private void selectRadio(View targetRadioBtn) {
        //重置按钮状态
        for (RadioButton rBtn : radioButtons) {
            rBtn.setChecked(false);
        }
        RadioButton clickedRaBtn = (RadioButton) targetRadioBtn;
        clickedRaBtn.setChecked(true);
    }

    private void submitErrorQuestion() throws UnsupportedEncodingException {
        // Returns with a toast and no wait dialog when offline, so the user can retry with the
        // dialog still open.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, getString(R.string.error_no_network), Toast.LENGTH_SHORT);
            return;
        }

        showWaitDialog();

        RequestSigner signer = new RequestSigner();
        // The content is URL-encoded as UTF-8 before it goes into the JSON, and the type travels
        // as a string, e.g. 9 becomes "9".
        PostQuesErrorModel errorModel = new PostQuesErrorModel(URLEncoder.encode(content, "UTF-8"), String.valueOf(selectedType), fromSource, homeworkId, questionId);
        String errorModelStr = JSON.toJSONString(errorModel);
        LogUtils.log("errorQues", errorModelStr);
        Map<String, String> params = new HashMap<>();
        params.put("errorques", errorModelStr);
        // Signs the error-report endpoint URL over params; the request posted next hands the
        // response to an ErrorSubmitCallback built around this dialog.
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.postErrorQuesUrl, null, params);
        // This tag must match the one cancelled in onDestroy.
        RequestFacade.postRequest(context, url, params, new ErrorSubmitCallback(this), "post_error_ques_request");
    }

    private void showWaitDialog() {
        // Non-cancelable wait dialog whose back key goes to a CancelOnBackListener holding this
        // dialog; the cast needs an AppCompatActivity host.
        WaitDialog.show((AppCompatActivity) getActivity(), getString(R.string.dialog_commiting))
                .setCancelable(false)
                .setOnBackClickListener(new CancelOnBackListener(this));
    }
}
