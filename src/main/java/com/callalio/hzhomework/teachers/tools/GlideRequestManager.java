package com.callalio.hzhomework.teachers.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.c_2;

import java.io.File;

/**
 * 请求管理器，返回{@link GlideRequestBuilder}并统一使用{@link GlideRequestOptions}。
 */
public class GlideRequestManager extends com.bumptech.glide.o {
    public GlideRequestManager(@NonNull c_2 glide, @NonNull com.bumptech.glide.b.i_2 lifecycle, @NonNull com.bumptech.glide.b.o treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The casts in b(), c(), d() and a(String) hold only if the superclass returns a
     * GlideRequestBuilder. Otherwise they throw ClassCastException.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> b() {
        return (GlideRequestBuilder<Bitmap>) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> c() {
        return (GlideRequestBuilder<Drawable>) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> d() {
        return (GlideRequestBuilder<File>) super.d();
    }

    /**
     * Builds the builder directly instead of casting. It passes this manager along with the
     * superclass fields d and e.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(d, this, resourceClass, e);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> a(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    /**
     * 非{@link GlideRequestOptions}的选项先转换为{@link GlideRequestOptions}再设置。
     */
    @Override
    protected void a(@NonNull com.bumptech.glide.e.h_2 requestOptions) {
        // An instance already of this class is passed on as is, not copied. After this check
        // super.a only ever receives a GlideRequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideRequestOptions().a(requestOptions));
        }
    }
}
