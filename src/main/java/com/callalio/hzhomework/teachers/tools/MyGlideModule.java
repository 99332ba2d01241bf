package com.callalio.hzhomework.teachers.tools;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.c.a_2;
import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.a.b.g_2;
import com.callalio.hzhomework.teachers.imgload.ImageHttpInterceptor;
import com.callalio.hzhomework.teachers.imgload.OkHttpStreamLoader;

import java.io.InputStream;

@GlideModule
public class MyGlideModule extends a_2 {

    @Override
    public void a(@NonNull Context context, e_2 builder) {
        // 1024 * 1024 * 100 = 104857600 bytes, within int range before widening to long.
        long diskCacheSizeBytes = 1024 * 1024 * 100; // 100 MB
        builder.a(new g_2(context, "glide_caches", diskCacheSizeBytes));
    }

    @Override
    public void a(@NonNull Context context, @NonNull c_2 glide, @NonNull com.bumptech.glide.k registry) {
        // The client built here carries ImageHttpInterceptor and is handed to
        // OkHttpStreamLoader.Factory for loads from com.bumptech.glide.load.b.l to InputStream.
        e.F.a_2 builder = new e.F.a_2();
        builder.a(new ImageHttpInterceptor());
        registry.b(com.bumptech.glide.load.b.l.class,
                InputStream.class,
                new OkHttpStreamLoader.Factory(builder.a()));
    }

    @Override
    public boolean a() {
        return false;
    }
}
