package com.example.administrator.daidaiabu.ui.activity;

import com.example.administrator.daidaiabu.presenter.activity.SplashActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashActivityPresenter> mSplashActivityPresenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashActivityPresenter> mSplashActivityPresenterProvider) {
    this.mSplashActivityPresenterProvider = mSplashActivityPresenterProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SplashActivityPresenter> mSplashActivityPresenterProvider) {
    return new SplashActivity_MembersInjector(mSplashActivityPresenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSplashActivityPresenter = mSplashActivityPresenterProvider.get();
  }
}
