/*
 * Sends a signed request that toggles a question's collected state; CollectRequestCallback handles
 * the reply and notifies the listener kept here.
 */
package com.callalio.hzhomework.teachers.tools

import android.content.Context
import app.photosearch.upload.ScreenUtils
import com.callalio.hzhomework.teachers.bean.QuestionListBean
import com.callalio.hzhomework.teachers.constant.ServerUrls
import com.callalio.hzhomework.teachers.network.RequestFacade
import com.callalio.hzhomework.teachers.network.RequestSigner

/**
 * 题目收藏类
 */
class QuestionCollector() {

    /**
     * Read by CollectRequestCallback when the request ends; while null, results are only toasted.
     */
    var listener: CollectCallback? = null

    interface CollectCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * 收藏或者取消收藏题目
     */
    fun collectQuestion(context: Context, courseId: Int, ques: QuestionListBean): QuestionCollector {
        val requestSigner = RequestSigner()
        val params = HashMap<String, String>()
        params["courseId"] = "$courseId"
        params["questionId"] = "${ques.questionId}"
        // Opposite of the current flag: 1 collects an uncollected question, 0 uncollects a
        // collected one.
        params["action"] = if (ques.isIsCollection) "0" else "1"
        // A random eight-digit nonce and the current millisecond timestamp go to the signer with
        // the other parameters.
        params["nonce"] = "${ScreenUtils.randomDigits(8)}"
        params["timestamp"] = "${System.currentTimeMillis()}"
        val collectUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.collectQuestionUrl, params, null)
        RequestFacade.getRequest(context, collectUrl, CollectRequestCallback(this, context, ques),
            "COLLECT_QUESTION_REQUEST")
        return this
    }

}
