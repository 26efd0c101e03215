/*
 * Fills the presenter field of a ContentMorePictureActivity from a Provider, as Dagger's
 * MembersInjector for that activity.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.ContentMorePictureActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentMorePictureActivity_MembersInjector implements MembersInjector<ContentMorePictureActivity> {
  private final Provider<ContentMorePictureActivityPresenter> mContentMorePictureActivityPresenterProvider;

  public ContentMorePictureActivity_MembersInjector(
      Provider<ContentMorePictureActivityPresenter> mContentMorePictureActivityPresenterProvider) {
    this.mContentMorePictureActivityPresenterProvider = mContentMorePictureActivityPresenterProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<ContentMorePictureActivity> create(
      Provider<ContentMorePictureActivityPresenter> mContentMorePictureActivityPresenterProvider) {
    return new ContentMorePictureActivity_MembersInjector(mContentMorePictureActivityPresenterProvider);
  }

  @Override
  public void injectMembers(ContentMorePictureActivity instance) {
    // A null target fails at once with a clear NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection; whether this gives a new presenter depends on the
    // provider's scope.
    instance.mContentMorePictureActivityPresenter = mContentMorePictureActivityPresenterProvider.get();
  }
}
