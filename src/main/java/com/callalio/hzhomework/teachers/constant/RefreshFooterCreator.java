package com.callalio.hzhomework.teachers.constant;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i_2;

final class RefreshFooterCreator implements com.scwang.smartrefresh.layout.a.a_2 {
    @NonNull
    @Override
    public com.scwang.smartrefresh.layout.a.e_2 a(@NonNull Context context, @NonNull i_2 layout) {
        // Footer created with the value 20.0F applied through a().
        return new com.scwang.smartrefresh.layout.c.c_2(context).a(20.0F);
    }
}
