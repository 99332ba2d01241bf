/*
 * A dialog that loads the classes one homework was assigned to and splits them into submitted and
 * unsubmitted grids. Teachers can tick unsubmitted classes, or toggle them all, and the listener
 * receives the chosen IDs as one comma-joined string. newInstance stores the homework id in
 * arguments, onCreate reads it, and onCreateView wires the views and starts the request. onStop
 * cancels that request by its tag and flags a reload if no reply had arrived yet; onStart reissues
 * it. The two class lists are shared with the adapters and the callback.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.AssignedClassesAdapter;
import com.callalio.hzhomework.teachers.bean.AssignedClassesResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已布置班级对话框
 */

public class AssignedClassesDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Fields without private are filled and toggled by AssignedClassesCallback when the reply
     * arrives.
     */
    TextView errorView;
    LinearLayout loadingView;
    LinearLayout contentView;
    TextView emptyUnsubmittedView;
    TextView emptySubmittedView;
    GridView unsubmittedGrid;
    GridView submittedGrid;
    /**
     * These list instances are handed to the adapters, so they must be mutated in place, never
     * reassigned.
     */
    List<AssignedClassesResult.DataBean> unsubmittedClasses = new ArrayList<>();
    List<AssignedClassesResult.DataBean> submittedClasses = new ArrayList<>();
    AssignedClassesAdapter unsubmittedAdapter;
    AssignedClassesAdapter submittedAdapter;
    private Context context;
    private int homeworkId;
    private OnClassesSelectedListener listener;
    private TextView selectAllView;
    /**
     * Stored as the select-all view's tag; CHOOSE_ALL means every unsubmitted class is currently
     * checked.
     */
    private final String chooseAllTag = "CHOOSE_ALL";
    private final String cancelAllTag = "CANCEL_ALL";
    /**
     * True when onStop cancelled a request that had not yet answered; onStart then loads again.
     */
    private boolean loadCancelled;

    private void findViewsAndSetListener(View root) {
        loadingView = root.findViewById(R.id.ll_wait_for_network);
        // Loading stays visible until the callback hides it, which is also how onStop tells a
        // pending request apart.
        loadingView.setVisibility(View.VISIBLE);
        errorView = root.findViewById(R.id.tv_network_error);
        contentView = root.findViewById(R.id.ll_content);

        selectAllView = root.findViewById(R.id.tv_choose_all);
        selectAllView.setOnClickListener(this);
        // Starting in the cancel-all state means the first tap on select-all checks every class.
        setCancelAllState();
        emptyUnsubmittedView = root.findViewById(R.id.tv_unsubmitted_empty);
        emptySubmittedView = root.findViewById(R.id.tv_submitted_empty);
        unsubmittedGrid = root.findViewById(R.id.gv_unsubmitted_classes);
        unsubmittedAdapter = new AssignedClassesAdapter(context, unsubmittedClasses);
        unsubmittedGrid.setAdapter(unsubmittedAdapter);
        // Only the unsubmitted grid takes clicks; submitted classes are display-only.
        unsubmittedGrid.setOnItemClickListener(new ClassItemClickListener(this));
        submittedGrid = root.findViewById(R.id.gv_submitted_classes);
        submittedAdapter = new AssignedClassesAdapter(context, submittedClasses);
        submittedGrid.setAdapter(submittedAdapter);
        Button submit = root.findViewById(R.id.btn_finish);
        submit.setOnClickListener(this);
        Button cancel = root.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                submitSelection();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_choose_all:
                toggleSelectAll();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on newInstance having set arguments; without them getArguments returns null and
        // this line throws.
        homeworkId = bundle.getInt("HOMEWORK_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_assigned_classes, container);
        findViewsAndSetListener(root);
        // A request starts every time the view is created, and the callback appends to the lists.
        loadAssignedClasses();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Keeps the window's current height attribute and only stretches the width to the full
        // screen.
        int height = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(width, height);
        if (loadCancelled) {
            loadCancelled = false;
            loadAssignedClasses();
        }
    }

    @Override
    public void onStop() {
        // Cancels by the same tag loadAssignedClasses uses, before the fragment stops.
        XyApplication.getInstance().cancelRequests("GET_HW_ASSIGNED_CLASSES_REQUEST");
        // The null check covers a stop before onCreateView ran; a visible loading view means no
        // reply has arrived.
        loadCancelled = loadingView != null && loadingView.getVisibility() == View.VISIBLE;
        super.onStop();
    }

    /**
     * 选择班级对话框布置选择结果监听器
     */
    public static interface OnClassesSelectedListener {
        /**
         * @param commaJoinedClassIds 选择的班级 ClassId 字符串，每个 ID 之间用英文逗号','连接起来
         */
        void onClassesSelected(String commaJoinedClassIds);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adds the dialog through the caller's transaction and returns the commit identifier.
        transaction.add(this, tag);
        return transaction.commit();
    }

    /**
     * 初始化并返回AssignedClassesDialog实例
     *
     * @param homeworkId 作业ID
     * @return 返回AssignedClassesDialog实例
     */
    public static AssignedClassesDialog newInstance(int homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("HOMEWORK_ID", homeworkId);
        AssignedClassesDialog dialog = new AssignedClassesDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    final void setCancelAllState() {
        // CANCEL_ALL tag with light-blue text and a hollow rectangle marks the "nothing forced"
        // state.
        selectAllView.setTag(cancelAllTag);
        selectAllView.setTextColor(getResources().getColor(R.color.text_lightblue));
        selectAllView.setBackground(getResources().getDrawable(R.drawable.bg_hollow_rect));
    }

    /**
     * Joins the IDs of checked unsubmitted classes; with classes 12 and 15 checked this builds
     * "12,15," and then cuts the trailing comma to give "12,15".
     */
    private void submitSelection() {
        StringBuilder selected = new StringBuilder();
        for (AssignedClassesResult.DataBean bean : unsubmittedClasses) {
            if (bean.isChecked()) {
                selected.append(bean.getClassID());
                selected.append(",");
            }
        }
        String result = selected.toString();
        // An empty string means nothing was checked, so a toast is shown and the dialog stays
        // open.
        if (result.length() > 0) {
            String trimmed = result.substring(0, result.length() - 1);
            // With no listener set the dialog still closes and the selection is discarded.
            if (listener != null) {
                listener.onClassesSelected(trimmed);
            }
            dismiss();
        } else {
            ToastUtils.showToast(context, getString(R.string.choose_at_least_one_class));
        }
    }

    private void toggleSelectAll() {
        // Flips the tag first, then sets every unsubmitted class to match it: from CANCEL_ALL a
        // tap gives CHOOSE_ALL and checks all, and a second tap unchecks all.
        if (selectAllView.getTag() != null && selectAllView.getTag().equals(chooseAllTag)) {
            setCancelAllState();
        } else {
            setChooseAllState();
        }
        for (AssignedClassesResult.DataBean bean: unsubmittedClasses) {
            // The tag is never null here because one of the two state setters just set it.
            bean.setChecked(selectAllView.getTag().equals(chooseAllTag));
        }
        unsubmittedAdapter.notifyDataSetChanged();
    }

    final void setChooseAllState() {
        // CHOOSE_ALL tag with dark-blue text on a rounded light-blue background.
        selectAllView.setTag(chooseAllTag);
        selectAllView.setTextColor(getResources().getColor(R.color.darkblue));
        selectAllView.setBackground(getResources().getDrawable(R.drawable.rounded_rect_lightblue5));
    }

    /**
     * 获取已布置班级请求，获取已提交与未提交班级列表
     */
    public void loadAssignedClasses() {
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("homeworkid", String.valueOf(homeworkId));
        // Signs the homeworkid parameter into the URL; the request tag must match the one onStop
        // cancels.
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.assignedClassesUrl, params, null);
        RequestFacade.getRequest(context, url, new AssignedClassesCallback(this), "GET_HW_ASSIGNED_CLASSES_REQUEST");
    }

    /**
     * 添加作业布置班级选择结果监听器
     *
     * @param listener 布置作业班级选择结果监听器
     */
    public void setListener(OnClassesSelectedListener listener) {
        // The listener is read only when the finish button is pressed, so it may be set after the
        // dialog is shown.
        this.listener = listener;
    }
}
