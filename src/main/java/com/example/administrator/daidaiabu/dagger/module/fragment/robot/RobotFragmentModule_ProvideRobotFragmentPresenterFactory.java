/*
 * Exposes the module's provide method as a Dagger Factory of RobotFragmentPresenter. The static
 * create method wraps a module, and get forwards to it on each request.
 */
package com.example.administrator.daidaiabu.dagger.module.fragment.robot;

import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RobotFragmentModule_ProvideRobotFragmentPresenterFactory
    implements Factory<RobotFragmentPresenter> {
  private final RobotFragmentModule module;

  public RobotFragmentModule_ProvideRobotFragmentPresenterFactory(
      RobotFragmentModule module) {
    this.module = module;
  }

  /**
   * Calls the module every time, so presenters are not shared. A null return throws
   * NullPointerException instead of reaching the fragment.
   */
  @Override
  public RobotFragmentPresenter get() {
    return Preconditions.checkNotNull(
        module.provideRobotFragmentPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RobotFragmentPresenter> create(RobotFragmentModule module) {
    return new RobotFragmentModule_ProvideRobotFragmentPresenterFactory(module);
  }
}
