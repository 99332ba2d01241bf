/*
 * Shows a homework's content and answer as two web pages inside a dialog, optionally above a grid
 * of student names for one option tag. Factory methods pack the arguments, onCreate unpacks them,
 * and onCreateView builds the views and then requests the homework record. HomeworkInfoCallback
 * loads the returned addresses into the two web views. ContentWebViewClient and
 * AnswerWebViewClient each set one loaded flag, and the content replaces the loading layout once
 * both pages finish. onDestroy cancels the request and tears down both web views.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.content.Context;
import android.graphics.Color;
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
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.viewhelper.HorizontalOverScrollView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业详情对话框
 */

public class HomeworkDetailDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Null when the dialog was built by newInstance, which keeps the student-name section hidden.
     */
    private String optionTag;
    private List<String> stuNameList;
    /**
     * Chooses between the selected and unselected group heading.
     */
    private boolean chosen;

    Context context;

    LinearLayout loadingView;
    LinearLayout contentView;

    HorizontalOverScrollView contentWebView;

    HorizontalOverScrollView answerWebView;

    /**
     * Each flag is read by the other page's client, so the order in which the two pages finish
     * does not matter.
     */
    boolean contentLoaded = false;

    boolean answerLoaded = false;

    private void findViewsAndSetListener(View view) {
        // The name section appears only for a non-null tag. A null or empty list shows the empty
        // view in place of the grid.
        if (optionTag != null) {
            LinearLayout stuNameLayout = view.findViewById(R.id.stu_name_layout);
            stuNameLayout.setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.stu_name_view))
                    .setText(getString(chosen ? R.string.selected_stu_group : R.string.unselected_stu_group, optionTag));

            GridView stuNameGrid = view.findViewById(R.id.stu_name_grid);
            StringListAdapter adapter = new StringListAdapter(context, stuNameList);
            stuNameGrid.setAdapter(adapter);

            TextView emptyView = view.findViewById(R.id.empty_view);
            if (stuNameList == null || stuNameList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                stuNameGrid.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                stuNameGrid.setVisibility(View.VISIBLE);
            }
        }

        loadingView = view.findViewById(R.id.loading_layout);
        contentView = view.findViewById(R.id.homework_info_layout);

        LinearLayout hwContentLayout = view.findViewById(R.id.hw_content_layout);

        // The web views are built in code from the application context and appended after their
        // titles. The resulting order is content title, content page, answer title, answer page.
        contentWebView = new HorizontalOverScrollView(context.getApplicationContext());
        contentWebView.getSettings().setDisplayZoomControls(false);
        contentWebView.setWebViewClient(new ContentWebViewClient(this));

        answerWebView = new HorizontalOverScrollView(context.getApplicationContext());
        answerWebView.getSettings().setDisplayZoomControls(false);
        answerWebView.setWebViewClient(new AnswerWebViewClient(this));

        TextView contentTitle = new TextView(context);
        contentTitle.setText(getString(R.string.homework_content));
        contentTitle.setTextColor(Color.BLACK);

        TextView answerTitle = new TextView(context);
        answerTitle.setText(getString(R.string.homework_answer));
        answerTitle.setTextColor(Color.BLACK);

        hwContentLayout.addView(contentTitle);
        hwContentLayout.addView(contentWebView);
        hwContentLayout.addView(answerTitle);
        hwContentLayout.addView(answerWebView);
    }

    /**
     * The arguments are empty, so readArguments yields a null tag, a null list and false.
     */
    public static HomeworkDetailDialog newInstance() {
        Bundle args = new Bundle();

        HomeworkDetailDialog fragment = new HomeworkDetailDialog();
        fragment.setArguments(args);

        return fragment;
    }

    public static HomeworkDetailDialog newInstanceWithArgs(String optionTag, List<String> stuNameList, boolean
            chosen) {
        Bundle args = new Bundle();
        args.putString("OPTION_TAG", optionTag);
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable("STU_NAME_LIST", (Serializable) stuNameList);
        args.putBoolean("IS_CHOSEN", chosen);

        HomeworkDetailDialog fragment = new HomeworkDetailDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated, because Android needs
        // window features requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.homework_detail_dialog, container);
        findViewsAndSetListener(view);
        // The request starts only after the web views exist, because its callback loads pages into
        // them and resizes them.
        loadHomeworkInfo();
        return view;
    }

    @Override
    public void onDestroy() {
        // The tag must match the one used in loadHomeworkInfo, or a late reply could reach this
        // closed dialog.
        XyApplication.getInstance().cancelRequests((Object) "get_homeworkinfo_byhomeworkid_request");
        // The null checks cover a dialog destroyed before onCreateView ran. Each web view is
        // detached from its parent and emptied before destroy().
        if (contentWebView != null) {
            ViewParent parent = contentWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentWebView);
            }
            contentWebView.removeAllViews();
            contentWebView.destroy();
        }
        if (answerWebView != null) {
            ViewParent parent = answerWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(answerWebView);
            }
            answerWebView.removeAllViews();
            answerWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sets the dialog to the full screen width and 90% of its height, so a 1080 × 1920 display
        // gives a 1080 × 1728 dialog.
        getDialog().getWindow().setLayout(metrics.widthPixels, (int) (0.9 * metrics.heightPixels));
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adds the fragment to the caller's transaction and returns the commit's identifier.
        transaction.add(this, tag);
        return transaction.commit();
    }

    private void readArguments() {
        optionTag = getArguments().getString("OPTION_TAG");
        stuNameList = (List<String>) getArguments().getSerializable("STU_NAME_LIST");
        chosen = getArguments().getBoolean("IS_CHOSEN");
    }

    private void loadHomeworkInfo() {
        // The homework id comes from saved preferences, not from the dialog's arguments.
        String homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("homeworkid", String.valueOf(homeworkId));
        // The id is the only parameter, and the signed URL is fetched under the tag that onDestroy
        // cancels.
        String urlWithParams = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.homeworkInfoUrl, requestParams, null);
        RequestFacade.getRequest(context, urlWithParams, new HomeworkInfoCallback(this),
                "get_homeworkinfo_byhomeworkid_request");
    }
}
