/*
 * Fills the presenter field of DaidaiGrowUpActivity from a Provider. create wraps the provider,
 * and each injectMembers call asks it for a presenter and assigns the result directly to the
 * activity's public field, which is why that field cannot be private.
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import com.example.administrator.daidaiabu.presenter.activity.robot.DaidaiGrowUpActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaidaiGrowUpActivity_MembersInjector
    implements MembersInjector<DaidaiGrowUpActivity> {
  private final Provider<DaidaiGrowUpActivityPresenter> mDaidaiGrowUpActivityPresenterProvider;

  public DaidaiGrowUpActivity_MembersInjector(
      Provider<DaidaiGrowUpActivityPresenter> mDaidaiGrowUpActivityPresenterProvider) {
    this.mDaidaiGrowUpActivityPresenterProvider = mDaidaiGrowUpActivityPresenterProvider;
  }

  public static MembersInjector<DaidaiGrowUpActivity> create(
      Provider<DaidaiGrowUpActivityPresenter> mDaidaiGrowUpActivityPresenterProvider) {
    return new DaidaiGrowUpActivity_MembersInjector(mDaidaiGrowUpActivityPresenterProvider);
  }

  @Override
  public void injectMembers(DaidaiGrowUpActivity instance) {
    // A null instance is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDaidaiGrowUpActivityPresenter = mDaidaiGrowUpActivityPresenterProvider.get();
  }
}
