/*
 * Assembles injection for a SearchFragment from a SearchFragmentModule. A caller gets a Builder
 * from builder(), must pass a non-null module, then calls build, which constructs the component
 * and runs initialize exactly once. initialize turns the module into a presenter provider and
 * builds the members injector over that provider. inject then only hands the fragment to that
 * injector.
 */
package com.example.administrator.daidaiabu.dagger.component.fragment.search;

import com.example.administrator.daidaiabu.dagger.module.fragment.search.SearchFragmentModule;
import com.example.administrator.daidaiabu.dagger.module.fragment.search.SearchFragmentModule_ProvideSearchFragmentPresenterFactory;
import com.example.administrator.daidaiabu.presenter.fragment.search.SearchFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchFragment;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchFragmentComponent implements SearchFragmentComponent {
  /**
   * Provider built from the module; it is the only source of presenters that the injector
   * receives.
   */
  private Provider<SearchFragmentPresenter> provideSearchFragmentPresenterProvider;
  private MembersInjector<SearchFragment> searchFragmentMembersInjector;

  private DaggerSearchFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This must run before the injector is created, because the injector is built over this
    // provider field.
    this.provideSearchFragmentPresenterProvider =
        SearchFragmentModule_ProvideSearchFragmentPresenterFactory.create(
            builder.searchFragmentModule);

    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(provideSearchFragmentPresenterProvider);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  public static final class Builder {
    private SearchFragmentModule searchFragmentModule;

    private Builder() {}

    public SearchFragmentComponent build() {
      // Without a module there is nothing to make presenters from, so build stops here with an
      // IllegalStateException naming the module class.
      if (searchFragmentModule == null) {
        throw new IllegalStateException(SearchFragmentModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchFragmentComponent(this);
    }

    public Builder searchFragmentModule(SearchFragmentModule searchFragmentModule) {
      // A null module is rejected at this point rather than being left to fail at build.
      this.searchFragmentModule = Preconditions.checkNotNull(searchFragmentModule);
      return this;
    }
  }
}
