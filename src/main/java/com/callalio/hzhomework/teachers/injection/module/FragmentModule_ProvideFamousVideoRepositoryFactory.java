/*
 * Dagger factory for FamousVideoRepository. Each get() takes a FamousMasterApi from the api
 * provider, passes it to the module's provideFamousVideoRepository and returns the result,
 * throwing NullPointerException if that is null.
 */
package com.callalio.hzhomework.teachers.injection.module;

import com.callalio.hzhomework.teachers.remote.FamousVideoRepository;
import com.callalio.hzhomework.teachers.remote.api.FamousMasterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideFamousVideoRepositoryFactory implements Factory<FamousVideoRepository> {
    private final FragmentModule module;
    private final Provider<FamousMasterApi> apiProvider;

    private FragmentModule_ProvideFamousVideoRepositoryFactory(FragmentModule module, Provider<FamousMasterApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static FragmentModule_ProvideFamousVideoRepositoryFactory create(FragmentModule module, Provider<FamousMasterApi> apiProvider) {
        return new FragmentModule_ProvideFamousVideoRepositoryFactory(module, apiProvider);
    }

    @Override
    public FamousVideoRepository get() {
        // The api is requested on every call, so whether repositories share one api depends on the
        // provider passed to create().
        return Preconditions.checkNotNull(module.provideFamousVideoRepository(apiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
