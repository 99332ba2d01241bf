/*
 * A dialog that shows one question's content, either from a data bean passed in the arguments or
 * by fetching it by id. newInstanceWithOptions also shows an option letter and the students who
 * did or did not choose it. onCreate reads the arguments, and onCreateView builds the views and
 * renders or requests the content. QuesBodyCallback fills the question view, and QuesWebViewClient
 * swaps the loading view for the content area when the page finishes. onStop cancels a pending
 * fetch and onStart reissues it.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.StringListAdapter;
import com.callalio.hzhomework.teachers.bean.GetQuesBodyResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试题预览对话框
 * <p>
 * 传入题目内容实体对象时直接显示题目内容，否则从服务器获取题目内容
 * <p>
 * 使用newInstanceWithOptions(optionTag, stuNameList, chosen, quesId, quesData)
 * 可额外显示选项及对应的学生名单
 */
public class QuesPreviewDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Fields without private are read by QuesBodyCallback and QuesWebViewClient.
     */
    Context context;
    LinearLayout loadingView;
    LinearLayout contentView;
    /**
     * 显示题目内容
     */
    MyQuesView quesView;
    private String optionTag;
    private List<String> stuNameList;
    private boolean chosen;
    private int quesId;
    /**
     * Non-null means content was supplied up front and no request is made.
     */
    private GetQuesBodyResult.DataBean quesData;
    OnQuesBodyLoadedListener listener;
    /**
     * Set only when onStop cancelled a fetch that was still loading.
     */
    private boolean quesRequestCancelled;

    private void renderQuesContent() {
        quesView.setText(quesData.getQuesContent(context));
    }

    private void findViewsAndSetListener(View root) {
        // The option section appears only when an option tag was passed, as newInstanceWithOptions
        // does.
        if (optionTag != null) {
            LinearLayout optionNameLayout = root.findViewById(R.id.ll_show_option_name);
            optionNameLayout.setVisibility(View.VISIBLE);
            TextView stuListDesTv = root.findViewById(R.id.tv_show_students_description);
            // The chosen flag picks which format string receives the option letter.
            stuListDesTv.setText(getString(chosen ? R.string.chosen_option_with_students : R.string.unchosen_option_with_students, optionTag));
            GridView stuListGv = root.findViewById(R.id.gv_show_students_with_option);
            if (stuNameList == null) {
                // A missing list becomes empty so the adapter gets a list and the empty text is
                // shown below.
                stuNameList = new ArrayList<>();
            }
            stuListGv.setAdapter(new StringListAdapter(context, stuNameList));
            TextView stuEmptyTv = root.findViewById(R.id.tv_students_list_empty);
            if (stuNameList == null || stuNameList.isEmpty()) {
                stuEmptyTv.setVisibility(View.VISIBLE);
                stuListGv.setVisibility(View.GONE);
            } else {
                stuEmptyTv.setVisibility(View.GONE);
                stuListGv.setVisibility(View.VISIBLE);
            }
        }
        // 正在加载视图
        loadingView = root.findViewById(R.id.ll_wait_loading);
        // 内容区域
        contentView = root.findViewById(R.id.ll_content);
        // 显示题目内容
        LinearLayout quesBodyLayout = root.findViewById(R.id.ll_show_ques_body);
        // The question view is built in code with the application context and added to its holder;
        // its web client reveals the content when loading ends.
        quesView = new MyQuesView(context.getApplicationContext());
        quesView.setWebViewClient(new QuesWebViewClient(this));
        quesBodyLayout.addView(quesView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_show_ques_body, container);
        findViewsAndSetListener(root);
        // Supplied data is rendered at once; otherwise the question is fetched by id.
        if (quesData != null) {
            renderQuesContent();
        } else {
            loadQuesBody();
        }
        return root;
    }

    @Override
    public void onDestroy() {
        if (quesView != null) {
            // The question view is taken out of its parent before destroy is called on it.
            ViewParent viewParent = quesView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(quesView);
            }
            quesView.removeAllViews();
            quesView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width and 90% of the height; on a 2000-pixel-tall screen the dialog gets
        // 1800 pixels.
        getDialog().getWindow().setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.9));
        // Reissues the question request that onStop cancelled while it was still loading.
        if (quesRequestCancelled) {
            quesRequestCancelled = false;
            loadQuesBody();
        }
    }

    @Override
    public void onStop() {
        XyApplication.getInstance().cancelRequests("GET_QUESTION_BODY_BY_ID_REQUEST");
        // A cancel is remembered only for a fetch, meaning no supplied data, that had not finished
        // loading.
        if (quesData == null && loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            quesRequestCancelled = true;
        }
        super.onStop();
    }

    /**
     * 显示DialogFragment，并添加到FragmentManager中进行管理
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adds the dialog through the caller's transaction and returns the commit identifier.
        transaction.add(this, tag);
        return transaction.commit();
    }

    /**
     * 初始化并获取QuesPreviewDialog对象
     *
     * @param quesId 题目ID
     * @return 返回QuesPreviewDialog对象
     */
    public static QuesPreviewDialog newInstance(int quesId, GetQuesBodyResult.DataBean quesData) {
        Bundle bundle = new Bundle();
        bundle.putInt("QUES_ID", quesId);
        // quesData may be null, in which case the dialog fetches the question by quesId.
        bundle.putSerializable("QUES_DATA_BEAN", quesData);
        QuesPreviewDialog dialog = new QuesPreviewDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void readArguments() {
        optionTag = getArguments().getString("OPTION_TAG");
        // An absent list comes back null, which findViewsAndSetListener replaces with an empty
        // one.
        stuNameList = (List<String>) getArguments().getSerializable("STU_NAME_LIST");
        chosen = getArguments().getBoolean("IS_CHOSEN");
        quesId = getArguments().getInt("QUES_ID");
        quesData = (GetQuesBodyResult.DataBean) getArguments().getSerializable("QUES_DATA_BEAN");
    }

    private void loadQuesBody() {
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("questionid", String.valueOf(quesId));
        // The current time in milliseconds is added before signing, so each request URL differs.
        params.put("timespan", String.valueOf(System.currentTimeMillis()));
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.questionBodyUrl, params, null);
        RequestFacade.getRequest(context, url, new QuesBodyCallback(this), "GET_QUESTION_BODY_BY_ID_REQUEST");
    }

    /**
     * 初始化并获取QuesPreviewDialog对象
     *
     * @param optionTag   选项字符
     * @param stuNameList 匹配选择/不选择该选项的学生的列表
     * @param chosen      选择该选项/不选择该选项
     * @param quesId      题目ID
     * @return 返回QuesPreviewDialog对象
     */
    public static QuesPreviewDialog newInstanceWithOptions(String optionTag, List<String> stuNameList, boolean chosen, int quesId, GetQuesBodyResult.DataBean quesData) {
        Bundle bundle = new Bundle();
        bundle.putString("OPTION_TAG", optionTag);
        // The list is cast to Serializable to fit in the bundle, so its runtime type must be
        // serializable.
        bundle.putSerializable("STU_NAME_LIST", (Serializable) stuNameList);
        bundle.putBoolean("IS_CHOSEN", chosen);
        bundle.putInt("QUES_ID", quesId);
        bundle.putSerializable("QUES_DATA_BEAN", quesData);
        QuesPreviewDialog dialog = new QuesPreviewDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 设置题目内容获取监听器
     */
    public QuesPreviewDialog setListener(OnQuesBodyLoadedListener listener) {
        this.listener = listener;
        // Returns this so the call can be chained after newInstance.
        return this;
    }

    /**
     * 题目内容读取完毕监听器
     */
    public interface OnQuesBodyLoadedListener {
        /**
         * 用于获取加载的题目内容
         *
         * @param quesBody 加载的题目内容
         */
        void onQuesBodyLoaded(GetQuesBodyResult.DataBean quesBody);
    }
}
