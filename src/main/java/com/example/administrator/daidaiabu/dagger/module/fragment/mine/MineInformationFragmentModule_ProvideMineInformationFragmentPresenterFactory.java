/*
 * Wraps the module's presenter method in Dagger's Factory interface so the graph can supply a
 * MineInformationFragmentPresenter. The static create method builds a factory for one module, and
 * get calls that module whenever a presenter is requested.
 */
package com.example.administrator.daidaiabu.dagger.module.fragment.mine;

import com.example.administrator.daidaiabu.presenter.fragment.mine.MineInformationFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineInformationFragmentModule_ProvideMineInformationFragmentPresenterFactory
    implements Factory<MineInformationFragmentPresenter> {
  private final MineInformationFragmentModule module;

  public MineInformationFragmentModule_ProvideMineInformationFragmentPresenterFactory(
      MineInformationFragmentModule module) {
    this.module = module;
  }

  /**
   * Delegating on every call means each get returns a separate presenter. If the module returns
   * null, checkNotNull throws NullPointerException carrying the message below.
   */
  @Override
  public MineInformationFragmentPresenter get() {
    return Preconditions.checkNotNull(
        module.provideMineInformationFragmentPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MineInformationFragmentPresenter> create(
      MineInformationFragmentModule module) {
    return new MineInformationFragmentModule_ProvideMineInformationFragmentPresenterFactory(module);
  }
}
