/*
 * Supplies RobotBackgroundActivity's presenter field from a Provider. Each injectMembers call asks
 * the provider for a presenter and assigns it directly to the public field, and a null activity is
 * rejected with NullPointerException.
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import com.example.administrator.daidaiabu.presenter.activity.robot.RobotBackgroundActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RobotBackgroundActivity_MembersInjector implements MembersInjector<RobotBackgroundActivity> {
  private final Provider<RobotBackgroundActivityPresenter> mRobotBackgroundActivityPresenterProvider;

  public RobotBackgroundActivity_MembersInjector(
      Provider<RobotBackgroundActivityPresenter> mRobotBackgroundActivityPresenterProvider) {
    this.mRobotBackgroundActivityPresenterProvider = mRobotBackgroundActivityPresenterProvider;
  }

  public static MembersInjector<RobotBackgroundActivity> create(
      Provider<RobotBackgroundActivityPresenter> mRobotBackgroundActivityPresenterProvider) {
    return new RobotBackgroundActivity_MembersInjector(mRobotBackgroundActivityPresenterProvider);
  }

  @Override
  public void injectMembers(RobotBackgroundActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider decides whether each call returns a new
    // or a shared presenter.
    instance.mRobotBackgroundActivityPresenter = mRobotBackgroundActivityPresenterProvider.get();
  }
}
