/*
 * Fills the activity's injected presenter field from a Provider. create wraps a provider in a new
 * injector, and injectMembers assigns the provider's value to mBigPicturePreviewActivityPresenter.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.BigPicturePreviewActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BigPicturePreviewActivity_MembersInjector
    implements MembersInjector<BigPicturePreviewActivity> {
  private final Provider<BigPicturePreviewActivityPresenter>
      mBigPicturePreviewActivityPresenterProvider;

  public BigPicturePreviewActivity_MembersInjector(
      Provider<BigPicturePreviewActivityPresenter> mBigPicturePreviewActivityPresenterProvider) {
    this.mBigPicturePreviewActivityPresenterProvider = mBigPicturePreviewActivityPresenterProvider;
  }

  public static MembersInjector<BigPicturePreviewActivity> create(
      Provider<BigPicturePreviewActivityPresenter> mBigPicturePreviewActivityPresenterProvider) {
    return new BigPicturePreviewActivity_MembersInjector(
        mBigPicturePreviewActivityPresenterProvider);
  }

  @Override
  public void injectMembers(BigPicturePreviewActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call; whether it hands back the same presenter depends
    // on how it is bound.
    instance.mBigPicturePreviewActivityPresenter = mBigPicturePreviewActivityPresenterProvider.get();
  }
}
