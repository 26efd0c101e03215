/*
 * Wraps MusicPlayerActivityModule as a Dagger Factory. create takes a module, and get asks that
 * module for a presenter on each call, so each call yields a new instance.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.MusicPlayerActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MusicPlayerActivityModule_ProvideMusicPlayerActivityPresenterFactory
    implements Factory<MusicPlayerActivityPresenter> {
  private final MusicPlayerActivityModule module;

  public MusicPlayerActivityModule_ProvideMusicPlayerActivityPresenterFactory(MusicPlayerActivityModule module) {
    this.module = module;
  }

  @Override
  public MusicPlayerActivityPresenter get() {
    // If the module returns null, this throws a NullPointerException with the message below
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideMusicPlayerActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MusicPlayerActivityPresenter> create(MusicPlayerActivityModule module) {
    return new MusicPlayerActivityModule_ProvideMusicPlayerActivityPresenterFactory(module);
  }
}
