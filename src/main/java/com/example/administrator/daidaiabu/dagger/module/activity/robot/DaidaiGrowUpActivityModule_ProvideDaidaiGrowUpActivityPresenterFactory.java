/*
 * Adapts the module's provide method to Dagger's Factory interface so the injection graph can
 * obtain a DaidaiGrowUpActivityPresenter. The static create method builds the factory from a
 * module, and get asks that module for a presenter each time it is called.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.robot;

import com.example.administrator.daidaiabu.presenter.activity.robot.DaidaiGrowUpActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaidaiGrowUpActivityModule_ProvideDaidaiGrowUpActivityPresenterFactory
    implements Factory<DaidaiGrowUpActivityPresenter> {
  private final DaidaiGrowUpActivityModule module;

  public DaidaiGrowUpActivityModule_ProvideDaidaiGrowUpActivityPresenterFactory(
      DaidaiGrowUpActivityModule module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module, so each call returns a new presenter. A null from the
   * module throws NullPointerException here instead of being injected.
   */
  @Override
  public DaidaiGrowUpActivityPresenter get() {
    return Preconditions.checkNotNull(
        module.provideDaidaiGrowUpActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaidaiGrowUpActivityPresenter> create(
      DaidaiGrowUpActivityModule module) {
    return new DaidaiGrowUpActivityModule_ProvideDaidaiGrowUpActivityPresenterFactory(module);
  }
}
