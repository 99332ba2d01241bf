package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.EchartsViewBean;

import lib.ui.support.app.base.core.fragment.BaseSupportFragment;

/**
 * One chart page of WeakSpotFragment, in plain rows: each figure of the bean's series, its
 * knowledge point and its value as the series' label formats it ("{c}%").
 */
public class EchartsFragment extends BaseSupportFragment {

    /** classId is for the chart's power-level request, which stays out of the build (README). */
    public static EchartsFragment newInstance(EchartsViewBean bean, int classId) {
        Bundle args = new Bundle();
        args.putSerializable("CHART", bean);
        EchartsFragment fragment = new EchartsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_echarts, container, false);
        LinearLayout chart = rootView.findViewById(R.id.chart);
        EchartsViewBean bean = (EchartsViewBean) getArguments().getSerializable("CHART");
        for (EchartsViewBean.SeriesEntity series : bean.getSeries()) {
            String formatter = series.getLabel().getNormal().getFormatter();
            for (EchartsViewBean.SeriesEntity.DataEntity data : series.getData()) {
                TextView row = new TextView(getContext());
                row.setPadding(32, 16, 32, 16);
                row.setText(data.getKtName() + "  " + formatter.replace("{c}", String.valueOf(data.getValue())));
                chart.addView(row);
            }
        }
        return rootView;
    }
}
