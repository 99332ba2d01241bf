/*
 * Sends signed GET requests that add or remove a collected question for the stored user, and
 * passes the outcome to one shared listener through AddCollectCallback or RemoveCollectCallback.
 * Both calls return this, so setListener can be chained after them. The callbacks read listener
 * only when the reply arrives, so whichever listener is set at that moment is notified. With no
 * listener set, the result is dropped.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;

import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;

import java.util.HashMap;
import java.util.Map;

/** 收藏管理 */
public class CollectManager {

    /**
     * Package-private so the two callback classes can read it.
     */
    CollectListener listener;

    public CollectManager addCollect(Context context, int courseId, int quesId) {
        // The user id comes from preferences, and the same three params are sent to both
        // endpoints.
        String userId = PreferenceHelper.getString("xueyiteacher_userId");

        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("courseid", String.valueOf(courseId));
        params.put("quesid", String.valueOf(quesId));
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.collectQuesUrl, params, null);

        RequestFacade.getRequest(context, url, new AddCollectCallback(this),
                "COLLECT_QUES_REQUEST");

        return this;
    }

    public CollectManager removeCollect(Context context, int courseId, int quesId) {
        String userId = PreferenceHelper.getString("xueyiteacher_userId");

        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("courseid", String.valueOf(courseId));
        params.put("quesid", String.valueOf(quesId));
        String url = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.deleteCollectQuesUrl, params, null);

        RequestFacade.getRequest(context, url, new RemoveCollectCallback(this),
                "DELETE_COLLECT_QUES_REQUEST");
        return this;
    }

    public void setListener(CollectListener listener) {
        this.listener = listener;
    }

    public interface CollectListener {
        void onSuccess();

        void onFailure();
    }
}
