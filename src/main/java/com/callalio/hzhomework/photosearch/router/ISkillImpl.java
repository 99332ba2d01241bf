package com.callalio.hzhomework.photosearch.router;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the photo-search module (/app/ISkillImpl): the teacher's current course, whose
 * question basket the searched questions go into; collecting a question and reporting an error in one.
 */
@Route(path = "/app/ISkillImpl")
public class ISkillImpl implements ISkill {

    private static final String TAG = "SKILL_REQUEST";

    /**
     * Set by init. collect uses it for its requests, so init must run before requestSkill or
     * requestSkillAsync.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public String getSkillName() {
        // Reads the course name that setSkillParam writes together with the id.
        return PreferenceHelper.getString("xueyiteacher_courseName");
    }

    @Override
    public int getSkillType() {
        return PreferenceHelper.getInt("xueyiteacher_courseId");
    }

    /** The teacher's current course (key: its id, value: its name), whose question basket is filled. */
    @Override
    public void setSkillParam(int key, String value) {
        PreferenceHelper.putInt("xueyiteacher_courseId", key);
        PreferenceHelper.putString("xueyiteacher_courseName", value);
    }

    /** Opens the error report of the question (containerId: the question's id). */
    @Override
    public void show2(FragmentManager fragment, int containerId) {
        ErrorQuesDialog.newInstance(containerId, 13, 0).show(fragment.beginTransaction(), null);
    }

    @Override
    public void release() {
        // Every request made here carries TAG, so this cancels all collect calls still in flight.
        XyApplication.getInstance().cancelRequests(TAG);
    }

    /** Collects the question (apiType: its id) of the course (skillType). */
    @Override
    public void requestSkill(int skillType, int apiType, SkillResultCallback callback) {
        collect(ServerUrls.ApiUrls.collectQuesUrl, skillType, apiType, callback);
    }

    /** Takes the question (apiType: its id) out of the collected ones. */
    @Override
    public void requestSkillAsync(int skillType, int apiType, SkillResultCallback callback) {
        collect(ServerUrls.ApiUrls.deleteCollectQuesUrl, skillType, apiType, callback);
    }

    /**
     * Collecting and removing send the same parameters; only the URL differs.
     */
    private void collect(String url, int courseId, int questionId, SkillResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("courseid", String.valueOf(courseId));
        params.put("quesid", String.valueOf(questionId));
        RequestFacade.getRequest(context, new RequestSigner().buildSignedUrl(url, params, null), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                BoolDataBean bean = JsonUtils.fromJson(response, BoolDataBean.class);
                // Success needs a parsed body, code 1200 and data true. An answer with code 1200
                // but data false still counts as a failure.
                if (bean != null && bean.getCode() == 1200 && bean.isData()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(String error) {
                // Network errors and refused answers both reach onFailure, so the caller cannot
                // tell them apart.
                callback.onFailure();
            }
        }, TAG);
    }
}
