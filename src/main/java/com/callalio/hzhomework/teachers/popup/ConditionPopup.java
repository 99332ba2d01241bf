/*
 * Drop-down filter panel for question search. The constructor builds option lists for question
 * type, difficulty, video, paper type, year, question classification and area, and marks an option
 * checked when its id matches the initial selection passed in. Each grid's click handler unchecks
 * every item in its list, checks the tapped one, redraws the grid and stores that id in the
 * matching selected field. Nothing is reported while the user chooses. Pressing the confirm button
 * hands all seven current values to the ConditionListener in one call and closes the panel. The
 * classification section is shown only when mode is 1.
 */
package com.callalio.hzhomework.teachers.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalio.hzhomewok.basemodule.bean.AreaBean;
import com.callalio.hzhomewok.basemodule.bean.QuesTypeBean;
import com.callalio.hzhomewok.basemodule.query.AreaQuery;
import com.callalio.hzhomewok.basemodule.query.QuesTypeQuery;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.DiffLevelBean;
import com.callalio.hzhomework.teachers.bean.HasVideoBean;
import com.callalio.hzhomework.teachers.bean.PaperTypeBean;
import com.callalio.hzhomework.teachers.bean.QuesClassifyBean;
import com.callalio.hzhomework.teachers.bean.QuesFilter;
import com.callalio.hzhomework.teachers.bean.YearBean;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 试卷内容筛选框
 */
public class ConditionPopup extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private ConditionListener listener;
    private final int grade;
    /**
     * 为1时显示试题分类
     */
    private int mode;
    /**
     * Filled in initData from the question type query, with an all-types entry of id 0 inserted at
     * index 0.
     */
    private List<QuesTypeBean> quesTypes;
    /**
     * Each option list is filled once during construction and handed by reference to its adapter,
     * so a changed checked flag appears once notifyDataSetChanged is called.
     */
    private final List<DiffLevelBean> diffLevels = new ArrayList<>();
    private final List<QuesFilter> hasVideoFilters = new ArrayList<>();
    private final List<QuesFilter> paperTypeFilters = new ArrayList<>();
    private final List<QuesFilter> yearFilters = new ArrayList<>();
    private final List<QuesFilter> quesClassifyFilters = new ArrayList<>();
    /**
     * Replaced by the list the area query returns in initAreas.
     */
    private List<AreaBean> areas = new ArrayList<>();
    /**
     * Id of the chosen question type; 0 is the all-types entry.
     */
    int selectedQuesType;
    /**
     * An empty string selects the first, all-levels entry; otherwise it holds one difficulty id as
     * decimal text.
     */
    private String selectedDiffLevel;
    private int selectedHasVideo;
    private int selectedPaperType;
    /**
     * 0 means all years, a plain year value means that year, and the negative value -(current year
     * - 4) means the earlier-years entry.
     */
    private int selectedYear;
    private int selectedQuesClassify;
    private int selectedArea;

    /**
     * The seven selected values set the checked flags and are also what gets reported if the user
     * confirms without touching a section.
     */
    public ConditionPopup(Context context, int mode, int grade, int selectedQuesType,
                          String selectedDiffLevel, int selectedHasVideo, int selectedPaperType,
                          int selectedYear, int selectedQuesClassify, int selectedArea) {
        this.context = context;
        this.mode = mode;
        this.grade = grade;
        this.selectedQuesType = selectedQuesType;
        this.selectedDiffLevel = selectedDiffLevel;
        this.selectedHasVideo = selectedHasVideo;
        this.selectedPaperType = selectedPaperType;
        this.selectedYear = selectedYear;
        this.selectedQuesClassify = selectedQuesClassify;
        this.selectedArea = selectedArea;
        View contentView = ((LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_condition, null);
        // initData must run before initViews, because the adapters and click handlers are built
        // over the lists it fills.
        initData();
        initViews(contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null, fully transparent background lets outside touches and the back key dismiss
        // the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        // Only the confirm button is wired to this handler. The current values are sent even when
        // unchanged, and the popup closes whether or not a listener is set.
        int id = view.getId();
        if (id == R.id.btn_condition_popup_sure) {
            if (listener != null) {
                listener.onConditionChange(selectedQuesType, selectedDiffLevel, selectedHasVideo,
                        selectedPaperType, selectedYear, selectedQuesClassify, selectedArea);
            }
            dismiss();
        }
    }

    /**
     * 判断安卓系统版本解决7.0版本显示问题
     *
     * @param anchor 需要显示在哪个控件下（包含其坐标信息）
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // On API level 24, the popup is placed on the decor view at x 0, with y at the anchor's
        // bottom in window coordinates: an anchor top of 200 and height of 48 gives y 248. xoff
        // and yoff are not used on this path, and the cast requires context to be an Activity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY
                    , 0, location[1] + anchor.getHeight());
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Question types are loaded for this grade, then an entry with id 0 and the all-types
        // label is put in front of them.
        QuesTypeQuery query = new QuesTypeQuery(context);
        quesTypes = query.loadQuesTypes(grade, 0);
        QuesTypeBean allTypes = new QuesTypeBean();
        allTypes.setId(0);
        allTypes.setName(context.getString(R.string.string_all_quests));
        quesTypes.add(0, allTypes);
        initDiffLevels();
        initHasVideoFilters();
        initPaperTypeFilters();
        initYearFilters();
        initQuesClassifyFilters();
        initAreas();
    }

    /**
     * 初始化难度选项
     */
    private void initDiffLevels() {
        // Ids and names are read in step by index, so the names array must be at least as long as
        // the ids array.
        int[] diffIds = context.getResources().getIntArray(R.array.diff_level_ids);
        String[] difffNames = context.getResources().getStringArray(R.array.diff_level_names);
        for (int i = 0; i < diffIds.length; i++) {
            boolean checked;
            // Index 0 is the all-levels entry and is checked when nothing is selected. Any other
            // entry is checked when the selected string contains that entry's id as decimal text.
            if (i == 0) {
                checked = selectedDiffLevel.isEmpty();
            } else {
                checked = selectedDiffLevel.contains(String.valueOf(diffIds[i]));
            }
            DiffLevelBean diffLevel = new DiffLevelBean(diffIds[i], difffNames[i], checked);
            diffLevels.add(diffLevel);
        }
    }

    /**
     * 初始化试卷内容可视化过滤器
     */
    private void initHasVideoFilters() {
        // The loop runs over names but also indexes ids, so ids must be at least as long as names.
        int[] ids = context.getResources().getIntArray(R.array.has_video_ids);
        String[] names = context.getResources().getStringArray(R.array.has_video_name);
        for (int i = 0; i < names.length; i++) {
            boolean checked = this.selectedHasVideo == ids[i];
            HasVideoBean hasVideo = new HasVideoBean(ids[i], names[i], checked);
            hasVideoFilters.add(hasVideo);
        }
    }

    /**
     * 过滤器 试卷类型
     */
    private void initPaperTypeFilters() {
        int[] ids;
        String[] names;
        // A grade of 26 or more uses the primary arrays, 10 to 25 uses the middle arrays, and
        // below 10 uses the high arrays.
        if (grade >= 26) {
            ids = context.getResources().getIntArray(R.array.primary_exam_paper_types);
            names = context.getResources().getStringArray(R.array.primary_exam_paper_names);
        } else if (grade >= 10) {
            ids = context.getResources().getIntArray(R.array.middle_exam_paper_types);
            names = context.getResources().getStringArray(R.array.middle_exam_paper_names);
        } else {
            ids = context.getResources().getIntArray(R.array.high_exam_paper_types);
            names = context.getResources().getStringArray(R.array.high_exam_paper_names);
        }
        for (int i = 0; i < ids.length; i++) {
            boolean checked = this.selectedPaperType == ids[i];
            PaperTypeBean type = new PaperTypeBean(ids[i], names[i], checked);
            paperTypeFilters.add(type);
        }
    }

    /**
     * 过滤器 年份（全部、明年至三年前、更早）
     */
    private void initYearFilters() {
        // Id 0 is the all-years entry, which stays first in the grid.
        YearBean labelAll = new YearBean(0, context.getString(R.string.all_year));
        yearFilters.add(labelAll);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // i runs from -1 to 3, so with current year Y the five entries are Y+1, Y, Y-1, Y-2 and
        // Y-3, in that order.
        for (int i = -1; i < 4; i++) {
            int y = year - i;
            YearBean bean = new YearBean(y, String.valueOf(y));
            yearFilters.add(bean);
        }
        // The earlier-years entry uses the negated value of Y-4, so it can never equal a plain
        // year id or 0.
        YearBean previous = new YearBean(-(year - 4), context.getString(R.string.previous_year));
        yearFilters.add(previous);
        // Flags are set only after the list is complete, so only an entry whose id equals
        // selectedYear is checked, and none is checked when no id matches.
        for (QuesFilter filter : yearFilters) {
            filter.setChecked(selectedYear == filter.getId());
        }
    }

    /**
     * 过滤器 试题分类
     */
    private void initQuesClassifyFilters() {
        // Ids and names are paired by index; the checked entry is the one whose id equals the
        // initial classification.
        int[] ids = context.getResources().getIntArray(R.array.ques_classify_ids);
        String[] names = context.getResources().getStringArray(R.array.ques_classify_names);
        for (int i = 0; i < ids.length; i++) {
            boolean checked = this.selectedQuesClassify == ids[i];
            QuesClassifyBean bean = new QuesClassifyBean(ids[i], names[i], checked);
            quesClassifyFilters.add(bean);
        }
    }

    /**
     * 初始化地区
     */
    private void initAreas() {
        AreaQuery query = new AreaQuery(context);
        areas = query.loadAreas();
        // The first area from the query is dropped and replaced at index 0 by an entry with id 0
        // and the all-areas label. Each area's chosen flag then follows selectedArea.
        areas.remove(0);
        AreaBean bean = new AreaBean(0, context.getString(R.string.all_area));
        areas.add(0, bean);
        for (AreaBean areaBean : areas) {
            areaBean.setChoosed(areaBean.getId() == selectedArea);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews(View contentView) {
        Button sure = contentView.findViewById(R.id.btn_condition_popup_sure);
        sure.setOnClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        tagLayout = contentView.findViewById(R.id.flow_ques_type);
        // The question type flow adapter is given this popup. The tag handler only records the
        // tapped type's id, does nothing more when the same type is tapped again, and returns true
        // in both branches.
        tagLayout.setAdapter(new QuesTypeFlowAdapter(this, quesTypes, inflater));
        tagLayout.setOnTagClickListener((view, position, parent) -> {
            if (this.selectedQuesType == quesTypes.get(position).getId()) {
                return true;
            }
            this.selectedQuesType = quesTypes.get(position).getId();
            return true;
        });
        MyGridView gvDiff = contentView.findViewById(R.id.gv_diff_level);
        DiffLevelAdapter diffLevelAdapter = new DiffLevelAdapter(diffLevels);
        gvDiff.setAdapter(diffLevelAdapter);
        // Single choice: every difficulty bean is unchecked and then the tapped one is checked.
        // Position 0 stores an empty string; any other position stores its id as text.
        gvDiff.setOnItemClickListener((adapterView, view, i, l) -> {
            DiffLevelBean bean = diffLevels.get(i);
            for (DiffLevelBean diffLevelBean : diffLevels) {
                diffLevelBean.setChecked(false);
            }
            bean.setChecked(true);
            diffLevelAdapter.notifyDataSetChanged();
            if (i == 0) {
                selectedDiffLevel = "";
            } else {
                selectedDiffLevel = String.valueOf(bean.getDiffId());
            }
        });
        MyGridView gvHasVideo = contentView.findViewById(R.id.gv_has_video);
        final FilterAdapter hasVideoAdapter = new FilterAdapter(hasVideoFilters);
        gvHasVideo.setAdapter(hasVideoAdapter);
        // The video, paper type, year and classification grids all use FilterAdapter and this same
        // single-choice pattern, each writing to its own selected field.
        gvHasVideo.setOnItemClickListener((adapterView, view, i, l) -> {
            QuesFilter filter = hasVideoFilters.get(i);
            for (QuesFilter videoFilter : hasVideoFilters) {
                videoFilter.setChecked(false);
            }
            filter.setChecked(true);
            hasVideoAdapter.notifyDataSetChanged();
            selectedHasVideo = filter.getId();
        });
        MyGridView gvPaperType = contentView.findViewById(R.id.gv_paper_type);
        FilterAdapter paperTypeAdapter = new FilterAdapter(paperTypeFilters);
        gvPaperType.setAdapter(paperTypeAdapter);
        gvPaperType.setOnItemClickListener((adapterView, view, i, l) -> {
            QuesFilter filter = paperTypeFilters.get(i);
            for (QuesFilter paperFilter : paperTypeFilters) {
                paperFilter.setChecked(false);
            }
            filter.setChecked(true);
            paperTypeAdapter.notifyDataSetChanged();
            selectedPaperType = filter.getId();
        });
        MyGridView gvYear = contentView.findViewById(R.id.gv_year);
        final FilterAdapter yearAdapter = new FilterAdapter(yearFilters);
        gvYear.setAdapter(yearAdapter);
        gvYear.setOnItemClickListener((adapterView, view, i, l) -> {
            QuesFilter filter = yearFilters.get(i);
            for (QuesFilter yaerFilter : yearFilters) {
                yaerFilter.setChecked(false);
            }
            filter.setChecked(true);
            yearAdapter.notifyDataSetChanged();
            selectedYear = filter.getId();
        });
        LinearLayout qcLayout = contentView.findViewById(R.id.layout_ques_classify);
        // When mode is not 1, the section is gone and gets no adapter or handler, but
        // selectedQuesClassify keeps its constructor value and is still reported on confirm.
        if (mode == 1) {
            qcLayout.setVisibility(View.VISIBLE);
            MyGridView gvQuesClassify = contentView.findViewById(R.id.gv_ques_classify);
            final FilterAdapter quesClassifyAdapter = new FilterAdapter(quesClassifyFilters);
            gvQuesClassify.setAdapter(quesClassifyAdapter);
            gvQuesClassify.setOnItemClickListener((adapterView, view, i, l) -> {
                QuesFilter filter = quesClassifyFilters.get(i);
                for (QuesFilter classifyFilter : quesClassifyFilters) {
                    classifyFilter.setChecked(false);
                }
                filter.setChecked(true);
                quesClassifyAdapter.notifyDataSetChanged();
                selectedQuesClassify = filter.getId();
            });
        } else {
            qcLayout.setVisibility(View.GONE);
        }
        MyGridView gvArea = contentView.findViewById(R.id.gv_area);
        AreaAdapter areaAdapter = new AreaAdapter(areas);
        gvArea.setAdapter(areaAdapter);
        // Area choice follows the same single-choice pattern through the chosen flag and stores
        // the area id.
        gvArea.setOnItemClickListener((adapterView, view, i, l) -> {
            AreaBean bean = areas.get(i);
            for (AreaBean areaBean : areas) {
                areaBean.setChoosed(false);
            }
            bean.setChoosed(true);
            areaAdapter.notifyDataSetChanged();
            selectedArea = bean.getId();
        });
    }

    /**
     * Opens 1 pixel below the anchor, or closes if already showing; on API level 24 the override
     * above ignores that offset.
     */
    public void toggle(View anchor) {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            this.showAsDropDown(anchor, 0, 1);
        }
    }

    /**
     * Returns this so creation and setup calls can be chained.
     */
    public ConditionPopup setConditionListener(ConditionListener listener) {
        this.listener = listener;
        return this;
    }

    public ConditionPopup setDismissListener(OnDismissListener onDismissListener) {
        setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * Called once for each confirm tap, with all current selections.
     */
    public interface ConditionListener {
        /**
         * @param quesTypeId  试题类型Id
         * @param diffLevel   难度类型Id
         * @param hasVideo    试题内容可视化
         * @param paperTypeId 试卷类型
         * @param year        年份
         * @param quesClassId 试题分类
         * @param areaId      地区id
         */
        void onConditionChange(int quesTypeId, String diffLevel, int hasVideo,
                               int paperTypeId, int year, int quesClassId, int areaId);
    }

    /**
     * An inner class, so it can use the popup's context for inflation and colors; getItemId
     * returns the position.
     */
    class DiffLevelAdapter extends BaseAdapter {
        private final List<DiffLevelBean> items;

        public DiffLevelAdapter(List<DiffLevelBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A row is inflated only when no recycled view is passed in; the holder kept as the view's
         * tag skips the lookup on reuse. A checked bean gets white text on the checked drawable,
         * and an unchecked one gets the explain color on the normal drawable.
         */
        @Override
        public View getView(int i, View converView, ViewGroup viewGroup) {
            DiffLevelHolder holder;
            if (converView == null) {
                holder = new DiffLevelHolder();
                converView = View.inflate(context, R.layout.filter_item, null);
                holder.label = converView.findViewById(R.id.filter_label);
                converView.setTag(holder);
            } else {
                holder = (DiffLevelHolder) converView.getTag();
            }
            DiffLevelBean bean = items.get(i);
            holder.label.setText(bean.getDiffName());
            holder.label.setTextColor(bean.isChecked() ? context.getResources().getColor(R.color.white)
                    : context.getResources().getColor(R.color.explain_text_color));
            holder.label.setBackgroundResource(bean.isChecked() ? R.drawable.filter_label_checked
                    : R.drawable.filter_label_normal);
            return converView;
        }

        class DiffLevelHolder {
            private TextView label;
        }
    }

    /**
     * Uses the same row layout and styling as DiffLevelAdapter but works over QuesFilter, so one
     * class serves the video, paper type, year and classification lists.
     */
    class FilterAdapter extends BaseAdapter {
        private final List<QuesFilter> items;

        public FilterAdapter(List<QuesFilter> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View converView, ViewGroup viewGroup) {
            FilterHolder holder;
            if (converView == null) {
                holder = new FilterHolder();
                converView = View.inflate(context, R.layout.filter_item, null);
                holder.label = converView.findViewById(R.id.filter_label);
                converView.setTag(holder);
            } else {
                holder = (FilterHolder) converView.getTag();
            }
            QuesFilter filter = items.get(i);
            holder.label.setText(filter.getName());
            holder.label.setTextColor(filter.isChecked() ? context.getResources().getColor(R.color.white)
                    : context.getResources().getColor(R.color.explain_text_color));
            holder.label.setBackgroundResource(filter.isChecked() ? R.drawable.filter_label_checked
                    : R.drawable.filter_label_normal);
            return converView;
        }

        class FilterHolder {
            private TextView label;
        }
    }

    /**
     * Uses its own row layout, shows each area's short name, and takes its styling from the chosen
     * flag.
     */
    class AreaAdapter extends BaseAdapter {
        private List<AreaBean> items;

        public AreaAdapter(List<AreaBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View converView, ViewGroup viewGroup) {
            AreaHolder holder;
            if (converView == null) {
                holder = new AreaHolder();
                converView = View.inflate(context, R.layout.recycler_item_area, null);
                holder.label = converView.findViewById(R.id.txtAreaName);
                converView.setTag(holder);
            } else {
                holder = (AreaHolder) converView.getTag();
            }
            AreaBean bean = items.get(i);
            holder.label.setText(bean.getShortName());
            holder.label.setTextColor(bean.isChoosed() ? context.getResources().getColor(R.color.white)
                    : context.getResources().getColor(R.color.explain_text_color));
            holder.label.setBackgroundResource(bean.isChoosed() ? R.drawable.filter_label_checked
                    : R.drawable.filter_label_normal);
            return converView;
        }

        class AreaHolder {
            private TextView label;
        }
    }


    /**
     * Assigned in initViews to the question type flow layout.
     */
    TagFlowLayout tagLayout;
}
