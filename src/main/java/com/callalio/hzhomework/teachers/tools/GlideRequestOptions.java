package com.callalio.hzhomework.teachers.tools;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.e.a_2;

/**
 * 请求选项，链式调用均返回本类型。
 */
public final class GlideRequestOptions extends com.bumptech.glide.e.h_2 implements Cloneable {
    @Override
    @NonNull
    public GlideRequestOptions C() {
        super.C();
        return this;
    }

    /**
     * Each override below narrows the return type by casting super's result. The cast throws
     * ClassCastException unless super returns a GlideRequestOptions, and it keeps chained calls
     * typed as this class.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions D() {
        return (GlideRequestOptions) super.D();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions E() {
        return (GlideRequestOptions) super.E();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions F() {
        return (GlideRequestOptions) super.F();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    /**
     * The cast holds only if super.clone keeps this runtime class.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * resId must be a drawable resource ID. Lint checks this at call sites.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(@DrawableRes int resId) {
        return (GlideRequestOptions) super.b(resId);
    }

    /**
     * multiplier must lie from 0.0 to 1.0 inclusive. Lint flags constants outside that range.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        return (GlideRequestOptions) super.a(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.a.s strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull com.bumptech.glide.i_2 priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@DrawableRes int resId) {
        return (GlideRequestOptions) super.a(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.l key) {
        return (GlideRequestOptions) super.a(key);
    }

    /**
     * Y ties the value type to the option type, so a mismatched pair does not compile.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions a(@NonNull com.bumptech.glide.load.n<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.c.a.l strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.s<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    /**
     * GlideRequestManager uses this overload to copy options of any other type into this class.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    @NonNull
    public GlideRequestOptions a() {
        return (GlideRequestOptions) super.a();
    }
}
