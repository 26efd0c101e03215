/*
 * Lets the Dagger graph obtain a RobotBackgroundActivityPresenter by wrapping the module's provide
 * method in a Factory. The static create method builds the factory around one module, and get
 * forwards to it whenever a presenter is needed.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.robot;

import com.example.administrator.daidaiabu.presenter.activity.robot.RobotBackgroundActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RobotBackgroundActivityModule_ProvideRobotBackgroundActivityPresenterFactory
    implements Factory<RobotBackgroundActivityPresenter> {
  private final RobotBackgroundActivityModule module;

  public RobotBackgroundActivityModule_ProvideRobotBackgroundActivityPresenterFactory(
      RobotBackgroundActivityModule module) {
    this.module = module;
  }

  /**
   * The module is called on each get, giving a new presenter each time. A null result throws
   * NullPointerException here, so an injected field is never silently left null.
   */
  @Override
  public RobotBackgroundActivityPresenter get() {
    return Preconditions.checkNotNull(
        module.provideRobotBackgroundActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RobotBackgroundActivityPresenter> create(
      RobotBackgroundActivityModule module) {
    return new RobotBackgroundActivityModule_ProvideRobotBackgroundActivityPresenterFactory(module);
  }
}
