package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.callalio.hzhomework.teachers.tools.MyGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor makes from the app's MyGlideModule (the build runs no
 * processor): Glide finds this class by name and applies the module, whose request manager is the
 * app's GlideRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyGlideModule appGlideModule;

    /**
     * The context goes unused, since MyGlideModule is built with no arguments.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // MyGlideModule's answer decides whether GlideModules declared in manifests load as well.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // No library module is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every RequestManager that Glide creates is a GlideRequestManager, so what Glide.with
        // returns can be cast to it.
        return (glide, lifecycle, treeNode, context) ->
                new com.callalio.hzhomework.teachers.tools.GlideRequestManager(glide, lifecycle, treeNode, context);
    }
}
