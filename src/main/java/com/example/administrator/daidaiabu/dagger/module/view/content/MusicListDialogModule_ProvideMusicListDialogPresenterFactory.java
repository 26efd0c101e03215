/*
 * Builds MusicListDialogPresenter values for Dagger by calling MusicListDialogModule's provider
 * method. The module is fixed at construction, and a presenter is produced only when get runs.
 */
package com.example.administrator.daidaiabu.dagger.module.view.content;

import com.example.administrator.daidaiabu.presenter.activity.content.MusicListDialogPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MusicListDialogModule_ProvideMusicListDialogPresenterFactory implements Factory<MusicListDialogPresenter> {
  private final MusicListDialogModule module;

  public MusicListDialogModule_ProvideMusicListDialogPresenterFactory(MusicListDialogModule module) {
    this.module = module;
  }

  @Override
  public MusicListDialogPresenter get() {
    // Nothing is cached: each get yields whatever the module returns, and a null result fails with
    // the message below rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideMusicListDialogPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MusicListDialogPresenter> create(MusicListDialogModule module) {
    return new MusicListDialogModule_ProvideMusicListDialogPresenterFactory(module);
  }
}
