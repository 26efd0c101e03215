/*
 * Fills the presenter field of a MusicPlayerActivity from a Provider, as Dagger's MembersInjector
 * for that activity.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.MusicPlayerActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicPlayerActivity_MembersInjector implements MembersInjector<MusicPlayerActivity> {
  private final Provider<MusicPlayerActivityPresenter> mMusicPlayerActivityPresenterProvider;

  public MusicPlayerActivity_MembersInjector(
      Provider<MusicPlayerActivityPresenter> mMusicPlayerActivityPresenterProvider) {
    this.mMusicPlayerActivityPresenterProvider = mMusicPlayerActivityPresenterProvider;
  }

  public static MembersInjector<MusicPlayerActivity> create(
      Provider<MusicPlayerActivityPresenter> mMusicPlayerActivityPresenterProvider) {
    return new MusicPlayerActivity_MembersInjector(mMusicPlayerActivityPresenterProvider);
  }

  @Override
  public void injectMembers(MusicPlayerActivity instance) {
    // A null target fails at once with a clear NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so each injected activity gets whatever the
    // provider returns at that moment.
    instance.mMusicPlayerActivityPresenter = mMusicPlayerActivityPresenterProvider.get();
  }
}
