/*
 * Fills the presenter field of PretendChatActivity from a Provider. create wraps the provider, and
 * each injectMembers call takes a presenter from it and assigns it straight to the activity's
 * field, which therefore must not be private.
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import com.example.administrator.daidaiabu.presenter.activity.robot.PretendChatActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PretendChatActivity_MembersInjector implements MembersInjector<PretendChatActivity> {
  private final Provider<PretendChatActivityPresenter> mPretendChatActivityPresenterProvider;

  public PretendChatActivity_MembersInjector(
      Provider<PretendChatActivityPresenter> mPretendChatActivityPresenterProvider) {
    this.mPretendChatActivityPresenterProvider = mPretendChatActivityPresenterProvider;
  }

  public static MembersInjector<PretendChatActivity> create(
      Provider<PretendChatActivityPresenter> mPretendChatActivityPresenterProvider) {
    return new PretendChatActivity_MembersInjector(mPretendChatActivityPresenterProvider);
  }

  @Override
  public void injectMembers(PretendChatActivity instance) {
    // A null instance is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPretendChatActivityPresenter = mPretendChatActivityPresenterProvider.get();
  }
}
