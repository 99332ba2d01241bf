/*
 * Declares a singleton-scoped Dagger component, built from AppModule, whose only job is to inject
 * a SearchViewModel.
 */
package di.component;

import di.module.AppModule;
import photo.search.SearchViewModel;
import dagger.Component;
import javax.inject.Singleton;

@Component(
        modules = {
                AppModule.class
        }
)
@Singleton
public interface AppComponent {
    void inject(SearchViewModel presenter);
}
