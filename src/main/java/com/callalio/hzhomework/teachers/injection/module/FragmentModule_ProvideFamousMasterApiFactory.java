/*
 * Dagger factory for the module's FamousMasterApi. Each get() calls provideFamousMasterApi afresh,
 * with no caching of its own, and throws NullPointerException when the module returns null.
 */
package com.callalio.hzhomework.teachers.injection.module;

import com.callalio.hzhomework.teachers.remote.api.FamousMasterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideFamousMasterApiFactory implements Factory<FamousMasterApi> {
    private final FragmentModule module;

    /**
     * Private, so instances come only through create().
     */
    private FragmentModule_ProvideFamousMasterApiFactory(FragmentModule module) {
        this.module = module;
    }

    public static FragmentModule_ProvideFamousMasterApiFactory create(FragmentModule module) {
        return new FragmentModule_ProvideFamousMasterApiFactory(module);
    }

    @Override
    public FamousMasterApi get() {
        return Preconditions.checkNotNull(module.provideFamousMasterApi(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
