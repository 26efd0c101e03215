/*
 * Wraps the module's provide method in a Dagger Factory so the graph can obtain a
 * SearchFragmentPresenter. The static create method takes the module, and get delegates to it on
 * each request.
 */
package com.example.administrator.daidaiabu.dagger.module.fragment.search;

import com.example.administrator.daidaiabu.presenter.fragment.search.SearchFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFragmentModule_ProvideSearchFragmentPresenterFactory
    implements Factory<SearchFragmentPresenter> {
  private final SearchFragmentModule module;

  public SearchFragmentModule_ProvideSearchFragmentPresenterFactory(
      SearchFragmentModule module) {
    this.module = module;
  }

  /**
   * Each get returns a new presenter from the module. A null result throws NullPointerException
   * with the message below.
   */
  @Override
  public SearchFragmentPresenter get() {
    return Preconditions.checkNotNull(
        module.provideSearchFragmentPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchFragmentPresenter> create(SearchFragmentModule module) {
    return new SearchFragmentModule_ProvideSearchFragmentPresenterFactory(module);
  }
}
