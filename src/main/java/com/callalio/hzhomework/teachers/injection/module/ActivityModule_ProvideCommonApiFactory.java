/*
 * Dagger factory for the module's CommonApi. Each get() calls provideCommonApi again, with no
 * caching of its own, and throws NullPointerException if the module returns null.
 */
package com.callalio.hzhomework.teachers.injection.module;

import com.callalio.hzhomework.teachers.remote.api.CommonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideCommonApiFactory implements Factory<CommonApi> {
    private final ActivityModule module;

    /**
     * Private, so instances come only through create().
     */
    private ActivityModule_ProvideCommonApiFactory(ActivityModule module) {
        this.module = module;
    }

    public static ActivityModule_ProvideCommonApiFactory create(ActivityModule module) {
        return new ActivityModule_ProvideCommonApiFactory(module);
    }

    @Override
    public CommonApi get() {
        return Preconditions.checkNotNull(module.provideCommonApi(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
