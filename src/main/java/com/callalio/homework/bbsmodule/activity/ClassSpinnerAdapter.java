/*
 * Fills the class spinner with class names, using the platform's simple spinner layouts for the
 * closed item and the drop-down rows.
 */
package com.callalio.homework.bbsmodule.activity;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The class names of the class spinner.
 */
final class ClassSpinnerAdapter extends ArrayAdapter<String> {

    ClassSpinnerAdapter(BbsHomeAty activity, List<String> classNames) {
        super(activity, android.R.layout.simple_spinner_item, classNames);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
