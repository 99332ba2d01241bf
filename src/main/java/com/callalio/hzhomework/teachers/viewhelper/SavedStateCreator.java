/*
 * Parcelable creator that rebuilds HorizontalListView.SavedState through its Parcel constructor
 * and allocates typed arrays of it for Android's parceling framework.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The creator for {@link HorizontalListView.SavedState}.
 */
final class SavedStateCreator implements Parcelable.Creator<HorizontalListView.SavedState> {

    @Override
    public HorizontalListView.SavedState createFromParcel(Parcel source) {
        return new HorizontalListView.SavedState(source);
    }

    @Override
    public HorizontalListView.SavedState[] newArray(int size) {
        return new HorizontalListView.SavedState[size];
    }
}
