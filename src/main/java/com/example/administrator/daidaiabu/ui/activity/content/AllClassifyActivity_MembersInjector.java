/*
 * Fills an AllClassifyActivity's public presenter field from a Provider that was given to the
 * constructor or to create. Each injectMembers call asks the provider for a presenter, and the
 * provider decides whether that is a new object or a shared one.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.AllClassifyActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllClassifyActivity_MembersInjector implements MembersInjector<AllClassifyActivity> {
  private final Provider<AllClassifyActivityPresenter> mAllClassifyActivityPresenterProvider;

  public AllClassifyActivity_MembersInjector(
      Provider<AllClassifyActivityPresenter> mAllClassifyActivityPresenterProvider) {
    this.mAllClassifyActivityPresenterProvider = mAllClassifyActivityPresenterProvider;
  }

  public static MembersInjector<AllClassifyActivity> create(
      Provider<AllClassifyActivityPresenter> mAllClassifyActivityPresenterProvider) {
    return new AllClassifyActivity_MembersInjector(mAllClassifyActivityPresenterProvider);
  }

  @Override
  public void injectMembers(AllClassifyActivity instance) {
    // A null activity throws NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAllClassifyActivityPresenter = mAllClassifyActivityPresenterProvider.get();
  }
}
