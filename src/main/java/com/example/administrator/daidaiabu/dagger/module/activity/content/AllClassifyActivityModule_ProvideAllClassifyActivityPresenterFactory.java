/*
 * Presents AllClassifyActivityModule as a Dagger Factory. create wraps the module, and every get
 * call delegates to the module's @Provides method, so each call yields a newly built presenter.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.AllClassifyActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllClassifyActivityModule_ProvideAllClassifyActivityPresenterFactory
    implements Factory<AllClassifyActivityPresenter> {
  private final AllClassifyActivityModule module;

  public AllClassifyActivityModule_ProvideAllClassifyActivityPresenterFactory(AllClassifyActivityModule module) {
    this.module = module;
  }

  @Override
  public AllClassifyActivityPresenter get() {
    // If the module ever returns null, this throws a NullPointerException with the message below
    // instead of passing null on to the code being injected.
    return Preconditions.checkNotNull(
        module.provideAllClassifyActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AllClassifyActivityPresenter> create(AllClassifyActivityModule module) {
    return new AllClassifyActivityModule_ProvideAllClassifyActivityPresenterFactory(module);
  }
}
