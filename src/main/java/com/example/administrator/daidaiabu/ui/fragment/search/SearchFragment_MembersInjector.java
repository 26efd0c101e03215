/*
 * Fills a SearchFragment's presenter field from the provider given at construction. Each
 * injectMembers call asks the provider anew, so whether instances are shared depends on that
 * provider.
 */
package com.example.administrator.daidaiabu.ui.fragment.search;

import com.example.administrator.daidaiabu.presenter.fragment.search.SearchFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchFragmentPresenter> mSearchFragmentPresenterProvider;

  public SearchFragment_MembersInjector(Provider<SearchFragmentPresenter> mSearchFragmentPresenterProvider) {
    this.mSearchFragmentPresenterProvider = mSearchFragmentPresenterProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<SearchFragmentPresenter> mSearchFragmentPresenterProvider) {
    return new SearchFragment_MembersInjector(mSearchFragmentPresenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // A null target fails at once with a clear message instead of failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSearchFragmentPresenter = mSearchFragmentPresenterProvider.get();
  }
}
