/*
 * Implements AppComponent by wiring AppModule's two bindings. initialize wraps
 * ConfigServiceFactory and RepositoryFactory in DoubleCheck providers, and inject takes the
 * repository and sets it on the view model. Each component instance memoizes its own SearchApi and
 * SearchRepository, so separate create() calls produce separate instances.
 */
package di.component;

import app.search.SearchRepository;
import photosearch.api.SearchApi;
import di.module.AppModule;
import di.module.ConfigServiceFactory;
import di.module.RepositoryFactory;
import photo.search.SearchViewModel;
import photo.search.SearchViewModelMembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    private Provider<SearchApi> configServiceProvider;

    private Provider<SearchRepository> apiRepositoryProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static AppComponent create() {
        return new Builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // This must be set before apiRepositoryProvider, which receives it; otherwise the
        // repository factory would get a null provider.
        this.configServiceProvider =
                DoubleCheck.provider(ConfigServiceFactory.create(builder.appModule));

        this.apiRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryFactory.create(builder.appModule, configServiceProvider));
    }

    @Override
    public void inject(SearchViewModel presenter) {
        injectProductEnquiryPresenter(presenter);
    }

    private SearchViewModel injectProductEnquiryPresenter(SearchViewModel instance) {
        // inject ignores the returned instance; only setting the repository on the view model
        // matters.
        SearchViewModelMembersInjector.injectRepository(
                instance, apiRepositoryProvider.get());
        return instance;
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // Builder has no setter for appModule, so build always creates a fresh AppModule here.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            return new DaggerAppComponent(this);
        }
    }
}
