/*
 * Exposes ContentMorePictureActivityModule as a Dagger Factory. create wraps a module in a new
 * factory, and get asks that module for a presenter on every call, so no presenter is reused
 * between calls.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.ContentMorePictureActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentMorePictureActivityModule_ProvideContentMorePictureActivityPresenterFactory
    implements Factory<ContentMorePictureActivityPresenter> {
  private final ContentMorePictureActivityModule module;

  public ContentMorePictureActivityModule_ProvideContentMorePictureActivityPresenterFactory(ContentMorePictureActivityModule module) {
    this.module = module;
  }

  @Override
  public ContentMorePictureActivityPresenter get() {
    // A null result from the module is never passed on: it is turned into a NullPointerException
    // with the message below, so any code receiving a presenter from get can rely on it being
    // present.
    return Preconditions.checkNotNull(
        module.provideContentMorePictureActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentMorePictureActivityPresenter> create(ContentMorePictureActivityModule module) {
    return new ContentMorePictureActivityModule_ProvideContentMorePictureActivityPresenterFactory(module);
  }
}
