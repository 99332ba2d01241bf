/*
 * Turns the weak-spot reply into up to two bar-chart pages for WeakSpotFragment: one for
 * weak-point rates (rateMin) and one for new-knowledge mastery (newKpoint). Each list that has
 * entries becomes an EchartsViewBean that is added to the fragment's shared charts list.
 * Afterwards the tab titles, pager adapter and current page are reset from that list, or the empty
 * view is shown when no chart was built. A reply that doesn't parse goes to ErrorHandler and also
 * shows the empty view.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.ClassWeakSpotResultBean;
import com.callalio.hzhomework.teachers.bean.EchartsViewBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

class WeakSpotCallback extends RequestCallback {
    final WeakSpotFragment fragment;

    WeakSpotCallback(WeakSpotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String error) {
        // Errors only hide the loading bar, and the pager and empty view keep their previous
        // state.
        fragment.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String result) {
        fragment.loadingBar.setVisibility(View.GONE);
        ClassWeakSpotResultBean bean = JsonUtils.fromJson(result, ClassWeakSpotResultBean.class);
        if (bean != null) {
            EchartsViewBean viewBean = new EchartsViewBean();
            // Checked before any getString call, because Fragment.getString throws when the
            // fragment is not attached; a late reply is then dropped without touching the views.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.charts.clear();
            viewBean.setTitle(fragment.getString(R.string.echarts_knowledgebar_weakpointanalysis));

            // One label object is shared by both series. The ECharts formatter {c}% prints each
            // bar's value followed by a percent sign, placed to the right of the bar.
            EchartsViewBean.SeriesEntity.Label label = new EchartsViewBean.SeriesEntity.Label();
            EchartsViewBean.SeriesEntity.Normal normal = new EchartsViewBean.SeriesEntity.Normal();
            normal.setShow(true);
            normal.setPosition("right");
            normal.setFontStyle("bold");
            normal.setColor("#333333");
            normal.setFormatter("{c}%");
            label.setNormal(normal);

            // The chart is built only if rateMin has at least one entry. Otherwise this bean has
            // no x entries and is skipped at the check below.
            if (bean.getData().getRateMin() != null && bean.getData().getRateMin().size() > 0) {
                EchartsViewBean.SeriesEntity series = new EchartsViewBean.SeriesEntity();
                series.setName(fragment.getString(R.string.echarts_tooltip_rate));
                series.setType("bar");

                for (ClassWeakSpotResultBean.DataBean.RateMinBean r : bean.getData().getRateMin()) {
                    String rate = r.getValue();
                    String fullName = r.getKtName();
                    String ktIds = r.getKtIDs();
                    // Axis labels are cut to four characters plus an ellipsis, so a
                    // seven-character name becomes its first four characters followed by "...". A
                    // name of four characters or fewer is kept as is, and the full name stays on
                    // the data entity.
                    String shortName = fullName.length() > 4 ? fullName.substring(0, 4) + "..." : fullName;
                    viewBean.getXaxis().add(new EchartsViewBean.XaxisEntity(shortName));
                    EchartsViewBean.SeriesEntity.DataEntity dataEntity = new EchartsViewBean.SeriesEntity.DataEntity();
                    // The rate arrives as a string, and Float.valueOf throws NumberFormatException
                    // if it isn't numeric.
                    dataEntity.setValue(Float.valueOf(rate));
                    dataEntity.setKtName(fullName);
                    dataEntity.setKtIDs(ktIds);
                    series.getData().add(dataEntity);
                    // The same label is set again on each pass, so the result is the same as
                    // setting it once.
                    series.setLabel(label);
                }
                viewBean.getSeries().add(series);
            }
            // A page is added only if it has at least one x entry. With three weak points and no
            // new knowledge points, charts ends with one page.
            if (viewBean.getXaxis() != null && !viewBean.getXaxis().isEmpty()) {
                fragment.charts.add(viewBean);
            }
            // A fresh bean is needed because the first one may already be in charts.
            viewBean = new EchartsViewBean();
            viewBean.setTitle(fragment.getString(R.string.echarts_knowledgebar_newknowledgemasterrate));
            if (bean.getData().getNewKpoint() != null && bean.getData().getNewKpoint().size() > 0) {
                EchartsViewBean.SeriesEntity series = new EchartsViewBean.SeriesEntity();
                series.setName(fragment.getString(R.string.echarts_tooltip_rate));
                series.setType("bar");
                for (ClassWeakSpotResultBean.DataBean.NewKpointBean r : bean.getData().getNewKpoint()) {
                    String rate = r.getValue();
                    String fullName = r.getKtName();
                    String ktIds = r.getKtIDs();
                    String shortName = fullName.length() > 4 ? fullName.substring(0, 4) + "..." : fullName;
                    viewBean.getXaxis().add(new EchartsViewBean.XaxisEntity(shortName));
                    EchartsViewBean.SeriesEntity.DataEntity dataEntity = new EchartsViewBean.SeriesEntity.DataEntity();
                    dataEntity.setValue(Float.valueOf(rate));
                    dataEntity.setKtName(fullName);
                    dataEntity.setKtIDs(ktIds);
                    series.getData().add(dataEntity);
                    series.setLabel(label);
                }
                viewBean.getSeries().add(series);
            }
            if (viewBean.getXaxis() != null && !viewBean.getXaxis().isEmpty()) {
                fragment.charts.add(viewBean);
            }
            // The list is cleared above, so a second response replaces the pages.
            if (fragment.charts == null || fragment.charts.isEmpty()) {
                fragment.viewPager.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.viewPager.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
                // The tabs name the pages that were built, so a single chart keeps its own title.
                String[] titles = new String[fragment.charts.size()];
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = fragment.charts.get(i).getTitle();
                }
                // The tab is reset before setTabData so the selection never points past a shorter
                // title array, for example two tabs shrinking to one.
                fragment.tabLayout.setCurrentTab(0);
                fragment.tabLayout.setTabData(titles);
                // Together with the adapter's POSITION_NONE, this makes the pager drop its pages
                // and ask for them again from the new charts list.
                fragment.pagerAdapter.notifyDataSetChanged();
                fragment.viewPager.setCurrentItem(0);
            }
        } else {
            // Here the reply didn't parse; the raw result string is passed to ErrorHandler with a
            // default message.
            if (!fragment.isAdded()) {
                return;
            }
            ErrorHandler.handleError(fragment.context, result, fragment.getString(R.string
                    .default_error_message));
            fragment.viewPager.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
