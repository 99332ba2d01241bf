/*
 * Collects a feedback message with an optional contact name and phone, and posts them as a signed
 * request whose body field "feedback" holds the JSON. The message is required; an empty name or
 * phone falls back to the true name or phone number stored in preferences. On API 17 and above the
 * result is shown as a StatusTipDialog (1 for success, 2 for failure) if the activity is not
 * destroyed; older versions show a toast instead. The request is cancelled by its tag when the
 * screen is destroyed.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.FeedBackModel;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.StatusTipDialog;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FeedbackActivity extends BaseFragActivity implements View.OnClickListener
{
    private EditText etFeedback;// 反馈意见
    private EditText etFeedbackContactor;// 反馈联系人
    private EditText etFeedback_Contactorphone;// 反馈联系电话
    private StatusTipDialog feedBackResultFragment;
    /**
     * Set to the application context in onCreate and used for toasts and strings; dialogs go
     * through the activity's fragment manager.
     */
    private Context mContext;

    /**
     * 初始化控件
     */
    private void findViewsAndSetListener()
    {
        LinearLayout llHeadBack = (LinearLayout) findViewById(R.id.ll_head_back);
        llHeadBack.setOnClickListener(this);
        TextView tvHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        tvHeadTitle.setText(getString(R.string.feedback));
        Button btnSubmit = (Button) findViewById(R.id.btn_submit_feedback);
        btnSubmit.setOnClickListener(this);

        etFeedback = (EditText) findViewById(R.id.et_feedback);
        etFeedbackContactor = (EditText) findViewById(R.id.et_feedback_contactor);
        etFeedback_Contactorphone = (EditText) findViewById(R.id.et_feedback_contactorphone);
    }

    /**
     * 提交反馈
     */
    private void volleyHandle()
    {
        // Without a network connection nothing is sent and the form is left as it is.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            ToastUtils.showToast(mContext, mContext.getString(R.string.no_network_update), Toast.LENGTH_SHORT);
            return;
        }

        RequestSigner signer = new RequestSigner();
        FeedBackModel model = new FeedBackModel();

        // The saved user id must be a numeric string, or parseInt throws before any request is
        // built.
        model.setUserID(Integer.parseInt(PreferenceHelper.getString("xueyiteacher_userId")));
        String message = etFeedback.getText().toString().trim();
        // An empty or whitespace-only message stops the submit with a prompt, so no request is
        // sent.
        if (!message.equals(""))
        {
            model.setMessage(message);
        } else
        {
            ToastUtils.showToast(mContext, getString(R.string.input_comment), Toast.LENGTH_SHORT);
            return;
        }
        String userName = etFeedbackContactor.getText().toString().trim();
        if (!userName.equals(""))
        {
            model.setUserName(userName);
        } else
        {
            // An empty contact field falls back to the name saved in preferences, and the phone
            // field does the same below.
            model.setUserName(PreferenceHelper.getString("xueyiteacher_trueName"));
        }
        String mobileCall = etFeedback_Contactorphone.getText().toString().trim();
        if (!mobileCall.equals(""))
        {
            model.setPhone(mobileCall);
        } else
        {
            model.setPhone(PreferenceHelper.getString("xueyiteacher_phonenumber"));
        }

        Map modelMap = BeanConverter.toMap(model);
        // Fields are sorted by key through the TreeMap before they are turned into JSON.
        String feedbackJson = JsonUtils.mapToJson(new TreeMap(modelMap).entrySet());

        Map<String, String> body = new HashMap<String, String>();
        body.put("feedback", feedbackJson);
        // No header parameters are signed here, only the body.
        String signedUrl = signer.buildSignedUrl(ServerUrls.ApiUrls.addFeedbackUrl, null, body);
        RequestFacade.postRequest(mContext, signedUrl, body, new RequestCallback()
        {

            @Override
            public void onError(String response)
            {
                feedBackResultFragment = new StatusTipDialog(2);
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), hence the version check.
                // Older devices get a toast, which on error shows the raw response text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                {
                    if (!isDestroyed())
                    {
                        feedBackResultFragment.show(getSupportFragmentManager().beginTransaction(), "");
                    }
                } else
                {
                    ToastUtils.showToast(mContext, response, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onSuccess(String response)
            {
                IntDataBean intBean = JsonUtils.fromJson(response, IntDataBean.class);
                // Any response that parses is treated as success: only the message box is cleared,
                // so the contact fields keep their values for the next feedback.
                if (intBean != null)
                {
                    etFeedback.setText("");
                    feedBackResultFragment = new StatusTipDialog(1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    {
                        if (!isDestroyed())
                        {
                            feedBackResultFragment.show(getSupportFragmentManager().beginTransaction(), "");
                        }
                    } else
                    {
                        ToastUtils.showToast(mContext, getString(R.string.submit_succeed), Toast.LENGTH_LONG);
                    }
                } else
                {
                    feedBackResultFragment = new StatusTipDialog(2);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    {
                        if (!isDestroyed())
                        {
                            feedBackResultFragment.show(getSupportFragmentManager().beginTransaction(), "");
                        }
                    } else
                    {
                        ToastUtils.showToast(mContext, getString(R.string.submit_failed), Toast.LENGTH_LONG);
                    }
                }

            }
        }, "add_feedback_request");

    }

    @Override
    public void onClick(View v)
    {
        // Drops rapid repeat taps, so one press sends one feedback.
        if (ClickUtils.isFastClick())
        {
            return;
        }
        switch (v.getId())
        {
            case R.id.btn_submit_feedback:// 提交按钮
                volleyHandle();
                break;
            case R.id.ll_head_back:// 后退按钮
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // The pending feedback request is cancelled when the screen closes, so no result dialog is
        // shown after it.
        XyApplication.getInstance().cancelRequests((Object) "add_feedback_request");
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        // The application context is used for toasts, so toasts do not hold a reference to this
        // activity.
        mContext = getApplicationContext();
        findViewsAndSetListener();

    }
}
