/*
 * Builds a full-width drop-down with two tag flow layouts: the textbook versions in use for a
 * course on top, and the textbooks for one version below. The constructor loads versions before
 * building the views, since the version adapter takes that list, and fills the textbook layout
 * only when a positive textbook id is given. loadTextBooks reruns the textbook query and swaps in
 * a new adapter each time. The selection fields and the SelectionListener field are
 * package-private, and both tag listeners are constructed with this popup.
 */
package com.callalio.hzhomework.teachers.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.callalio.hzhomewok.basemodule.query.TextBookQuery;
import com.callalio.hzhomewok.basemodule.query.TextBookVersionQuery;
import com.callalio.hzhomewok.basemodule.bean.TextBookBean;
import com.callalio.hzhomewok.basemodule.bean.TextBookVersionBean;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TextBookPopupWindow extends PopupWindow {

    private int courseId;
    List<TextBookVersionBean> versions = new ArrayList<>();
    List<TextBookBean> textBooks = new ArrayList<>();
    private Context context;
    TagFlowLayout versionFlowLayout;
    TagFlowLayout textBookFlowLayout;
    String subjectName;

    /**
     * The constructor overwrites these zero defaults, and initViews treats a textbook id as set
     * only when it is above zero.
     */
    int selectedTextBookId = 0;
    int selectedVersionId = 0;

    public TextBookPopupWindow(Context activity, int courseId, int textBookId, String subjectName, int versionId) {
        context = activity;
        this.courseId = courseId;
        this.selectedTextBookId = textBookId;
        this.subjectName = subjectName;
        this.selectedVersionId = versionId;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_selected_textbook, null);


        // Must come before initViews, which passes versions to the version adapter.
        loadVersions(courseId);
        initViews(view);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        // Same API 24 placement as CoursePopupWindow: x 0, one pixel below the anchor, offsets
        // ignored, and the context must be an Activity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight() + 1);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    private void loadVersions(int courseId) {
        TextBookVersionQuery versionQuery = new TextBookVersionQuery(context);
        versions = versionQuery.loadInUseVersions(courseId);
    }

    private void initViews(View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        versionFlowLayout = view.findViewById(R.id.fl_versions);
        versionFlowLayout.setAdapter(new TextBookVersionAdapter(this, versions, inflater));
        versionFlowLayout.setOnTagClickListener(new VersionTagListener(this));

        textBookFlowLayout = view.findViewById(R.id.fl_textbooks);
        // This layout has no adapter until loadTextBooks runs.
        textBookFlowLayout.setOnTagClickListener(new TextBookTagListener(this));

        if (selectedTextBookId > 0) {
            loadTextBooks(selectedTextBookId);
        }
    }

    /**
     * Package-private and may stay null.
     */
    SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public interface SelectionListener {
        void onSelected(int versionId, String versionName, int textBookId, String textBookName);
    }

    /**
     * Each call replaces textBooks with a fresh query for this course and the given version, then
     * installs a new adapter, so earlier tags are dropped.
     */
    void loadTextBooks(int versionId) {
        TextBookQuery textBookQuery = new TextBookQuery(context);
        textBooks = textBookQuery.loadTextBooks(courseId, versionId);
        LayoutInflater inflater = LayoutInflater.from(context);
        textBookFlowLayout.setAdapter(new TextBookAdapter(this, textBooks, inflater));
    }

    public void toggleDropDown(View v) {
        if (!this.isShowing()) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The offset is the screen width minus 200 pixels, and the override above ignores it
            // on API 24.
            int width = wm.getDefaultDisplay().getWidth();
            this.showAsDropDown(v, width - 200, 1);
        } else {
            this.dismiss();
        }
    }
}
