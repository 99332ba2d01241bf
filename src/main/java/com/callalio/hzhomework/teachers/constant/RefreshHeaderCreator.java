package com.callalio.hzhomework.teachers.constant;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i_2;
import com.callalio.hzhomework.teachers.R;

final class RefreshHeaderCreator implements com.scwang.smartrefresh.layout.a.b_2 {
    @NonNull
    @Override
    public com.scwang.smartrefresh.layout.a.f_2 a(@NonNull Context context, @NonNull i_2 layout) {
        // Sets the refresh layout's primary and accent colours before the header is created.
        layout.a(R.color.top_bar_blue, R.color.white);
        return new com.scwang.smartrefresh.layout.d.d_2(context);
    }

}
