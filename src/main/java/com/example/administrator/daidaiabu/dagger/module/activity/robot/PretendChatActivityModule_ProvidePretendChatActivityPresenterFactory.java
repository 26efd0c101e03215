/*
 * Exposes the module's presenter method through Dagger's Factory interface so the injection graph
 * can request a PretendChatActivityPresenter. The static create method wraps a module, and each
 * get call delegates to that module.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.robot;

import com.example.administrator.daidaiabu.presenter.activity.robot.PretendChatActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PretendChatActivityModule_ProvidePretendChatActivityPresenterFactory
    implements Factory<PretendChatActivityPresenter> {
  private final PretendChatActivityModule module;

  public PretendChatActivityModule_ProvidePretendChatActivityPresenterFactory(
      PretendChatActivityModule module) {
    this.module = module;
  }

  /**
   * No caching, so repeated get calls yield distinct presenters. If the module returns null,
   * checkNotNull throws NullPointerException with the message below rather than injecting null.
   */
  @Override
  public PretendChatActivityPresenter get() {
    return Preconditions.checkNotNull(
        module.providePretendChatActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PretendChatActivityPresenter> create(PretendChatActivityModule module) {
    return new PretendChatActivityModule_ProvidePretendChatActivityPresenterFactory(module);
  }
}
