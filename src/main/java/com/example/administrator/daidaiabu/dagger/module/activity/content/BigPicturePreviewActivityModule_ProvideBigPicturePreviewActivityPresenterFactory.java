/*
 * Turns BigPicturePreviewActivityModule into a Dagger Factory: create wraps the given module, and
 * get calls the module's @Provides method each time, so repeated calls yield separate presenter
 * instances.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.BigPicturePreviewActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BigPicturePreviewActivityModule_ProvideBigPicturePreviewActivityPresenterFactory
    implements Factory<BigPicturePreviewActivityPresenter> {
  private final BigPicturePreviewActivityModule module;

  public BigPicturePreviewActivityModule_ProvideBigPicturePreviewActivityPresenterFactory(BigPicturePreviewActivityModule module) {
    this.module = module;
  }

  @Override
  public BigPicturePreviewActivityPresenter get() {
    // A null result from the module is not passed through: it triggers a NullPointerException
    // carrying the message that follows, so callers of get never receive null.
    return Preconditions.checkNotNull(
        module.provideBigPicturePreviewActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BigPicturePreviewActivityPresenter> create(BigPicturePreviewActivityModule module) {
    return new BigPicturePreviewActivityModule_ProvideBigPicturePreviewActivityPresenterFactory(module);
  }
}
