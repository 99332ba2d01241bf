/*
 * Holds a badge layout's icon and title views as public final fields. The generated subclass finds
 * both views in the inflated tree and passes them to this constructor.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the status tip: an icon and a title.
 */
public abstract class ItemBadgeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleView;

    protected ItemBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage
        , TextView titleView) {
        // _localFieldCount is handed to ViewDataBinding unchanged; the subclass passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleView = titleView;
    }
}
