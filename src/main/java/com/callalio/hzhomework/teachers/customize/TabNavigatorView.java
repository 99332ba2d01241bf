/*
 * Configures a CommonNavigator through chained setters that each return this. Titles must be set
 * before buildAdapter, since TabAdapter reads them, while the tab click listener can be set at any
 * time.
 */
package com.callalio.hzhomework.teachers.customize;

import android.content.Context;

import androidx.annotation.ArrayRes;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.Arrays;
import java.util.List;

public class TabNavigatorView extends CommonNavigator {

    public interface OnTabClickListener {
        void onClick(int index);
    }

    List<String> titles;
    Context context;
    OnTabClickListener clickListener;

    public TabNavigatorView(Context context) {
        super(context);

        this.context = context;
    }

    public TabNavigatorView setTitles(List<String> titles) {
        // Keeps the caller's list itself rather than a copy.
        this.titles = titles;

        return this;
    }

    public TabNavigatorView setTitlesFromArray(@ArrayRes int arrayId) {
        // Arrays.asList gives a fixed-size list backed by the resource array, so an array of three
        // strings gives three tabs.
        this.titles = Arrays.asList(getResources().getStringArray(arrayId));

        return this;
    }

    public TabNavigatorView buildAdapter() {
        this.setAdapter(new TabAdapter(this));
        return this;
    }

    public TabNavigatorView setAdjustEnabled(boolean enabled) {
        this.setAdjustMode(enabled);
        return this;
    }

    public TabNavigatorView setOnTabClickListener(OnTabClickListener clickListener) {
        this.clickListener = clickListener;

        return this;
    }
}
