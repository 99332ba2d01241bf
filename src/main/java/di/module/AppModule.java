/*
 * Supplies Dagger bindings: a SearchApi made by the client from RetrofitClient.getInstance(), and
 * a SearchRepository wrapping that SearchApi. Each is scoped once per component.
 */
package di.module;

import app.search.SearchRepository;
import photosearch.api.SearchApi;
import app.network.RetrofitClient;
import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;

@Module
public class AppModule {
    @Provides
    @Singleton
    SearchRepository provideApiRepository(SearchApi api) {
        return new SearchRepository(api);
    }

    @Provides
    @Singleton
    SearchApi provideConfigService() {
        return RetrofitClient.getInstance().create(SearchApi.class);
    }

}
