/*
 * Fills the presenter field of a RobotMoreMessageDialog for Dagger. It is built around a Provider,
 * and on each injectMembers call it takes a presenter from that provider and writes it into the
 * dialog's mRobotMoreMessageDialogPresenter. A null dialog makes it throw NullPointerException.
 * The static create method only wraps the constructor.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotMoreMessageDialogPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RobotMoreMessageDialog_MembersInjector
    implements MembersInjector<RobotMoreMessageDialog> {
  private final Provider<RobotMoreMessageDialogPresenter> mRobotMoreMessageDialogPresenterProvider;

  public RobotMoreMessageDialog_MembersInjector(
      Provider<RobotMoreMessageDialogPresenter> mRobotMoreMessageDialogPresenterProvider) {
    this.mRobotMoreMessageDialogPresenterProvider = mRobotMoreMessageDialogPresenterProvider;
  }

  public static MembersInjector<RobotMoreMessageDialog> create(
      Provider<RobotMoreMessageDialogPresenter> mRobotMoreMessageDialogPresenterProvider) {
    return new RobotMoreMessageDialog_MembersInjector(mRobotMoreMessageDialogPresenterProvider);
  }

  @Override
  public void injectMembers(RobotMoreMessageDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() happens on each injection, so whether presenters repeat across dialogs depends
    // on the provider's scope.
    instance.mRobotMoreMessageDialogPresenter = mRobotMoreMessageDialogPresenterProvider.get();
  }
}
