/*
 * Adapts AppModule.provideConfigService to Dagger's Factory interface: get goes through
 * provideInstance to provideConfigService, which calls the module and rejects a null result.
 * Nothing is cached here, so every get asks the module again; DaggerAppComponent adds memoization
 * with DoubleCheck.
 */
package di.module;

import photosearch.api.SearchApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigServiceFactory implements Factory<SearchApi> {
    private final AppModule module;

    public ConfigServiceFactory(AppModule module) {
        this.module = module;
    }

    public static ConfigServiceFactory create(AppModule module) {
        return new ConfigServiceFactory(module);
    }

    public static SearchApi provideInstance(AppModule module) {
        return provideConfigService(module);
    }

    @Override
    public SearchApi get() {
        return provideInstance(module);
    }

    public static SearchApi provideConfigService(AppModule module) {
        SearchApi repository = module.provideConfigService();
        // A null from the module throws NullPointerException with this message instead of being
        // passed on.
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
