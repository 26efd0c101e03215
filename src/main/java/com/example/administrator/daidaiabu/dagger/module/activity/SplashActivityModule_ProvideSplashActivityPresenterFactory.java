/*
 * Adapts SplashActivityModule to Dagger's Factory interface: create wraps a module, and each get
 * asks that module for a new SplashActivityPresenter and checks it for null.
 */
package com.example.administrator.daidaiabu.dagger.module.activity;

import com.example.administrator.daidaiabu.presenter.activity.SplashActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashActivityModule_ProvideSplashActivityPresenterFactory
    implements Factory<SplashActivityPresenter> {
  private final SplashActivityModule module;

  public SplashActivityModule_ProvideSplashActivityPresenterFactory(SplashActivityModule module) {
    this.module = module;
  }

  @Override
  public SplashActivityPresenter get() {
    // A null from the module becomes a NullPointerException carrying this message, so callers of
    // get never receive null.
    return Preconditions.checkNotNull(
        module.provideSplashActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashActivityPresenter> create(SplashActivityModule module) {
    return new SplashActivityModule_ProvideSplashActivityPresenterFactory(module);
  }
}
