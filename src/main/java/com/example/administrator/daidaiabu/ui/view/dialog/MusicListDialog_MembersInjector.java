/*
 * Fills the presenter field of a MusicListDialog for Dagger. It is built around a Provider, and on
 * each injectMembers call it takes a presenter from that provider and writes it into the dialog's
 * public mMusicListDialogPresenter. A null dialog is rejected with NullPointerException.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import com.example.administrator.daidaiabu.presenter.activity.content.MusicListDialogPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicListDialog_MembersInjector implements MembersInjector<MusicListDialog> {
  private final Provider<MusicListDialogPresenter> mMusicListDialogPresenterProvider;

  public MusicListDialog_MembersInjector(
      Provider<MusicListDialogPresenter> mMusicListDialogPresenterProvider) {
    this.mMusicListDialogPresenterProvider = mMusicListDialogPresenterProvider;
  }

  public static MembersInjector<MusicListDialog> create(
      Provider<MusicListDialogPresenter> mMusicListDialogPresenterProvider) {
    return new MusicListDialog_MembersInjector(mMusicListDialogPresenterProvider);
  }

  @Override
  public void injectMembers(MusicListDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per injection, so whether dialogs share a presenter depends on the
    // provider's scope.
    instance.mMusicListDialogPresenter = mMusicListDialogPresenterProvider.get();
  }
}
