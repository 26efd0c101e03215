/*
 * Adapts the module's presenter method to Dagger's Factory interface for
 * TextChatFragmentPresenter. The static create method builds the factory around one module, and
 * get delegates to that module whenever the graph asks for a presenter.
 */
package com.example.administrator.daidaiabu.dagger.module.fragment.robot;

import com.example.administrator.daidaiabu.presenter.fragment.robot.TextChatFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TextChatFragmentModule_ProvideTextChatFragmentPresenterFactory
    implements Factory<TextChatFragmentPresenter> {
  private final TextChatFragmentModule module;

  public TextChatFragmentModule_ProvideTextChatFragmentPresenterFactory(
      TextChatFragmentModule module) {
    this.module = module;
  }

  /**
   * No caching happens, so every get yields a new presenter. A null from the module throws
   * NullPointerException here rather than being injected.
   */
  @Override
  public TextChatFragmentPresenter get() {
    return Preconditions.checkNotNull(
        module.provideTextChatFragmentPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextChatFragmentPresenter> create(TextChatFragmentModule module) {
    return new TextChatFragmentModule_ProvideTextChatFragmentPresenterFactory(module);
  }
}
