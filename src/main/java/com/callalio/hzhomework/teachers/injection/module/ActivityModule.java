/*
 * Dagger module supplying one CommonApi created from the shared Retrofit client and one
 * CommonRepository built around it. The repository receives the api that the first method
 * provides, and as singletons each is made once per component.
 */
package com.callalio.hzhomework.teachers.injection.module;

import com.callalio.hzhomework.teachers.network.RetrofitClient;
import com.callalio.hzhomework.teachers.remote.CommonRepository;
import com.callalio.hzhomework.teachers.remote.api.CommonApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ActivityModule {
    @Provides
    @Singleton
    CommonApi provideCommonApi() {
        return RetrofitClient.getInstance().create(CommonApi.class);
    }

    @Provides
    @Singleton
    CommonRepository provideCommonRepository(CommonApi api) {
        return new CommonRepository(api);
    }
}
