/*
 * Fills the presenter field of a TextChatFragment from a Provider, as a dagger MembersInjector.
 * create and the constructor only keep the provider. Each injectMembers call rejects a null
 * fragment with NullPointerException, otherwise asks the provider for a presenter with get() and
 * assigns it to mTextChatFragmentPresenter.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import com.example.administrator.daidaiabu.presenter.fragment.robot.TextChatFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextChatFragment_MembersInjector implements MembersInjector<TextChatFragment> {
  private final Provider<TextChatFragmentPresenter> mTextChatFragmentPresenterProvider;

  public TextChatFragment_MembersInjector(Provider<TextChatFragmentPresenter> mTextChatFragmentPresenterProvider) {
    this.mTextChatFragmentPresenterProvider = mTextChatFragmentPresenterProvider;
  }

  public static MembersInjector<TextChatFragment> create(Provider<TextChatFragmentPresenter> mTextChatFragmentPresenterProvider) {
    return new TextChatFragment_MembersInjector(mTextChatFragmentPresenterProvider);
  }

  @Override
  public void injectMembers(TextChatFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTextChatFragmentPresenter = mTextChatFragmentPresenterProvider.get();
  }
}
