/*
 * Turns RobotMoreMessageDialogModule's provider method into a Dagger Factory. The static create
 * and the constructor only keep the module, and get asks it for a new presenter each time.
 */
package com.example.administrator.daidaiabu.dagger.module.view.robot;

import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotMoreMessageDialogPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RobotMoreMessageDialogModule_ProvideRobotMoreMessageDialogPresenterFactory implements Factory<RobotMoreMessageDialogPresenter> {
  private final RobotMoreMessageDialogModule module;

  public RobotMoreMessageDialogModule_ProvideRobotMoreMessageDialogPresenterFactory(RobotMoreMessageDialogModule module) {
    this.module = module;
  }

  @Override
  public RobotMoreMessageDialogPresenter get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so callers of get never receive null.
    return Preconditions.checkNotNull(
        module.provideRobotMoreMessageDialogPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RobotMoreMessageDialogPresenter> create(RobotMoreMessageDialogModule module) {
    return new RobotMoreMessageDialogModule_ProvideRobotMoreMessageDialogPresenterFactory(module);
  }
}
