/*
 * Adapts AppModule.provideApiRepository to Dagger's Factory interface and takes its SearchApi from
 * another provider. Each get asks that provider for a SearchApi, builds a new SearchRepository and
 * rejects a null result. Whether the SearchApi is shared depends on the provider passed in, which
 * DaggerAppComponent wraps in DoubleCheck.
 */
package di.module;

import app.search.SearchRepository;
import photosearch.api.SearchApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<SearchRepository> {
    private final AppModule module;
    private final Provider<SearchApi> configServiceProvider;

    public RepositoryFactory(AppModule module, Provider<SearchApi> configServiceProvider) {
        this.module = module;
        this.configServiceProvider = configServiceProvider;
    }

    public static RepositoryFactory create(AppModule module,
                                           Provider<SearchApi> configServiceProvider) {
        return new RepositoryFactory(module, configServiceProvider);
    }

    public static SearchRepository provideInstance(AppModule module, Provider<SearchApi> configServiceProvider) {
        // The SearchApi is resolved on each call, not once at construction, so the provider is not
        // used until a repository is actually requested.
        return provideApiRepository(module, configServiceProvider.get());
    }

    @Override
    public SearchRepository get() {
        return provideInstance(module, configServiceProvider);
    }

    public static SearchRepository provideApiRepository(AppModule module, SearchApi api) {
        SearchRepository repository = module.provideApiRepository(api);
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
