/*
 * Popup window that shows a title and a bar chart of per-level rates. The constructor inflates the
 * layout, binds the views and sizes the window. setData must then be called to fill two parallel
 * lists from the bean and draw the chart through BarChartHelper. Touches on the gray area dismiss
 * the popup, while touches on the blank view pass through.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.PowerLevelRateBean;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力等级弹窗
 */
public class PowerLevelPopup extends PopupWindow {

    /**
     * bindViews shows this during construction, so the title view stays empty until setData sets a
     * title.
     */
    private String title = "";

    private Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    private BarChart chart;
    /**
     * Parallel lists: index i of levelNames labels the bar whose height is the value at index i of
     * rates.
     */
    private List<String> levelNames = new ArrayList<>();
    private List<Float> rates = new ArrayList<>();


    public PowerLevelPopup(Context context) {
        this.context = context;
        initPopup();

    }

    public void setData(String title, PowerLevelRateBean resultBean) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }

        // Clearing first lets setData be called again without stacking bars left over from earlier
        // calls.
        levelNames.clear();
        rates.clear();
        if (resultBean.getData() != null) {
            for (PowerLevelRateBean.DataBean data : resultBean.getData()) {
                levelNames.add(data.getLevelName());
                // The rate string is parsed directly, so a non-numeric value throws
                // NumberFormatException and stops the update.
                rates.add(Float.parseFloat(data.getTureRate()));
            }
        }

        // The no-data styling is applied on every call, so a null or empty data list still shows
        // the placeholder message.
        chart.setNoDataText("能力等级暂无数据");
        chart.getPaint(7).setTextSize(context.getResources().getDimensionPixelSize(R.dimen.power_level_no_data_text));
        chart.setNoDataTextColor(context.getResources().getColor(R.color.power_level_bar));
        chart.setHighlightPerDragEnabled(false);

        if (resultBean.getData() != null && resultBean.getData().size() > 0) {
            BarChartHelper.setupChart(chart, levelNames, rates, "建议老师讲解柱状图为红色的题目", 15f, context.getResources().getColor(R.color.power_level_bar));

            // With more than four levels, only four bars fit on screen at once and the rest are
            // reached by dragging. With four or fewer, dragging is switched off.
            if (levelNames.size() > 4) {
                chart.setVisibleXRangeMaximum(4);
                float ratio = 1;
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, 1);
                chart.getViewPortHandler().refresh(matrix, chart, false);
                chart.animateY(1000);
            } else {
                chart.setDragEnabled(false);
            }
        }

        chart.setDescription(null);
        chart.postInvalidate();

    }

    private void initPopup() {
        View rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_power_level, null);
        bindViews(rootView);
        setContentView(rootView);
        setOutsideTouchable(true);

        // 获取屏幕分辨率
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenX = manager.getDefaultDisplay().getWidth();
        int screenY = manager.getDefaultDisplay().getHeight();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the full display height minus 100 dp, and width matches the parent.
        setHeight(screenY - ScreenUtils.dp2px(context, 100f));
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.power_level_popup_bg)));

    }

    private void bindViews(View rootView) {

        TextView blankView = rootView.findViewById(R.id.view_blank);
        titleView = rootView.findViewById(R.id.tv_title);
        recyclerView = rootView.findViewById(R.id.rv_grade);
        chart = rootView.findViewById(R.id.chart);

        // Touches on the blank area are not consumed, so they do not close the popup.
        blankView.setOnTouchListener(new NoOpTouchListener(this));

        titleView.setText(title);
        View grayArea = rootView.findViewById(R.id.gray_area);
        grayArea.setOnTouchListener(new DismissTouchListener(this));
    }

}
