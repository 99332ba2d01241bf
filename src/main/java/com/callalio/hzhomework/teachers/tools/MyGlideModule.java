/*
 * Configures Glide for the app with a 100 MB disk cache in the internal cache directory and an
 * OkHttp client with ImageHttpInterceptor for network URLs. The @GlideModule annotation lets
 * Glide's annotation processor find this module.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.callalio.hzhomework.teachers.imgload.ImageHttpInterceptor;

import okhttp3.OkHttpClient;

import java.io.InputStream;

@GlideModule
public class MyGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, GlideBuilder builder) {
        // 1024 * 1024 * 100 = 104,857,600 bytes, computed in int and then widened to long, far
        // below int overflow.
        long diskCacheSizeBytes = 1024 * 1024 * 100; // 100 MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_caches", diskCacheSizeBytes));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The client built here carries ImageHttpInterceptor and is handed to
        // OkHttpUrlLoader.Factory for loads from GlideUrl to InputStream.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ImageHttpInterceptor());
        // replace removes Glide's default loaders for the GlideUrl-to-InputStream pair, so URL
        // image loads go through this client.
        registry.replace(GlideUrl.class,
                InputStream.class,
                new OkHttpUrlLoader.Factory(builder.build()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // false stops Glide from also searching the AndroidManifest for declared modules.
        return false;
    }
}
