/*
 * Dagger factory for CommonRepository. Each get() first asks the api provider for a CommonApi,
 * passes it to the module's provideCommonRepository and returns the result, throwing
 * NullPointerException if that is null.
 */
package com.callalio.hzhomework.teachers.injection.module;

import com.callalio.hzhomework.teachers.remote.CommonRepository;
import com.callalio.hzhomework.teachers.remote.api.CommonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideCommonRepositoryFactory implements Factory<CommonRepository> {
    private final ActivityModule module;
    private final Provider<CommonApi> apiProvider;

    private ActivityModule_ProvideCommonRepositoryFactory(ActivityModule module, Provider<CommonApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static ActivityModule_ProvideCommonRepositoryFactory create(ActivityModule module, Provider<CommonApi> apiProvider) {
        return new ActivityModule_ProvideCommonRepositoryFactory(module, apiProvider);
    }

    @Override
    public CommonRepository get() {
        // The api is fetched on every call, so whether repositories share one api depends on the
        // provider handed to create().
        return Preconditions.checkNotNull(module.provideCommonRepository(apiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
