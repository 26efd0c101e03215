/*
 * Fills the presenter field of a RobotFragment from a Provider, as a dagger MembersInjector.
 * create and the constructor only store the provider. Each injectMembers call asks the provider
 * for a presenter with get() and assigns it to mRobotFragmentPresenter. A null fragment gets a
 * NullPointerException instead.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RobotFragment_MembersInjector implements MembersInjector<RobotFragment> {
  private final Provider<RobotFragmentPresenter> mRobotFragmentPresenterProvider;

  public RobotFragment_MembersInjector(Provider<RobotFragmentPresenter> mRobotFragmentPresenterProvider) {
    this.mRobotFragmentPresenterProvider = mRobotFragmentPresenterProvider;
  }

  public static MembersInjector<RobotFragment> create(Provider<RobotFragmentPresenter> mRobotFragmentPresenterProvider) {
    return new RobotFragment_MembersInjector(mRobotFragmentPresenterProvider);
  }

  @Override
  public void injectMembers(RobotFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRobotFragmentPresenter = mRobotFragmentPresenterProvider.get();
  }
}
