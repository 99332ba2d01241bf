/*
 * Assigns the repository field directly, which works because that field is package-private in this
 * package.
 */
package photo.search;

import app.search.SearchRepository;

public final class SearchViewModelMembersInjector {
  public static void injectRepository(SearchViewModel instance, SearchRepository repository) {
    instance.repository = repository;
  }
}
