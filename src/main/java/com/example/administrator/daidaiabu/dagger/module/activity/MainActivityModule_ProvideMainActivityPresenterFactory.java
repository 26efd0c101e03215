/*
 * Supplies MainActivityPresenter objects through Dagger's Factory contract by delegating to a
 * MainActivityModule. The constructor and create only store the module; the presenter is built
 * later, on each get call.
 */
package com.example.administrator.daidaiabu.dagger.module.activity;

import com.example.administrator.daidaiabu.presenter.activity.MainActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideMainActivityPresenterFactory implements Factory<MainActivityPresenter> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideMainActivityPresenterFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public MainActivityPresenter get() {
    // Each get calls the module again, so nothing is cached here, and a null from the provider
    // method throws instead of being returned.
    return Preconditions.checkNotNull(
        module.provideMainActivityPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainActivityPresenter> create(MainActivityModule module) {
    return new MainActivityModule_ProvideMainActivityPresenterFactory(module);
  }
}
