/*
 * Dagger module supplying one FamousMasterApi created from the shared Retrofit client and one
 * FamousVideoRepository built around it. The repository is given the api that the first method
 * provides, and as singletons each is made once per component.
 */
package com.callalio.hzhomework.teachers.injection.module;

import com.callalio.hzhomework.teachers.network.RetrofitClient;
import com.callalio.hzhomework.teachers.remote.FamousVideoRepository;
import com.callalio.hzhomework.teachers.remote.api.FamousMasterApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FragmentModule {
    @Provides
    @Singleton
    FamousMasterApi provideFamousMasterApi() {
        return RetrofitClient.getInstance().create(FamousMasterApi.class);
    }

    @Provides
    @Singleton
    FamousVideoRepository provideFamousVideoRepository(FamousMasterApi api) {
        return new FamousVideoRepository(api);
    }
}
