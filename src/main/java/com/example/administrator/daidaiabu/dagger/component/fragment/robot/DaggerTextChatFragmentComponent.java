/*
 * Gives a TextChatFragment its presenter from TextChatFragmentModule. The Builder must receive the
 * module before build(), which otherwise throws. The private constructor calls initialize(), which
 * builds a presenter provider from the module and a members injector on top of it. Every later
 * inject() call goes through that same injector.
 */
package com.example.administrator.daidaiabu.dagger.component.fragment.robot;

import com.example.administrator.daidaiabu.dagger.module.fragment.robot.TextChatFragmentModule;
import com.example.administrator.daidaiabu.dagger.module.fragment.robot.TextChatFragmentModule_ProvideTextChatFragmentPresenterFactory;
import com.example.administrator.daidaiabu.presenter.fragment.robot.TextChatFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.robot.TextChatFragment;
import com.example.administrator.daidaiabu.ui.fragment.robot.TextChatFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTextChatFragmentComponent implements TextChatFragmentComponent {
  private Provider<TextChatFragmentPresenter> provideTextChatFragmentPresenterProvider;

  private MembersInjector<TextChatFragment> textChatFragmentMembersInjector;

  private DaggerTextChatFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: the injector reads the provider field, so the provider is created
   * first; the raw Provider cast is what the unchecked suppression covers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideTextChatFragmentPresenterProvider =
        TextChatFragmentModule_ProvideTextChatFragmentPresenterFactory.create(
            builder.textChatFragmentModule);

    this.textChatFragmentMembersInjector =
        TextChatFragment_MembersInjector.create(
            (Provider) provideTextChatFragmentPresenterProvider);
  }

  @Override
  public void inject(TextChatFragment textChatFragment) {
    textChatFragmentMembersInjector.injectMembers(textChatFragment);
  }

  public static final class Builder {
    private TextChatFragmentModule textChatFragmentModule;

    private Builder() {}

    public TextChatFragmentComponent build() {
      // This is the only check that the module exists, and initialize() relies on it.
      if (textChatFragmentModule == null) {
        throw new IllegalStateException(
            TextChatFragmentModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTextChatFragmentComponent(this);
    }

    public Builder textChatFragmentModule(TextChatFragmentModule textChatFragmentModule) {
      // checkNotNull throws on null, so a builder never holds a null module, only an unset one.
      this.textChatFragmentModule = Preconditions.checkNotNull(textChatFragmentModule);
      return this;
    }
  }
}
