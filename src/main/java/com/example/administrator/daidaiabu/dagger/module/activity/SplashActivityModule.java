/*
 * Holds the SplashActivity passed at construction and supplies SplashActivityPresenter instances
 * built on that activity when its @Provides method is called.
 */
package com.example.administrator.daidaiabu.dagger.module.activity;

import com.example.administrator.daidaiabu.presenter.activity.SplashActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.SplashActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class SplashActivityModule {
	private SplashActivity mSplashActivity;

	public SplashActivityModule(SplashActivity splashActivity) {
		mSplashActivity = splashActivity;
	}

	/**
	 * 提供SplashActivityPresenter
	 */
	@Provides
	SplashActivityPresenter provideSplashActivityPresenter() {
		// The module keeps no presenter, so each call here returns a new one sharing the stored
		// activity.
		return new SplashActivityPresenter(mSplashActivity);
	}
}
